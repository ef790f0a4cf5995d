// Stand-in for Flutter's platform view factory: makes a view of one registered type, with the
// creation arguments from the Dart side.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
