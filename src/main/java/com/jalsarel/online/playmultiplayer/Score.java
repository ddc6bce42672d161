/*
 * Immutable holder for one result row. The name and both scores are kept exactly as given, as
 * strings, and are read back through the getters by ScoreAdapter and the tests.
 */
package com.jalsarel.online.playmultiplayer;

/**
 * One stored result: the name of the game ("p1 VS p2") and both sides' scores.
 */
public class Score {
    private final String name;
    private final String score1;
    private final String score2;

    public Score(String name, String score1, String score2) {
        this.name = name;
        this.score1 = score1;
        this.score2 = score2;
    }

    public String getName() {
        return name;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }
}
