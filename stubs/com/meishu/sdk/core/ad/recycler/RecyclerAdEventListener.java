// Stand-in for the Meishu ad SDK's load listener (not the real SDK).
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface RecyclerAdEventListener {
    void onAdError(AdErrorInfo error);

    /** adData is the List of RecyclerAdData served. */
    void onAdReady(Object adData);
}
