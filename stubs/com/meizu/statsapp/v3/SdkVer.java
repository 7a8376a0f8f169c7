package com.meizu.statsapp.v3;

/** Stands in for the vendor stats SDK's version constant. */
public final class SdkVer {
    public static final String verName = "3.0";
}
