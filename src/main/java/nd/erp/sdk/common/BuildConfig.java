package nd.erp.sdk.common;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
