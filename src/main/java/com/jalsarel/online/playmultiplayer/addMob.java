/*
 * An activity that calls finish right after the base onCreate, so it never shows content. The
 * tests check only that it is finishing once started.
 */
package com.jalsarel.online.playmultiplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the ad screen shown after a round. Ad services are not rebuilt here, so it shows
 * no ad and closes at once, leaving the player where the round ended.
 */
public class addMob extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
