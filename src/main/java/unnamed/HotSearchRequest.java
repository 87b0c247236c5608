package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.fenrizo.gpt.MainActivity;

import java.util.ArrayList;

/**
 * One hot-board load for a source, run on the loader's executor: fetch, cache, then TaskRunnable
 * kind 1 (items) or kind 0 (error text) on the main thread. requestId is the token that those
 * kinds compare with MainActivity.hotRequestId, so only the latest load reaches the views.
 */
public final class HotSearchRequest implements Runnable {
    public final MainActivity owner;
    public final int requestId;
    public final String source;
    public final HotSearchManager loader;

    public HotSearchRequest(MainActivity owner, int requestId, String source, HotSearchManager loader) {
        this.owner = owner;
        this.requestId = requestId;
        this.source = source;
        this.loader = loader;
    }

    @Override
    public void run() {
        TaskRunnable result;
        try {
            ArrayList items = HotSearchManager.fetchHotBoard(owner.getApplicationContext(), source);
            loader.writeCache(source, items);
            result = new TaskRunnable(1, this, source, items);
        } catch (Exception e) {
            String message = e.getMessage();
            result = new TaskRunnable(0, this, source, TextUtils.isEmpty(message) ? e.toString() : message);
        }
        ((Handler) loader.pending).post(result);
    }
}
