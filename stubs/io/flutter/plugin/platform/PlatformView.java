// Stand-in for the Flutter engine's plug-in API (io.flutter), which no registry serves.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
