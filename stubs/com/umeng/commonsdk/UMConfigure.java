// Stand-in for Umeng's common SDK: it keeps the app key and channel, issues a Umeng id at init and
// gives this device's OAID, an id made once and kept in the app's preferences. It reports nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static final String TAG = "UMConfigure";

    public static String appKey;
    public static String channel;
    public static boolean logEnabled;
    private static String zid;

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i(TAG, "pre-init " + appKey + " channel " + channel);
    }

    /**
     * deviceType and pushSecret are ignored here, while Umeng's init uses them for the device kind
     * and its push service.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        zid = UUID.randomUUID().toString();
        Log.i(TAG, "init, zid " + zid);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static String getUmengZID(Context context) {
        return zid;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("umeng", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            // A random UUID kept in preferences takes the place of the OAID, which Umeng gets from
            // the device.
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        String found = oaid;
        Log.i(TAG, "oaid " + found);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(found));
    }
}
