/*
 * Checks what launch sets up before any Dart call: the application class, the status bar, the
 * platform view factories and the event path to Dart, then two single-method replies.
 */
package com.torrotor.bhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensChannelsRegistersViewsAndClearsTheStatusBar() {
        DartSide dart = new DartSide().launch(null);
        assertTrue(dart.activity.getApplication() instanceof MyApp);
        assertEquals(Color.TRANSPARENT, dart.activity.getWindow().getStatusBarColor());
        // A transparent status bar colour takes effect only when the window draws system bar
        // backgrounds, hence both checks.
        assertTrue((dart.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        for (String type : new String[]{"my-player-view", "my-card-player-view", "my-draw-player-view", "my-native-ad-view", "my-banner-ad-view"}) {
            // Every registered type must yield a view for arguments holding a dramaId, while a
            // type never registered gives null.
            assertNotNull(type, dart.view(type, Map.of("dramaId", 7)));
        }
        assertNull(dart.view("no-such-view", null));
        dart.activity.sendEventToFlutter("ping", null);
        // With null arguments, the event must carry nothing but the action.
        assertEquals("{\"action\":\"ping\"}", dart.events.get(dart.events.size() - 1).toString());
    }

    @Test
    public void getAppInfoGivesTheManifestVersion() {
        DartSide dart = new DartSide().launch(null);
        // The reply is JSON text compared as a string, so the key order, versionName then
        // versionCode, is part of what is checked.
        assertEquals("{\"versionName\":\"1.0.0\",\"versionCode\":1}", dart.call("getAppInfo", Map.of()));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        DartSide dart = new DartSide().launch(null);
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("noSuchMethod", Map.of()));
    }
}
