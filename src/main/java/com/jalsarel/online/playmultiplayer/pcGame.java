/*
 * Runs a three-in-a-row game on a 3x3 board against the computer, where each side moves one of its
 * three pieces to a neighbouring empty cell. The user drags the A pieces, and each legal drop that
 * doesn't win is answered at once by pcPlay moving one B piece. Board state is kept twice: as the
 * image views parented to the nine cell layouts, and as the six position strings a1pos..b3pos,
 * which updatePos keeps in step with every move. On its turn the computer first records every
 * reachable B move in the bXslotY flags. It then wins if it can, otherwise blocks an A line,
 * otherwise avoids uncovering a line it already blocks, otherwise moves in a random piece order. A
 * win shows a bottom sheet that can't be cancelled, and the session scores go to DatabaseHandler
 * when the screen closes.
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

/**
 * Cells are numbered so that 1|2|3, 4|5|6 and 7|8|9 form rows, 1|4|7, 2|5|8 and 3|6|9 form
 * columns, and 1|5|9 and 3|5|7 form diagonals, as the win patterns below use them.
 */
public class pcGame extends AppCompatActivity {
    /**
     * Preferences file named after Home; music() writes the sound setting into it.
     */
    SharedPreferences sp;
    ImageView iv;
    TextView ascore,bscore,txt1,txt2;
    TextView play1, play2;
    ImageView imgA1, imgA2, imgA3, imgB1, imgB2, imgB3;
    /**
     * aScore counts user wins and bScore counts computer wins. reloadfun does not reset them, so
     * they add up across rounds until insertScore stores them.
     */
    int aScore = 0, bScore = 0;
    /**
     * Board cells, each meant to hold at most one piece; the drop handler reads their tags as cell
     * numbers.
     */
    LinearLayout l1, l2, l3, l4, l5, l6, l7, l8, l9;
    /**
     * Positions are kept as the strings "1".."9" so they can be tested directly with
     * String.matches patterns, and each must name the cell that actually parents its image.
     */
    String a1pos, a2pos, a3pos, b1pos, b2pos, b3pos;
    /**
     * Wins blocks new drags once a round is won, until reloadfun clears it. bXslotY is true when B
     * piece X can reach the Yth entry of slot1..slot3; checkMoves fills these flags and canClose
     * and randomMove read them. ComWin marks a computer win so that the next round opens with its
     * move.
     */
    Boolean Wins, aTurn, bTurn, b1slot1, b1slot2, b1slot3, b2slot1, b2slot2, b2slot3, b3slot1, b3slot2, b3slot3,ComWin;
    /**
     * slot1..slot3 hold the three empty cells in ascending order and are rebuilt by getEmptySlots
     * on every computer turn.
     */
    String slot1, slot2, slot3, player1, player2;
/**
 * Held in a field so that againnnn and backbtnn can dismiss the sheet that showWinDialog opened.
 */
BottomSheetDialog dialog;
DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_game);
        db =new DatabaseHandler(this);
        // The name comes from the "player" extra; an empty name is replaced below by "Player", so
        // neither the label nor the stored match name is blank.
        player1=getIntent().getStringExtra("player");
        player2="Com";
        // imageView ->
        imgA1 = findViewById(R.id.imgA1);
        // Every piece gets a touch listener, but MyTouchListener starts a drag only for views
        // tagged a1, a2 or a3, so the user can never move B pieces.
        imgA1.setOnTouchListener(new MyTouchListener());
        imgA2 = findViewById(R.id.imgA2);
        imgA2.setOnTouchListener(new MyTouchListener());
        imgA3 = findViewById(R.id.imgA3);
        imgA3.setOnTouchListener(new MyTouchListener());
        imgB1 = findViewById(R.id.imgB1);
        imgB1.setOnTouchListener(new MyTouchListener());
        imgB2 = findViewById(R.id.imgB2);
        imgB2.setOnTouchListener(new MyTouchListener());
        imgB3 = findViewById(R.id.imgB3);
        imgB3.setOnTouchListener(new MyTouchListener());

        //----------------------------------------------------------->
        //LinerLayout ->
        l1 = findViewById(R.id.l1);
        // Each cell accepts drops; MyDragListener decides whether a move is legal from the tags of
        // the source and target cells.
        l1.setOnDragListener(new MyDragListener());
        l2 = findViewById(R.id.l2);
        l2.setOnDragListener(new MyDragListener());
        l3 = findViewById(R.id.l3);
        l3.setOnDragListener(new MyDragListener());
        l4 = findViewById(R.id.l4);
        l4.setOnDragListener(new MyDragListener());
        l5 = findViewById(R.id.l5);
        l5.setOnDragListener(new MyDragListener());
        l6 = findViewById(R.id.l6);
        l6.setOnDragListener(new MyDragListener());
        l7 = findViewById(R.id.l7);
        l7.setOnDragListener(new MyDragListener());
        l8 = findViewById(R.id.l8);
        l8.setOnDragListener(new MyDragListener());
        l9 = findViewById(R.id.l9);
        l9.setOnDragListener(new MyDragListener());


        txt1=findViewById(R.id.txt1);
        txt2=findViewById(R.id.txt2);txt2.setText("");

        play1=findViewById(R.id.player1);
        play2=findViewById(R.id.player2);
        if(!player1.equals("")){
            play1.setText(player1);
        }else {play1.setText("Player");player1="Player";}
        // -------------------------------------------------->
        ascore =findViewById(R.id.aScore);
        bscore =findViewById(R.id.bScore);
        // -------------------------------------------------->
        a1pos = "1";a2pos = "4";a3pos = "7";b1pos = "3";b2pos = "6";b3pos = "9";
        aTurn = true;bTurn = false;Wins = false;ComWin=false;
         b1slot1 = b1slot2 = b1slot3 = b2slot1 = b2slot2 = b2slot3 = b3slot1 = b3slot2 = b3slot3 = false;
        iv=findViewById(R.id.music);
        // Same preferences file that music() writes the "case" key into.
        sp=getSharedPreferences(Home.class.getSimpleName(), Context.MODE_PRIVATE);
        // Home.playSound is shared state; when sound is on, the shared Sound.player resumes from
        // the stored position Home.length.
        if(!Home.playSound) {
            iv.setImageResource(R.drawable.offspeaker);//off
        }else{Sound.player.seekTo(Home.length);Sound.player.start();}
    }

    @Override
    public void onBackPressed() {
        // The playback position is saved before pausing so that onResume can seek back to it; the
        // score is then stored and the screen closes.
        if(Home.playSound) {
            playSound();
            Home.length = Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        insertScore();
        finish();

    }

    // <------------------------menuBar------------------------------------------>
    @Override
    protected void onResume() {
        // Seeks to the position that onPause or onBackPressed saved, so the music doesn't restart
        // from zero.
        if(Home.playSound) {
            Sound.player.seekTo(Home.length);
            Sound.player.start();

        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        if(Home.playSound) {
            // Records where the music stopped so that the next resume continues from there.
            Home.length = Sound.player.getCurrentPosition();
            Sound.player.pause();
        }
        super.onPause();
    }
// -------------------------------------------->
    // Buttons are ->

    public void close(View view){
        // Same exit path as back, except the music is not paused here; onPause does that as the
        // activity finishes.
        if(Home.playSound){
            playSound();
        }
        insertScore();
        finish();

    }
    public void reload(View view){
        // play sound
        if(Home.playSound){
            playSound();
        }
       reloadfun();
    }

    /**
     * Starts a new round and keeps both scores.
     */
    public void reloadfun(){
        // Emptying every cell first detaches each piece, because Android's addView throws if the
        // child still has a parent.
        l1.removeAllViews();
        l2.removeAllViews();
        l3.removeAllViews();
        l4.removeAllViews();
        l5.removeAllViews();
        l6.removeAllViews();
        l7.removeAllViews();
        l8.removeAllViews();
        l9.removeAllViews();

        l1.addView(imgA1);
        l4.addView(imgA2);
        l7.addView(imgA3);
        l3.addView(imgB1);
        l6.addView(imgB2);
        l9.addView(imgB3);

        // The positions must match the images just re-added, and clearing Wins re-enables
        // dragging.
        a1pos = "1";a2pos= "4";a3pos = "7";b1pos = "3";b2pos = "6";b3pos = "9";
        aTurn=true;bTurn=false;Wins=false;

        // After a computer win the computer moves first in the new round, then ComWin is cleared
        // so only that round opens this way.
        if(ComWin){
            pcPlay();
            ComWin=false;
        }
    }

/**
 * Piece order key chosen by dontLeave ("1.0", "2.0", "3.0" or empty) and passed on to randomMove.
 */
String set;

    public void music(View view){
        // The music setting is stored under the key "case" in Home's preferences.
        SharedPreferences.Editor editor=sp.edit();
        if(!Home.playSound) {
            Home.playSound=true;//on
            iv.setImageResource(R.drawable.speaker);
            // The on branch goes through Sound.SoundPlayer with track1, and the off branch stops
            // and releases Sound.player rather than only pausing it.
            Sound.SoundPlayer(getApplicationContext(),R.raw.track1);
            editor.putBoolean("case", true);
            editor.apply();
        }else{Home.playSound=false;//off
            iv.setImageResource(R.drawable.offspeaker);
            Sound.player.stop();Sound.player.release();
            editor.putBoolean("case",false);
            editor.apply();
        }
    }

    // MODALBOTTOM SHEET ----------->
    public void againnnn(View view){
        // Restarts the round from the win sheet, then opens the addMob activity.
        if(Home.playSound){
            playSound();
        }
        reloadfun();dialog.dismiss();startActivity(new Intent(this,addMob.class));
    }
    public void backbtnn(View view){
        // Leaves from the win sheet: the score is stored first, then the sheet and this screen
        // close and addMob opens.
        if(Home.playSound){
            playSound();
        }
        insertScore();
        dialog.dismiss();finish();startActivity(new Intent(this,addMob.class));
    }
    // <----------------------
/// <------------------------move checker --------------------->
    //canmove function -> curr position
    public boolean canMove(String curr, String next) {
        // Adjacency table: corners reach their two edge neighbours and 5, edges reach their two
        // corners and 5, and 5 reaches every cell. For example canMove("1","5") is true and
        // canMove("2","4") is false. matches needs a whole-string match, so an empty next never
        // matches, and an unknown curr falls to default.
        boolean can = false;
        switch (curr) {
            case "1":if (next.matches("2|4|5")){can=true;}
                break;
            case "2":if (next.matches("1|3|5")){can=true;}
                break;
            case "3":if (next.matches("2|6|5")){can=true;}
                break;
            case "4":if (next.matches("1|7|5")){can=true;}
                break;
            case "5":if (next.matches("1|2|3|4|6|7|8|9")){can=true;}
                break;
            case "6":if (next.matches("3|9|5")){can=true;}
                break;
            case "7":if (next.matches("8|4|5")){can=true;}
                break;
            case "8":if (next.matches("7|9|5")){can=true;}
                break;
            case "9":if (next.matches("8|6|5")){can=true;}
                break;
            default:can=false;
                break;
        }
        return can;
    }
// --------------------------> update position of a and b
    private void updatePos(String img,String pos) {
        // Keys are the piece tags a1..b3, and any other key leaves every position unchanged.
        switch (img){
            case "a1":a1pos=pos;
                break;
            case "a2":a2pos=pos;
                break;
            case "a3":a3pos=pos;
                break;
            case "b1":b1pos=pos;
                break;
            case "b2":b2pos=pos;
                break;
            case "b3":b3pos=pos;
                break;
            default:
                break;
        }
    }

//  <--------------||||-------------------    pcPlay    ------------------------|||||--------------------->
public void pcPlay(){
     // Must run first, because it refreshes slot1..slot3, which the flags index into and the
     // b*move calls read.
     String[] emptySlots = getEmptySlots();
         // checkMoves both records every reachable B move in the flags and, if one completes a B
         // line, makes that move and shows the win sheet. The flags are complete whenever it
         // returns false, which is the case in every later branch.
         if(checkMoves(emptySlots)){// b will win next move
             if(Home.playSound){playBSound();}
             // Clearing the flags after each branch keeps stale moves out of the next turn.
             b1slot1=b1slot2=b1slot3=b2slot1=b2slot2=b2slot3=b3slot1=b3slot2=b3slot3=false;
         }else if(checkClose(emptySlots)){
             if(Home.playSound){playBSound();}
             b1slot1=b1slot2=b1slot3=b2slot1=b2slot2=b2slot3=b3slot1=b3slot2=b3slot3=false;
         }else if(dontLeave()){
             if(Home.playSound){playBSound();}
             randomMove(set);
             b1slot1=b1slot2=b1slot3=b2slot1=b2slot2=b2slot3=b3slot1=b3slot2=b3slot3=false;
         }else {
             if(Home.playSound){playBSound();}
             // With no threat in either direction, a random piece order is used.
             randomMove("");
         }
}

// -------------------------------------->
        private void randomMove(String set) {
            //random number select SLot
            if(set.equals("")) {
                // Yields the double 1.0, 2.0 or 3.0, and String.valueOf turns it into "1.0", "2.0"
                // or "3.0", which is why the case labels end in ".0". For example, a random value
                // of 0.5 gives 2.5, floor gives 2.0, and the key is "2.0".
                double num = Math.floor(Math.random() * 3 + 1);
                set = String.valueOf(num);
            }
            // Each key tries the pieces in a rotated order (1.0: b1,b2,b3; 2.0: b2,b3,b1; 3.0:
            // b3,b1,b2) and makes the first flagged move. If no flag is set, the computer does not
            // move.
            switch (set){
                case "1.0":
                    if(b1slot1){b1move(slot1);}
                    else if(b1slot2){b1move(slot2);}
                    else if(b1slot3){b1move(slot3);}

                    else if(b2slot1){b2move(slot1);}
                    else if(b2slot2){b2move(slot2);}
                    else if(b2slot3){b2move(slot3);}

                    else if(b3slot1){b3move(slot1);}
                    else if(b3slot2){b3move(slot2);}
                    else if(b3slot3){b3move(slot3);}
                    break;
                case "2.0":
                    if(b2slot1){b2move(slot1);}
                    else if(b2slot2){b2move(slot2);}
                    else if(b2slot3){b2move(slot3);}

                    else if (b3slot1){b3move(slot1);}
                    else if(b3slot2){b3move(slot2);}
                    else if(b3slot3){b3move(slot3);}

                    else if(b1slot1){b1move(slot1);}
                    else if(b1slot2){b1move(slot2);}
                    else if(b1slot3){b1move(slot3);}
                    break;
                case "3.0":
                    if(b3slot1){b3move(slot1);}
                    else if(b3slot2){b3move(slot2);}
                    else if(b3slot3) {b3move(slot3);}

                    else if (b1slot1){b1move(slot1);}
                    else if(b1slot2){b1move(slot2);}
                    else if(b1slot3) {b1move(slot3);}

                    else if (b2slot1){b2move(slot1);}
                    else if(b2slot2){b2move(slot2);}
                    else if(b2slot3){b2move(slot3);}
                    break;
                default:
                    break;

            }
            b1slot1=b1slot2=b1slot3=b2slot1=b2slot2=b2slot3=
                    b3slot1=b3slot2=b3slot3=false;
        }

// <-------------||||||||(  Computer play 2 checker    )|||||||--------------------------->

    public String[] getEmptySlots(){
        // Builds an alternation of the six occupied cells, for example "1|4|7|3|6|9" at the start.
        String slots=a1pos+"|"+a2pos+"|"+a3pos+"|"+b1pos+"|"+b2pos+"|"+b3pos;
        slot1="";slot2="";slot3="";
        for(int i=1;i<10;i++){
            // Every digit that doesn't match the pattern is empty. With six distinct positions
            // exactly three remain, filled in ascending order, so the opening board gives 2, 5, 8.
            if(!String.valueOf(i).matches(slots)){
                if(slot1.equals("")){slot1=String.valueOf(i);}
                else if(slot2.equals("")) {slot2 = String.valueOf(i);}
                else{slot3=String.valueOf(i);}
            }
        }
        return new String[]{slot1,slot2,slot3};
    }

    public boolean checkMoves(String[] slots){
       // Tries b1, then b2, then b3, and || stops at the first piece that wins.
       return b1canMoves(slots) || b2canMoves(slots) || b3canMoves(slots);
    }

    private boolean checkClose(String[] slots) {
        // Checks A threats through a1, then a2, then a3, and stops at the first one a B piece
        // could block.
        return a1canMoves(slots) || a2canMoves(slots) || a3canMoves(slots);
    }

    private boolean b1canMoves(String[] slots) {
        // Each reachable slot sets its flag before the win test. If an earlier slot wins, later
        // flags stay unset, but the win has already ended the turn.
        if (canMove(b1pos, slots[0])) {
            b1slot1=true;
            if(b1Win(slots[0])) return true;
        } if (canMove(b1pos, slots[1])) {
            b1slot2=true;
            if(b1Win(slots[1])) return true;
        } if (canMove(b1pos, slots[2])){
            b1slot3=true;
            if(b1Win(slots[2])) return true;
        }
        return false;
    }
    private boolean b2canMoves(String[] slots) {
        if (canMove(b2pos, slots[0])) {
            b2slot1=true;
            if(b2Win(slots[0])) return true;
        } if (canMove(b2pos, slots[1])) {
            b2slot2=true;
            if(b2Win(slots[1])) return true;
        } if (canMove(b2pos, slots[2])) {
            b2slot3=true;
            if(b2Win(slots[2])) return true;
        }
        return false;
    }
    private boolean b3canMoves(String[] slots) {
        if (canMove(b3pos, slots[0])) {
            b3slot1=true;
            if(b3Win(slots[0])) return true;
        } if (canMove(b3pos, slots[1])) {
            b3slot2=true;
            if(b3Win(slots[1])) return true;
        } if(canMove(b3pos, slots[2])) {
            b3slot3=true;
            if(b3Win(slots[2])) return true;
        }
        return false;
    }

    public boolean b1Win(String nxt){
        // The three B positions are distinct, so all of them matching one three-cell pattern means
        // they fill that line. B's lines include 1|4|7 and leave out 3|6|9, its own starting
        // column.
        if ((nxt.matches("1|2|3")) && (b2pos.matches("1|2|3")) && (b3pos.matches("1|2|3"))) {
            // A match makes the move, updates bScore and its label, sets Wins to stop dragging and
            // opens the sheet, so a caller seeing true must not move again.
            b1move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((nxt.matches("1|5|9") ) && (b2pos.matches("1|5|9")) && (b3pos.matches("1|5|9"))){
            b1move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((nxt.matches("1|4|7")) && (b2pos.matches("1|4|7")) && (b3pos.matches("1|4|7"))){
            b1move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((nxt.matches("7|8|9") ) && (b2pos.matches("7|8|9")) && (b3pos.matches("7|8|9"))) {
            b1move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((nxt.matches("3|5|7") ) && (b2pos.matches("3|5|7")) && (b3pos.matches("3|5|7"))){
            b1move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((nxt.matches("6|4|5") ) && (b2pos.matches("6|4|5")) && (b3pos.matches("6|4|5"))){
            b1move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((nxt.matches("2|8|5") ) && (b2pos.matches("2|8|5")) && (b3pos.matches("2|8|5"))){
            b1move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        } else return false;
    }

    public boolean b2Win(String nxt){
        // Same lines as b1Win, with b2 as the piece that moves to nxt.
        if ((b1pos.matches("1|2|3")) && (nxt.matches("1|2|3")) && (b3pos.matches("1|2|3"))) {
            b2move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("1|5|9") ) && (nxt.matches("1|5|9")) && (b3pos.matches("1|5|9"))){
            b2move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("1|4|7")) && (nxt.matches("1|4|7")) && (b3pos.matches("1|4|7"))){
            b2move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("7|8|9") ) && (nxt.matches("7|8|9")) && (b3pos.matches("7|8|9"))) {
            b2move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("3|5|7") ) && (nxt.matches("3|5|7")) && (b3pos.matches("3|5|7"))){
            b2move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("6|4|5") ) && (nxt.matches("6|4|5")) && (b3pos.matches("6|4|5"))){
            b2move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("2|8|5") ) && (nxt.matches("2|8|5")) && (b3pos.matches("2|8|5"))){
            b2move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        } else return false;
    }
    public boolean b3Win(String nxt){
        // Same lines as b1Win, with b3 as the piece that moves to nxt.
        if ((b1pos.matches("1|2|3")) && (b2pos.matches("1|2|3")) && (nxt.matches("1|2|3"))) {
            b3move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("1|5|9") ) && (b2pos.matches("1|5|9")) && (nxt.matches("1|5|9"))){
            b3move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("1|4|7")) && (b2pos.matches("1|4|7")) && (nxt.matches("1|4|7"))){
            b3move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("7|8|9") ) && (b2pos.matches("7|8|9")) && (nxt.matches("7|8|9"))) {
            b3move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("3|5|7") ) && (b2pos.matches("3|5|7")) && (nxt.matches("3|5|7"))){
            b3move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("6|4|5") ) && (b2pos.matches("6|4|5")) && (nxt.matches("6|4|5"))){
            b3move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        }else if((b1pos.matches("2|8|5") ) && (b2pos.matches("2|8|5")) && (nxt.matches("2|8|5"))){
            b3move(nxt);Wins = true;bScore++;bscore.setText(String.valueOf(bScore));showWinDialog("Com");
            return true;
        } else return false;
    }

    private void b1move(String nxt) {
        // The piece is detached by emptying its whole cell, which relies on the cell holding only
        // this image. An nxt outside "1".."9" leaves the image detached and b1pos unchanged.
        ViewGroup view = (ViewGroup) imgB1.getParent();
        view.removeAllViews();
        switch (nxt){
            case "1":l1.addView(imgB1);updatePos("b1","1");
                break;
            case "2":l2.addView(imgB1);updatePos("b1","2");
                break;
            case "3":l3.addView(imgB1);updatePos("b1","3");
                break;
            case "4":l4.addView(imgB1);updatePos("b1","4");
                break;
            case "5":l5.addView(imgB1);updatePos("b1","5");
                break;
            case "6":l6.addView(imgB1);updatePos("b1","6");
                break;
            case "7":l7.addView(imgB1);updatePos("b1","7");
                break;
            case "8":l8.addView(imgB1);updatePos("b1","8");
                break;
            case "9":l9.addView(imgB1);updatePos("b1","9");
                break;
            default:
                break;
        }
    }
    private void b2move(String nxt) {
        // Same steps as b1move, applied to imgB2 and b2pos.
        ViewGroup view = (ViewGroup) imgB2.getParent();
        view.removeAllViews();
        switch (nxt){
            case "1":l1.addView(imgB2);updatePos("b2","1");
                break;
            case "2":l2.addView(imgB2);updatePos("b2","2");
                break;
            case "3":l3.addView(imgB2);updatePos("b2","3");
                break;
            case "4":l4.addView(imgB2);updatePos("b2","4");
                break;
            case "5":l5.addView(imgB2);updatePos("b2","5");
                break;
            case "6":l6.addView(imgB2);updatePos("b2","6");
                break;
            case "7":l7.addView(imgB2);updatePos("b2","7");
                break;
            case "8":l8.addView(imgB2);updatePos("b2","8");
                break;
            case "9":l9.addView(imgB2);updatePos("b2","9");
                break;
            default:
                break;
        }

    }
    private void b3move(String nxt) {
        // Same steps as b1move, applied to imgB3 and b3pos.
        ViewGroup view = (ViewGroup) imgB3.getParent();
        view.removeAllViews();
        switch (nxt){
            case "1":l1.addView(imgB3);updatePos("b3","1");
                break;
            case "2":l2.addView(imgB3);updatePos("b3","2");
                break;
            case "3":l3.addView(imgB3);updatePos("b3","3");
                break;
            case "4":l4.addView(imgB3);updatePos("b3","4");
                break;
            case "5":l5.addView(imgB3);updatePos("b3","5");
                break;
            case "6":l6.addView(imgB3);updatePos("b3","6");
                break;
            case "7":l7.addView(imgB3);updatePos("b3","7");
                break;
            case "8":l8.addView(imgB3);updatePos("b3","8");
                break;
            case "9":l9.addView(imgB3);updatePos("b3","9");
                break;
            default:
                break;
        }
    }

    private boolean a1canMoves(String[] slots) {
        // && binds tighter than ||, so each slot is a reach-and-threat pair, and the first pair
        // whose threat canClose blocks ends the chain. The slot number string tells canClose which
        // flag column to read.
        return (canMove(a1pos, slots[0])) && a1Win(slots[0],"1") || (canMove(a1pos, slots[1])) && a1Win(slots[1],"2")
                || (canMove(a1pos, slots[2])) && a1Win(slots[2],"3");
    }

    private boolean a2canMoves(String[] slots) {
        return (canMove(a2pos, slots[0])) && a2Win(slots[0],"1") || (canMove(a2pos, slots[1])) && a2Win(slots[1],"2")
                || (canMove(a2pos, slots[2])) && a2Win(slots[2],"3");
    }

    private boolean a3canMoves(String[] slots) {
        return (canMove(a3pos, slots[0])) && a3Win(slots[0],"1") || (canMove(a3pos, slots[1])) && a3Win(slots[1],"2")
                || (canMove(a3pos, slots[2])) && a3Win(slots[2],"3");
    }

    // a1 win
    public boolean a1Win(String nxt,String slotNo){
        // A's lines include 3|6|9 and leave out 1|4|7, its own starting column. For example, with
        // a2 on 2, a3 on 3 and empty cell 1 reachable by a1, pattern 1|2|3 matches and canClose
        // tries to fill cell 1.
        if ((nxt.matches("1|2|3")) && (a2pos.matches("1|2|3")) && (a3pos.matches("1|2|3"))) {
           return canClose(nxt,slotNo);
        }else if((nxt.matches("1|5|9") ) && (a2pos.matches("1|5|9")) && (a3pos.matches("1|5|9"))){
            return canClose(nxt,slotNo);
        }else if((nxt.matches("3|6|9")) && (a2pos.matches("3|6|9")) && (a3pos.matches("3|6|9"))){
            return canClose(nxt,slotNo);
        }else if((nxt.matches("7|8|9") ) && (a2pos.matches("7|8|9")) && (a3pos.matches("7|8|9"))) {
           return canClose(nxt,slotNo);
        }else if((nxt.matches("3|5|7") ) && (a2pos.matches("3|5|7")) && (a3pos.matches("3|5|7"))){
            return canClose(nxt,slotNo);
        }else if((nxt.matches("6|4|5") ) && (a2pos.matches("6|4|5")) && (a3pos.matches("6|4|5"))){
            return canClose(nxt,slotNo);
        }else if((nxt.matches("2|8|5") ) && (a2pos.matches("2|8|5")) && (a3pos.matches("2|8|5"))){
            return canClose(nxt,slotNo);
        } else return false;
    }

    // a2 win
    public boolean a2Win(String nxt,String slotNo){
        if ((a1pos.matches("1|2|3")) && (nxt.matches("1|2|3")) && (a3pos.matches("1|2|3"))) {
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("1|5|9") ) && (nxt.matches("1|5|9")) && (a3pos.matches("1|5|9"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("3|6|9") ) && (nxt.matches("3|6|9")) && (a3pos.matches("3|6|9"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("7|8|9") ) && (nxt.matches("7|8|9")) && (a3pos.matches("7|8|9"))) {
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("3|5|7") ) && (nxt.matches("3|5|7")) && (a3pos.matches("3|5|7"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("6|4|5") ) && (nxt.matches("6|4|5")) && (a3pos.matches("6|4|5"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("2|8|5") ) && (nxt.matches("2|8|5")) && (a3pos.matches("2|8|5"))){
            return canClose(nxt,slotNo);
        } else return false;
    }

    // a3 win
    public boolean a3Win(String nxt,String slotNo){
        if ((a1pos.matches("1|2|3")) && (a2pos.matches("1|2|3")) && (nxt.matches("1|2|3"))) {
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("1|5|9") ) && (a2pos.matches("1|5|9")) && (nxt.matches("1|5|9"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("3|6|9")) && (a2pos.matches("3|6|9")) && (nxt.matches("3|6|9"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("7|8|9") ) && (a2pos.matches("7|8|9")) && (nxt.matches("7|8|9"))) {
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("3|5|7") ) && (a2pos.matches("3|5|7")) && (nxt.matches("3|5|7"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("6|4|5") ) && (a2pos.matches("6|4|5")) && (nxt.matches("6|4|5"))){
            return canClose(nxt,slotNo);
        }else if((a1pos.matches("2|8|5") ) && (a2pos.matches("2|8|5")) && (nxt.matches("2|8|5"))){
            return canClose(nxt,slotNo);
        } else return false;
    }

    private boolean canClose(String nxt, String slotNo) {
        // slotNo picks the flag column, and the first of b1, b2, b3 that can reach that slot moves
        // onto nxt. For example, with slotNo "2" and only b3slot2 set, b3 moves. Without any such
        // flag it returns false, and the caller tries the next threat.
        if(slotNo.equals("1")) {
            if (b1slot1) {
                b1move(nxt);return true;
            }else if (b2slot1) {
                b2move(nxt);return true;
            }else if(b3slot1) {
                b3move(nxt);return true;
            }
        } if(slotNo.equals("2")) {
            if (b1slot2) {
                b1move(nxt);return true;
            }else if(b2slot2) {
                b2move(nxt);return true;}
            else if(b3slot2) {
                b3move(nxt);return true;
            }
        } if(slotNo.equals("3")) {
            if (b1slot3) {
                b1move(nxt);return true;
            }else if(b2slot3) {
                b2move(nxt);return true;
            }else if (b3slot3) {
                b3move(nxt);return true;
            }
        }
        return false;
    }

    public boolean aWin(){
        // Checked after each user drop, using the same seven lines as a1Win.
        if(((a1pos.matches("1|2|3")) && (a2pos.matches("1|2|3")) && (a3pos.matches("1|2|3"))) ||
        ((a1pos.matches("1|5|9")) && (a2pos.matches("1|5|9")) && (a3pos.matches("1|5|9"))) ||
        ((a1pos.matches("3|6|9")) && (a2pos.matches("3|6|9")) && (a3pos.matches("3|6|9"))) ||
        ((a1pos.matches("7|8|9")) && (a2pos.matches("7|8|9")) && (a3pos.matches("7|8|9"))) ||
        ((a1pos.matches("3|5|7")) && (a2pos.matches("3|5|7")) && (a3pos.matches("3|5|7"))) ||
        ((a1pos.matches("6|4|5")) && (a2pos.matches("6|4|5")) && (a3pos.matches("6|4|5"))) ||
        ((a1pos.matches("2|8|5")) && (a2pos.matches("2|8|5")) && (a3pos.matches("2|8|5")))
        ){
            return true;
        }else return false;
    }

    // check b
    private boolean dontLeave() {
        // set is reset on each call so that an order from an earlier turn isn't reused.
        set="";
        // A B piece that forms a line with two A pieces is blocking that line, so the key makes
        // randomMove try the other two pieces first: b1 gives "2.0", b2 gives "3.0", and b3 gives
        // "1.0". Only the first blocking piece found is protected.
        if(checkb1()){
            set="2.0";return true;
        }else if(checkb2()){
            set="3.0";return true;
        }else if(checkb3()){
            set="1.0";return true;
        }
        else return false;
    }

    private boolean checkb1() {
        // Pairs b1 with each of the three pairs of A pieces.
        return willWin(b1pos,a1pos,a2pos) || willWin(b1pos,a3pos,a2pos) || willWin(b1pos,a1pos,a3pos);
    }
    private boolean checkb2() {
        return willWin(b2pos,a1pos,a2pos) || willWin(b2pos,a3pos,a2pos) || willWin(b2pos,a1pos,a3pos);
    }
    private boolean checkb3() {
        return willWin(b3pos,a1pos,a2pos) || willWin(b3pos,a3pos,a2pos) || willWin(b3pos,a1pos,a3pos);
    }

    private boolean willWin(String pos1,String pos2,String pos3){
        // pos1 is a B cell and pos2 and pos3 are A cells; since all three are distinct, matching
        // one pattern means they fill that line.
        if ((pos1.matches("1|2|3")) && (pos2.matches("1|2|3")) && (pos3.matches("1|2|3"))) {
            return true;
        }else if((pos1.matches("1|5|9") ) && (pos2.matches("1|5|9")) && (pos3.matches("1|5|9"))){
            return true;
        }else if((pos1.matches("3|6|9")) && (pos2.matches("3|6|9")) && (pos3.matches("3|6|9"))){
            return true;
        }else if((pos1.matches("7|8|9") ) && (pos2.matches("7|8|9")) && (pos3.matches("7|8|9"))) {
            return true;
        }else if((pos1.matches("3|5|7") ) && (pos2.matches("3|5|7")) && (pos3.matches("3|5|7"))){
            // For the 3|5|7 diagonal the result is false only while b1, b2 and b3 still sit on 3,
            // 6 and 9; any other B layout counts it.
            return !b1pos.equals("3") || !b2pos.equals("6") || !b3pos.equals("9");
        }else if((pos1.matches("6|4|5") ) && (pos2.matches("6|4|5")) && (pos3.matches("6|4|5"))){
            return true;
        }else if((pos1.matches("2|8|5") ) && (pos2.matches("2|8|5")) && (pos3.matches("2|8|5"))){
            return true;
        } else return false;
    }

///_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-

    // insert score
       public void insertScore(){
           // Stores the label "<name> VS Com" with both session scores as strings.
           if(player1.equals("")){player1="Player";}
           player2="Com";
           db.insertData(player1+" VS "+player2,String.valueOf(aScore),String.valueOf(bScore));
        }

 // play sound
         public void  playSound() {
             // Each click gets its own MediaPlayer, released when playback completes, so
             // overlapping clicks don't share one player.
             MediaPlayer mpp;
             mpp = MediaPlayer.create(getApplicationContext(), R.raw.btnclick);
             mpp.start();
             mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                 @Override
                 public void onCompletion(MediaPlayer mediaPlayer) {
                     mpp.release();
                 }
             });
         }

    /**
     * Plays the p1sound clip once.
     */
    public void  playASound() {MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.p1sound);
        mpp.start();
    }

    /**
     * Played before each computer move in pcPlay; the player is released when the clip ends.
     */
    public void  playBSound() {MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.p2sound);mpp.start();
        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mpp.release();
            }
        });
    }

    // bottom-Modal
    public void showWinDialog(String Winner) {
        // Passing "Com" as the winner sets ComWin, which makes reloadfun open the next round with
        // a computer move.
        if(Winner.equals("Com")){ComWin=true;}
        View modalbottomsheet = getLayoutInflater().inflate(R.layout.win_menu2,null);
        TextView tv = modalbottomsheet.findViewById(R.id.winnerName);
         dialog = new BottomSheetDialog(this);
        dialog.setContentView(modalbottomsheet);
        // With both disabled, neither an outside touch nor back closes the sheet, so the round
        // ends only through handlers that dismiss dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        tv.setText(Winner+" Wins !");
        if(Home.playSound){playWinSound();}
        dialog.show();
    }

    public void  playWinSound() {
        // Plays the win clip once and releases the player when it completes.
        MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.win);
        mpp.start(); mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mpp.release();
            }
        });
    }

    //// class for Drag listener and touch listener
    //DragListener------------------------------------------->
    class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {

            // The method returns true for every action, including ACTION_DRAG_STARTED, which is
            // what lets the cell receive the later ACTION_DROP.
            switch (event.getAction()){
                case DragEvent.ACTION_DROP:
                // Dropped, reassign View to ViewGroup
                LinearLayout container = (LinearLayout) v;
                // The local state is the piece passed to startDrag, and its current parent cell's
                // tag gives the source cell number.
                View view = (View) event.getLocalState();
                    View parent = (View) view.getParent();
                    // The move is legal only onto an empty, adjacent cell. For example, dragging
                    // a1 from 1 to an empty 5 passes, while dragging it to 3 fails.
                    if(container.getChildCount() <= 0 && canMove(parent.getTag().toString(),container.getTag().toString())){
                        ViewGroup owner = (ViewGroup) view.getParent();
                owner.removeView(view);
                container.addView(view);
                view.setVisibility(View.VISIBLE);
                        // The position is updated before aWin, because aWin reads only
                        // a1pos..a3pos.
                        updatePos(view.getTag().toString(),container.getTag().toString()); //---->
                    if(aWin()){
                        Wins=true; aScore++;ascore.setText(String.valueOf(aScore));
                        showWinDialog(player1);
                    }else pcPlay();
                    }else {
                        // On an illegal drop the piece simply reappears in its old cell.
                        view.setVisibility(View.VISIBLE);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Restores visibility when a drag ends outside any cell; the case falls
                    // through into default, which only breaks.
                    View vv = (View) event.getLocalState();
                    vv.setVisibility(View.VISIBLE);

                default:
                    break;
            }

            return true;
        }
    }
    // <===================================>
    //Touch listener ---------------------------------->
    private final class MyTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only an ACTION_DOWN on an A piece, while no round is won, starts a drag.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if(!Wins) {

                    if(view.getTag().toString().matches("a1|a2|a3") && aTurn){
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // Passing the view as local state lets the drop handler find the piece. Hiding
                    // it leaves only the shadow visible until a drop or ACTION_DRAG_ENDED shows it
                    // again.
                    view.startDrag(data, shadowBuilder, view, 0);
                    view.setVisibility(View.INVISIBLE);
                    return true;
                } else {
                        return false;
                    }

                    }
                else{
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}
