/*
 * Tests the policy-law list, a pull-to-refresh list that loads pages from the test server. It
 * pulls up at the bottom for the next page and down at the top to reload the first, then taps a
 * row to open its detail page. The detail page's WebView must receive that law's HTML. Stopping
 * the server, or answering with an empty body, must show the load-failure toast.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J9 policy laws. */
public class PolicyLawTest extends AppTest {

    /**
     * Logs in and opens the policy-law screen from its tile.
     */
    private static PolicyLawActivity_Database open() {
        MainActivity main = login();
        tap(main, R.id.zhengce_fagui);
        return next(main);
    }

    /**
     * The rows live in the ListView wrapped by PullToRefreshListView, not in the wrapper itself.
     */
    private static ListView list(PolicyLawActivity_Database laws) {
        return ((PullToRefreshListView) laws.findViewById(R.id.policy_law_database_listview)).getRefreshableView();
    }

    /** The user scrolls to the end of the list and pulls it up. */
    private static void pullUp(PolicyLawActivity_Database laws) {
        // Selects the last row, then waits until the list can no longer scroll down, so that the
        // drag counts as a pull at the bottom.
        list(laws).setSelection(list(laws).getCount() - 1);
        waitFor(() -> !list(laws).canScrollVertically(1));
        drag(laws, 300, 50);
    }

    /** A finger drag over the list from one height to another. */
    private static void drag(PolicyLawActivity_Database laws, float fromY, float toY) {
        PullToRefreshListView view = (PullToRefreshListView) laws.findViewById(R.id.policy_law_database_listview);
        // All three events share one down time, so they form a single gesture. The move goes to
        // the midpoint, so a drag from 300 to 50 passes through 175.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private static int rows(PolicyLawActivity_Database laws) {
        // With one extra row, ten laws give an adapter count of 11.
        return list(laws).getAdapter().getCount() - 1;   // the loading row comes first
    }

    @Test
    public void pagesLoadBothWaysAndARowOpensItsLaw() {
        PolicyLawActivity_Database laws = open();
        // The first page holds ten laws and the second adds two. A third pull finds nothing, shows
        // a toast and keeps the count at 12.
        waitFor(() -> rows(laws) == 10);
        pullUp(laws);
        waitFor(() -> rows(laws) == 12);
        pullUp(laws);
        waitForToast("暂时没有数据");
        assertEquals(12, rows(laws));
        // Scrolls well past the top, then drags downward from 50 to 300. This refresh brings the
        // list back to the first ten laws.
        list(laws).scrollListBy(-10000);
        waitFor(() -> !list(laws).canScrollVertically(-1));
        drag(laws, 50, 300);
        waitFor(() -> rows(laws) == 10);

        ListView list = list(laws);
        // Position 3 opens law number 3. Its HTML must carry the law's text and a value="100%"
        // setting.
        list.performItemClick(list.getChildAt(3), 3, 3);
        PolicyLawDetailActivity detail = next(laws);
        WebView web = (WebView) detail.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("政策法规第3号") && html.contains("value=\"100%\""));
    }

    @Test
    public void serverDownOrAnEmptyReplyShowsLoadFailure() throws Exception {
        MainActivity main = login();
        // The port is kept so that the empty-reply server can take the same address the app
        // already uses.
        int port = URI.create(server.url()).getPort();
        server.stop();
        tap(main, R.id.zhengce_fagui);
        next(main);
        waitForToast("数据加载失败");

        // Clears the first failure toast so the second wait can only be met by a new one.
        ShadowToast.reset();
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body, which is the empty reply under test.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            tap(main, R.id.zhengce_fagui);
            next(main);
            waitForToast("数据加载失败");
        } finally {
            empty.stop(0);
        }
    }
}
