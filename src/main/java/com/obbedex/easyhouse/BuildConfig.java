package com.obbedex.easyhouse;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
