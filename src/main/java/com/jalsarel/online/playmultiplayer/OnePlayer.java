/*
 * Single-player setup screen where the user types a name before a game against the computer. When
 * Home.playSound is on, the shared background track seeks to Home.length and starts on create and
 * resume, and on every exit path it saves the current position before pausing. The play button
 * passes the typed name to pcGame and finishes this screen, so going back from that game skips
 * this screen.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class OnePlayer extends AppCompatActivity {

    EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_player);
         name=findViewById(R.id.player);
        // onResume follows onCreate, so the track is also seeked and started again immediately
        // afterwards.
        if(Home.playSound) {
            Sound.player.seekTo(Home.length);
            Sound.player.start();
        }
    }
    /**
     * The position is saved before pausing so the next screen resumes there. onPause runs after
     * finish() and records the position again.
     */
    public void backk(View view){
        if(Home.playSound) {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        finish();

    }

    /**
     * finish() before startActivity still launches pcGame but takes this screen off the back
     * stack. An empty field is sent as "" under the "player" extra.
     */
    public void playyy(View view) {
        if (Home.playSound) {
        playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
    }
        finish();

        Intent in=new Intent(this,pcGame.class);
        in.putExtra("player",name.getText().toString());
        startActivity(in);

    }

    public void onBackPressed(){
        if(Home.playSound) {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        if(Home.playSound) {
            Sound.player.seekTo(Home.length);
            Sound.player.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {

        if(Home.playSound) {
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        super.onPause();
    }

    /**
     * The click uses its own MediaPlayer, which releases itself once playback completes.
     */
    public void playSound(){
        final MediaPlayer mpp=MediaPlayer.create(getApplicationContext(),R.raw.btnclick);
        mpp.start();
        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mpp.release();
            }
        });

    }
}
