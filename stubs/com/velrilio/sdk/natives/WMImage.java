// Stand-in for the host ad SDK's image of a native ad (not the real SDK).
package com.velrilio.sdk.natives;

public interface WMImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
