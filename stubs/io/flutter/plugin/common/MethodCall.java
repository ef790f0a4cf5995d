// Stand-in for Flutter's method call: a method name and its arguments, as the standard codec
// delivers them (here a map of argument names to values).
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Unlike Flutter's MethodCall, arguments held as a JSONObject throw here instead of being
        // read by key.
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
