package com.tencent.mmkv;

/**
 * Stand-in for MMKV's ParcelableMMKV (an MMKV instance handed across processes by its file
 * descriptors): holds what it is given, as the real one does before it is opened.
 */
public final class ParcelableMMKV {
    /**
     * Unlike MMKV's ParcelableMMKV, this class is not Parcelable and has no toMMKV, so it can't be
     * sent to another process or opened.
     */
    private final String mmapID;
    private final int ashmemFD;
    private final int ashmemMetaFD;
    private final String cryptKey;

    public ParcelableMMKV(String mmapID, int ashmemFD, int ashmemMetaFD, String cryptKey) {
        this.mmapID = mmapID;
        this.ashmemFD = ashmemFD;
        this.ashmemMetaFD = ashmemMetaFD;
        this.cryptKey = cryptKey;
    }
}
