// Stand-in for the ad SDK's rendering of a splash, native or banner ad: a plain placeholder with the
// placement id; a tap on it is a click, a tap on its "×" closes it. No real ad is shown.
package com.windmill.sdk;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class WMAdCreative {
    private WMAdCreative() {
    }

    /** Shows the placeholder in parent and reports the show; returns its close control. */
    public static View show(ViewGroup parent, String placementId, WMAdListener listener) {
        LinearLayout ad = new LinearLayout(parent.getContext());
        TextView body = new TextView(parent.getContext());
        body.setText("Ad " + placementId);
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(0xFFFFE082);
        body.setPadding(24, 24, 24, 24);
        body.setOnClickListener(v -> {
            Log.i(WindMillAd.TAG, "clicked " + placementId);
            listener.onAdClick();
        });
        TextView close = new TextView(parent.getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF424242);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            if (ad.getParent() != null) {
                parent.removeView(ad);
                Log.i(WindMillAd.TAG, "closed " + placementId);
                listener.onAdClose();
            }
        });
        ad.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ad.addView(close);
        parent.addView(ad);
        Log.i(WindMillAd.TAG, "showing " + placementId);
        listener.onAdShow();
        return close;
    }
}
