package com.velrilio.meishu;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * A loader of native ads for one network: load hands the wrapped ads, or the error, to its
 * LoadListener.
 */
public abstract class BaseNativeAdLoader {

    public abstract void load(Context context, String placementId, Map<String, Object> localExtra);

    public abstract boolean isReady();

    public abstract void destroy();

    public abstract List<WMNativeAdData> getAdList();

    public interface LoadListener {

        void onNativeAdLoadSuccess(List<WMNativeAdData> adList, String eCPM);

        void onNativeAdFailToLoad(WMAdapterError error);
    }
}
