package sdk;

/** Stands in for the stats SDK's instance holder. */
public final class SdkHolder {
    public static final SdkInstance instance = new SdkInstance();
}
