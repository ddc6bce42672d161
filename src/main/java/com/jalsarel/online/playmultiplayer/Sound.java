/*
 * Keeps the single looping music player in a static field. Each SoundPlayer call points that field
 * at a newly created player and starts it.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The background music shared by every screen. Screens seek, start and pause this one player;
 * turning music on makes a new one, since turning it off releases the old.
 */
public class Sound {
    public static MediaPlayer player;

    public static void SoundPlayer(Context context, int raw) {
        player = MediaPlayer.create(context, raw);
        player.setLooping(true);
        player.start();
    }
}
