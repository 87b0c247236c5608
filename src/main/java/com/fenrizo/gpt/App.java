/*
 * Application subclass holding an initialization flag and a check for whether an ID value is
 * configured.
 */
package com.fenrizo.gpt;

import android.app.Application;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class App extends Application {

    public static final int FLAG_NONE = 0;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * False for null, empty, or values beginning with replace_with_.
     */
    public static boolean isIdConfigured(String value) {
        return !TextUtils.isEmpty(value) && !value.startsWith("replace_with_");
    }
}
