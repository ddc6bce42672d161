/*
 * Checks Home's launch state and its music switch. icon() reads, through Robolectric's shadow, the
 * resource name a drawable was created from. Assertions therefore compare names such as "speaker"
 * rather than drawables, and GameTest and PcGameTest reuse it.
 */
package com.jalsarel.online.playmultiplayer;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    static String icon(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void launchShowsMenuInCartFontWithMusicOn() {
        Home home = home();
        for (int id : new int[]{R.id.helptext, R.id.stattext, R.id.abouttext}) {
            Typeface font = ((TextView) home.findViewById(id)).getTypeface();
            assertEquals("cart.otf", shadowOf(font).getFontDescription().getFamilyName());
        }
        assertEquals("Help", ((TextView) home.findViewById(R.id.helptext)).getText().toString());
        assertEquals("speaker", icon(home, R.id.img));
        assertTrue(Home.playSound);
        assertTrue(Sound.player.isPlaying());
    }

    @Test
    public void musicToggleIsSavedAndReadOnTheNextLaunch() {
        Home home = home();
        // The player started at launch is kept so the test can check, after switching off, that
        // this same instance reached END, the state a MediaPlayer enters on release.
        MediaPlayer music = Sound.player;
        home.findViewById(R.id.img).performClick();
        assertEquals("offspeaker", icon(home, R.id.img));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        // The choice is stored in Home's own preferences under "case". The lookup's default of
        // true makes the check fail if nothing was written.
        assertFalse(home.getPreferences(Activity.MODE_PRIVATE).getBoolean("case", true));

        Home again = home();
        assertFalse(Home.playSound);
        assertEquals("offspeaker", icon(again, R.id.img));
        // With music off at launch, no new player is made, so Sound.player is still the released
        // instance.
        assertSame(music, Sound.player);

        // Switching on again must start a playing player and store true, which the default of
        // false in the lookup would otherwise hide.
        again.findViewById(R.id.img).performClick();
        assertEquals("speaker", icon(again, R.id.img));
        assertTrue(Sound.player.isPlaying());
        assertTrue(again.getPreferences(Activity.MODE_PRIVATE).getBoolean("case", false));
    }
}
