/*
 * Immutable holder of seven strings in which each null argument is stored as an empty string.
 */
package unnamed;

public final class NullSafeStrings {
    public final String word;
    public final String hotScore;
    public final String hotTag;
    public final String query;
    public final String img;
    public final String url;
    public final String desc;

    /**
     * Parameter order differs from field order: query and desc come second and third, before
     * hotScore.
     */
    public NullSafeStrings(String word, String query, String desc, String hotScore, String hotTag, String img, String url) {
        this.word = word==null?"":word;
        this.query = query==null?"":query;
        this.desc = desc==null?"":desc;
        this.hotScore = hotScore==null?"":hotScore;
        this.hotTag = hotTag==null?"":hotTag;
        this.img = img==null?"":img;
        this.url = url==null?"":url;
    }
}
