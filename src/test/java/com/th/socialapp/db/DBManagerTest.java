/*
 * Checks DBManager's search history through the application context. Each save looks up a row by
 * its text, reuses it or creates one, and then inserts or replaces it with a new time. The same
 * text saved twice keeps one row with the later time, and the list comes back newest first.
 */
package com.th.socialapp.db;

import android.content.Context;

import com.th.socialapp.bean.HistorykeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search history as SearchActivity keeps it: one row per text, newest first, cleared at once. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private void save(Context context, String text, long time) {
        List<HistorykeyBean> list = DBManager.getInstance(context).queryHistorykeyListByKey(text);
        // Reusing the bean found for this text lets insertOrReplace overwrite its row rather than
        // add a duplicate.
        HistorykeyBean bean = list.isEmpty() ? new HistorykeyBean() : list.get(0);
        bean.setText(text);
        bean.setTime(time);
        DBManager.getInstance(context).insertOrReplaceHistorykey(bean);
        DBManager.getInstance(context).closeConnection();
    }

    @Test
    public void historyIsSavedListedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DBManager.getInstance(context).deleteAllHistorykey(); // the store outlives one test's application
        save(context, "phone", 1);
        save(context, "book", 2);
        // Saving phone again with time 3 updates its row: 2 rows remain, phone (time 3) ahead of
        // book (time 2).
        save(context, "phone", 3);

        List<HistorykeyBean> list = DBManager.getInstance(context).queryHistorykeyList();
        assertEquals(2, list.size());
        assertEquals("phone", list.get(0).getText());
        assertEquals(3, list.get(0).getTime());
        assertEquals("book", list.get(1).getText());

        DBManager.getInstance(context).deleteAllHistorykey();
        DBManager.getInstance(context).closeConnection();
        assertTrue(DBManager.getInstance(context).queryHistorykeyList().isEmpty());
    }
}
