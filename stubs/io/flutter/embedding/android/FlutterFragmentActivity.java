// Stand-in for the Flutter engine's host activity: it creates the engine, hands it to
// configureFlutterEngine and shows the Flutter view, a plain container for the platform views.
// No Dart code runs: the Dart side is played by whoever holds getFlutterEngine().
package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout flutterView = new FrameLayout(this);
        setContentView(flutterView);
        flutterEngine = new FlutterEngine(this, flutterView);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Empty in this stub, so no plugins get registered; Flutter's own FlutterFragmentActivity
     * registers the generated plugins here.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
