// Stand-in for the Meishu ad SDK's ad request slot (not the real SDK).
package com.meishu.sdk.core.ad;

public class MsAdSlot {
    private String pid;
    private int width;
    private int height;
    private int fetchCount = 1;

    public String getPid() {
        return pid;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setFetchCount(int fetchCount) {
            slot.fetchCount = fetchCount;
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
