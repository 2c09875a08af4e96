// Stand-in for the host ad SDK's ad info (not the real SDK): what the host tells the app of a shown ad.
package com.velrilio.sdk;

public final class AdInfo {
    private final int networkId;

    public AdInfo(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }
}
