// Stand-in for Flutter's messenger between the app and the Dart side. The app's method handlers
// and the Dart side's message listeners are kept by channel name; invokeMethod is the Dart side
// calling a method, send is the app sending a message to the Dart side.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    public interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartListeners = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    /** The Dart side calls a method; a channel with no handler answers notImplemented. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** The Dart side listens on a channel. */
    public void setDartListener(String channel, BinaryMessageHandler listener) {
        dartListeners.put(channel, listener);
    }

    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler listener = dartListeners.get(channel);
        if (listener == null) {
            callback.reply(null);
        } else {
            listener.onMessage(message, callback);
        }
    }
}
