// Plain stand-in for the GDT (Tencent Youlianghui) ad SDK (not served by any registry): only the members this project calls.
package com.qq.e.comm.util;

public class AdError {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
