// Stand-in for the Meishu ad SDK's native ad (not the real SDK). The ad server's part fills the
// public fields; the listeners it is handed stay reachable, so that the SDK's own events (close,
// render failure, video) can be played. An express ad's own view is a plain one: no renderer.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meishu.sdk.core.domain.MeishuAdInfo;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.List;

public class RecyclerAdData {
    public String title, desc, iconUrl, fromLogo, appName, appVersion, appSize, packageName, developer,
            privacyAgreement, appPremissionUrl, appIntroUrl;
    public String[] imgUrls;
    public int adPatternType, interactionType, width, height;
    public boolean nativeExpress;
    public ResultBean data;
    public List<MeishuAdInfo.PermissionBean> appPermissionList;
    /** The loader that served this ad. */
    public RecyclerMixAdLoader loader;
    public RecylcerAdInteractionListener interactionListener;
    public RecyclerAdMediaListener mediaListener;
    public boolean destroyed;
    private FrameLayout adView;

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getIconUrl() { return iconUrl; }
    public String getFromLogo() { return fromLogo; }
    public String[] getImgUrls() { return imgUrls; }
    public int getAdPatternType() { return adPatternType; }
    public int getInteractionType() { return interactionType; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public String getAppSize() { return appSize; }
    public String getPackageName() { return packageName; }
    public String getDeveloper() { return developer; }
    public String getPrivacyAgreement() { return privacyAgreement; }
    public List<MeishuAdInfo.PermissionBean> getAppPermissionList() { return appPermissionList; }
    public String getAppPremissionUrl() { return appPremissionUrl; }
    public String getAppIntroUrl() { return appIntroUrl; }
    public boolean isNativeExpress() { return nativeExpress; }
    public ResultBean getData() { return data; }

    /** The express ad's own view, made once: a plain frame that shows the title. */
    public ViewGroup getAdView(Context context) {
        if (adView == null) {
            adView = new FrameLayout(context);
            TextView text = new TextView(context);
            text.setText(title);
            adView.addView(text);
        }
        return adView;
    }

    /** Each click view reports a click; the exposure is reported once the ad is bound. */
    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews, RecylcerAdInteractionListener listener) {
        interactionListener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
        listener.onAdExposure();
    }

    public void bindMediaView(ViewGroup container, RecyclerAdMediaListener listener) {
        mediaListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
