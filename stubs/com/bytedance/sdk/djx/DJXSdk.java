// Stand-in for the drama SDK's entry point: it starts with an app id and makes the drama player
// widget, drama card elements and the short-video feed widget. It plays no video.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;

public final class DJXSdk {
    static final String TAG = "DJXSdk";
    public static String appId;

    private DJXSdk() {
    }

    public static void init(Context context, String appId) {
        DJXSdk.appId = appId;
        Log.i(TAG, "started with app id " + appId);
    }

    public static IDJXWidget createDramaWidget(long dramaId, IDJXDramaUnlockListener unlockListener) {
        return new DJXWidget(new DJXDrama(dramaId), unlockListener);
    }

    public static IDJXElement createDramaCard(Context context, long dramaId) {
        return new DJXCardElement(context, new DJXDrama(dramaId));
    }

    public static IDJXWidget createDrawWidget() {
        return new DJXWidget(null, null);
    }
}
