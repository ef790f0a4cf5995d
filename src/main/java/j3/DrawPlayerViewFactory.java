/*
 * Each view creates a new draw widget and stores it in activity.drawWidget, replacing any earlier
 * one. The widget's getFragment2 fragment is hosted through PlayerViewFactory.fragmentView.
 * activity.djxWidget is not touched, and drawPlayerAction answers false until a view like this
 * exists.
 */
package j3;

import android.content.Context;

import com.bytedance.sdk.djx.DJXSdk;
import com.torrotor.bhdj.MainActivity;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/** "my-draw-player-view": the short-video feed; drawPlayerAction plays and pauses it. */
public class DrawPlayerViewFactory extends PlatformViewFactory {
    private final MainActivity activity;

    public DrawPlayerViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        activity.drawWidget = DJXSdk.createDrawWidget();
        return PlayerViewFactory.fragmentView(activity, context, activity.drawWidget.getFragment2());
    }
}
