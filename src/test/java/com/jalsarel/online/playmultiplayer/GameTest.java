/*
 * Drives the two-player screen end to end. Names typed in Players reach Game, moves are made by
 * dragging bead views onto cell layouts, and results are read from view texts, the win dialog and
 * the two-player rows in DatabaseHandler. A_WINS is a fixed sequence that gives player A a win.
 * play() replays it from any move, so a test can make the first move by hand and let play() finish
 * the round.
 */
package com.jalsarel.online.playmultiplayer;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameTest extends AppTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Follows the user's path: the "Two Players" word on Home opens Players, and its Play button
     * must finish Players and start Game with the typed names.
     */
    Game start(String name1, String name2) {
        Home home = home();
        click(root(home), "Two Players");
        Players players = next(home, Players.class);
        ((EditText) players.findViewById(R.id.player1)).setText(name1);
        ((EditText) players.findViewById(R.id.player2)).setText(name2);
        click(root(players), "Play");
        assertTrue(players.isFinishing());
        return next(players, Game.class);
    }

    static LinearLayout[] cells(Game g) {
        // Index 0 is null so that the cell numbers 1 to 9 used in the game's position strings
        // index the array directly.
        return new LinearLayout[]{null, g.l1, g.l2, g.l3, g.l4, g.l5, g.l6, g.l7, g.l8, g.l9};
    }

    /** a1 1-2, b1 3-5, a1 2-3, b1 5-1, a2 4-5: A ends on 3, 5, 7 and wins. */
    static final int[][] A_WINS = {{0, 2}, {3, 5}, {0, 3}, {3, 1}, {1, 5}};

    /**
     * Each A_WINS pair holds an index into beads (0 to 2 are a1 to a3, 3 to 5 are b1 to b3) and a
     * cell number. For example, {3, 5} drags b1 onto cell 5. Every move must be accepted, so the
     * board must be in the state that the earlier moves leave.
     */
    static void play(Game g, int fromMove) {
        ImageView[] beads = {g.imgA1, g.imgA2, g.imgA3, g.imgB1, g.imgB2, g.imgB3};
        for (int i = fromMove; i < A_WINS.length; i++)
            assertTrue(drag(beads[A_WINS[i][0]], cells(g)[A_WINS[i][1]]));
    }

    /**
     * getComData returns the two-player rows, while PcGameTest reads the one-player rows through
     * getData.
     */
    static List<Score> twoPlayerRows(Activity activity) {
        return new DatabaseHandler(activity).getComData();
    }

    @Test
    public void namesReachTheGame() {
        Game game = start("Ann", "Bob");
        assertEquals("Ann", text(game, R.id.player1));
        assertEquals("Bob", text(game, R.id.player2));
        assertEquals("Ann Turn", text(game, R.id.txt1));
        // Empty names make Game show the default labels checked below.
        game = start("", "");
        assertEquals("Player1", text(game, R.id.player1));
        assertEquals("Player2", text(game, R.id.player2));

        opensFromHomeAndCloses("Two Players", Players.class, "Back");
    }

    @Test
    public void roundPlayedToAWinAndAgain() {
        Game game = start("Ann", "Bob");
        LinearLayout[] l = cells(game);
        // A moves first, so a drag of a B bead before A has moved is refused at the touch and drag
        // returns false.
        assertFalse("B may not move on A's turn", drag(game.imgB1, l[2]));
        // The drag is accepted, but cell 2 is not next to a3's cell 7, so the bead stays where it
        // was.
        assertTrue(drag(game.imgA3, l[2]));
        assertSame("not a neighbour", l[7], game.imgA3.getParent());
        // Cell 4 is next to cell 1 but already holds a2, so a1 stays on cell 1 and the turn does
        // not pass.
        assertTrue(drag(game.imgA1, l[4]));
        assertSame("full cell", l[1], game.imgA1.getParent());
        assertEquals("Ann Turn", text(game, R.id.txt1));

        assertTrue(drag(game.imgA1, l[2]));
        assertSame(l[2], game.imgA1.getParent());
        // a1pos is updated on the drop as a cell-number string, and the turn label moves from txt1
        // to txt2.
        assertEquals("2", game.a1pos);
        assertEquals("", text(game, R.id.txt1));
        assertEquals("Bob Turn", text(game, R.id.txt2));
        assertFalse("A may not move twice", drag(game.imgA2, l[5]));

        // Starts from move index 1, because the first A_WINS entry, a1 to cell 2, was just made by
        // hand.
        play(game, 1);
        assertEquals("1", text(game, R.id.aScore));
        assertEquals("Ann Wins", text(game, R.id.txt1));
        assertEquals("Ann Wins !", ((TextView) game.dialog.findViewById(R.id.winnerName)).getText().toString());
        assertFalse("no move after a win", drag(game.imgA1, l[2]));

        // The dialog has its own window, so its buttons are searched from the dialog's decor view
        // rather than the activity's.
        click(game.dialog.getWindow().getDecorView(), "Play Again");
        assertFalse(game.dialog.isShowing());
        // After Play Again the beads are back on their starting cells and A has the turn. The new
        // round also starts addMob, which is checked next.
        assertSame(l[4], game.imgA2.getParent());
        assertSame(l[3], game.imgB1.getParent());
        assertEquals("Ann Turn", text(game, R.id.txt1));
        assertTrue(next(game, addMob.class).isFinishing());
        assertTrue(drag(game.imgA1, l[2]));

        // Reload puts the beads back on their starting cells without passing the turn. Ann had
        // just moved, so Bob still has it.
        click(root(game), "Reload");
        assertSame(l[1], game.imgA1.getParent());
        assertEquals("1", game.a1pos);
        assertEquals("Bob Turn", text(game, R.id.txt2));
    }

    @Test
    public void everyExitKeepsOneRowWithBothScores() {
        Game game = start("Ann", "Bob");
        play(game, 0);
        // Leaving through the win dialog's Back must finish Game, start addMob and store one row
        // with the round's scores: 1 for Ann and 0 for Bob.
        click(game.dialog.getWindow().getDecorView(), "Back");
        assertTrue(game.isFinishing());
        assertTrue(next(game, addMob.class).isFinishing());
        List<Score> rows = twoPlayerRows(game);
        assertEquals(1, rows.size());
        assertRow(rows.get(0), "Ann VS Bob", "1", "0");

        game = start("Ann", "Bob");
        // Close and the system back key each add one more row, even with no round played, so the
        // count grows to 2 and then to 3.
        click(root(game), "Close");
        assertTrue(game.isFinishing());
        assertEquals(2, twoPlayerRows(game).size());

        game = start("Ann", "Bob");
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(3, twoPlayerRows(game).size());
    }

    @Test
    public void musicInTheGameIsTheChoiceHomeReads() {
        Game game = start("Ann", "Bob");
        // The music toggle in Game writes the same static Home.playSound that Home reads at
        // launch. Launching Home again must leave the music off.
        game.findViewById(R.id.music).performClick();
        assertFalse(Home.playSound);
        assertEquals("offspeaker", HomeTest.icon(game, R.id.music));
        home();
        assertFalse(Home.playSound);
        game.findViewById(R.id.music).performClick();
        assertTrue(Sound.player.isPlaying());
        assertEquals("speaker", HomeTest.icon(game, R.id.music));
    }

    @Test
    public void rules() {
        Intent intent = new Intent().putExtra("player1", "Ann").putExtra("player2", "Bob");
        // Built directly with name extras, skipping Home, so the rule methods can be called on a
        // known starting board.
        Game game = Robolectric.buildActivity(Game.class, intent).setup().get();
        // canMove takes cell numbers as strings and allows one step to a neighbouring cell in
        // either direction. For example, 1 to 2 and 1 to 5 are allowed, while 1 to 3, 1 to 9 and 4
        // to 6 are not, and numbers outside 1 to 9 are refused.
        assertTrue(game.canMove("1", "2"));
        assertTrue(game.canMove("1", "5"));
        assertFalse(game.canMove("1", "3"));
        assertFalse(game.canMove("1", "9"));
        assertFalse(game.canMove("4", "6"));
        assertTrue(game.canMove("5", "9"));
        assertTrue(game.canMove("9", "5"));
        assertFalse(game.canMove("1", "25"));
        assertFalse(game.canMove("0", "1"));

        // Neither side wins on its own starting column: A starts on 1, 4, 7 and B on 3, 6, 9. A on
        // 3, 6, 9 and B on 7, 4, 1 are wins, while A on 5, 1, 8 is not.
        assertFalse("A's starting column", game.aWin());
        assertFalse("B's starting column", game.bWin());
        game.a1pos = "3"; game.a2pos = "6"; game.a3pos = "9";
        assertTrue(game.aWin());
        game.a1pos = "5"; game.a2pos = "1"; game.a3pos = "8";
        assertFalse(game.aWin());
        game.b1pos = "7"; game.b2pos = "4"; game.b3pos = "1";
        assertTrue(game.bWin());
    }
}
