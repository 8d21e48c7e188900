package com.brarorio.bullrun.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
