package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Runs once when a requested ad is first shown on an activity: logs the ad (type and code id) and,
 * for the formats that cover the activity (splash, reward, full-screen), applies the activity
 * state the ad layer keeps for it.
 */
public final class AdResultTask implements Runnable {
    public final Activity activity;
    public final int adType;
    public final String codeId;
    public final boolean coversActivity;

    public AdResultTask(Activity activity, int adType, String codeId, boolean coversActivity) {
        this.activity = activity;
        this.adType = adType;
        this.codeId = codeId;
        this.coversActivity = coversActivity;
    }

    @Override
    public void run() {
        Log.d("AdResult", "shown type=" + adType + ", codeId=" + codeId);
        if (coversActivity) {
            ActivityHelper.apply(activity);
        }
    }
}
