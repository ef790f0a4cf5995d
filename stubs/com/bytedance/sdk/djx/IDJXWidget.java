// Stand-in for the drama SDK's widget: its fragment is the player.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    Fragment getFragment2();

    void setCurrentDramaIndex(int index);
}
