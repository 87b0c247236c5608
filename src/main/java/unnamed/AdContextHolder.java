package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * A store kept in SharedPreferences. (Context, 0) holds the bookmarks and (Context, 1) the
 * history, each as one JSON array, newest first. (Context) is the ad layer's activation store:
 * its callers read and write the preferences themselves, under both field names.
 */
public final class AdContextHolder {
    private static final int KIND_BOOKMARKS = 0;
    private static final int KIND_HISTORY = 1;
    /** History keeps this many entries; older ones drop off the end. */
    private static final int MAX_HISTORY = 100;

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    public AdContextHolder(Context context) {
        this(context, -1);
    }

    public AdContextHolder(Context context, int kind) {
        String name = kind == KIND_BOOKMARKS ? "browser_bookmarks"
                : kind == KIND_HISTORY ? "browser_history" : "gromore_activation_prefs";
        this.preferences = context == null ? null
                : context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefs = this.preferences;
    }

    /**
     * Null becomes empty; runs of whitespace become one space and the ends are trimmed.
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }

    public ArrayList<Bookmark> getBookmarks() {
        ArrayList<Bookmark> list = new ArrayList<>();
        JSONArray items = readItems();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                list.add(new Bookmark(item.optString("id"), item.optString("title"), item.optString("url")));
            }
        }
        return list;
    }

    /**
     * Adds a bookmark first in the list and returns it.
     */
    public Bookmark addBookmark(String title, String url) {
        ArrayList<Bookmark> list = getBookmarks();
        Bookmark added = new Bookmark(UUID.randomUUID().toString(), title, url);
        list.add(0, added);
        writeBookmarks(list);
        return added;
    }

    /**
     * Replaces the title and address of the bookmark with this id, in place; an unknown id
     * changes nothing.
     */
    public void updateBookmark(String id, String title, String url) {
        ArrayList<Bookmark> list = getBookmarks();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(id, list.get(i).id)) {
                list.set(i, new Bookmark(id, title, url));
                writeBookmarks(list);
                return;
            }
        }
    }

    public void removeBookmarks(Collection<String> ids) {
        ArrayList<Bookmark> list = getBookmarks();
        ArrayList<Bookmark> kept = new ArrayList<>();
        for (Bookmark bookmark : list) {
            if (!ids.contains(bookmark.id)) {
                kept.add(bookmark);
            }
        }
        writeBookmarks(kept);
    }

    public ArrayList<HistoryEntry> listByType(String type) {
        ArrayList<HistoryEntry> list = new ArrayList<>();
        for (HistoryEntry entry : getHistory()) {
            if (TextUtils.equals(type, entry.type)) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Puts the entry first; an older entry of the same type and query is dropped.
     */
    public void addHistory(HistoryEntry entry) {
        ArrayList<HistoryEntry> list = new ArrayList<>();
        list.add(entry);
        for (HistoryEntry old : getHistory()) {
            if (list.size() >= MAX_HISTORY) {
                break;
            }
            if (!(TextUtils.equals(old.type, entry.type) && TextUtils.equals(old.query, entry.query))) {
                list.add(old);
            }
        }
        writeHistory(list);
    }

    public void removeHistory(String id) {
        ArrayList<HistoryEntry> list = getHistory();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(id, list.get(i).id)) {
                list.remove(i);
            }
        }
        writeHistory(list);
    }

    public void clearHistory(String type) {
        ArrayList<HistoryEntry> list = getHistory();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(type, list.get(i).type)) {
                list.remove(i);
            }
        }
        writeHistory(list);
    }

    private ArrayList<HistoryEntry> getHistory() {
        ArrayList<HistoryEntry> list = new ArrayList<>();
        JSONArray items = readItems();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                list.add(new HistoryEntry(item.optString("id"), item.optString("type"), item.optString("title"),
                        item.optString("url"), item.optString("query"), item.optString("extra"),
                        item.optLong("time")));
            }
        }
        return list;
    }

    private void writeBookmarks(ArrayList<Bookmark> list) {
        JSONArray items = new JSONArray();
        try {
            for (Bookmark bookmark : list) {
                items.put(new JSONObject().put("id", bookmark.id).put("title", bookmark.title)
                        .put("url", bookmark.url));
            }
        } catch (JSONException ignored) {
            // put with string values does not throw
        }
        writeItems(items);
    }

    private void writeHistory(ArrayList<HistoryEntry> list) {
        JSONArray items = new JSONArray();
        try {
            for (HistoryEntry entry : list) {
                items.put(new JSONObject().put("id", entry.id).put("type", entry.type).put("title", entry.title)
                        .put("url", entry.url).put("query", entry.query).put("extra", entry.extra)
                        .put("time", entry.time));
            }
        } catch (JSONException ignored) {
            // put with string and long values does not throw
        }
        writeItems(items);
    }

    /**
     * Unreadable stored text is dropped and reads as an empty list.
     */
    private JSONArray readItems() {
        if (preferences == null) {
            return new JSONArray();
        }
        String text = preferences.getString("items", "");
        if (TextUtils.isEmpty(text)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            preferences.edit().remove("items").apply();
            return new JSONArray();
        }
    }

    private void writeItems(JSONArray items) {
        if (preferences != null) {
            preferences.edit().putString("items", items.toString()).apply();
        }
    }
}
