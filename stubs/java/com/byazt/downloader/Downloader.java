// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.downloader;

import android.content.Context;

public class Downloader {
    private static Downloader instance;

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void pause(int id) {
    }
}
