package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One browser tab as TabStore keeps it. Records are immutable: a change is saved as a new TabInfo.
 */
public final class TabInfo {
    public final String id;
    public final String title;
    public final String url;
    public final boolean incognito;
    public final long createdAt;
    public final long updatedAt;
    /** PNG written by MainActivity.openTabs and shown on the tab card; "" when none. */
    public final String thumbnailPath;

    public TabInfo(String id, String title, String url, boolean incognito, long createdAt, long updatedAt,
                   String thumbnailPath) {
        this.id = id == null ? "" : id;
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
        this.incognito = incognito;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.thumbnailPath = thumbnailPath == null ? "" : thumbnailPath;
    }

    /** Missing keys read as empty text, false and 0, so an entry without an id is skipped by the store. */
    public static TabInfo fromJson(JSONObject json) {
        return new TabInfo(
                json.optString("id", ""),
                json.optString("title", ""),
                json.optString("url", ""),
                json.optBoolean("incognito", false),
                json.optLong("createdAt", 0L),
                json.optLong("updatedAt", 0L),
                json.optString("thumbnailPath", ""));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("title", title);
        json.put("url", url);
        json.put("incognito", incognito);
        json.put("createdAt", createdAt);
        json.put("updatedAt", updatedAt);
        json.put("thumbnailPath", thumbnailPath);
        return json;
    }
}
