// Stand-in for the host ad SDK's error enum (not the real SDK): the errors the adapter reports.
package com.velrilio.sdk;

public enum WindMillError {
    ERROR_AD_ADAPTER_LOAD(600100, "adapter load error"),
    ERROR_AD_ADAPTER_PLAY(600101, "adapter play error"),
    ERROR_AD_PLAY(600102, "ad play error");

    private final int errorCode;
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
