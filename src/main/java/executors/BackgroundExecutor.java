/*
 * A single shared executor, created with the class, forwards every command to one worker thread,
 * so commands never overlap and run in submission order.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs commands one after another on a single background thread.
 */
public final class BackgroundExecutor implements Executor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * If a command throws and ends the worker, Executors puts a new thread in its place, so later
     * commands still run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
