/*
 * Two-player setup screen that collects both names and starts Game with them as the "player1" and
 * "player2" extras. When Home.playSound is on, background music resumes from Home.length on create
 * and resume, and on leaving the current position is stored in Home.length and playback paused.
 * The back button, the finish button, the play button and onPause all follow this save-then-pause
 * order, so the next screen continues the track.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class Players extends AppCompatActivity {
    EditText name1;
    EditText name2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);
        name1=findViewById(R.id.player1);
        name2=findViewById(R.id.player2);
        // onResume runs right after this, so on first show the same seek and start happen twice.
        if(Home.playSound) {
            Sound.player.seekTo(Home.length);
            Sound.player.start();
        }

    }

    /**
     * onPause will also run after finish() and store the position again.
     */
    public void finishh(View view){
        if(Home.playSound) {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        finish();

    }
    /**
     * The screen is finished before Game starts, so back from Game goes to Home. Blank fields are
     * passed as empty strings.
     */
    public void playy(View view){
        if(Home.playSound) {
            playSound();
        Home.length=Sound.player.getCurrentPosition();
        Sound.player.pause();
    }
        finish();

        Intent in=new Intent(this,Game.class);
        in.putExtra("player1",name1.getText().toString());
        in.putExtra("player2",name2.getText().toString());
        startActivity(in);

    }
    /**
     * The click sound gets a fresh MediaPlayer that frees itself in its completion listener.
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
}
