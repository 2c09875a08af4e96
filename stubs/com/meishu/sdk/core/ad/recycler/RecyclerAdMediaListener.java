// Stand-in for the Meishu ad SDK's video listener (not the real SDK).
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {
    void onVideoStart();

    void onProgressUpdate(long current, long duration);

    void onVideoPause();

    void onVideoResume();

    void onVideoLoaded();

    void onVideoCompleted();

    void onVideoError();
}
