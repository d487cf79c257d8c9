/*
 * Holds fixed build settings as compile-time constants for the release variant.
 */
package config;

// Build configuration constants.
public final class BuildInfo {
    /**
     * Constant primitives and strings like these are inlined into code that reads them.
     */
    public static final boolean debugMode = false;
    public static final String applicationId = "com.example.modulep";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
}
