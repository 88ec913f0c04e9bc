package com.draveto.yixi;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric runs it: SoLoader can't load native libraries on the host JVM.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
