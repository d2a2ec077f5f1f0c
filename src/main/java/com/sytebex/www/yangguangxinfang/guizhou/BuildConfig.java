package com.sytebex.www.yangguangxinfang.guizhou;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
