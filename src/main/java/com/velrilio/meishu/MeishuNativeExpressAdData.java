/*
 * Wraps one Meishu RecyclerAdData as an express ad whose view the SDK builds. render casts the
 * origin ad back to RecyclerAdData, takes its ad view, and binds it as the only click view through
 * the inherited bindViewForInteraction. getExpressAdView and connectAdToView then hand out that
 * view, so render must run first; until then both see null.
 */
package com.velrilio.meishu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts one express (template) RecyclerAdData: the SDK makes the ad's own view, and its events
 * reach the app's listeners and the adapter as MeishuNativeAdData's do.
 */
public final class MeishuNativeExpressAdData extends MeishuNativeAdData {
    private final Context context;
    private ViewGroup expressView;

    public MeishuNativeExpressAdData(Context context, RecyclerAdData adData, WMCustomNativeAdapter adapter) {
        super(context, adData, adapter);
        this.context = context;
    }

    @Override
    public void render() {
        RecyclerAdData adData = (RecyclerAdData) getOriginNativeAdData();
        // With no origin ad, nothing is built and expressView stays null, so getExpressAdView
        // returns null and connectAdToView leaves the container untouched.
        if (adData != null) {
            expressView = adData.getAdView(context);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(expressView);
            bindViewForInteraction(context, expressView, clickViews, null, null);
        }
    }

    @Override
    public View getExpressAdView() {
        return expressView;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender wmNativeAdRender) {
        if (container != null && expressView != null) {
            // Clearing first lets the same container be connected again: the earlier copy of
            // expressView is detached before it is added back.
            container.removeAllViews();
            container.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
