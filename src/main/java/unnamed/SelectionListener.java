package unnamed;

/** Dislike callback of express ads: the chosen position and its text. */
public interface SelectionListener {
    void onSelected(int position, String value);
}
