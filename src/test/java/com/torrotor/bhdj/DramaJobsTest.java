/*
 * Robolectric tests for the drama views and methods through DartSide. Views are created as Flutter
 * would create them, and the tests then inspect the widgets, fragments and card elements that the
 * factories stored on MainActivity. The flags read are playing, episode and unlockedEpisodes.
 */
package com.torrotor.bhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.djx.DJXCardElement;
import com.bytedance.sdk.djx.DJXPlayerFragment;
import com.bytedance.sdk.djx.DJXWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DramaJobsTest {

    @Test
    public void playerViewPlaysAndPausesTheDrama() {
        DartSide dart = new DartSide().launch(null);
        // An Integer dramaId is accepted and stored as 42.
        dart.view("my-player-view", Map.of("dramaId", 42));
        assertEquals(42, dart.activity.dramaId);
        DJXPlayerFragment player = (DJXPlayerFragment) dart.activity.djxWidget.getFragment();
        // A resumed fragment whose view is attached shows that the committed transaction ran into
        // a container that is in the window.
        assertTrue(player.isResumed());
        assertTrue(player.getView().isAttachedToWindow());

        dart.call("pauseDJ", Map.of());
        assertFalse(player.playing);
        dart.call("playDJ", Map.of());
        assertTrue(player.playing);

        // Pausing the activity pauses the player, but playDJ still answers true and plays again.
        dart.controller.pause();
        assertFalse(player.playing);
        assertEquals(true, dart.call("playDJ", Map.of()));
        assertTrue(player.playing);
        dart.call("pauseDJ", Map.of());
        assertFalse(player.playing);
    }

    @Test
    public void lockedEpisodeWaitsForUnlockOrCancel() {
        DartSide dart = new DartSide().launch(null);
        // unlockDJ with no pending request answers true and changes nothing.
        assertEquals(true, dart.call("unlockDJ", Map.of("unlockNum", 2)));
        dart.view("my-player-view", Map.of("dramaId", 42));
        DJXWidget widget = (DJXWidget) dart.activity.djxWidget;

        // Moving to locked episode 6 calls the unlock listener, which sends one djUnlock event.
        dart.call("setCurrentDramaIndex", Map.of("dramaIndex", 6));
        assertEquals("{\"dramaId\":42,\"dramaIndex\":6,\"action\":\"djUnlock\"}", dart.events.get(0).toString());
        dart.call("cancelUnlockDJ", Map.of());
        // Cancelling leaves the player on episode 1.
        assertEquals(1, widget.episode);

        dart.call("setCurrentDramaIndex", Map.of("dramaIndex", 6));
        // Clearing the log first means that only lines from this unlock are checked.
        ShadowLog.clear();
        dart.call("unlockDJ", Map.of("unlockNum", 3, "rewardEcpm", "12"));
        // After the unlock the widget reports 6 unlocked episodes and moves to episode 6. The two
        // log lines show the ad callback receiving the ecpm and the verified reward.
        assertEquals(6, widget.unlockedEpisodes);
        assertEquals(6, widget.episode);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("unlock ad shown, ecpm 12")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("unlock ad reward verified: true")));

        // Episode 2 is already open, so it plays without a new djUnlock, and events stay at two.
        dart.call("setCurrentDramaIndex", Map.of("dramaIndex", 2));
        assertEquals(2, widget.episode);
        assertEquals(2, dart.events.size());
    }

    @Test
    public void cardPlayerActionPlaysOnlyTheMatchingDrama() {
        DartSide dart = new DartSide().launch(null);
        // With no cards, the action still answers true.
        assertEquals(true, dart.call("cardPlayerAction", Map.of("action", "play", "djId", "x")));
        dart.view("my-card-player-view", Map.of("dramaId", 1));
        // A Long dramaId works as well.
        dart.view("my-card-player-view", Map.of("dramaId", 2L));
        DJXCardElement one = (DJXCardElement) dart.activity.djElements.get(0);
        DJXCardElement two = (DJXCardElement) dart.activity.djElements.get(1);

        // djId is matched as a string, and playing one card stops the other.
        dart.call("cardPlayerAction", Map.of("action", "play", "djId", "2"));
        assertFalse(one.playing);
        assertTrue(two.playing);
        dart.call("cardPlayerAction", Map.of("action", "play", "djId", "1"));
        assertTrue(one.playing);
        assertFalse(two.playing);
        dart.call("cardPlayerAction", Map.of("action", "pause", "djId", "1"));
        assertFalse(one.playing);
    }

    @Test
    public void drawPlayerActionNeedsTheWidget() {
        DartSide dart = new DartSide().launch(null);
        // Before any draw view exists there is no widget, so the call answers false.
        assertEquals(false, dart.call("drawPlayerAction", Map.of("action", "play")));
        dart.view("my-draw-player-view", null);
        DJXPlayerFragment feed = (DJXPlayerFragment) dart.activity.drawWidget.getFragment2();
        assertTrue(feed.getView().isAttachedToWindow());
        assertEquals(true, dart.call("drawPlayerAction", Map.of("action", "pause")));
        assertFalse(feed.playing);
        dart.call("drawPlayerAction", Map.of("action", "play"));
        assertTrue(feed.playing);
        // The draw view leaves djxWidget unset.
        assertNull(dart.activity.djxWidget);
    }
}
