// Stand-in for the drama SDK's card element: one drama in a card view.
package com.bytedance.sdk.djx;

import android.view.View;

import com.bytedance.sdk.djx.model.DJXDrama;

public interface IDJXElement {
    View getView();

    DJXDrama getDrama();

    void start();

    void pause();
}
