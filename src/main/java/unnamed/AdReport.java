package unnamed;

/**
 * One report event of the ad layer: the ad type, the stage (1 load start, 2 loaded, 3 cached,
 * 4 rendered, 5 shown, 6 clicked, 7 disliked, 8 closed, 12 failed), the code id as message, the
 * severity, and the error or detail of the event.
 */
public final class AdReport {
    public String message;
    public int severity;
    public int errorCode;
    public String errorMessage;
    public String detail;

    public AdReport(int type, int stage) {
    }
}
