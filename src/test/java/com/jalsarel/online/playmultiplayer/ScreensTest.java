/*
 * Covers the Help, About and Statistics screens. The Statistics tests write rows straight into
 * DatabaseHandler before opening the screen, then read each list row through its adapter, so
 * storage, adapter and layout are checked together. One-player rows go to the first list and
 * two-player rows to the second, in insertion order.
 */
package com.jalsarel.online.playmultiplayer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTest {

    @Test
    public void helpClosesByItsButtonAndByBack() {
        opensFromHomeAndCloses("Help", Help.class, "Back");
    }

    @Test
    public void aboutClosesByItsButtonAndByBack() {
        opensFromHomeAndCloses("About", About.class, "Close");
    }

    static String row(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate a new row, so no ListView layout
        // pass is needed.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.scoreName)).getText() + " "
                + ((TextView) row.findViewById(R.id.score1)).getText() + " "
                + ((TextView) row.findViewById(R.id.score2)).getText();
    }

    @Test
    public void statisticsListsOnePlayerAndTwoPlayerRows() {
        Home home = home();
        DatabaseHandler db = new DatabaseHandler(home);
        // insertData fills the one-player table shown in scorelist, and insertComData fills the
        // two-player table shown in scorelist2.
        db.insertData("Ann VS Com", "2", "1");
        db.insertComData("Ann VS Bob", "0", "3");
        db.insertComData("Cy VS Di", "4", "5");
        home.findViewById(R.id.stattext).performClick();
        Statistics statistics = next(home, Statistics.class);
        ListView one = statistics.findViewById(R.id.scorelist);
        ListView two = statistics.findViewById(R.id.scorelist2);
        assertEquals(1, one.getAdapter().getCount());
        assertEquals("Ann VS Com 2 1", row(one, 0));
        assertEquals(2, two.getAdapter().getCount());
        assertEquals("Ann VS Bob 0 3", row(two, 0));
        assertEquals("Cy VS Di 4 5", row(two, 1));
        click(root(statistics), "Close");
        assertTrue(statistics.isFinishing());
    }

    @Test
    public void statisticsShowsEmptyListsForEmptyTables() {
        Home home = home();
        home.findViewById(R.id.stattext).performClick();
        Statistics statistics = next(home, Statistics.class);
        assertEquals(0, ((ListView) statistics.findViewById(R.id.scorelist)).getAdapter().getCount());
        assertEquals(0, ((ListView) statistics.findViewById(R.id.scorelist2)).getAdapter().getCount());
    }
}
