package sdk;

/** Stands in for the stats SDK's settings holder. */
public final class SdkConfigHolder {
    public static final SdkConfig instance = new SdkConfig();
}
