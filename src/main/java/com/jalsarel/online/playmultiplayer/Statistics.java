/*
 * Statistics screen that shows two score lists from DatabaseHandler, getData and getComData, each
 * in its own ScoreAdapter and ListView. The lists are queried once in onCreate, so scores saved
 * later show only when the activity is created again. Background music follows the shared pattern:
 * seek to Home.length and start when shown, and store the position then pause when leaving, all
 * only while Home.playSound is on.
 */
package com.jalsarel.online.playmultiplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import java.util.List;

public class Statistics extends AppCompatActivity {

    DatabaseHandler db;
    List<Score> result;
    List<Score> result2;
    ListView lvScore,lvScore2;
    ScoreAdapter adapter,adapter2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // A new handler is built per visit to this screen. Both queries run on the main thread
        // before the layout is shown.
        db=new DatabaseHandler(this);
        result=db.getData();
        result2=db.getComData();
        lvScore=findViewById(R.id.scorelist);
        // The adapters use the application context rather than the activity.
        adapter=new ScoreAdapter(getApplicationContext(),result);
        lvScore.setAdapter(adapter);
        lvScore2=findViewById(R.id.scorelist2);
        adapter2=new ScoreAdapter(getApplicationContext(),result2);
        lvScore2.setAdapter(adapter2);
        if(Home.playSound) {
            Sound.player.seekTo(Home.length);
            Sound.player.start();
        }

    }

    /**
     * The close button and back both save the position and pause before leaving. onPause then
     * repeats the save.
     */
    public void closee(View view){
        if(Home.playSound) {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        finish();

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
        // On first show this repeats the seek and start already done in onCreate.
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
     * The click sound runs on a separate MediaPlayer that is released when playback completes.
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
