/*
 * Robolectric tests of the exit screen, run against a local HTTP server whose response body a test
 * can swap. Before each test, Globals.exitstr is pointed at that server and the shared globals are
 * cleared. Each test then opens ExitActivity, runs the main looper until the grid fills, and
 * checks what clicks start, show or toast. Network state is switched by setting or clearing the
 * shadow connectivity manager's active network. The offline case relies on the feed saved by an
 * earlier open in the same test.
 */
package app.pellalia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import app.pellalia.screenmirroring.splashexit.activity.ExitActivity;
import app.pellalia.screenmirroring.splashexit.activity.SplashActivity;
import app.pellalia.screenmirroring.splashexit.activity.WebActivity;
import app.pellalia.screenmirroring.splashexit.global.Globals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * One feed app; tests compare the grid's text and the view intent's data with these values.
     */
    private static final String APP = "{\"app_name\":\"Notes\",\"app_link\":\"market://details?id=com.example.notes\"}";
    /**
     * A feed the parser accepts: status true, a privacy_link, and a data array holding APP once.
     */
    private static final String FEED = "{\"status\":true,\"privacy_link\":\"http://127.0.0.1/privacy\",\"data\":[" + APP + "]}";

    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The default active network, saved so that online(true) can restore it after online(false)
     * has cleared it.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread replaces it.
     */
    private volatile String feed = FEED;

    @Before
    public void serveFeed() throws Exception {
        // Port 0 lets the system choose a free port, read back below to build the feed address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The globals are static and outlive each test, so the address, the app list and the
        // privacy link are reset before every run.
        Globals.exitstr = "http://127.0.0.1:" + server.getAddress().getPort() + "/exit_feed.json";
        Globals.exitAppList = new ArrayList<>();
        Globals.privacyPolicy = null;
    }

    @After
    public void stopFeed() {
        server.stop(0);
    }

    private void online(boolean on) {
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    private static GridView grid(Activity exit) {
        return (GridView) exit.findViewById(R.id.gvAppList);
    }

    /** Runs the main looper until the grid holds the given number of apps. */
    private static void awaitApps(Activity exit, int count) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about five seconds), idling the main looper each
        // time so the parser's posted result can run; the asserts after the loop fail if the count
        // never matched.
        for (int i = 0; i < 500 && (grid(exit).getAdapter() == null || grid(exit).getCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(grid(exit).getAdapter());
        assertEquals(count, grid(exit).getCount());
    }

    private static String appName(Activity exit, int position) {
        // Asks the adapter for a fresh view, so the text is checked without the grid laying out
        // its children.
        return ((TextView) grid(exit).getAdapter().getView(position, null, null)).getText().toString();
    }

    private static ExitActivity open() {
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    @Test
    public void onlineGridShowsFeedAppsAndOpensTheirStoreLink() throws Exception {
        ExitActivity exit = open();
        awaitApps(exit, 1);
        assertEquals("Notes", appName(exit, 0));

        // A click on position 0 must start a view intent carrying that app's link.
        grid(exit).performItemClick(null, 0, 0);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void offlineGridIsRebuiltFromKeptFeedAndFollowsTheNetwork() throws Exception {
        // The first open, made online, saves the feed body, so the second, offline open shows the
        // app at once with no wait.
        awaitApps(open(), 1);
        online(false);
        ExitActivity exit = open();
        assertEquals("Notes", appName(exit, 0));

        // The server now returns two apps, Notes then Torch, so a count of 2 shows that a fresh
        // fetch followed the connectivity broadcast.
        feed = FEED.replace(APP, APP + "," + APP.replace("Notes", "Torch"));
        online(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitApps(exit, 2);
        assertEquals("Torch", appName(exit, 1));
    }

    @Test
    public void privacyPolicyOpensFeedLinkOnlineAndToastsOffline() throws Exception {
        ExitActivity exit = open();
        awaitApps(exit, 1);
        exit.findViewById(R.id.txtPrivacyPolicy).performClick();
        // Online, the privacy link starts WebActivity; a separate WebActivity is then built to
        // check which address it loads.
        assertEquals(WebActivity.class.getName(), SplashTest.nextStarted(exit));
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        ViewGroup content = (ViewGroup) web.findViewById(android.R.id.content);
        // The WebView is the only child of the content frame, and it must have loaded the feed's
        // privacy_link.
        assertEquals("http://127.0.0.1/privacy", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        online(false);
        exit.findViewById(R.id.txtPrivacyPolicy).performClick();
        // Offline, the same click shows a toast instead of starting anything.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesShowsThankYouDialogWhoseButtonsRateAndExit() {
        online(false);
        ExitActivity exit = open();
        exit.findViewById(R.id.btnYes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\u2665 For using Screen Mirroring \u2665",
                ((TextView) dialog.findViewById(R.id.exit_msg)).getText().toString());

        // The dialog's feedback button must open this app's own store page.
        dialog.findViewById(R.id.send_feedback).performClick();
        assertEquals("market://details?id=app.pellalia.screenmirroring",
                shadowOf(exit).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.exit_dialog).performClick();
        // The exit button must set RESULT_OK and finish the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noGoesBackToTheSplash() {
        online(false);
        ExitActivity exit = open();
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(SplashActivity.class.getName(), SplashTest.nextStarted(exit));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void failedFeedLeavesTheGridEmpty() throws Exception {
        // There are two failure cases, a body that is not JSON and valid JSON with status false;
        // both must leave the grid with an adapter but no apps.
        for (String body : new String[] {"not json", "{\"status\":false,\"data\":[" + APP + "]}"}) {
            feed = body;
            awaitApps(open(), 0);
        }
    }
}
