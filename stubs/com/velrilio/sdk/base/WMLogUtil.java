// Stand-in for the host ad SDK's logger (not the real SDK): writes to android.util.Log.
package com.velrilio.sdk.base;

import android.util.Log;

public final class WMLogUtil {
    public static final String TAG = "WindMill";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
