// Plain stand-in for the CSJ downloader (com.ss.android) SDK (not served by any registry): only the members this project calls.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import com.byazt.model.DownloadInfo;

public class DownloadTaskDeleteActivity extends Activity {
    public static void a(DownloadTaskDeleteActivity activity, DownloadInfo info, int taskId) {
    }
}
