// Stand-in for the drama SDK's player: resumed or made visible it plays, paused or hidden it stops.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DJXPlayerFragment extends Fragment {
    public boolean playing;
    String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(title);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setPlaying(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setPlaying(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setPlaying(isVisibleToUser);
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
        Log.i(DJXSdk.TAG, (playing ? "playing " : "stopped ") + title);
    }
}
