// Stand-in for the host ad SDK's custom native adapter base (not the real SDK): the host sets the
// placement's settings and calls loadAd, isReady and destroy; the call* methods only record what
// the adapter reports, for the host to read. No other logic.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.AdInfo;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter {
    private int channelId;
    private int biddingType;
    private int adCount;
    public List<WMNativeAdData> loadedAds;
    public WMAdapterError loadError;
    public String bidPrice;
    public final List<WMNativeAdData> shownAds = new ArrayList<>();
    public final List<WMNativeAdData> clickedAds = new ArrayList<>();
    public final List<WMAdapterError> showErrors = new ArrayList<>();

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract void destroy();

    public void setPlacementSettings(int channelId, int biddingType, int adCount) {
        this.channelId = channelId;
        this.biddingType = biddingType;
        this.adCount = adCount;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public int getAdCount() {
        return adCount;
    }

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return new AdInfo(channelId);
    }

    public void callLoadSuccess(List<WMNativeAdData> ads) {
        loadedAds = ads;
    }

    public void callLoadFail(WMAdapterError error) {
        loadError = error;
    }

    public void callLoadBiddingSuccess(String price) {
        bidPrice = price;
    }

    public void callNativeAdShow(WMNativeAdData adData) {
        shownAds.add(adData);
    }

    public void callNativeAdClick(WMNativeAdData adData) {
        clickedAds.add(adData);
    }

    public void callNativeAdShowError(WMNativeAdData adData, WMAdapterError error) {
        showErrors.add(error);
    }
}
