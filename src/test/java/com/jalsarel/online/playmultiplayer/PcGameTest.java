/*
 * Tests the one-player screen, where the human moves the A beads and pcGame answers at once with a
 * B move. Board state is read two ways: board() takes the tag of each bead's parent cell from the
 * views, and positions() joins the game's own a1pos to b3pos fields. The tests expect the two to
 * agree. place() writes both at once so a test can start from a chosen position, and onePlayerRows
 * reads stored results through DatabaseHandler.getData.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.jalsarel.online.playmultiplayer.GameTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PcGameTest extends AppTest {

    pcGame start(String name) {
        Home home = home();
        click(root(home), "Play vs Computer");
        OnePlayer onePlayer = next(home, OnePlayer.class);
        ((EditText) onePlayer.findViewById(R.id.player)).setText(name);
        click(root(onePlayer), "Play");
        assertTrue(onePlayer.isFinishing());
        return next(onePlayer, pcGame.class);
    }

    static LinearLayout[] cells(pcGame g) {
        return new LinearLayout[]{null, g.l1, g.l2, g.l3, g.l4, g.l5, g.l6, g.l7, g.l8, g.l9};
    }

    static ImageView[] beads(pcGame g) {
        return new ImageView[]{g.imgA1, g.imgA2, g.imgA3, g.imgB1, g.imgB2, g.imgB3};
    }

    /** The cells of a1..a3 and b1..b3, read from the board itself. */
    static String board(pcGame g) {
        StringBuilder cells = new StringBuilder();
        for (ImageView bead : beads(g))
            cells.append(((View) bead.getParent()).getTag());
        return cells.toString();
    }

    /** The cells of a1..a3 and b1..b3 as the game keeps them. */
    static String positions(pcGame g) {
        return g.a1pos + g.a2pos + g.a3pos + g.b1pos + g.b2pos + g.b3pos;
    }

    /** Sets the board to a position play can reach: a1..a3 then b1..b3, one cell each. */
    static void place(pcGame g, String at) {
        // All cells are emptied first because a view can have only one parent, and addView throws
        // if the bead still has one.
        for (int i = 1; i < 10; i++)
            cells(g)[i].removeAllViews();
        // at.charAt(i) - '0' turns the i-th digit into a cell index. For example, "124678" puts a1
        // on 1, a2 on 2, a3 on 4, b1 on 6, b2 on 7 and b3 on 8.
        for (int i = 0; i < 6; i++)
            cells(g)[at.charAt(i) - '0'].addView(beads(g)[i]);
        g.a1pos = at.substring(0, 1); g.a2pos = at.substring(1, 2); g.a3pos = at.substring(2, 3);
        g.b1pos = at.substring(3, 4); g.b2pos = at.substring(4, 5); g.b3pos = at.substring(5, 6);
    }

    /** Asserts that B made exactly one legal move from before to the board now. */
    static void assertOneLegalComputerMove(pcGame g, String before) {
        String now = board(g);
        assertEquals(now, positions(g));
        int moved = 0;
        // Only indices 3 to 5, the B beads, are compared. Exactly one must differ from before, and
        // its step must pass canMove.
        for (int i = 3; i < 6; i++)
            if (before.charAt(i) != now.charAt(i)) {
                moved++;
                assertTrue(g.canMove(before.substring(i, i + 1), now.substring(i, i + 1)));
            }
        assertEquals(1, moved);
    }

    static List<Score> onePlayerRows(pcGame g) {
        return new DatabaseHandler(g).getData();
    }

    @Test
    public void nameReachesTheGame() {
        pcGame game = start("Ann");
        assertEquals("Ann", text(game, R.id.player1));
        assertEquals("Com", text(game, R.id.player2));
        assertEquals("Player", text(start(""), R.id.player1));

        opensFromHomeAndCloses("Play vs Computer", OnePlayer.class, "Back");
    }

    @Test
    public void eachMoveIsAnsweredAtOnceByOneComputerMove() {
        pcGame game = start("Ann");
        // The computer owns B, so a B bead refuses the touch.
        assertFalse("B is the computer's", drag(game.imgB1, cells(game)[2]));
        // Cell 8 is not next to a2's cell 4, so nothing moves and the computer does not answer.
        assertTrue(drag(game.imgA2, cells(game)[8]));
        assertEquals("not a neighbour", "147369", board(game));

        assertTrue(drag(game.imgA2, cells(game)[5]));
        assertEquals("157", board(game).substring(0, 3));
        // After a2 moves to 5, the board before the answer is 157369. The computer's single B move
        // is checked for legality, not for its exact cell.
        assertOneLegalComputerMove(game, "157369");
        // Reload restores the start on both the views and the fields.
        click(root(game), "Reload");
        assertEquals("147369", board(game));
        assertEquals("147369", positions(game));

        click(root(game), "Close");
        assertTrue(game.isFinishing());
        List<Score> rows = onePlayerRows(game);
        assertEquals(1, rows.size());
        // Closing without a finished round still stores a row, with 0 to 0.
        assertRow(rows.get(0), "Ann VS Com", "0", "0");
    }

    /** A drops a3 on 5: A threatens 3, but b1 can win on 9 first. */
    static void computerWins(pcGame game) {
        // With B on 6, 7, 8, moving a3 from 4 to 5 lets b1 step from 6 to 9 and complete 7, 8, 9.
        place(game, "124678");
        assertTrue(drag(game.imgA3, cells(game)[5]));
        assertEquals("125978", board(game));
        assertEquals("Com Wins !", ((TextView) game.dialog.findViewById(R.id.winnerName)).getText().toString());
    }

    @Test
    public void computerWinsThenOpensTheNextRound() {
        pcGame game = start("Ann");
        computerWins(game);
        // bScore counts the computer's wins.
        assertEquals("1", text(game, R.id.bScore));
        assertFalse("no move after a win", drag(game.imgA1, cells(game)[3]));

        click(game.dialog.getWindow().getDecorView(), "Play Again");
        assertFalse(game.dialog.isShowing());
        // Play Again resets the board, and the computer moves first in the new round, so one B
        // move away from the start is expected.
        assertOneLegalComputerMove(game, "147369");
        assertTrue(next(game, addMob.class).isFinishing());

        // computerWins sets its own position, so it works whatever board the new round has left.
        computerWins(game);
        click(game.dialog.getWindow().getDecorView(), "Back");
        assertTrue(game.isFinishing());
        assertTrue(next(game, addMob.class).isFinishing());
        // After two computer wins in the same game, the first row holds 0 for the player and 2 for
        // the computer.
        assertRow(onePlayerRows(game).get(0), "Ann VS Com", "0", "2");
    }

    @Test
    public void backKeepsOneRowAndMusicIsTheChoiceHomeReads() {
        pcGame game = start("");
        game.findViewById(R.id.music).performClick();
        assertEquals("offspeaker", HomeTest.icon(game, R.id.music));
        // Launching Home again must not turn the music back on.
        home();
        assertFalse(Home.playSound);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        // An empty name is stored under the default label Player.
        assertEquals("Player VS Com", onePlayerRows(game).get(0).getName());
    }

    @Test
    public void computerRules() {
        pcGame game = Robolectric.buildActivity(pcGame.class, new Intent().putExtra("player", "Ann")).setup().get();
        // At the start the empty cells are the middle column, listed in ascending order.
        assertArrayEquals(new String[]{"2", "5", "8"}, game.getEmptySlots());
        assertFalse(game.aWin());
        game.a1pos = "3"; game.a2pos = "6"; game.a3pos = "9";
        assertTrue(game.aWin());
        // 3 and 4 are not neighbours: 3 ends one row and 4 begins the next.
        assertFalse(game.canMove("3", "4"));

        place(game, "127689");
        assertArrayEquals(new String[]{"3", "4", "5"}, game.getEmptySlots());
        assertTrue(drag(game.imgA3, cells(game)[5]));
        assertEquals("blocks 3", "125389", board(game));

        place(game, "127369");
        assertTrue(drag(game.imgA3, cells(game)[4]));
        // b1 already sits on 3, so the answer moves b2 from 6 to 5 and leaves the block in place.
        assertEquals("b1 keeps blocking 1-2-3", "124359", board(game));

        place(game, "124378");
        assertTrue(drag(game.imgA2, cells(game)[5]));
        // For this position only the legality of the answer is checked, not which cell B takes.
        assertOneLegalComputerMove(game, "154378");
    }
}
