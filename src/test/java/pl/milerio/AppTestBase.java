/*
 * Base of the Robolectric tests. A class-level hook starts one local Server for the whole process
 * and points the app's API URL at it. Hooks around each test undo process-wide state that a fresh
 * process would not have: library singletons, the EventBus default, ButterKnife's click switch,
 * AppCompat delegates, FileProvider roots and requests still under way. Helpers drive the app as a
 * user does: sign-in through AppEntry, taps that run the main looper, lookups of started intents
 * and of views by text, and writes through the app's own APIs or plain HTTP. Results are read back
 * from the server's store while holding its lock.
 */
package pl.milerio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import air.biz.krokodyl.Milerio.AppEntry;
import api.LanguageApi;
import backend.Server;
import pl.milerio.base.MilerioApplication;

/**
 * Base of the tests that run the app under Robolectric: the app (its Application is created before
 * each test) talks to the stand-in backend on 127.0.0.1 through the milerio.api.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The server is created by the first startBackend and reused by every later test class, since
     * the static field outlives each class.
     */
    protected static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = Server.start(0);
        }
        // This is set before any test creates the Application, which takes its API base URL from
        // the property. The property is set again for each class.
        System.setProperty("milerio.api.url", server.baseUrl());
        runRetrofitAsOnAndroid();
    }

    /**
     * Retrofit delivers callbacks on the main thread only when it sees a Dalvik VM; the host here is
     * a plain JVM, so let Retrofit make its platform choice as it does on a device.
     */
    private static void runRetrofitAsOnAndroid() throws Exception {
        // The real VM name is kept so the finally block can restore it.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true runs Platform's static initializer right now, while the name reads
            // Dalvik, so the platform choice it keeps is Android's. Later Retrofit use in the
            // process reuses that choice.
            Class.forName("retrofit2.Platform", true, AppTestBase.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Robolectric creates the Application again for each test in one process, while the libraries'
     * process-wide singletons stay: drop them, as a new process would start without them.
     */
    @After
    public void dropProcessSingletons() throws Exception {
        // After this, the next test's Application builds its own Picasso. The EventBus default is
        // replaced again by eventBusAsOnAndroid before the next test.
        clearStatic(Picasso.class, "singleton");
        clearStatic(EventBus.class, "defaultInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver is used because both fields are static.
        field.set(null, null);
    }

    /** Runs the main looper (where the app's network callbacks arrive) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The limit is thirty seconds of wall-clock time, checked once per looper run.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // The looper runs first, so callbacks already posted are done before the condition is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short pause gives background threads, such as OkHttp's, time to deliver
                // before the next looper run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Starts the app as a new user does: the launcher screen's Start button makes a guest
     * account on the stand-in and signs it in; returns the screen the app opens next.
     */
    protected static Intent signInAsGuest() {
        // setup() takes the activity through create, start and resume, so the Start button is laid
        // out and clickable.
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        entry.findViewById(R.id.btnStart).performClick();
        final Intent[] next = new Intent[1];
        // The lambda stores each polled intent in next[0]; an array is used because a lambda may
        // capture only effectively final locals. Polling consumes intents, so the first non-null
        // one is the screen after sign-in.
        waitFor("the screen after sign-in", () -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A signed-in guest who has chosen languages (stored through the app's own call, as onboarding
     * stores them, which also drops the app's one-second HTTP cache of the empty choice the first
     * start read): the app, started again, signs the saved account in by itself and opens the main
     * screen. Returns that screen's intent; the guest is the stand-in's newest user.
     */
    protected static Intent signInReturningUser() {
        signInAsGuest();
        return startAgainWithLanguagesChosen();
    }

    /** The signed-in guest chooses languages and starts the app again; returns the main screen's intent. */
    protected static Intent startAgainWithLanguagesChosen() {
        Map<String, String> levels = new HashMap<>();
        levels.put("en", "A1");
        try {
            ((LanguageApi) MilerioApplication.getInstance().getEventBus().createService(LanguageApi.class))
                    .updateLangAndLevel(levels).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // This second AppEntry is a new start, and the wait polls only this activity's started
        // intents.
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor("the main screen", () -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A course (folder) of the signed-in user, made through the app's own folder API as the create
     * dialog makes it, holding the stand-in's seeded lessons of the given names. Returns its id.
     */
    protected static int createCourse(String name, String... seededLessons) throws java.io.IOException {
        api.FolderApi folders = (api.FolderApi) pl.milerio.base.MilerioApplication.getInstance().getEventBus()
                .createService(api.FolderApi.class);
        // body() is the created folder, whose id is used by addSetToFolder and returned.
        int id = folders.createFolder(name).execute().body().getId();
        for (String lesson : seededLessons) {
            int lessonId;
            // The store is read under its own monitor, as every store read here is. get() throws
            // when no seeded lesson has that name, which fails the test.
            synchronized (server.store()) {
                lessonId = server.store().lessons.values().stream().filter(l -> lesson.equals(l.name)).findFirst().get().id;
            }
            folders.addSetToFolder(id, lessonId).execute();
        }
        return id;
    }

    /** The newest screen of the given class that the activity started; earlier ones are passed over. */
    protected static Intent startedActivity(android.app.Activity activity, Class<?> screen) {
        Intent found = null;
        Intent intent;
        // Every started intent is drained and the last match is kept, so a later call sees none of
        // these intents.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** The first screen the activity started since it was last asked, of that action or class. */
    protected static Intent started(android.app.Activity activity, String actionOrClass) {
        // The loop stops at the first match: intents before it are consumed, and those after it
        // stay for the next call.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (actionOrClass.equals(i.getAction())
                    || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("nothing started: " + actionOrClass);
    }

    /** On the main screen's My courses: taps the button of the course's row. */
    protected static void tapInCourseRow(android.app.Activity main, String course, int button) {
        // The row may appear only after a network callback runs on the looper, so the helper waits
        // for the text before looking it up.
        waitFor("the course row", () -> findText(main.findViewById(R.id.rv_courses), course) != null);
        // The two getParent calls climb from the name's TextView to the row that holds the button,
        // which assumes the name sits exactly two levels below the row.
        tap(((android.view.View) findText(main.findViewById(R.id.rv_courses), course).getParent().getParent())
                .findViewById(button));
    }

    /** The first view under root that shows the text, or null. */
    protected static android.view.View findText(android.view.View root, String text) {
        // contentEquals compares characters, so a styled CharSequence matches plain text.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first in child order, so an earlier child's descendant wins
                // over a later sibling.
                android.view.View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * EventBus calls subscriber methods by reflection. ART lets reflection call a public method of
     * a class that is not public, as many presenters are; the JVM does not. The default bus here
     * gets those methods made accessible, so events reach them as on a device.
     */
    @Before
    public void eventBusAsOnAndroid() throws Exception {
        // This runs before each test, after the previous test's dropProcessSingletons cleared the
        // field, so EventBus.getDefault() returns this bus with the index below.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, EventBus.builder().addIndex(AppTestBase::accessibleSubscriberMethods).build());
    }

    /**
     * Subscriber info is built from the class's own declared methods. Only public, non-static,
     * non-abstract, non-bridge, non-synthetic methods annotated with Subscribe and taking exactly
     * one parameter qualify. The event type is that parameter's type, and the thread mode,
     * priority and sticky flag come from the annotation.
     */
    private static SubscriberInfo accessibleSubscriberMethods(Class<?> type) {
        List<SubscriberMethod> methods = new ArrayList<>();
        for (Method method : type.getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            int ignored = Modifier.STATIC | Modifier.ABSTRACT;
            if (subscribe != null && Modifier.isPublic(method.getModifiers()) && (method.getModifiers() & ignored) == 0
                    && !method.isBridge() && !method.isSynthetic() && method.getParameterCount() == 1) {
                // This call is what lets the JVM invoke a public method of a non-public class.
                method.setAccessible(true);
                methods.add(new SubscriberMethod(method, method.getParameterTypes()[0], subscribe.threadMode(),
                        subscribe.priority(), subscribe.sticky()));
            }
        }
        return new SubscriberInfo() {
            @Override
            public Class<?> getSubscriberClass() {
                return type;
            }

            @Override
            public SubscriberMethod[] getSubscriberMethods() {
                return methods.toArray(new SubscriberMethod[0]);
            }

            @Override
            public SubscriberInfo getSuperSubscriberInfo() {
                return null;
            }

            @Override
            public boolean shouldCheckSuperclass() {
                return true;
            }
        };
    }

    /**
     * ButterKnife ignores clicks until the main looper has run the post that re-enables them;
     * Robolectric drops that post when a test ends right after a click. A new process starts with
     * clicks enabled.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        // The flag is static and shared by every ButterKnife click listener, so it is turned back
        // on before each test.
        Field field = DebouncingOnClickListener.class.getDeclaredField("enabled");
        field.setAccessible(true);
        field.set(null, true);
    }

    /**
     * An account made on the stand-in through its registration route (api/users), as the
     * registration form makes it; returns the stand-in's record of it.
     */
    protected static backend.Store.User registerAccount(String username, String email, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "api/users").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Each value is URL-encoded, so characters such as & or = in a value cannot split the
        // form.
        String form = "username=" + java.net.URLEncoder.encode(username, "UTF-8") + "&email="
                + java.net.URLEncoder.encode(email, "UTF-8") + "&password=" + java.net.URLEncoder.encode(password, "UTF-8");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // Only a 200 response counts as an account made.
        if (c.getResponseCode() != 200) {
            fail("the stand-in refused the account " + username);
        }
        synchronized (server.store()) {
            // The record is found by the email just sent, and an unknown email ends in the
            // AssertionError below.
            for (backend.Store.User u : server.store().users.values()) {
                if (email.equals(u.email)) {
                    return u;
                }
            }
        }
        throw new AssertionError("no account " + email);
    }

    /**
     * Taps a view as a user does, one tap after another: ButterKnife's click listeners take one
     * tap per main-looper turn, so the looper runs first.
     */
    protected static void tap(android.view.View view) {
        // The first looper run runs any pending re-enable post, so this tap is not swallowed after
        // an earlier one. The second run runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * AppCompat keeps the delegate of every live activity in a process-wide set, to carry a
     * night-mode change to each; the activities of earlier tests are never destroyed: drop them.
     */
    @After
    public void dropAppCompatActivities() throws Exception {
        // The private static set of delegates is reached by reflection and emptied after every
        // test.
        Field field = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        ((java.util.Collection<?>) field.get(null)).clear();
    }

    /** The stand-in's newest account: the one a test's sign-in has just made. */
    protected static backend.Store.User newestAccount() {
        synchronized (server.store()) {
            // The user kept is the last one the store's users map iterates, so this is the newest
            // only while that map keeps creation order. An empty store gives null.
            backend.Store.User user = null;
            for (backend.Store.User u : server.store().users.values()) {
                user = u;
            }
            return user;
        }
    }

    /**
     * The main looper outlives a test: let the app's requests still under way come back, and their
     * callbacks run, before the next test starts (they would run in its state otherwise).
     */
    @After
    public void finishRequests() throws Exception {
        // The object returned by getEventBus() keeps its Retrofit in the private retrofit field of
        // ApiFactory. That Retrofit's call factory is the OkHttpClient all the app's requests use.
        Field field = network.ApiFactory.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) ((retrofit2.Retrofit) field
                .get(MilerioApplication.getInstance().getEventBus())).callFactory();
        // The wait ends only when no call is running and the looper has nothing left, so callbacks
        // posted by the last responses have run too.
        waitFor("the app's requests", () -> client.dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * FileProvider keeps the roots it read, the app's data folders, for the whole process; Robolectric
     * gives each test other folders, so a second test's camera file would lie outside the kept roots.
     */
    @After
    public void dropFileProviderRoots() throws Exception {
        Field field = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        field.setAccessible(true);
        // The clear runs under the cache map's own monitor, the same one FileProvider holds while
        // reading it.
        synchronized (field.get(null)) {
            ((Map<?, ?>) field.get(null)).clear();
        }
    }
}
