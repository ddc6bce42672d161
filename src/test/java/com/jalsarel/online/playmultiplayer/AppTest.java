/*
 * Base class for the Robolectric tests, extended by every test class. It sets a media-info
 * provider before each test and supplies helpers that launch Home, follow the Intent a screen has
 * just started, find views by their text and simulate a drag. The helpers chain: home() builds the
 * first screen, click() taps a word on it, and next() turns the started Intent into the next
 * screen, which can be clicked in turn.
 */
package com.jalsarel.online.playmultiplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the phone's audio, the launch of Home, the next screen a screen
 * starts, a click on a word or button and a drag as a player makes it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before each test so that MediaPlayer.create in the app finds media info for every
     * source. MediaInfo gives each source a 60000 ms duration and no preparation delay.
     */
    @Before
    public void audio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * setup() drives the activity through create, start and resume, so its views and music are
     * ready when it returns.
     */
    Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the Intent it returns, so each call uses up one start. A
        // second next() for the same start fails with "nothing started".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started Intent is handed to the new screen, so extras such as player names reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen by its word on Home, then closes it by its button and, opened again, by back. */
    <T extends Activity> void opensFromHomeAndCloses(String word, Class<T> screen, String button) {
        Home home = home();
        click(root(home), word);
        T shown = next(home, screen);
        click(root(shown), button);
        assertTrue(shown.isFinishing());

        // The same Home instance is clicked again for the second opening, which tests the back
        // key.
        click(root(home), word);
        shown = next(home, screen);
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
    }

    static void click(View root, String word) {
        View view = find(root, word);
        assertNotNull(word, view);
        view.performClick();
    }

    /**
     * Depth-first search from the given view. It returns the first TextView whose text equals the
     * word exactly, or null when nothing matches. Buttons are found too, because Button extends
     * TextView.
     */
    static View find(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null)
                    return found;
            }
        return null;
    }

    static void assertRow(Score row, String name, String score1, String score2) {
        assertEquals(name + " " + score1 + " " + score2, row.getName() + " " + row.getScore1() + " " + row.getScore2());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Touches the bead and, if a drag starts, drops it on the cell. */
    static boolean drag(View bead, View cell) {
        // If the bead does not consume the down event, no drag can start and false is returned
        // without sending any drag events. Tests use this to detect a refused move.
        if (!bead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)))
            return false;
        // The three drag events go only to the cell, with the bead as local state, in the order a
        // real drop produces them.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED})
            cell.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(bead).build());
        return true;
    }
}
