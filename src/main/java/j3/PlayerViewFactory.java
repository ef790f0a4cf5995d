/*
 * create parses dramaId, creates a drama widget with an unlock listener, stores the widget and the
 * id on the activity, and hosts the widget's fragment. The listener stores the two callbacks and
 * sends the drama id and episode to Flutter. It does not answer the player, so the episode stays
 * locked until unlockDJ or cancelUnlockDJ uses the stored callbacks. Each new player view
 * overwrites djxWidget, dramaId and any pending callbacks.
 */
package j3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.google.gson.JsonObject;
import com.torrotor.bhdj.MainActivity;

import java.util.Map;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * "my-player-view": the drama player for the creation argument dramaId. When the player asks to
 * unlock an episode, the callbacks are kept on the activity for unlockDJ / cancelUnlockDJ and
 * Flutter gets "djUnlock", so that it can show the reward ad.
 */
public class PlayerViewFactory extends PlatformViewFactory {
    private final MainActivity activity;

    public PlayerViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        long dramaId = ((Number) ((Map<?, ?>) args).get("dramaId")).longValue();
        IDJXWidget widget = DJXSdk.createDramaWidget(dramaId, (drama, episode, unlockCallback, customAdCallback) -> {
            activity.unlockCallback = unlockCallback;
            activity.customAdCallback = customAdCallback;
            JsonObject msg = new JsonObject();
            // The test sees this as {"dramaId":42,"dramaIndex":6,"action":"djUnlock"}, with action
            // added by sendEventToFlutter.
            msg.addProperty("dramaId", drama.id);
            msg.addProperty("dramaIndex", episode);
            activity.sendEventToFlutter("djUnlock", msg);
        });
        // playDJ and pauseDJ act on this widget, so the most recent player view is the one they
        // control.
        activity.djxWidget = widget;
        activity.dramaId = dramaId;
        return fragmentView(activity, context, widget.getFragment());
    }

    /** A view that holds the fragment, added once the view is in the Flutter view. */
    static PlatformView fragmentView(MainActivity activity, Context context, Fragment fragment) {
        FrameLayout container = new FrameLayout(context);
        // The transaction needs a container id; generateViewId returns one that does not clash
        // with resource ids.
        container.setId(View.generateViewId());
        // commit is asynchronous, so the fragment is added on a later pass of the main looper,
        // after create has returned.
        activity.fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
        return new PlainPlatformView(container);
    }
}
