// Stand-in for the drama SDK's card element: one drama in a card that starts and pauses.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.djx.model.DJXDrama;

public class DJXCardElement implements IDJXElement {
    private final DJXDrama drama;
    private final TextView view;
    public boolean playing;

    DJXCardElement(Context context, DJXDrama drama) {
        this.drama = drama;
        this.view = new TextView(context);
        view.setText("drama " + drama.id);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public DJXDrama getDrama() {
        return drama;
    }

    @Override
    public void start() {
        playing = true;
        Log.i(DJXSdk.TAG, "card playing drama " + drama.id);
    }

    @Override
    public void pause() {
        playing = false;
        Log.i(DJXSdk.TAG, "card paused drama " + drama.id);
    }
}
