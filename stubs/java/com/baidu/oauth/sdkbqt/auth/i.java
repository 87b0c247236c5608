// Plain stand-in for the Baidu OAuth sign-in SDK (not served by any registry): only the members this project calls.
package com.baidu.oauth.sdkbqt.auth;

public class i {
    public boolean f;

    public static void e(i auth, String value) {
    }
}
