// Stand-in for the Meishu ad SDK's ad interaction listener (not the real SDK); the spelling is the SDK's.
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdRenderFailed();
}
