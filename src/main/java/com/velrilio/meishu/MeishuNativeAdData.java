/*
 * Wraps one non-template native ad from the network SDK as a WMNativeAdData, so the mediation
 * layer can read its text, images, app info and type codes, and bind it to views. The constructor
 * starts an asynchronous fetch of the source logo bitmap. Listeners passed to the setters are
 * stored in fields and read only later, when the SDK fires events from the bindings made in
 * bindViewForInteraction and bindMediaView. Exposure, click and render failure go to the stored
 * listener and also to the adapter, while close and video events go only to the stored callbacks.
 */
package com.velrilio.meishu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.domain.MeishuAdInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeishuNativeAdData extends WMNativeAdData {
    /**
     * Anonymous listener classes below use this field to pass the outer instance to the adapter,
     * because this inside them refers to the listener object.
     */
    private final WMNativeAdData self = this;
    private RecyclerAdData adData;
    private WMCustomNativeAdapter adapter;
    private Bitmap logo;
    private DislikeInteractionCallback dislikeCallback;
    private NativeAdInteractionListener interactionListener;
    private NativeADMediaListener mediaListener;

    /**
     * The logo is fetched only when both context and adData are non-null; otherwise logo stays
     * null for the life of the object.
     */
    public MeishuNativeAdData(Context context, RecyclerAdData adData, WMCustomNativeAdapter adapter) {
        this.adData = adData;
        this.adapter = adapter;

        if (context != null && adData != null) {
            // The bitmap arrives later through the callback. If the load fails, logo stays null,
            // and getAdLogo returns that null.
            ImageManager.with(context).getBitmap(adData.getFromLogo(), new ImageManager.BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    logo = bitmap;
                }

                @Override
                public void onBitmapLoadFailed() {

                }
            });

        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
    }

    /**
     * The activity argument is not used. A null callback leaves any earlier one in place.
     */
    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (null != callback) {
            this.dislikeCallback = callback;
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        if (listener != null) {
            this.interactionListener = listener;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        if (listener != null) {
            this.mediaListener = listener;
        }
    }

    /**
     * The render builds the view for the mapped pattern type and fills it from this object before
     * the view is placed. Without a render nothing happens, and without a container the view is
     * built but never attached. The container's existing children are removed first, so it holds
     * only this ad.
     */
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender wmNativeAdRender) {
        if (wmNativeAdRender != null) {
            View view = wmNativeAdRender.createView(activity, getAdPatternType());
            wmNativeAdRender.renderAdView(view, this);
            if (container != null) {
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void render() {

    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    /**
     * Registers the clickable views with the SDK, which then reports events on the listener below.
     * Nothing is bound, not even the dislike view, when adData is null.
     */
    @Override
    public void bindViewForInteraction(Context context, View container, List<View> clickView, List<View> creativeView, View dislikeView) {
        if (adData != null) {
            // Creative views are appended to the caller's own clickView list, so they become
            // clickable too and the passed list grows.
            if (clickView != null && creativeView != null) {
                if (creativeView.size() > 0) {
                    clickView.addAll(creativeView);
                }
            }
            // container must be a ViewGroup, or this cast throws ClassCastException.
            adData.bindAdToView(context, (ViewGroup) container, clickView, new RecylcerAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onAdExposure-----------");
                    // The app listener is told only when an adapter exists, because the ad info it
                    // receives comes from the adapter.
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(self));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShow(self);
                    }

                }

                @Override
                public void onAdClicked() {
                    WMLogUtil.d(WMLogUtil.TAG, "----------onAdClicked-----------");
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(self));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdClick(self);
                    }

                }

                @Override
                public void onAdClosed() {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onAdClosed-----------:");
                    if (dislikeCallback != null) {
                        // A close from the SDK reaches the dislike callback with the same
                        // arguments as a tap on dislikeView below: index 0, the fixed string and
                        // true.
                        dislikeCallback.onSelected(0, "csj", true);
                    }
                }

                @Override
                public void onAdRenderFailed() {
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onAdRenderFailed-----------");
                    if (interactionListener != null && adapter != null) {
                        // setMessage is called on the static ERROR_AD_ADAPTER_PLAY constant
                        // itself, so later readers of that constant see this message.
                        WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        error.setMessage("ms onAdRenderFailed");
                        interactionListener.onADError(adapter.getAdInFo(self), error);
                    }

                    if (adapter != null) {
                        // The adapter gets its own WMAdapterError built from the same error code.
                        adapter.callNativeAdShowError(self, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "MS onAdRenderFailed"));
                    }
                }
            });
            if (dislikeView != null) {
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "csj", true);
                        }
                    }
                });
            }
        }
    }

    /**
     * mediaListener is read each time an event fires, so a listener set after binding still gets
     * later events. Progress updates are dropped.
     */
    @Override
    public void bindMediaView(Context context, ViewGroup container) {
        if (adData != null && container != null) {
            adData.bindMediaView(container, new RecyclerAdMediaListener() {
                @Override
                public void onVideoStart() {
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoPause() {
                    if (mediaListener != null) {
                        mediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (mediaListener != null) {
                        mediaListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoLoaded() {
                    if (mediaListener != null) {
                        mediaListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (mediaListener != null) {
                        mediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError() {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(WindMillError.ERROR_AD_PLAY);
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    /**
     * Translates the SDK pattern code through the listed cases; for example 11 gives 1, 12 gives 2
     * and 13 gives 3. Any unlisted value, or a null adData, gives 0.
     */
    @Override
    public int getAdPatternType() {
        if (adData != null) {
            int pattern = adData.getAdPatternType();
            // 1：视频 2：单图片   11：竖版视频 12：横版视频  13：三图片
            if (pattern == 11) {
                return 1;
            }
            if (pattern == 1 || pattern == 12) {
                return 2;
            }
            if (pattern == 13) {
                return 3;
            }
            if (pattern == 2) {
                return 4;
            }

        }
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    /**
     * SDK type 0 returns 2 and SDK type 1 returns 1. Any other value, or a null adData, returns 0.
     */
    @Override
    public int getInteractionType() {
        if (adData != null) {
            // 0 为浏览类   1 为下载类
            int interactionType = adData.getInteractionType();

            if (interactionType == 0) {
                return 2;
            }

            if (interactionType == 1) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Only download ads (type 1) get the start-download label. Every other case, including a null
     * adData, gets the view-details label.
     */
    @Override
    public String getCTAText() {
        if (adData != null) {
            // 0 为浏览类   1 为下载类
            int interactionType = adData.getInteractionType();

            if (interactionType == 1) {
                return "开始下载";
            }
        }
        return "查看详情";
    }


    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public int getNetworkId() {
        if (adapter != null) {
            return adapter.getChannelId();
        }

        return 0;
    }

    @Override
    public String getTitle() {
        if (adData != null) {
            return adData.getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (adData != null) {
            return adData.getDesc();
        }
        return "";
    }

    /**
     * Returns null until the constructor's asynchronous logo load has finished, and keeps
     * returning null if that load failed.
     */
    @Override
    public Bitmap getAdLogo() {
        if (logo != null) {
            return logo;
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (adData != null) {
            return adData.getIconUrl();
        }
        return "";
    }

    /**
     * Returns null when the array is missing or empty. It returns an empty list when every entry
     * is null or empty, because blank entries are skipped.
     */
    @Override
    public List<String> getImageUrlList() {
        if (adData != null) {
            String[] imgUrls = adData.getImgUrls();
            if (null != imgUrls) {
                if (imgUrls.length > 0) {
                    List<String> urlList = new ArrayList<>();
                    for (int i = 0; i < imgUrls.length; i++) {
                        if (!TextUtils.isEmpty(imgUrls[i])) {
                            urlList.add(imgUrls[i]);
                        }
                    }
                    return urlList;
                }
            }

        }
        return null;
    }

    /**
     * The null and empty rules match getImageUrlList. Every image reports the ad-wide width and
     * height, read from adData when asked, and isValid is always true.
     */
    @Override
    public List<WMImage> getImageList() {
        if (adData != null) {
            List<WMImage> list = new ArrayList<>();
            String[] imgUrls = adData.getImgUrls();
            if (null != imgUrls && imgUrls.length > 0) {
                for (int i = 0; i < imgUrls.length; i++) {
                    String imageUrl = imgUrls[i];

                    if (!TextUtils.isEmpty(imageUrl)) {
                        WMImage image = new WMImage() {
                            @Override
                            public int getWidth() {
                                return adData.getWidth();
                            }

                            @Override
                            public int getHeight() {
                                return adData.getHeight();
                            }

                            @Override
                            public String getImageUrl() {
                                return imageUrl;
                            }

                            @Override
                            public boolean isValid() {
                                return true;
                            }
                        };
                        list.add(image);
                    }
                }
                return list;
            }

        }
        return null;
    }

    /**
     * imageViews must not be null, since isEmpty is called on it. Patterns 11, 12 and 1 load only
     * the first URL into the first view. Pattern 13 fills views in pairs up to the shorter list,
     * so 2 views and 3 URLs load 2 images. Other patterns and blank URLs load nothing, and logoId
     * serves as both the placeholder and the error image.
     */
    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int logoId) {
        if (adData != null && !imageViews.isEmpty()) {
            int pattern = adData.getAdPatternType();
            String[] imgUrls = adData.getImgUrls();
            if (pattern == 11 || pattern == 12 || pattern == 1) {
                if (null != imgUrls) {
                    if (imgUrls.length > 0) {
                        String imageUrl = imgUrls[0];
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ImageManager.with(context).load(imageUrl).placeholder(logoId).error(logoId).into(imageViews.get(0));
                        }
                    }
                }
            } else if (pattern == 13) {
                if (null != imgUrls) {
                    if (imgUrls.length > 0) {
                        int min = Math.min(imageViews.size(), imgUrls.length);
                        for (int i = 0; i < min; i++) {
                            String imageUrl = imgUrls[i];
                            if (!TextUtils.isEmpty(imageUrl)) {
                                ImageManager.with(context).load(imageUrl).placeholder(logoId).error(logoId).into(imageViews.get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        return adData;
    }

    /**
     * Any exception while the fields are read is printed and null is returned, the same result as
     * a null adData.
     */
    @Override
    public AppInfo getAppInfo() {
        // A null or non-numeric app size is given as 0; the rest of the info is kept.
        try {
            if (adData != null) {
                long appSize = 0;
                try {
                    appSize = Long.parseLong(adData.getAppSize());
                } catch (NumberFormatException ignored) {
                }
                String permissions = joinPermissions(adData.getAppPermissionList());
                return new WMNativePrivacyInfo(
                        adData.getAppName(),//应用名称
                        adData.getAppVersion(),
                        appSize,
                        adData.getPackageName(),
                        adData.getDeveloper(),
                        adData.getPrivacyAgreement(),
                        permissions,
                        adData.getAppPremissionUrl(),
                        adData.getAppIntroUrl()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keys the beans by title, so a later bean with the same title replaces the earlier
     * description, and null beans are skipped. Entries come out in HashMap order rather than list
     * order, each written as title, comma, description with nothing between entries. Null or empty
     * input returns an empty string.
     */
    private static String joinPermissions(List<MeishuAdInfo.PermissionBean> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            MeishuAdInfo.PermissionBean permissionBean = list.get(i);
            if (permissionBean != null) {
                map.put(permissionBean.getTitle(), permissionBean.getDesc());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey() + ", " + entry.getValue());
        }
        return sb.toString();
    }
}
