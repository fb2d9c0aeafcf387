/*
 * Static helpers for closing a resource after a failure and for throwing checked exceptions
 * without declaring them.
 */
package app.core;

import kotlin.ExceptionsKt;

import java.io.Closeable;

public abstract class IoUtils {

    // Utility class: no instances

    public static final void closeSuppressed(Closeable $this$closeSuppressed, Throwable cause) {
        // A null resource does nothing. With no prior cause, a close failure propagates through
        // rethrow. With a cause, a close failure is attached to it as suppressed and swallowed, so
        // the original failure stays primary.
        try {
            if ($this$closeSuppressed != null) {
                if (cause == null)
                    $this$closeSuppressed.close();
                else {
                    Throwable th;
                    try {
                        $this$closeSuppressed.close();
                        return;
                    } catch (Throwable e) {
                        th = e;
                        ExceptionsKt.addSuppressed(cause, th);
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable is thrown as it is; the RuntimeException
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
