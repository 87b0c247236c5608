package unnamed;

import com.fenrizo.ads.gromore.AdRequestContext;
import com.fenrizo.ads.gromore.MainThreadUtil;
import com.fenrizo.ads.gromore.ReportHelper;
import com.fenrizo.ads.gromore.ReportTask;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.HttpException;

/**
 * A single consumer serves three error paths. index picks the branch, and the type of selector
 * must match that branch.
 */
public final class ErrorHandlerConsumer implements Consumer {

    public final int index;
    public final Object selector;

    public ErrorHandlerConsumer(int i, Object obj) {
        super();
        this.index = i;
        this.selector = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0: {
                GdtAdListener listener = (GdtAdListener) this.selector;
                Throwable e = (Throwable) obj;

                // Only a positive HTTP status is passed on. Any other error, or a code of zero or
                // less, is reported as -1.
                int i = -1;
                if (e instanceof HttpException) {
                    i = ((HttpException) e).code();
                }

                // A null throwable falls back to the fixed "feedback submit failed" message.
                MainThreadUtil.reportFailure(listener, i > 0 ? i : -1, e != null ? AppContext.orDefault(e.getMessage(), "feedback submit failed") : "feedback submit failed");
                return;
            }
            case 1: {
                ReportTask task = (ReportTask) this.selector;
                Throwable e = (Throwable) obj;

                // The code is always -1 here, and a null throwable gets the fixed message.
                ReportHelper.logFailure(task.callback, -1, e != null ? e.getMessage() : "activation report failed");
                return;
            }
            // Any index other than 0 or 1 expects an AdRequestContext as selector.
            default: {
                AdRequestContext context = (AdRequestContext) this.selector;
                Throwable e = (Throwable) obj;

                context.config.retryOrDrop(context.identity, context.slot, e);
                return;
            }
        }
    }
}
