/*
 * Shows the help screen and keeps the shared background track in step. When Home.playSound is set,
 * Sound.player resumes at Home.length on create and on resume. The position is stored and the
 * track paused when the screen is paused or left, and leaving by button or back press first plays
 * a click.
 */
package com.jalsarel.online.playmultiplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        if (Home.playSound)
        {
            Sound.player.seekTo(Home.length);
            Sound.player.start();
        }
    }

    /**
     * Click handler: the click sounds first, then the position is stored before pausing, so the
     * next screen resumes at the same point.
     */
    public void back(View view){
        if (Home.playSound)
        {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (Home.playSound)
        {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        super.onBackPressed();
    }

    /**
     * Seeks to the saved position before starting, so returning to this screen continues the track
     * rather than restarting it.
     */
    @Override
    protected void onResume() {
        if (Home.playSound)
        {
            Sound.player.seekTo(Home.length);
            Sound.player.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (Home.playSound)
        {
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        super.onPause();
    }

    public void playSound()
    {
        // A new player per click, freed by its own completion listener once the clip ends.
        final MediaPlayer mpp=MediaPlayer.create(getApplicationContext(), R.raw.btnclick);
        mpp.start();
        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mpp.release(); //must
            }
        });
    }

}
