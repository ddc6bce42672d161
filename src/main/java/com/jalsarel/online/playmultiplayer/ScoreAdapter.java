/*
 * Binds a list of Score rows to the score_item layout. Each row fills three text views from the
 * row's name and its two scores, and ScreensTest reads rows back through getView.
 */
package com.jalsarel.online.playmultiplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each score row as its name and both scores.
 */
public class ScoreAdapter extends ArrayAdapter<Score> {

    public ScoreAdapter(Context context, List<Score> scores) {
        super(context, R.layout.score_item, scores);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view that the list passes back is reused. Only a fresh row is inflated, with
        // attachToRoot false because the list adds the row itself.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.score_item, parent, false);
        Score score = getItem(position);
        ((TextView) convertView.findViewById(R.id.scoreName)).setText(score.getName());
        ((TextView) convertView.findViewById(R.id.score1)).setText(score.getScore1());
        ((TextView) convertView.findViewById(R.id.score2)).setText(score.getScore2());
        return convertView;
    }
}
