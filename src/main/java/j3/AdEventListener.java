/*
 * Each callback builds ad info with no ad data, only the type given at construction. It then sends
 * that info to Flutter under the name followed by "AdShow", "AdClick" or "AdClose". Show and click
 * add sendToServer "1" and close does not. Errors send nothing, so subclasses such as the splash
 * listener override onAdError to react.
 */
package j3;

import com.google.gson.JsonObject;
import com.torrotor.bhdj.MainActivity;
import com.windmill.sdk.WMAdListener;
import com.windmill.sdk.WindMillError;

/**
 * Sends a splash, native or banner ad's show, click and close to Flutter as the interstitial
 * listener does, e.g. "bannerAdShow" for the name "banner".
 */
public class AdEventListener implements WMAdListener {
    private final MainActivity activity;
    private final String name;
    /**
     * Goes into every message's adType; the tests expect "5" for native and "7" for banner.
     */
    private final int adType;

    public AdEventListener(MainActivity activity, String name, int adType) {
        this.activity = activity;
        this.name = name;
        this.adType = adType;
    }

    @Override
    public void onAdShow() {
        JsonObject msg = activity.buildAdInfoJson(null, adType);
        msg.addProperty("sendToServer", "1");
        activity.sendEventToFlutter(name + "AdShow", msg);
    }

    @Override
    public void onAdClick() {
        JsonObject msg = activity.buildAdInfoJson(null, adType);
        msg.addProperty("sendToServer", "1");
        activity.sendEventToFlutter(name + "AdClick", msg);
    }

    @Override
    public void onAdClose() {
        activity.sendEventToFlutter(name + "AdClose", activity.buildAdInfoJson(null, adType));
    }

    @Override
    public void onAdError(WindMillError error) {
    }
}
