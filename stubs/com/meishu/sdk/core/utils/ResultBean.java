// Stand-in for the Meishu ad SDK's server result of an ad (not the real SDK): its eCPM.
package com.meishu.sdk.core.utils;

public class ResultBean {
    private final String ecpm;

    public ResultBean(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
