package com.lanvedor.status.quotes;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
