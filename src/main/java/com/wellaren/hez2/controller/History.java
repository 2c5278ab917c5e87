/*
 * Lists the stored matches in the reverse of the order the database iterator returns them, passing
 * them to MatchListAdapter, while taps are handled by HistoryItemClickListener. Back starts Main
 * and then disposes of the database helper.
 */
package com.wellaren.hez2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.j256.ormlite.dao.CloseableIterator;
import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.Player;
import com.wellaren.hez2.domain.model.PlayerType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class History extends BaseActivity {
    DatabaseManager dbHelper;
    List<Match> matches;
    Player userPlayer;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(self(), Main.class);
        // bring Main to the front and clear the activities above it
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        dbHelper.dispose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(this);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        setContentView(R.layout.controller_history);

        final ListView listview = (ListView) findViewById(R.id.listView1);
        dbHelper = DatabaseManager.getInstance(this);

        final ArrayList<String> list = new ArrayList<>();
        matches = new ArrayList<>();
        CloseableIterator<Match> matchIterator = dbHelper.matchIterator();
        userPlayer = dbHelper.findPlayerByType(PlayerType.User);
        try {
            while (matchIterator.hasNext()) {
                Match match = matchIterator.next();
                matches.add(match);
                list.add(match.getId() + " - " + match.getOppo().getName() + " - " + match.isUserWin());
            }
        } catch (Exception e) {
            try {
                matchIterator.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // The last row the iterator returned ends up at the top of the list.
        Collections.reverse(matches);
        listview.setAdapter(new MatchListAdapter(this, this, matches));


        listview.setOnItemClickListener(new HistoryItemClickListener(this));
    }
}
