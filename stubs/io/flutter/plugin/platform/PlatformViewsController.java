// Stand-in for Flutter's platform views controller: when the Dart side asks for a view of a
// registered type, it has the factory make it and puts it into the Flutter view.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final Context context;
    private final ViewGroup flutterView;
    private int nextViewId;

    public PlatformViewsController(Context context, ViewGroup flutterView) {
        this.context = context;
        this.flutterView = flutterView;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** The Dart side asks for a view; an unregistered type gives null. */
    public PlatformView createView(String viewType, Object args) {
        PlatformViewFactory factory = registry.factories.get(viewType);
        if (factory == null) {
            return null;
        }
        PlatformView view = factory.create(context, nextViewId++, args);
        flutterView.addView(view.getView());
        return view;
    }
}
