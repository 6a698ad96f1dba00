// Stand-in for the Flutter engine's plug-in API (io.flutter), which no registry serves.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        /** true when this listener dealt with the result. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
