/*
 * Callback for a TTDelegateActivity that keeps the fifteen values given at construction and relays
 * the two com.byazt.kgt.j callbacks. The code-and-message path hands the stored values back to the
 * activity before notifying anyone else; the result path only forwards.
 */
package unnamed;

import com.byazt.gtf.by;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import org.json.JSONArray;

public final class DelegateLaunchCallback implements com.byazt.kgt.j {
    public final TTDelegateActivity activity;
    public final String slotId;
    public final String title;
    public final String subtitle;
    public final float score;
    public final String iconUrl;
    public final JSONArray extraJson;
    public final String buttonText;
    public final String landingUrl;
    public final String packageName;
    public final String source;
    public final String label;
    public final String tag;
    public final String reason;
    public final String extra;

    /**
     * Stores each argument as given, with no null checks, so i later receives exactly what was
     * passed here, nulls included.
     */
    public DelegateLaunchCallback(TTDelegateActivity tTDelegateActivity, String str, String str2, String str3, float f, String str4, JSONArray jSONArray, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12) {
        this.activity = tTDelegateActivity;
        this.slotId = str;
        this.title = str2;
        this.subtitle = str3;
        this.score = f;
        this.iconUrl = str4;
        this.extraJson = jSONArray;
        this.buttonText = str5;
        this.landingUrl = str6;
        this.packageName = str7;
        this.source = str8;
        this.label = str9;
        this.tag = str10;
        this.reason = str11;
        this.extra = str12;
    }

    /**
     * Order matters: i gets the stored values first, then h gets bm(null), and only then does the
     * static p receive the code and message.
     */
    @Override
    public final void bm(int i, String str) {
        TTDelegateActivity tTDelegateActivity = this.activity;
        tTDelegateActivity.i(slotId, title, subtitle, score, iconUrl, "", extraJson, buttonText, landingUrl, packageName, source, label, tag, reason, extra);
        by byVar = tTDelegateActivity.h;
        // h may be null; the bm(null) call is then skipped and p is still notified.
        if (byVar != null) {
            byVar.bm((com.byazt.kgt.j) null);
        }
        com.byazt.kgt.j jVar = TTDelegateActivity.p;
        // p is static and shared by every instance; when it is unset the code and message go
        // nowhere.
        if (jVar != null) {
            jVar.bm(i, str);
        }
    }

    @Override
    public final void bm(com.byazt.zv.s result) {
        // This path does not call i. It forwards the received result to p.
        com.byazt.kgt.j jVar = TTDelegateActivity.p;
        if (jVar != null) {
            jVar.bm(result);
        }
    }
}
