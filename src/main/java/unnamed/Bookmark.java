package unnamed;

/**
 * One saved bookmark, as AdContextHolder (kind 0) stores it.
 */
public final class Bookmark {
    public final String id;
    public final String title;
    public final String url;

    public Bookmark(String id, String title, String url) {
        this.id = id == null ? "" : id;
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
    }
}
