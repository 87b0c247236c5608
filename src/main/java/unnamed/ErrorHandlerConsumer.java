/*
 * Single RxJava error consumer whose behaviour depends on index. Index 0 reports a failed feedback
 * submit to a GdtAdListener, 1 logs a failed activation report for a ReportTask, and any other
 * index asks the request context's uploader to retry or drop the upload. The selector must have
 * the type its index expects, or the cast throws ClassCastException.
 */
package unnamed;

import com.fenrizo.ads.gromore.AdRequestContext;
import com.fenrizo.ads.gromore.MainThreadUtil;
import com.fenrizo.ads.gromore.ReportHelper;
import com.fenrizo.ads.gromore.ReportTask;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.HttpException;

public final class ErrorHandlerConsumer implements Consumer {

    public final int index;
    /**
     * The object the error is reported to; its type depends on index.
     */
    public final Object selector;

    public ErrorHandlerConsumer(int index, Object selector) {
        super();
        this.index = index;
        this.selector = selector;
    }

    @Override
    public final void accept(Object error) {
        switch (this.index) {
            case 0: {
                GdtAdListener listener = (GdtAdListener) this.selector;
                Throwable e = (Throwable) error;

                // Only a positive HTTP status is passed on. Any other error, or a code of zero or
                // less, is reported as -1.
                int code = -1;
                if (e instanceof HttpException) {
                    code = ((HttpException) e).code();
                }

                // For example, an HttpException with status 500 reports 500, while an IOException
                // reports -1. A null error uses the fixed text, and otherwise orDefault is given
                // the error message with that same text.
                MainThreadUtil.reportFailure(listener, code > 0 ? code : -1, e != null ? AppContext.orDefault(e.getMessage(), "feedback submit failed") : "feedback submit failed");
                return;
            }
            case 1: {
                ReportTask task = (ReportTask) this.selector;
                Throwable e = (Throwable) error;

                // Here the code is always -1, since no HTTP status is read, and a null error gets
                // a fixed message.
                ReportHelper.logFailure(task.callback, -1, e != null ? e.getMessage() : "activation report failed");
                return;
            }
            default: {
                AdRequestContext context = (AdRequestContext) this.selector;
                Throwable e = (Throwable) error;

                // The context's identity and slot are passed with the error so the uploader can
                // decide for that entry.
                context.uploader.retryOrDrop(context.identity, context.slot, e);
                return;
            }
        }
    }
}
