/*
 * Base for Robolectric screen tests. The static initializer starts PetitionServer on a free port
 * and points the app's URL system properties at it. Before each test the server is restarted on
 * that same port so the data is fresh, and after each test the logged-in user is cleared. Helpers
 * drive the screens: launch and next start activities the way the system would, type and tap act
 * on views, and waitFor pumps the main looper so replies from background HTTP threads get
 * delivered.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import gzserver.PetitionServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: the stand-in server, fresh for each test, behind MyConstants.URL,
 * and the steps a user takes through the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Fixed after the first start, so every restart reuses the port already written into the
     * system properties.
     */
    private static final int PORT;
    protected static PetitionServer server;

    static {
        try {
            // Port 0 asks for any free port; the port actually used is read back from the url
            // below.
            server = PetitionServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        PORT = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/.*", "$1"));
        // Set in the static initializer, so the properties exist before any test method or
        // activity runs.
        System.setProperty("gzapp.url", server.url());
        System.setProperty("gzapp.guiyang.apk", server.url() + "jsp/update/YangGuangXinFang_guiyang.apk");
        System.setProperty("gzapp.qiandongnan.apk", server.url() + "jsp/update/YangGuangXinFang_qiandongnan.apk");
    }

    @Before
    public void freshServer() throws Exception {
        // Stopping and restarting on the same PORT gives each test a fresh server while the URLs
        // already in the properties stay valid.
        server.stop();
        server = PetitionServer.start(PORT);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void logOut() {
        // Leaves no logged-in user behind for the next test.
        MyApplication.getInstance().setUserBean(null);
    }

    /** Runs the main looper until the condition holds (background HTTP replies arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds, idling the main looper before each check and sleeping 20 ms
        // between rounds. On timeout the failure message includes the latest toast text.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts, so a matching toast that was followed by another one does
        // not satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through its creation lifecycle up to visible, so onCreate and
        // the view lookups have already run when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity last started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so two calls to next need two
        // started screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            // The intent's explicit class name decides which activity is built, and that same
            // intent is passed in so its extras arrive.
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the text directly without input events, which also works on disabled fields.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        // performClick runs the view's click listener straight away on the test thread.
        v.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void assertToast(String expected) {
        // Idles first, so toasts posted to the main looper are shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through LoginActivity as the seeded user and returns the main screen. */
    protected static MainActivity login() {
        return login("zhangsan", "123456");
    }

    /** Starts the app as the phone's launcher does, from the manifest's launcher entry. */
    protected static LoginActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent supplies what the launcher would send, while the class built is
        // fixed to LoginActivity.
        return launch(LoginActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected static MainActivity login(String name, String password) {
        // Clearing the user first makes the login screen go through a real login even after an
        // earlier call.
        MyApplication.getInstance().setUserBean(null);
        LoginActivity login = start();
        type(login, R.id.login_name, name);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_button);
        // Login finishes asynchronously; once the user is set, the screen that LoginActivity
        // started is opened and returned.
        waitFor(() -> MyApplication.getInstance().getUserBean() != null);
        return next(login);
    }
}
