/*
 * Main menu screen that plays background music and opens the other screens. At creation it reads a
 * saved "case" flag from this activity's private preferences into the static playSound, and starts
 * the track only if the flag is on. The static playSound and length are read and written by the
 * other screens too. Each screen resumes the shared Sound.player from length when it comes back
 * and saves the position before pausing when it leaves, so the music carries on across screens.
 * Menu handlers play a click when sound is on and then start another activity on top of this one.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Home extends AppCompatActivity {

    /**
     * Playback position in milliseconds of the shared track, saved on pause and used to seek on
     * resume. For example, leaving at 12000 ms restarts the track there on the next screen.
     */
    public static int length=0;
    /**
     * Static so every screen checks the same music flag without reading preferences itself.
     */
    public static boolean playSound;

    ImageView iv;
    SharedPreferences sp;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TextView help=findViewById(R.id.helptext);
        TextView stat=findViewById(R.id.stattext);
        TextView about=findViewById(R.id.abouttext);
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "cart.otf");
        help.setTypeface(custom_font);
        stat.setTypeface(custom_font);
        about.setTypeface(custom_font);
    iv=findViewById(R.id.img);
    // getPreferences gives a file owned by this activity, so only this class reads and writes the
    // "case" key.
    sp = getPreferences(MODE_PRIVATE);
    // Defaults to true, so a first launch with nothing saved plays music.
    playSound=sp.getBoolean("case",true);
    if(playSound) {
        Sound.SoundPlayer(getApplicationContext(), R.raw.track1);
    }
    else
    {
        iv.setImageResource(R.drawable.offspeaker);
    }

    }
    @Override
    protected void onResume() {

    // onResume also runs right after onCreate, so on first show the track is seeked and started
    // here as well.
    if(!playSound) {
        iv.setImageResource(R.drawable.offspeaker);
    }
    else {
        iv.setImageResource(R.drawable.speaker);
        Sound.player.seekTo(length);
        Sound.player.start();
    }
        super.onResume();
    }

    @Override
    protected void onPause() {

        // The position is taken after the pause, so length matches where the track stopped. When
        // sound is off this is skipped, because sound() stops and releases the player.
        if(playSound) {
            Sound.player.pause();
            length = Sound.player.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Help, Play, about, stat and playPC all follow one pattern: click sound if on, then start the
     * target screen while Home stays below it in the back stack.
     */
    public void help(View view){
        if(playSound)
        playSound();
        Intent in=new Intent(this,Help.class);
        startActivity(in);

    }
    public void Play(View view){
        if(playSound)
        playSound();
        Intent in=new Intent(this,Players.class);
        startActivity(in);
    }
    public void about(View view){
        if(playSound)
        playSound();
        Intent in=new Intent(this,About.class);
        startActivity(in);
    }
    public void stat(View view){
        if(playSound)
        playSound();
        Intent in=new Intent(this,Statistics.class);
        startActivity(in);

    }
    /**
     * Turning on calls Sound.SoundPlayer again because turning off released the player. Each
     * branch saves the new flag with apply(), which writes asynchronously.
     */
    public void sound(View view) {

        if (!playSound) {
            playSound=true;
            iv.setImageResource(R.drawable.speaker);
            Sound.SoundPlayer(getApplicationContext(), R.raw.track1);
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("case",(true));
            ed.apply();

        }
        else
        {
            playSound=false;
        iv.setImageResource(R.drawable.offspeaker);
        Sound.player.stop();
        Sound.player.release();
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("case",(false));
            ed.apply();

    }}

    /**
     * Each tap gets its own short-lived MediaPlayer, which releases itself in the completion
     * listener. Overlapping clicks therefore do not share state.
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
    public void playPC(View view){
        if(playSound)
            playSound();
        Intent in=new Intent(this,OnePlayer.class);
        startActivity(in);
    }
}
