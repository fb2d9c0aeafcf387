package pl.milerio;

/**
 * Build constants that Gradle would generate; KEY_NAME is the language-key build field, unset in
 * this build.
 */
public final class BuildConfig {
    public static final String KEY_NAME = null;
}
