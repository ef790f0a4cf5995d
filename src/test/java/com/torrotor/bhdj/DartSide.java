/*
 * Launches MainActivity through an ActivityController and installs a listener on the channel that
 * the app uses to send events to Flutter. call invokes methods on the app's incoming channel and
 * waits for the reply. view creates platform views through the engine's controller. settle runs
 * the work posted to the main looper and builds every activity the app started in its own package.
 * Every entry point ends with settle, so tests see state after all posted work has run.
 */
package com.torrotor.bhdj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StringCodec;
import io.flutter.plugin.platform.PlatformView;

/**
 * Plays the app's Dart side under Robolectric: launches MainActivity as Android does, calls its
 * methods through the Flutter stand-in, listens for its events, and runs what the main looper and
 * other threads post, starting the app's activities that the app asked for.
 */
public class DartSide {
    /**
     * call compares this by reference, so only the initial value means that no reply has arrived.
     */
    public static final String NO_REPLY = "no reply";
    public static final String NOT_IMPLEMENTED = "notImplemented";

    public final List<JsonObject> events = new ArrayList<>();
    /**
     * Every started intent, including those for other packages; started holds only the activities
     * that were built.
     */
    public final List<Intent> intents = new ArrayList<>();
    public final List<Activity> started = new ArrayList<>();
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    public DartSide launch(String link) {
        // Every media source reports a 100 ms duration and no preparation delay, so players can
        // prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            // A link becomes the intent's data, so the activity sees it as a deep link at launch.
            intent.setData(Uri.parse(link));
        }
        // setup runs the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Messages are decoded as strings and parsed as JSON objects, so a message that is not a
        // JSON object makes parsing throw. The null reply completes the sender's callback.
        messenger().setDartListener("android_call_flutter_channel", (message, reply) -> {
            String text = StringCodec.INSTANCE.decodeMessage(message);
            events.add(JsonParser.parseString(text).getAsJsonObject());
            // A hook for subclasses, called after the event has been recorded.
            onEvent(text);
            reply.reply(null);
        });
        settle();
        return this;
    }

    protected void onEvent(String event) {
    }

    private BinaryMessenger messenger() {
        return activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Calls a method and waits up to two seconds for its reply: the value, an error text, NOT_IMPLEMENTED or NO_REPLY. */
    public Object call(String method, Object arguments) {
        // An array so that the anonymous Result can write the reply.
        Object[] reply = {NO_REPLY};
        messenger().invokeMethod("flutter_call_android_channel", new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        // Up to 200 rounds of settle and a 10 ms sleep, which is about two seconds. The sleep lets
        // replies from other threads arrive, and the loop stops as soon as one does. An interrupt
        // stops the wait, and NO_REPLY is returned.
        for (int i = 0; i < 200 && reply[0] == NO_REPLY; i++) {
            settle();
            if (reply[0] == NO_REPLY) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // Runs work that was posted while the reply was being sent, such as events that follow an
        // answer.
        settle();
        return reply[0];
    }

    public PlatformView view(String viewType, Object arguments) {
        PlatformView view = activity.getFlutterEngine().getPlatformViewsController().createView(viewType, arguments);
        // Settling commits fragment transactions that the view's factory started.
        settle();
        return view;
    }

    /** Runs the main looper's posted and delayed work, and starts the app's activities that were asked for. */
    public void settle() {
        // runToEndOfTasks also runs delayed tasks by advancing the looper's clock.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Intent next;
        // Drains started activities until none are left, so activities started by newly built ones
        // are caught too.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(next);
            // Only explicit intents for the app's own package are built; all others are only
            // recorded.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    started.add(Robolectric.buildActivity(type, next).setup().get());
                } catch (ClassNotFoundException e) {
                    // A class that cannot be found fails the test as IllegalStateException.
                    throw new IllegalStateException(e);
                }
                // Runs what the new activity posted before the next intent is taken.
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            }
        }
    }
}
