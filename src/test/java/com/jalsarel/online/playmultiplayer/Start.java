/*
 * Runs one test that launches the app the way the system launcher would, then prints the resulting
 * menu instead of asserting on it. It does not extend AppTest, so it registers the media info
 * itself before the launch. The launcher Intent comes from the package manager, and its component
 * names the class to build, which is then cast to Home.
 */
package com.jalsarel.online.playmultiplayer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for the phone. This registers media info for the app's sounds
 * (the phone's audio), launches the launcher activity as the launcher does and prints the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass fails if the launch component is not an Activity, and the cast fails if it is
        // an activity other than Home.
        Home home = (Home) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Launched " + home.getLocalClassName());
        // Prints each menu word with the family name Robolectric's shadow records for its
        // typeface.
        for (int id : new int[]{R.id.helptext, R.id.stattext, R.id.abouttext}) {
            TextView word = home.findViewById(id);
            System.out.println("Menu: " + word.getText() + " (font " + shadowOf(word.getTypeface()).getFontDescription().getFamilyName() + ")");
        }
        ImageView speaker = home.findViewById(R.id.img);
        System.out.println("Speaker icon: " + home.getResources().getResourceEntryName(shadowOf(speaker.getDrawable()).getCreatedFromResId()));
        // Reads the static player that the launch is expected to have created through Sound.
        System.out.println("Music playing: " + Sound.player.isPlaying());
    }
}
