// Stand-in for the host ad SDK's native ad (not the real SDK): what an adapter's ad gives the app.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.AdInfo;
import com.velrilio.sdk.WindMillError;

import java.util.List;

public abstract class WMNativeAdData {

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void render();

    public abstract View getExpressAdView();

    public abstract void bindViewForInteraction(Context context, View container, List<View> clickView, List<View> creativeView, View dislikeView);

    public abstract void bindMediaView(Context context, ViewGroup container);

    public abstract void destroy();

    public abstract int getAdPatternType();

    public abstract boolean isExpressAd();

    public abstract int getInteractionType();

    public abstract String getCTAText();

    public abstract boolean isNativeDrawAd();

    public abstract int getNetworkId();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract Bitmap getAdLogo();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract List<WMImage> getImageList();

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int logoId);

    public abstract Object getOriginNativeAdData();

    public abstract AppInfo getAppInfo();

    public interface AppDownloadListener {
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface NativeADMediaListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoLoad();

        void onVideoCompleted();

        void onVideoError(WindMillError error);
    }

    public static class AppInfo {
    }
}
