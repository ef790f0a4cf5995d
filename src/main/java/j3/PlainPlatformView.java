/*
 * Returns the view given at construction. dispose does nothing, so any cleanup of that view is
 * left to whoever created it.
 */
package j3;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;

/** A platform view that shows one Android view and holds nothing to release. */
public class PlainPlatformView implements PlatformView {
    private final View view;

    public PlainPlatformView(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
    }
}
