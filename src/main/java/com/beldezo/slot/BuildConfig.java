package com.beldezo.slot;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
