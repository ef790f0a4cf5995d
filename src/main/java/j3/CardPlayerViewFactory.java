/*
 * create reads dramaId as any Number, so both Integer and Long arguments work. Missing args or a
 * missing dramaId throw. Each card element is appended to activity.djElements, where
 * cardPlayerAction looks for it. Elements are never removed here, so the list grows with every
 * card view.
 */
package j3;

import android.content.Context;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXElement;
import com.torrotor.bhdj.MainActivity;

import java.util.Map;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/** "my-card-player-view": a drama card for the creation argument dramaId; cardPlayerAction controls it. */
public class CardPlayerViewFactory extends PlatformViewFactory {
    private final MainActivity activity;

    public CardPlayerViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        long dramaId = ((Number) ((Map<?, ?>) args).get("dramaId")).longValue();
        IDJXElement element = DJXSdk.createDramaCard(context, dramaId);
        activity.djElements.add(element);
        return new PlainPlatformView(element.getView());
    }
}
