/*
 * Each created view is a new banner view that reports as "banner" with type 7. It starts loading
 * before the view is returned to Flutter.
 */
package j3;

import android.content.Context;

import com.torrotor.bhdj.MainActivity;
import com.windmill.sdk.WMAdRequest;
import com.windmill.sdk.banner.WMBannerView;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/** "my-banner-ad-view": loads and shows a banner for the banner code. */
public class BannerAdViewFactory extends PlatformViewFactory {
    private final MainActivity activity;

    public BannerAdViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        WMBannerView banner = new WMBannerView(context);
        banner.setAdListener(new AdEventListener(activity, "banner", 7));
        // The code is read from activity.adCodes when create runs, so a banner keeps the code that
        // was current when it was created.
        banner.loadAd(new WMAdRequest(activity.adCodes.bannerAdCode, "0", null));
        return new PlainPlatformView(banner);
    }
}
