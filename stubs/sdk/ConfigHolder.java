package sdk;

import config.ConfigController;

/** Stands in for the stats SDK's holder of the server config. */
public final class ConfigHolder {
    public static final ConfigController config = new ConfigController();
}
