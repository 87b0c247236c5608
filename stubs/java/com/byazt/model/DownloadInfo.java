// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.model;

public class DownloadInfo {
    private int id;

    public int getId() {
        return id;
    }

    public void setOnlyWifi(boolean onlyWifi) {
    }
}
