/*
 * Stores browser tabs in two places: normal tabs as a JSON array in private SharedPreferences, and
 * incognito tabs only in a static in-memory list that lasts as long as the process. Each load
 * returns a fresh list and each save replaces the whole stored list, so callers edit a copy and
 * pass it back to saveTabs. The active tab is an id plus an incognito flag. The incognito id lives
 * in memory, while the preferences keep the last normal id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

public final class TabStore {
	/**
	 * Shared by every TabStore instance and never written to preferences.
	 */
	public static final ArrayList<TabInfo> incognitoTabs = new ArrayList<TabInfo>();
	/**
	 * Empty means no incognito tab is active.
	 */
	public static String incognitoActiveId = "";
	public final SharedPreferences prefs;

	public TabStore(Context context) {
		this.prefs = context.getApplicationContext().getSharedPreferences("browser_tab_prefs", Context.MODE_PRIVATE);
	}

	public final TabInfo getCurrentTab() {
		boolean incognito = prefs.getBoolean("active_incognito", false);
		String activeId = incognito ? incognitoActiveId : prefs.getString("active_id", "");
		TabInfo active = findTab(activeId, incognito);
		if (active != null) {
			return active;
		}
		// If the active tab no longer exists, the first normal tab becomes active, or a new normal
		// tab is created when there are none. This fallback never chooses an incognito tab.
		ArrayList<TabInfo> tabs = loadTabs(false);
		if (!tabs.isEmpty()) {
			setActiveTab(tabs.get(0).id, false);
			return tabs.get(0);
		}
		return createTab(false);
	}

	public final TabInfo createTab(boolean incognito) {
		long now = System.currentTimeMillis();

        // A new tab starts with empty title, url and thumbnail, and its created and updated times
        // are the same.
        TabInfo tab = new TabInfo(UUID.randomUUID().toString(), "", "", incognito, now, now, "");
		ArrayList<TabInfo> tabs = loadTabs(incognito);
		// Inserted at index 0, so the newest tab comes first and is the one getCurrentTab falls
		// back to.
		tabs.add(0, tab);
		saveTabs(incognito, tabs);
		setActiveTab(tab.id, incognito);
		return tab;
	}

	public final TabInfo findTab(String id, boolean incognito) {
		// A null or empty id matches no tab.
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		ArrayList<TabInfo> tabs = loadTabs(incognito);
		for (TabInfo tab : tabs) {
			if (id.equals(tab.id)) {
				return tab;
			}
		}
		return null;
	}

	public final ArrayList<TabInfo> loadTabs(boolean incognito) {
		if (incognito) {
			// Returns a copy, so changes reach the static list only through saveTabs.
			return new ArrayList<TabInfo>(incognitoTabs);
		}
		ArrayList<TabInfo> result = new ArrayList<TabInfo>();

		try {
			String json = prefs.getString("normal_tabs", "[]");
			org.json.JSONArray array = new org.json.JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}

				TabInfo tab = TabInfo.fromJson(item);
				// Entries without an id are dropped.
				if (!TextUtils.isEmpty(tab.id)) {
					result.add(tab);
				}
			}
		} catch (org.json.JSONException e) {
			// Stored JSON that cannot be parsed is removed, so the next load starts empty. Any
			// tabs parsed before the error are still returned this time.
			prefs.edit().remove("normal_tabs").apply();
		}
		return result;
	}

	public final boolean isActiveTab(String id, boolean incognito) {
		boolean activeIncognito = prefs.getBoolean("active_incognito", false);
		String activeId = activeIncognito ? incognitoActiveId : prefs.getString("active_id", "");
		// A tab counts as active only when both its id and its mode match the stored state.
		return activeIncognito == incognito && id != null && id.equals(activeId);
	}

	public final void saveTabs(boolean incognito, ArrayList<TabInfo> tabs) {
		if (incognito) {
			incognitoTabs.clear();
			incognitoTabs.addAll(tabs);
			return;
		}

		org.json.JSONArray array = new org.json.JSONArray();
		for (TabInfo tab : tabs) {
			// A tab that fails to serialize is left out of the saved array, and so it is missing
			// on the next load.
			try {
				array.put(tab.toJson());
			} catch (org.json.JSONException ignored) {
			}
		}
		prefs.edit().putString("normal_tabs", array.toString()).apply();
	}

	public final void setActiveTab(String id, boolean incognito) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		if (incognito) {
			incognitoActiveId = id;
		}
		// Switching to an incognito tab keeps the stored normal id, so that id is still there
		// after leaving incognito mode.
		prefs.edit()
				.putString("active_id", incognito ? prefs.getString("active_id", "") : id)
				.putBoolean("active_incognito", incognito)
				.apply();
	}

	public final void setThumbnail(String id, String thumbnailPath, boolean incognito) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		ArrayList<TabInfo> tabs = loadTabs(incognito);
		TabInfo changed = null;
		for (int i = 0; i < tabs.size(); i++) {
			TabInfo tab = tabs.get(i);
			if (id.equals(tab.id)) {
				// TabInfo is rebuilt rather than changed in place. The update time is refreshed
				// and the path is trimmed, with null stored as an empty string.
				changed = new TabInfo(
						tab.id,
						tab.title,
						tab.url,
						tab.incognito,
						tab.createdAt,
						System.currentTimeMillis(),
						thumbnailPath == null ? "" : thumbnailPath.trim()
				);
				tabs.set(i, changed);
				break;
			}
		}
		// Nothing is saved when no tab has the given id.
		if (changed != null) {
			saveTabs(incognito, tabs);
		}
	}
}
