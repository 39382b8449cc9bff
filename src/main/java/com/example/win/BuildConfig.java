package com.example.win;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
