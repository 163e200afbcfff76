package cn.zalravia.mobile;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
