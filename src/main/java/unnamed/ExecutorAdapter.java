/*
 * Runs each task according to the mode set at construction. Modes 0 and 1 pass the task to two
 * different ArchTaskExecutor static methods, and mode 2 or any other value runs it at once on the
 * calling thread.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {

    public final int mode;

    public ExecutorAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                ArchTaskExecutor.a(runnable);
                break;
            case 1:
                ArchTaskExecutor.b(runnable);
                break;
            case 2:
            default:
                runnable.run();
                break;
        }
    }
}
