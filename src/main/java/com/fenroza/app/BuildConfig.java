package com.fenroza.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.fenroza.app";
    public static final String APP_SERVER_URL = "https://api.sample.example/";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "3.0.3";
    public static final boolean TEST_CLOUD_FARM = false;
    public static final int VERSION_CODE = 263;
    public static final String CHAT_SERVER_URL = "http://chat.sample.example";
    public static final String FIREBASE_URL = "https://sample-chat.firebaseio.example";
    public static final String OPS_SERVER_URL = "http://ops.sample.example";
    public static final boolean DEBUG = false;
}
