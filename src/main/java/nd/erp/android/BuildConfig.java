package nd.erp.android;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
