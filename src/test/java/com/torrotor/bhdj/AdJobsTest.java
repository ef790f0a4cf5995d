/*
 * Robolectric tests that drive the ad methods through DartSide. Calls go over the Flutter channel,
 * and the events list collects what the activity sends back, in order. Assertions read state from
 * the WindMillAd.sharedAds() singleton and from MainActivity fields. Most tests start from
 * initialized(), which sets all six codes with debug on.
 */
package com.torrotor.bhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * Launches without a link and expects initAdPlugin with every code and debug 1 to answer true.
     */
    private static DartSide initialized() {
        DartSide dart = new DartSide().launch(null);
        assertEquals(true, dart.call("initAdPlugin", Map.of("appId", "app", "rewardAdCode", "r", "insAdCode", "i",
                "nativeAdCode", "n", "splashAdCode", "s", "bannerAdCode", "b", "debug", 1)));
        return dart;
    }

    private static List<String> actions(DartSide dart) {
        // The event names in arrival order, which sendEventToFlutter puts under "action".
        return dart.events.stream().map(e -> e.get("action").getAsString()).collect(Collectors.toList());
    }

    @Test
    public void initAdPluginStartsTheSdkAndKeepsCodesNotGivenAgain() {
        DartSide dart = initialized();
        // A second initAdPlugin that gives only insAdCode replaces that code and keeps appId and
        // the other codes.
        dart.call("initAdPlugin", Map.of("insAdCode", "i2"));
        assertEquals("app", WindMillAd.sharedAds().appId);
        assertTrue(WindMillAd.sharedAds().debugEnable);
        assertEquals("r", dart.activity.adCodes.rewardAdCode);
        assertEquals("i2", dart.activity.adCodes.insAdCode);
        // The oaid is set after init and is still seen, so the controller reads the activity's
        // field at call time.
        dart.activity.oaid = "oaid-1";
        assertEquals("oaid-1", WindMillAd.sharedAds().customController.getDevOaid());
    }

    @Test
    public void changeAdGroupMapsTheTypeToItsPlacementOrGoesGlobal() {
        DartSide dart = initialized();
        // Type 1 maps to reward "r", 2 to splash "s", 4 to interstitial "i", 5 to native "n" and 7
        // to banner "b". Type 9 has no code and lands under an empty placement id.
        int[] types = {1, 2, 4, 5, 7, 9};
        String[] placements = {"r", "s", "i", "n", "b", ""};
        for (int i = 0; i < types.length; i++) {
            dart.call("changeAdGroup", Map.of("key", "g", "val", "v" + i, "adType", types[i]));
            assertEquals(Map.of("g", "v" + i), WindMillAd.sharedAds().placementCustomMaps.get(placements[i]));
        }
        // A key with no val and no adType answers true and leaves the global custom map empty.
        assertEquals(true, dart.call("changeAdGroup", Map.of("key", "g")));
        assertEquals(Map.of(), WindMillAd.sharedAds().customMap);
    }

    @Test
    public void setAdFilterBuildsTheConditions() {
        DartSide dart = new DartSide().launch(null);
        String filters = "[{\"adTypeId\":4,\"adTypeName\":\"ins\",\"networkList\":[16,\"x\"],\"filterBidding\":true,"
                + "\"filterNormal\":true,\"filterEcpm\":true,\"greaterThanEcpm\":0.239,\"lessThanEcpm\":1.5},"
                + "{\"adTypeId\":1,\"adTypeName\":\"r\",\"networkList\":[],\"filterBidding\":null,"
                + "\"filterNormal\":false,\"filterEcpm\":true,\"greaterThanEcpm\":null,\"lessThanEcpm\":2}]";
        // The singleton keeps filters across calls, so they are removed first so that only this
        // test's entries count.
        WindMillAd.sharedAds().removeFilters();
        dart.call("setAdFilter", Map.of("filterList", filters));
        // setAdFilter before initAdPlugin does nothing because there are no codes to key the
        // filters by.
        assertTrue("ignored before initAdPlugin", WindMillAd.sharedAds().filters.isEmpty());
        dart.call("initAdPlugin", Map.of("appId", "app", "rewardAdCode", "r", "insAdCode", "i"));
        assertEquals(true, dart.call("setAdFilter", Map.of("filterList", filters)));
        // The type 4 entry is keyed by its code "i". networkList becomes a channelId condition,
        // filterBidding gives c2s and s2s, and filterNormal gives normal. eCpm limits are
        // multiplied by 100 and truncated, so 0.239 gives 23 and 1.5 gives 150. For the type 1
        // entry, null and false flags add nothing and the null lower limit is skipped, so only 2
        // becomes 200.
        assertEquals("[i [[channelId in [16, \"x\"]], [biddingType in [c2s, s2s]], [biddingType = normal], "
                + "[eCpm >= 23, eCpm <= 150]], r [[eCpm <= 200]]]", WindMillAd.sharedAds().filters.toString());
        // An empty list clears the filters set before.
        dart.call("setAdFilter", Map.of("filterList", "[]"));
        assertTrue(WindMillAd.sharedAds().filters.isEmpty());
    }

    @Test
    public void rewardLoadsShowsAndReportsTheRewardOnClose() {
        DartSide dart = initialized();
        // A show with no ad ready answers false; the next show succeeds.
        assertEquals(false, dart.call("loadOrShowReward", Map.of("action", "show")));
        assertEquals(true, dart.call("loadOrShowReward", Map.of("action", "show", "adScene", "sign", "adNum", 2)));
        // One successful show gives show, verify and close in that order.
        assertEquals(List.of("rewardAdShow", "rewardAdVerify", "rewardAdClose"), actions(dart));
        JsonObject close = dart.events.get(2);
        // A video played to its end gives isPlayEnd "1". The adScene and adNum passed to the show
        // come back as strings, so 2 becomes "2".
        assertEquals("1", close.get("isPlayEnd").getAsString());
        assertEquals("sign", close.get("adScene").getAsString());
        assertEquals("2", close.get("adNum").getAsString());
        // After the close no ad is ready, so show answers false again.
        assertEquals(false, dart.call("loadOrShowReward", Map.of("action", "show")));

        // The listener is called directly with start then close and no completion, which must give
        // isPlayEnd "0". The HashMap gives AdInfo mutable options.
        Map<String, Object> options = new HashMap<>(Map.of("adScene", "s", "adNum", 1));
        AdInfo info = new AdInfo(1, "r", options);
        dart.activity.rewardAdListener.onVideoAdPlayStart(info);
        dart.activity.rewardAdListener.onVideoAdClosed(info);
        assertEquals("0", dart.events.get(dart.events.size() - 1).get("isPlayEnd").getAsString());
    }

    @Test
    public void rewardPlayPutsTheLogoOnTheTopActivityUnlessItIsMain() {
        DartSide dart = initialized();
        dart.call("loadOrShowReward", Map.of("action", "load"));
        dart.call("loadOrShowReward", Map.of("action", "show"));
        // With MainActivity on top, no logo is added: its content holds only its one view.
        assertEquals(1, ((ViewGroup) dart.activity.findViewById(android.R.id.content)).getChildCount());

        // setup resumes this activity, so MyApp records it as the top one, and the next reward
        // play puts an ImageView logo into its content.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        dart.call("loadOrShowReward", Map.of("action", "load"));
        dart.call("loadOrShowReward", Map.of("action", "show"));
        assertTrue(((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void buildAdInfoJsonWithoutInfoGivesTheType() {
        DartSide dart = new DartSide().launch(null);
        // Without ad info, only adEvent "1" and the given type, as a string, are set.
        assertEquals("{\"adEvent\":\"1\",\"adType\":\"5\"}", dart.activity.buildAdInfoJson(null, 5).toString());
        // The info's type 4 wins over the 0 passed in, and null options add no adScene.
        JsonObject json = dart.activity.buildAdInfoJson(new AdInfo(4, "i", null), 0);
        assertEquals("4", json.get("adType").getAsString());
        assertEquals("i", json.get("placementId").getAsString());
        assertFalse(json.has("adScene"));
    }

    @Test
    public void nativeAdsKeepThreeAndTheViewShowsOne() {
        DartSide dart = initialized();
        assertEquals(true, dart.call("loadNativeAd", Map.of()));
        // loadNativeAd keeps three ads preloaded.
        assertEquals(3, dart.activity.nativeAds.size());
        Object first = dart.activity.nativeAds.get(0);
        ViewGroup view = (ViewGroup) dart.view("my-native-ad-view", null).getView();
        // The view took the head of the list, and the refill brings it back to three.
        assertFalse(dart.activity.nativeAds.contains(first));
        assertEquals(3, dart.activity.nativeAds.size());
        ViewGroup ad = (ViewGroup) view.getChildAt(0);
        // In the rendered ad, the first child clicks and the second closes; closing empties the
        // view's container.
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("nativeAdShow", "nativeAdClick", "nativeAdClose"), actions(dart));
        assertEquals("5", dart.events.get(0).get("adType").getAsString());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void interstitialLoadsThenShows() {
        DartSide dart = initialized();
        // Show before load answers false, and by the next call an ad is ready.
        assertEquals(false, dart.call("loadOrShowInsAd", Map.of("action", "show")));
        assertEquals(true, dart.call("loadOrShowInsAd", Map.of("action", "show")));
        assertEquals(List.of("insAdShow", "insAdClose"), actions(dart));
        assertEquals("1", dart.events.get(0).get("sendToServer").getAsString());
        // A load answers true, and a second load while one is held answers false.
        assertEquals(true, dart.call("loadOrShowInsAd", Map.of("action", "load")));
        assertEquals(false, dart.call("loadOrShowInsAd", Map.of("action", "load")));
    }

    @Test
    public void rewardAndInterstitialAnswerFalseBeforeTheirCodeIsSet() {
        DartSide dart = new DartSide().launch(null);
        // Before initAdPlugin the codes are empty, so loads answer false.
        assertEquals(false, dart.call("loadOrShowReward", Map.of("action", "load")));
        assertEquals(false, dart.call("loadOrShowInsAd", Map.of("action", "load")));
    }

    @Test
    public void splashOpensItsActivityWhichClosesWithTheAd() {
        DartSide dart = initialized();
        // The call starts SplashAdActivity with the splash code "s". DartSide.settle builds that
        // activity, and the ad shows and closes, which finishes it.
        assertEquals(true, dart.call("loadAndShowSplash", Map.of()));
        Activity splash = dart.started.get(0);
        assertTrue(splash instanceof SplashAdActivity);
        assertEquals("s", splash.getIntent().getStringExtra("placementId"));
        assertEquals(List.of("splashAdShow", "splashAdClose"), actions(dart));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerViewShowsTheBannerCode() {
        DartSide dart = initialized();
        ViewGroup banner = (ViewGroup) dart.view("my-banner-ad-view", null).getView();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of("bannerAdShow", "bannerAdClick"), actions(dart));
        // Index 1 is the click event, and it carries the banner type 7.
        assertEquals("7", dart.events.get(1).get("adType").getAsString());
    }
}
