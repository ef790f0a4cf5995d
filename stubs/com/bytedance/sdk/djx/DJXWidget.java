// Stand-in for the drama SDK's player widget of one drama (or, with none, the short-video feed):
// moving to a locked episode asks the unlock listener first.
package com.bytedance.sdk.djx;

import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;

public class DJXWidget implements IDJXWidget {
    private final DJXDrama drama;
    private final IDJXDramaUnlockListener unlockListener;
    private final DJXPlayerFragment fragment = new DJXPlayerFragment();
    public int unlockedEpisodes = DJXDrama.FREE_EPISODES;
    public int episode = 1;

    DJXWidget(DJXDrama drama, IDJXDramaUnlockListener unlockListener) {
        this.drama = drama;
        this.unlockListener = unlockListener;
        fragment.title = drama == null ? "short videos" : "drama " + drama.id + " episode 1";
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public Fragment getFragment2() {
        return fragment;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (index <= unlockedEpisodes) {
            play(index);
            return;
        }
        Log.i(DJXSdk.TAG, "drama " + drama.id + " episode " + index + " is locked, asking to unlock");
        unlockListener.onUnlockRequest(drama, index, info -> {
            if (!info.cancelled) {
                unlockedEpisodes = Math.min(DJXDrama.EPISODES, unlockedEpisodes + info.unlockCount);
            }
            Log.i(DJXSdk.TAG, "unlock " + (info.cancelled ? "cancelled" : "of " + info.unlockCount)
                    + ", episodes unlocked: " + unlockedEpisodes);
            if (index <= unlockedEpisodes) {
                play(index);
            }
        }, new IDJXDramaUnlockListener.CustomAdCallback() {
            @Override
            public void onShow(String ecpm) {
                Log.i(DJXSdk.TAG, "unlock ad shown, ecpm " + ecpm);
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
                Log.i(DJXSdk.TAG, "unlock ad reward verified: " + result.verified);
            }
        });
    }

    private void play(int index) {
        episode = index;
        fragment.title = "drama " + drama.id + " episode " + index;
        if (fragment.getView() != null) {
            ((TextView) fragment.getView()).setText(fragment.title);
        }
        fragment.setPlaying(true);
    }
}
