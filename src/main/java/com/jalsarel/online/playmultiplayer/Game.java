/*
 * Runs a two-player game on a board of nine container layouts whose tags serve as cell numbers 1
 * to 9. Each side has three pieces and wins by lining them up. A touch on a piece of the side to
 * move starts a drag. The target cell's drop listener checks that the cell is empty and linked to
 * the piece's current cell, moves the view, records the cell in the a*pos/b*pos strings, flips the
 * turn and tests for a win. A win locks input through Wins and opens a bottom sheet whose buttons
 * reset the board or save the tally and leave.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Game extends AppCompatActivity {
    TextView play1,play2,txt1,txt2,ascore,bscore;
    /**
     * Rounds won by each side; they only grow while the activity lives and are written out by
     * insertScore.
     */
    int aScore=0,bScore=0;
    /**
     * Cell of each piece as a string from "1" to "9"; the win checks read only these strings,
     * never the views.
     */
    String a1pos,a2pos,a3pos,b1pos,b2pos,b3pos;
    ImageView imgA1,imgA2,imgA3,imgB1,imgB2,imgB3,iv;
    LinearLayout l1,l2,l3,l4,l5,l6,l7,l8,l9;
    /**
     * aTurn and bTurn are kept as opposites; Wins stays true from a winning drop until reLoad
     * clears it, blocking new drags.
     */
    Boolean aTurn,bTurn,Wins;
    DatabaseHandler db;
    String player1,player2;
    SharedPreferences sp;
    /**
     * Created only in showWinDialog, so again and backbtn, which dismiss it, rely on a win having
     * happened first.
     */
    BottomSheetDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        db=new DatabaseHandler(this);
        Intent i= getIntent();
        // The launching intent must carry both name extras, since equals is called on them below;
        // an empty name falls back to Player1 or Player2.
        player1= i.getStringExtra("player1");
        player2 = i.getStringExtra("player2");
        imgA1=findViewById(R.id.imgA1);
        // Every piece and every cell gets its own listener instance; the listeners keep no state
        // of their own and read the activity's fields.
        imgA1.setOnTouchListener( new MyTouchListener());
        imgA2=findViewById(R.id.imgA2);
        imgA2.setOnTouchListener( new MyTouchListener());
        imgA3=findViewById(R.id.imgA3);
        imgA3.setOnTouchListener( new MyTouchListener());
        imgB1=findViewById(R.id.imgB1);
        imgB1.setOnTouchListener( new MyTouchListener());
        imgB2=findViewById(R.id.imgB2);
        imgB2.setOnTouchListener( new MyTouchListener());
        imgB3=findViewById(R.id.imgB3);
        imgB3.setOnTouchListener( new MyTouchListener());

        l1=findViewById(R.id.l1);
        l1.setOnDragListener(new MyDragListener());
        l2=findViewById(R.id.l2);
        l2.setOnDragListener(new MyDragListener());
        l3=findViewById(R.id.l3);
        l3.setOnDragListener(new MyDragListener());
        l4=findViewById(R.id.l4);
        l4.setOnDragListener(new MyDragListener());
        l5=findViewById(R.id.l5);
        l5.setOnDragListener(new MyDragListener());
        l6=findViewById(R.id.l6);
        l6.setOnDragListener(new MyDragListener());
        l7=findViewById(R.id.l7);
        l7.setOnDragListener(new MyDragListener());
        l8=findViewById(R.id.l8);
        l8.setOnDragListener(new MyDragListener());
        l9=findViewById(R.id.l9);
        l9.setOnDragListener(new MyDragListener());
        txt1=findViewById(R.id.txt1);
        txt2=findViewById(R.id.txt2);
        play1=findViewById(R.id.player1);
        play2=findViewById(R.id.player2);
        if (player1.equals(""))
            player1="Player1";
        play1.setText(player1);
        if (player2.equals(""))
            player2="Player2";
        play2.setText(player2);
        txt1.setText(player1+" Turn");
        txt2.setText("");
        ascore=findViewById(R.id.aScore);
        bscore=findViewById(R.id.bScore);
        // Starting layout: A on cells 1, 4, 7 and B on 3, 6, 9, the same cells reLoad restores.
        a1pos="1";
        a2pos="4";
        a3pos="7";
        b1pos="3";
        b2pos="6";
        b3pos="9";
        // A fresh activity always lets side A move first.
        aTurn=true;
        bTurn=false;
        Wins=false;
        iv=findViewById(R.id.music);
        // Home's own preferences, so the "case" flag that music() writes is read on the next launch.
        sp=getSharedPreferences(Home.class.getSimpleName(), Context.MODE_PRIVATE);
        // With music off only the speaker icon changes; with it on, the shared track resumes where
        // the last screen paused it.
        if (!(Home.playSound))
        {
            iv.setImageResource(R.drawable.offspeaker);
        }
        else
        {
            Sound.player.seekTo(Home.length);
            Sound.player.start();
        }

    }

    @Override
    public void onBackPressed() {
        if (Home.playSound)
        {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        // Each exit through back, close or backbtn saves the tally, so every visit adds one row to
        // alarms2.
        insertScore();
        finish();
    }

    /**
     * Resuming seeks the shared track to Home.length and starts it; pausing stores the position
     * first, then pauses, so the next screen continues from that point.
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



    /**
     * Unlike the back paths, this one does not pause the music itself; finishing still runs
     * onPause, which stores the position and pauses.
     */
    public void close(View view){
        if (Home.playSound)
        {
            playSound();
        }
        insertScore();
        finish();
    }

    /**
     * Resets the board without touching the scores or whose turn it is.
     */
    public void reload(View view){
        if (Home.playSound)
        {
            playSound();
        }
        reLoad();
    }
    /**
     * Toggles the shared track: turning it on calls Sound.SoundPlayer with track1, turning it off
     * stops and releases Sound.player. Either way the choice is stored under "case".
     */
    public void music(View view){
        if(!(Home.playSound)) {
            Home.playSound=true;
            iv.setImageResource(R.drawable.speaker);
            Sound.SoundPlayer(getApplicationContext(), R.raw.track1);
            SharedPreferences.Editor editor=sp.edit();
            editor.putBoolean("case",true);
            editor.apply();
        }
        else {
            Home.playSound=false;
            iv.setImageResource(R.drawable.offspeaker);
            Sound.player.stop();
            Sound.player.release();
            SharedPreferences.Editor editor=sp.edit();
            editor.putBoolean("case",false);
            editor.apply();
        }
    }
    /**
     * Win-sheet button that clears the board, so the winner, whose turn was set at the win, opens
     * the next round. It then closes the sheet and starts addMob on top of this activity.
     */
    public void again(View view){

        if (Home.playSound) {
            playSound();
        }
        reLoad();
        dialog.dismiss();
        Intent intent = new Intent(this, addMob.class);
        startActivity(intent);
    }
    /**
     * Win-sheet button that saves the tally and finishes; finish does not end the method, so
     * addMob is still started afterwards.
     */
    public void backbtn(View view){
        if (Home.playSound)
        {
            playSound();
            Home.length=Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        insertScore();
        dialog.dismiss();
        finish();
        Intent intent = new Intent(this, addMob.class);
        startActivity(intent);
    }

    /**
     * Checks whether a piece may step from cell curr to cell next. Border cells link to their row
     * and column neighbours and to cell 5, which links to all eight others, so every diagonal step
     * runs through 5. For example, from "2" the moves are 1, 3 and 5, so canMove("2","4") is
     * false. Matching is on the whole string; next equal to curr, or any value outside 1 to 9,
     * gives false.
     */
    public boolean canMove(String curr,String next){
        boolean can=false;
        switch (curr){
            case "1":
                if (next.matches("2|4|5"))
                    can=true;
                break;
            case "2":
                if (next.matches("1|3|5"))
                    can=true;
                break;
            case "3":
                if (next.matches("2|6|5"))
                    can=true;
                break;
            case "4":
                if (next.matches("1|7|5"))
                    can=true;
                break;
            case "5":
                if (next.matches("1|2|3|4|6|7|8|9"))
                    can=true;
                break;
            case "6":
                if (next.matches("3|9|5"))
                    can=true;
                break;
            case "7":
                if (next.matches("8|4|5"))
                    can=true;
                break;
            case "8":
                if (next.matches("7|9|5"))
                    can=true;
                break;
            case "9":
                if (next.matches("8|6|5"))
                    can=true;
                break;
            default:
                can=false;
                break;
        }
        return can;
    }

    /**
     * True when A's pieces fill one of seven lines: the three rows, three columns and two
     * diagonals, minus 1-4-7, A's starting column, so the opening layout is not a win. A cell
     * holds at most one piece, so three positions from one set fill that whole line; for example,
     * A on 7, 5, 3 matches the 3-5-7 test.
     */
    public boolean aWin(){
        boolean win=false;
        if ((a1pos.matches("1|2|3") && a2pos.matches("1|2|3") && a3pos.matches("1|2|3")) ||
                (a1pos.matches("1|5|9") && a2pos.matches("1|5|9") && a3pos.matches("1|5|9")) ||
                (a1pos.matches("3|6|9") && a2pos.matches("3|6|9") && a3pos.matches("3|6|9")) ||
                (a1pos.matches("7|8|9") && a2pos.matches("7|8|9") && a3pos.matches("7|8|9")) ||
                (a1pos.matches("3|5|7") && a2pos.matches("3|5|7") && a3pos.matches("3|5|7")) ||
                (a1pos.matches("6|4|5") && a2pos.matches("6|4|5") && a3pos.matches("6|4|5")) ||
                (a1pos.matches("2|8|5") && a2pos.matches("2|8|5") && a3pos.matches("2|8|5")))
            win=true;
        return win;
    }
    /**
     * Mirror of aWin for B, using every line except 3-6-9, B's starting column, and including
     * 1-4-7 instead.
     */
    public boolean bWin(){
        boolean win=false;
        if ((b1pos.matches("1|2|3") && b2pos.matches("1|2|3") && b3pos.matches("1|2|3")) ||
                (b1pos.matches("1|5|9") && b2pos.matches("1|5|9") && b3pos.matches("1|5|9")) ||
                (b1pos.matches("1|4|7") && b2pos.matches("1|4|7") && b3pos.matches("1|4|7")) ||
                (b1pos.matches("7|8|9") && b2pos.matches("7|8|9") && b3pos.matches("7|8|9")) ||
                (b1pos.matches("3|5|7") && b2pos.matches("3|5|7") && b3pos.matches("3|5|7")) ||
                (b1pos.matches("6|4|5") && b2pos.matches("6|4|5") && b3pos.matches("6|4|5")) ||
                (b1pos.matches("2|8|5") && b2pos.matches("2|8|5") && b3pos.matches("2|8|5")))
            win=true;
        return win;
    }

    /**
     * Maps a piece's view tag to its position field; an unknown tag changes nothing.
     */
    private void updatePos(String img,String pos){
        switch (img){
            case "a1":
                a1pos=pos;
                break;
            case "a2":
                a2pos=pos;
                break;
            case "a3":
                a3pos=pos;
                break;
            case "b1":
                b1pos=pos;
                break;
            case "b2":
                b2pos=pos;
                break;
            case "b3":
                b3pos=pos;
                break;
        }
    }

    /**
     * Flips aTurn and bTurn together and moves the "Turn" label to the side that now moves.
     */
    public void swapTurns(){
        if (aTurn) {
            aTurn = false;
            bTurn = true;
            txt2.setText(player2+" Turn");
            txt1.setText("");
        }
        else {
            aTurn=true;
            bTurn=false;
            txt1.setText(player1+" Turn");
            txt2.setText("");
        }
    }

    /**
     * Detaches every piece first, because a view with a parent cannot be added to another layout.
     * It then puts each piece back in its starting cell and restores the matching position
     * strings. Clearing Wins re-enables drags, while aTurn and bTurn are left as they are.
     */
    public void reLoad(){
        l1.removeAllViews();l2.removeAllViews();l3.removeAllViews();l4.removeAllViews();l5.removeAllViews();l6.removeAllViews();l7.removeAllViews();
        l8.removeAllViews();l9.removeAllViews();

        l1.addView(imgA1);
        l4.addView(imgA2);
        l7.addView(imgA3);
        l3.addView(imgB1);
        l6.addView(imgB2);
        l9.addView(imgB3);

        a1pos="1";
        a2pos="4";
        a3pos="7";
        b1pos="3";
        b2pos="6";
        b3pos="9";
        Wins=false;
        if(aTurn){
            txt1.setText(player1+" Turn");
            txt2.setText("");
        }
        if(bTurn){
            txt2.setText(player2+" Turn");
            txt1.setText("");
        }

    }

    /**
     * Adds one row to alarms2 named "<player1> VS <player2>" with both tallies as text, e.g.
     * "Player1 VS Player2", "2", "1".
     */
    public void insertScore(){
        if (player1.equals(""))
            player1="Player 1";
        if (player2.equals(""))
            player2="Player 2";
        db.insertComData(player1+" VS "+player2,String.valueOf(aScore),String.valueOf(bScore));
    }

    /**
     * Every effect uses a fresh MediaPlayer that releases itself on completion, so quick moves can
     * play overlapping sounds.
     */
    public void playSound() {
        final MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.btnclick);
        mpp.start();
        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mpp.release(); //must
            }
        });
    }

    /**
     * p1sound marks A's moves and p2sound B's; the drop listener chooses between them by the moved
     * piece's tag.
     */
    public void playASound() {
         final MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.p1sound);
         mpp.start();
         mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
             @Override
             public void onCompletion(MediaPlayer mediaPlayer) {
                 mpp.release(); //must
             }
         });
    }

    public void playBSound() {
        final MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.p2sound);
        mpp.start();
        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mpp.release(); //must
            }
        });
    }

    public void playWinSound() {
        final MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.win);
        mpp.start();
        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mpp.release(); //must
            }
        });
    }

    /**
     * Builds a new bottom sheet for each win and keeps it in dialog for again and backbtn to
     * dismiss. Back presses and outside taps cannot cancel it, so one of those two buttons must be
     * used to leave it.
     */
    public void showWinDialog(String Winner)
    {
        View modalbottomsheet=getLayoutInflater().inflate(R.layout.win_menu,null);
        TextView tv=modalbottomsheet.findViewById(R.id.winnerName);
        dialog=new BottomSheetDialog(this);
        dialog.setContentView(modalbottomsheet);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        tv.setText(Winner+" Wins !");
        if(Home.playSound) {
            playWinSound();
        }
        dialog.show();
    }

    /**
     * One instance per cell. Returning true for every event, including the drag start, keeps each
     * cell receiving the drop and drag-ended events.
     */
    class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    LinearLayout container = (LinearLayout)v;
                    View view = (View)event.getLocalState();
                    View parent=(View) view.getParent();
                    // A drop on an occupied cell, or on one not linked to the piece's current
                    // cell, is refused: the piece stays where it was and is only made visible
                    // again. The current cell comes from the dragged view's parent tag, not from
                    // the position fields.
                    if(container.getChildCount() > 0 || !canMove(parent.getTag().toString(),container.getTag().toString())) {
                        view.setVisibility(View.VISIBLE);
                        break;
                    }
                    ViewGroup owner = (ViewGroup) view.getParent();
                    owner.removeView(view);
                    container.addView(view);
                    view.setVisibility(View.VISIBLE);
                    updatePos(view.getTag().toString(),container.getTag().toString());
                    // The turn flips before the win check, so a winning branch below sets the turn
                    // back to the winner.
                    swapTurns();
                    if (Home.playSound)
                    {
                        if(view.getTag().toString().matches("a1|a2|a3")) {
                            playASound();
                        }else {
                            playBSound();
                        }
                    }
                    // On a win the tally and label update, Wins blocks further drags and the sheet
                    // opens; the winner keeps the next turn for the reset board.
                    if(aWin()){
                        if (player1.equals(""))
                            player1="Player 1";
                        Toast.makeText(Game.this,player1+" Wins !",Toast.LENGTH_SHORT).show();
                        txt1.setText(player1+" Wins");
                        txt2.setText("");
                        Wins=true;
                        aScore++;
                        ascore.setText(String.valueOf(aScore));
                        showWinDialog(player1);
                        aTurn=true;
                        bTurn=false;
                    }else
                        if(bWin()){
                            if (player2.equals(""))
                                player2="Player 2";
                            Toast.makeText(Game.this,player2+" Wins !",Toast.LENGTH_SHORT).show();
                            txt1.setText(player2+ " Wins");
                            txt2.setText("");
                            Wins=true;
                            bScore++;
                            bscore.setText(String.valueOf(bScore));
                            showWinDialog(player2);
                            bTurn=true;
                            aTurn=false;
                        }
                    break;
                // Every cell's listener gets this event, even when the piece is dropped outside
                // all cells, so a hidden piece becomes visible again.
                case DragEvent.ACTION_DRAG_ENDED:
                    View vv = (View)event.getLocalState();
                    vv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        }
    }


    /**
     * Starts a drag only on a press, only while no win is showing, and only for a piece of the
     * side to move. The view itself is the drag's local state, which the drop listener moves. The
     * piece is hidden so only its shadow shows, and any other touch returns false.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !Wins) {
                if (view.getTag().toString().matches("a1|a2|a3") && aTurn) {
                    // The clip is empty; cells find the piece through the local state, not the
                    // clip.
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    view.startDrag(data, shadowBuilder, view, 0);
                    view.setVisibility(View.INVISIBLE);
                    return true;
                } else
                    if (view.getTag().toString().matches("b1|b2|b3") && bTurn) {
                        ClipData data = ClipData.newPlainText("", "");
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                        view.startDrag(data, shadowBuilder, view, 0);
                        view.setVisibility(View.INVISIBLE);
                        return true;
                    } else {
                        return false;
                }
            } else {
                return false;
            }
        }
    }

}
