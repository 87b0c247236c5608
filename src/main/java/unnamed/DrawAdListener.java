package unnamed;

/** Draw render events: no view to show, rendered (size), shown and clicked. */
public interface DrawAdListener {
    void onNoData(int code, String message);

    void onRenderSuccess(float width, float height);

    void onAdShown();

    void onAdClicked();
}
