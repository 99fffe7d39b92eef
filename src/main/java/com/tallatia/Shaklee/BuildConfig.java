package com.tallatia.Shaklee;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
