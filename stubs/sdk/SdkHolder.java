package sdk;

/** Stands in for the stats SDK's instance holder (also named stats.SdkHolder and b5.SdkHolder). */
public final class SdkHolder {
    public static final SdkInstance instance = new SdkInstance();
}
