/*
 * Covers the my-petitions screen. It lists the logged-in user's petitions, filters them by
 * handling state and by number, and opens a chosen one in XinFangIDQueryResultActivity. It also
 * checks the empty-list message, and that the screen sends a visitor with no log-in to
 * LoginActivity.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

/** J16 my petitions. */
public class MyLetterTest extends AppTest {

    /**
     * Logs in as the given account with the shared test password, then opens the my-petitions
     * tile.
     */
    private static MyLetterActivity open(String name) {
        MainActivity main = login(name, "123456");
        tap(main, R.id.my_letter);
        return next(main);
    }

    private static ListView list(MyLetterActivity letters) {
        return (ListView) letters.findViewById(R.id.my_letter_listview);
    }

    @Test
    public void ownPetitionsAreListedFilteredAndOpened() {
        MyLetterActivity letters = open("zhangsan");
        // The first account has seven petitions, and the first row is 20240001 in the finished
        // state.
        waitFor(() -> list(letters).getAdapter().getCount() == 7);
        View first = list(letters).getAdapter().getView(0, null, list(letters));
        assertEquals("信访编号：20240001", ((TextView) first.findViewById(R.id.my_letter_list_item_bianhao)).getText().toString());
        assertEquals("办理状态：已办结", ((TextView) first.findViewById(R.id.my_letter_list_item_state)).getText().toString());

        // A query with no state chosen and no number typed is refused with a toast.
        tap(letters, R.id.my_letter_query);
        assertToast("请选择查询条件");
        Spinner state = (Spinner) letters.findViewById(R.id.my_letter_spinner);
        state.setSelection(2);
        // The condition is already true, so this only gives the spinner change a pass before the
        // query tap.
        waitFor(() -> true);
        tap(letters, R.id.my_letter_query);
        waitFor(() -> list(letters).getAdapter().getCount() == 2);   // 20240002 and 20240007 are in hand

        // Position 0 turns the state filter back off, so the next query filters by number alone.
        state.setSelection(0);
        waitFor(() -> true);
        type(letters, R.id.my_letter_bianhao, "20240005");
        tap(letters, R.id.my_letter_query);
        waitFor(() -> list(letters).getAdapter().getCount() == 1);

        // Clicking the only row opens the result screen for 20240005.
        list(letters).performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(letters).peekNextStartedActivity() != null);
        XinFangIDQueryResultActivity result = next(letters);
        assertEquals("信访编号：20240005", text(result, R.id.query_result_xinfang_num));
    }

    @Test
    public void noPetitionsSaysSo() {
        // The second account has no petitions, so the list stays empty and a toast says so.
        open("lisi");
        waitForToast("暂无记录");
    }

    @Test
    public void withoutLogInTheScreenGivesWayToLogIn() {
        // Launched with no logged-in user, the screen starts LoginActivity and finishes itself.
        MyLetterActivity letters = launch(MyLetterActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), shadowOf(letters).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the screen stays open with no user", letters.isFinishing());
    }
}
