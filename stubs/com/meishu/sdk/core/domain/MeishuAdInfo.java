// Stand-in for the Meishu ad SDK's ad info (not the real SDK): an app permission of a download ad.
package com.meishu.sdk.core.domain;

public class MeishuAdInfo {
    public static class PermissionBean {
        private final String title;
        private final String desc;

        public PermissionBean(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
