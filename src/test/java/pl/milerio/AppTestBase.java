package pl.milerio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Server;

/**
 * Base of the tests that run the app under Robolectric: the app (its Application is created before
 * each test) talks to the stand-in backend on 127.0.0.1 through the milerio.api.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = Server.start(0);
        }
        System.setProperty("milerio.api.url", server.baseUrl());
    }

    /**
     * Robolectric creates the Application again for each test in one process, while the libraries'
     * process-wide singletons stay: drop them, as a new process would start without them.
     */
    @After
    public void dropProcessSingletons() throws Exception {
        clearStatic(Picasso.class, "singleton");
        clearStatic(EventBus.class, "defaultInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper (where the app's network callbacks arrive) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
