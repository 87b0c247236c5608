/*
 * Dialog click listener for the download delete screen whose action depends on mode. Mode 0 calls
 * the activity's static helper a only when deleteTask is set. Any other mode calls a when
 * deleteTask is clear; otherwise it marks the download Wi-Fi only, pauses it and posts a follow-up
 * action 100 ms later on the main thread. Every path finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.byazt.downloader.Downloader;
import com.byazt.model.DownloadInfo;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

public final class DeleteTaskClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final DownloadTaskDeleteActivity activity;
    public final boolean deleteTask;
    public final DownloadInfo downloadInfo;
    public final int taskId;

    public DeleteTaskClickListener(DownloadTaskDeleteActivity activity, boolean deleteTask, DownloadInfo downloadInfo, int taskId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.deleteTask = deleteTask;
        this.downloadInfo = downloadInfo;
        this.taskId = taskId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadTaskDeleteActivity activity = this.activity;
        int tid = this.taskId;
        boolean delete = this.deleteTask;
        DownloadInfo info = this.downloadInfo;
        switch (this.mode) {
            default:
                if (!delete) {
                    DownloadTaskDeleteActivity.a(activity, info, tid);
                } else {
                    // In this mode a true flag keeps the task: it is switched to Wi-Fi only and
                    // paused by its id.
                    info.setOnlyWifi(true);
                    Downloader.getInstance(activity).pause(info.getId());
                    // ActionRunnable gets mode 1 and this listener, so it can read the same
                    // activity, info and task id once the delay ends.
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(1, this), 100L);
                }
                activity.finish();
                return;
            case 0:
                if (delete) {
                    DownloadTaskDeleteActivity.a(activity, info, tid);
                }
                activity.finish();
                return;
        }
    }
}
