// Stand-in for the Meishu ad SDK's native ad loader, an ad service (not the real SDK). The ad
// server's part is ADS: the ads placed for each placement id, which the example and tests fill.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerMixAdLoader {
    public static final Map<String, List<RecyclerAdData>> ADS = new HashMap<>();
    public final MsAdSlot slot;
    private final RecyclerAdEventListener listener;
    public boolean destroyed;

    public RecyclerMixAdLoader(Context context, MsAdSlot slot, RecyclerAdEventListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    /** Answers with at most the slot's fetch count of the ads placed for its pid. */
    public void loadAd() {
        List<RecyclerAdData> placed = ADS.get(slot.getPid());
        if (placed == null) {
            listener.onAdError(new AdErrorInfo(40400, "no ad for pid " + slot.getPid()));
            return;
        }
        List<RecyclerAdData> ads = new ArrayList<>(placed.subList(0, Math.min(placed.size(), slot.getFetchCount())));
        for (RecyclerAdData ad : ads) {
            ad.loader = this;
        }
        listener.onAdReady(ads);
    }

    public void destroy() {
        destroyed = true;
    }
}
