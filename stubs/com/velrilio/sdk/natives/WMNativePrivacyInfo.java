// Stand-in for the host ad SDK's app privacy info of a download ad (not the real SDK).
package com.velrilio.sdk.natives;

public class WMNativePrivacyInfo extends WMNativeAdData.AppInfo {
    public final String appName, versionName, packageName, developer, privacyUrl, permissions, permissionsUrl, introUrl;
    public final long appSize;

    public WMNativePrivacyInfo(String appName, String versionName, long appSize, String packageName, String developer,
                               String privacyUrl, String permissions, String permissionsUrl, String introUrl) {
        this.appName = appName;
        this.versionName = versionName;
        this.appSize = appSize;
        this.packageName = packageName;
        this.developer = developer;
        this.privacyUrl = privacyUrl;
        this.permissions = permissions;
        this.permissionsUrl = permissionsUrl;
        this.introUrl = introUrl;
    }
}
