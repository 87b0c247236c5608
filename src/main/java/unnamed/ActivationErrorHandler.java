package unnamed;

import com.fenrizo.ads.gromore.ActivationReporter;

import io.reactivex.rxjava3.functions.Consumer;

/** Error side of a supplemental activation report: the task hears -1 with the error's message. */
public final class ActivationErrorHandler implements Consumer<Throwable> {
    public final String url;
    public final MessageFormatter task;

    public ActivationErrorHandler(String url, MessageFormatter task) {
        this.url = url;
        this.task = task;
    }

    @Override
    public void accept(Throwable error) {
        ConfigLogger.sanitize(url);
        ActivationReporter.reportFailure(task, -1, error != null ? error.getMessage() : null);
    }
}
