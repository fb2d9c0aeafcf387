package executors;

import java.util.concurrent.Executor;

/**
 * Runs each command on the calling thread.
 */
final class DirectExecutor implements Executor {

    /**
     * Holds no state, so one shared instance is enough; the private constructor blocks others.
     */
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        // Exceptions from the command reach the caller of execute.
        command.run();
    }
}
