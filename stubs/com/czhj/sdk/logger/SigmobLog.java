// Stand-in for the common library's logger (not the real library): writes to android.util.Log.
package com.czhj.sdk.logger;

import android.util.Log;

public final class SigmobLog {
    public static void i(String msg) {
        Log.i("SigmobLog", msg);
    }
}
