// Stand-in for the GeeGuard device-risk SDK: it keeps the app id and makes a token for it; no
// device data is collected or sent.
package com.geetest.core;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public final class GeeGuard {
    private static String appId;

    private GeeGuard() {
    }

    public static void register(Context context, String appId) {
        GeeGuard.appId = appId;
        Log.i("GeeGuard", "registered " + appId);
    }

    /** Blocks briefly, as a receipt takes a round trip; null before a register with an id. */
    public static GeeGuardReceipt fetchReceipt(Context context, Map<String, String> extra) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (appId == null || appId.isEmpty()) {
            Log.i("GeeGuard", "no receipt: not registered");
            return null;
        }
        String token = appId + "-" + UUID.randomUUID();
        Log.i("GeeGuard", "receipt " + token);
        return new GeeGuardReceipt(token);
    }
}
