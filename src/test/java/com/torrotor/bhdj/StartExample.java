/*
 * Reads request lines, turns their arguments into the Java types that Flutter hands over, and
 * sends each line to DartSide as a method call or a view request, printing requests, replies,
 * views, Dart-bound events and Android logs.
 */
package com.torrotor.bhdj;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.platform.PlatformView;

/**
 * Starts the app with Robolectric as its Android host and plays its Dart side from a file, one JSON
 * object a line: {"method": NAME, "arguments": {...}} calls a method, {"view": TYPE, "arguments":
 * {...}} asks for a platform view. Not part of the test run; see README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output, which every stub SDK writes to, to standard output.
        ShadowLog.stream = System.out;
        // LONG_OR_DOUBLE reads whole numbers as Long and the rest as Double, where Gson's default
        // makes every number a Double; asFlutterArguments then narrows the Longs.
        Gson gson = new Gson().newBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        DartSide dart = new DartSide() {
            @Override
            protected void onEvent(String event) {
                System.out.println("event: " + event);
            }
        }.launch(System.getProperty("link"));
        // The input property overrides the request file, and the link property read above gives
        // the launch deep link, or null if unset.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input", "src/test/resources/start-sample.jsonl")))) {
            if (line.isBlank()) {
                continue;
            }
            JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            // A line without arguments gives null, since Gson returns null for a missing element.
            Object arguments = asFlutterArguments(gson.fromJson(request.get("arguments"), Object.class));
            System.out.println("> " + line);
            if (request.has("view")) {
                PlatformView view = dart.view(request.get("view").getAsString(), arguments);
                System.out.println("view: " + (view == null ? "none" : view.getView()));
            } else {
                System.out.println("reply: " + dart.call(request.get("method").getAsString(), arguments));
            }
        }
    }

    /** Whole numbers arrive as Integer where they fit, Long above, as Flutter's standard codec gives them. */
    @SuppressWarnings("unchecked")
    static Object asFlutterArguments(Object value) {
        // For example, 7 read as Long 7 becomes Integer 7, while 3000000000 stays Long because its
        // int value differs; Doubles pass through.
        if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            return ((Long) value).intValue();
        }
        // Maps and lists are rewritten in place, which reaches nested numbers, since Gson builds
        // them mutable when reading into Object.
        if (value instanceof Map) {
            ((Map<String, Object>) value).replaceAll((key, item) -> asFlutterArguments(item));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(StartExample::asFlutterArguments);
        }
        return value;
    }
}
