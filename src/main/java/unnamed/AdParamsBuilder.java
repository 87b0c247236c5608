package unnamed;

import android.util.SparseArray;

import java.util.Map;

/**
 * Fills the mediation event parameters the GDT adapter callbacks send.
 */
public final class AdParamsBuilder {
    /**
     * Puts the event code under eventKey and the result type under typeKey.
     */
    public static void putEvent(int event, SparseArray params, int eventKey, int typeKey, Class<?> type) {
        params.put(eventKey, event);
        params.put(typeKey, type);
    }

    public static void logWith(String message, Map<String, Object> values) {
        AdLog.log(message + values);
    }
}
