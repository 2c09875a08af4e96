package com.velrilio.meishu;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * The adapter that the host ad SDK loads and calls: it loads the placement's native ads through
 * MeishuNativeAdLoader and reports the result to the host.
 */
public class MeishuNativeAdapter extends WMCustomNativeAdapter implements BaseNativeAdLoader.LoadListener {
    /** The key of the Meishu placement id in the host's serverExtra. */
    public static final String PLACEMENT_ID = "placementId";
    private MeishuNativeAdLoader loader;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        loader = new MeishuNativeAdLoader(this, this);
        loader.load(activity, (String) serverExtra.get(PLACEMENT_ID), localExtra);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> adList, String eCPM) {
        // Bidding type 1 reports the eCPM as the bid price.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(eCPM);
        }
        callLoadSuccess(adList);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public boolean isReady() {
        return loader != null && loader.isReady();
    }

    @Override
    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }
}
