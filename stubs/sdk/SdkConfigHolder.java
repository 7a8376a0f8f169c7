package sdk;

/** Stands in for the stats SDK's settings holder (also named r4.SdkConfigHolder and b5.SdkSettingsHolder). */
public final class SdkConfigHolder {
    public static final SdkConfig instance = new SdkConfig();
}
