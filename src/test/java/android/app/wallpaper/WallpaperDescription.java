package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this API 36 class in its methods, and the SDK 35
 * runtime lacks it, so WallpaperManager could not load in the tests. Only its name is needed.
 */
public final class WallpaperDescription {
}
