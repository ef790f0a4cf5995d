/*
 * Each view takes the ad at the head of activity.nativeAds and renders it with the listener
 * "native", type 5, into a new container. It then always calls loadNativeAds; the test expects the
 * list to be back at three afterwards.
 */
package j3;

import android.content.Context;
import android.widget.FrameLayout;

import com.torrotor.bhdj.MainActivity;
import com.windmill.sdk.natives.WMNativeAdData;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/** "my-native-ad-view": shows one of the preloaded native ads, then tops the preloaded list up. */
public class NativeAdViewFactory extends PlatformViewFactory {
    private final MainActivity activity;

    public NativeAdViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        FrameLayout container = new FrameLayout(context);
        // With nothing preloaded the view stays empty.
        if (!activity.nativeAds.isEmpty()) {
            // Removing the ad before rendering keeps one ad from appearing in two views.
            WMNativeAdData ad = (WMNativeAdData) activity.nativeAds.remove(0);
            ad.render(container, new AdEventListener(activity, "native", 5));
        }
        // This also runs when nothing was preloaded, so an empty first view still starts loads for
        // later views.
        activity.loadNativeAds();
        return new PlainPlatformView(container);
    }
}
