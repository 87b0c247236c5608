package unnamed;

/**
 * One history record, as AdContextHolder (kind 1) stores it. MainActivity writes searches as
 * type "search" with the query as title and query.
 */
public final class HistoryEntry {
    public final String id;
    public final String type;
    public final String title;
    public final String url;
    public final String query;
    public final String extra;
    public final long time;

    public HistoryEntry(String id, String type, String title, String url, String query, String extra, long time) {
        this.id = id == null ? "" : id;
        this.type = type == null ? "" : type;
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
        this.query = query == null ? "" : query;
        this.extra = extra == null ? "" : extra;
        this.time = time;
    }
}
