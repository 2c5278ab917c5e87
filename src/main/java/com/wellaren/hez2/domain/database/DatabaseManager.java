/*
 * Wraps one DatabaseHelper behind a process-wide singleton and offers create, update, lookup and
 * statistics queries over matches, match groups, players and moves. getInstance builds the helper
 * and fetches the four DAOs into static fields once. Every other method reads those fields, so
 * getInstance must succeed before any of them is called, and dispose sets them back to null.
 * Failures are caught and printed rather than thrown. Callers therefore get -1, null, an empty
 * list or a partly filled stats object instead of an exception.
 */
package com.wellaren.hez2.domain.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.wellaren.hez2.controller.GroupStats;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.MatchGroup;
import com.wellaren.hez2.domain.model.MatchState;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.domain.model.Player;
import com.wellaren.hez2.domain.model.PlayerType;
import com.wellaren.hez2.domain.model.Stats;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Database manager, handling database interaction
 *
 */
public class DatabaseManager {

    private static final String TAG = DatabaseManager.class.getSimpleName();
    /**
     * The helper and the DAOs are static, so every caller of getInstance shares them until dispose
     * resets them.
     */
    private static DatabaseHelper helper;
    private static DatabaseManager instance;
    // matchDao for accessing the match table
    private static Dao<Match, Integer> matchDao;
    // playerDao for accessing the players table
    private static Dao<Player, Integer> playerDao;
    // moveDao for accessing the move table
    private static Dao<Move, Integer> moveDao;
    // matchGroupDao for accessing the match group table
    private static Dao<MatchGroup, Integer> matchGroupDao;

    /**
     * private constructor, singleton
     */
    private DatabaseManager() {

    }

    /**
     * get an instance from the data base manager
     */
    public static DatabaseManager getInstance(Context act) {
        try {
            // Only the first call, or the first call after dispose, creates the helper. Later
            // calls return the cached instance and ignore the Context passed in. If a DAO lookup
            // throws, instance stays null and null is returned, while any DAOs already fetched
            // stay in the static fields.
            if (instance == null) {
                Log.e(TAG, "++++ Get DAO ++++");
                // create the helper
                helper = new DatabaseHelper(act);
                // get the dao
                matchDao = helper.getMatchDao();
                playerDao = helper.getPlayerDao();
                moveDao = helper.getMoveDao();
                matchGroupDao = helper.getMatchGroupDao();
                // create instance
                instance = new DatabaseManager();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Clears ORMLite's global DAO caches, closes the connection source and the helper, and nulls
     * the statics so the next getInstance rebuilds everything. helper is dereferenced, so this
     * must follow a successful getInstance.
     */
    public void dispose() {
        // destroy the instance
        Log.e(TAG, "++++ Dispose DAO ++++");
        DaoManager.clearCache();
        DaoManager.clearDaoCache();
        DaoManager.unregisterDao(helper.getConnectionSource(), matchDao);
        DaoManager.unregisterDao(helper.getConnectionSource(), playerDao);
        DaoManager.unregisterDao(helper.getConnectionSource(), moveDao);
        matchDao = null;
        playerDao = null;
        moveDao = null;
        instance = null;
        helper.getConnectionSource().closeQuietly();
        helper.close();
        helper = null;
    }

    /**
     * create a new match group
     */
    public int createMatchGroup(MatchGroup group) {
        // Stays -1 when the insert throws; otherwise it holds the row count that ORMLite's create
        // returns.
        int rowCount = -1;
        try {
            rowCount = matchGroupDao.create(group);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowCount;
    }

    /**
     * delete a match group
     */
    public void deleteMatchGroup(MatchGroup group) {
        try {
            // Any exception is caught and printed, not only SQLException, and the caller gets no
            // signal of failure.
            matchGroupDao.delete(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create a new match
     */
    public int createMatch(Match match) {
        int rowCount = -1;
        // invalid input is only logged, creation is still attempted
        if (match == null || match.getOppo() == null) {
            IllegalArgumentException e = new IllegalArgumentException("Oppo must not be null.");
            Log.e(TAG, "", e);
        }
        try {
            rowCount = matchDao.create(match);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowCount;
    }

    /**
     * create a new move
     */
    public int createMove(Move move) {
        int rowCount = -1;
        // invalid input is only logged, creation is still attempted
        if (move == null || move.getMatch() == null || move.getPlayer() == null) {
            IllegalArgumentException e = new IllegalArgumentException("move and match and player must not be null.");
            Log.e(TAG, "", e);
        }
        try {
            rowCount = moveDao.create(move);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowCount;
    }

    /**
     * create a new player
     */
    public void createPlayer(Player player) {
        // invalid input is only logged, creation is still attempted
        if (player == null) {
            IllegalArgumentException e = new IllegalArgumentException("player must not be null.");
            Log.e(TAG, "", e);
        }
        try {
            playerDao.create(player);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /* Update methods */

    public void updatePlayer(Player player) {
        try {
            // ORMLite updates the row whose id matches the player's id field, writing all of its
            // other columns.
            playerDao.update(player);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * find player by type
     */
    public Player findPlayerByType(PlayerType type) {

        Player player = null;
        try {
            QueryBuilder<Player, Integer> builder = playerDao.queryBuilder();
            // "playerType" must match the column name that Player is persisted with.
            PreparedQuery<Player> pQuery = builder.where().eq("playerType", type).prepare();

            final List<Player> players = playerDao.query(pQuery);
            // If no player matches, get(0) throws IndexOutOfBoundsException. The broad catch turns
            // that into a null result. When several players match, the first row returned is used.
            player = players.get(0);
        } catch (Exception e){
            e.printStackTrace();
        }
        return player;
    }


    /**
     * find player by type and bluetooth id
     */
    public Player findPlayerByBluetoothId(PlayerType type, String bluetoothId) {

        Player player = null;
        try {
            QueryBuilder<Player, Integer> builder = playerDao.queryBuilder();
            // Both the type and the bluetooth id must match; an empty result again ends in a null
            // return through the catch below.
            PreparedQuery<Player> pQuery = builder.where().eq("playerType", type).and().eq("bluetoothId", bluetoothId).prepare();

            final List<Player> players = playerDao.query(pQuery);
            player = players.get(0);
        } catch (Exception e){
            e.printStackTrace();
        }
        return player;
    }

    /*
    * Stats Methods
    * */

    public GroupStats getGroupStats(int size) {
        GroupStats groupStats = new GroupStats();
        groupStats.matchesNumber = size;
        try {
            QueryBuilder<MatchGroup, Integer> builder = matchGroupDao.queryBuilder();
            // Counts groups of the given size by their stored state. For example, size 3 with two
            // Win groups and one Lose group gives wins = 2 and losses = 1.
            PreparedQuery<MatchGroup> pQuery = builder.where().eq("MATCHES_NUMBER", size).and().eq("MatchState", MatchState.Win).prepare();

            groupStats.wins = matchGroupDao.query(pQuery).size();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A separate try block, so a failure in the wins query still lets the losses be counted,
        // and the other way round.
        try {


            QueryBuilder<MatchGroup, Integer> builder2 = matchGroupDao.queryBuilder();
            PreparedQuery<MatchGroup> pQuery2 = builder2.where().eq("MATCHES_NUMBER", size).and().eq("MatchState", MatchState.Lose).prepare();

            groupStats.losses = matchGroupDao.query(pQuery2).size();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return groupStats;
    }

    /**
     * iterator over all matches
     */
    public CloseableIterator<Match> matchIterator() {
        // The returned iterator holds an open database cursor; the caller owns it and should close
        // it.
        return matchDao.iterator();
    }

    /**
     * iterator over all match groups
     */
    public CloseableIterator<MatchGroup> matchGroupIterator() {
        return matchGroupDao.iterator();
    }

    /**
     * update a group model
     */
    public void updateMatchGroup(MatchGroup group) {
        try {
            matchGroupDao.update(group);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Stats getPlayerStats(Player player) {
        Stats stats = new Stats();
        try {
            QueryBuilder<Match, Integer> builder = matchDao.queryBuilder();
            // Counts only this player's matches, once with the "win" column equal to Win and once
            // equal to Lose.
            PreparedQuery<Match> pQuery = builder.where().eq("win", MatchState.Win).and().eq("Player", player).prepare();

            stats.win = matchDao.query(pQuery).size();


            QueryBuilder<Match, Integer> builder2 = matchDao.queryBuilder();
            PreparedQuery<Match> pQuery2 = builder2.where().eq("win", MatchState.Lose).and().eq("Player", player).prepare();

            stats.lose = matchDao.query(pQuery2).size();

            try {
                // Integer percentage, rounded down: 2 wins and 1 loss give 200 / 3 = 66. With no
                // decided matches the division by zero throws ArithmeticException. The empty catch
                // swallows it and leaves percent at its Stats default.
                stats.percent = stats.win * 100 / (stats.win + stats.lose);
            } catch (Exception e) {
            }
            stats.streakWin = player.getStreakWin();
            stats.streakLose = player.getStreakLose();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stats;
    }

    public Stats getOverallStats() {
        Stats stats = new Stats();
        try {
            QueryBuilder<Match, Integer> builder = matchDao.queryBuilder();
            // With no player filter, this counts matches across the whole table.
            PreparedQuery<Match> pQuery = builder.where().eq("win", MatchState.Win).prepare();

            stats.win = matchDao.query(pQuery).size();


            QueryBuilder<Match, Integer> builder2 = matchDao.queryBuilder();
            PreparedQuery<Match> pQuery2 = builder2.where().eq("win", MatchState.Lose).prepare();

            stats.lose = matchDao.query(pQuery2).size();

            try {
                // Same rounding and zero-match handling as in getPlayerStats.
                stats.percent = stats.win * 100 / (stats.win + stats.lose);
            } catch (Exception e) {
            }
            // Streaks come from the first player of type User, looked up once for each field.
            stats.streakWin = findPlayerByType(PlayerType.User).getStreakWin();
            stats.streakLose = findPlayerByType(PlayerType.User).getStreakLose();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stats;
    }

    public List<Player> getOpponents() {
        List<Player> players = new ArrayList<Player>();
        try {
            QueryBuilder<Player, Integer> builder = playerDao.queryBuilder();
            // Opponents are players stored with type PlayerType.Player. On failure the empty list
            // created above is returned.
            PreparedQuery<Player> pQuery = builder.where().eq("playerType", PlayerType.Player).prepare();
            players = playerDao.query(pQuery);
        } catch (Exception e){
            e.printStackTrace();
        }
        return players;
    }

    public int countMatches() {
        int matches = 0;


        // Counts by stepping through every match row, so the cost grows with the size of the
        // table.
        CloseableIterator<Match> iterator = matchIterator();


        while (iterator.hasNext()) {
            iterator.next();
            matches++;
        }

        return matches;
    }



}
