package sdk;

/** Stands in for the stats SDK's init options; the defaults are used. */
public final class SdkInitConfig {
    @Override
    public String toString() {
        return "SdkInitConfig{default}";
    }
}
