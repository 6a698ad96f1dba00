// Stand-in for the Flutter engine's plug-in API (io.flutter), which no registry serves.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** false when the view type already has a factory. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
