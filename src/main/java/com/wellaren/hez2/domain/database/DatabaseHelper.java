package com.wellaren.hez2.domain.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.MatchGroup;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.domain.model.Player;

import java.sql.SQLException;

/**
 * database manager it have the Helper pattern implemented and give access to
 * the DAO operations
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * ORMLite helper that creates the tables and caches one DAO per entity.
     */
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    // name of the database file for your application
    private static final String DATABASE_NAME = "hez2.db";

    // any time you make changes to your database objects, you may have to
    // increase the database version
    private static final int DATABASE_VERSION = 5;

    // the DAO object we use to access the matches table
    private Dao<Match, Integer> matchDao = null;

    // the DAO object we use to access the match groups table
    private Dao<MatchGroup, Integer> matchGroupDao = null;

    // the DAO object we use to access the players table
    private Dao<Player, Integer> playerDao = null;

    // the DAO object we use to access the moves table
    private Dao<Move, Integer> moveDao = null;


    public DatabaseHelper(Context context) {
        // The raw ormlite_config resource holds precomputed table configs, so it must track model
        // changes.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // MatchGroup and Player are created before Match and Move, which refer to them.
            TableUtils.createTable(connectionSource, MatchGroup.class);
            TableUtils.createTable(connectionSource, Player.class);
            TableUtils.createTable(connectionSource, Match.class);
            TableUtils.createTable(connectionSource, Move.class);

        } catch (Exception e) {
            Log.e(TAG, "error while creating Database", e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {

            // The tables of the older version are dropped and created again as they are now.
            TableUtils.dropTable(connectionSource, Move.class, true);
            TableUtils.dropTable(connectionSource, Match.class, true);
            TableUtils.dropTable(connectionSource, Player.class, true);
            TableUtils.dropTable(connectionSource, MatchGroup.class, true);
            onCreate(database, connectionSource);

        } catch (Exception e) {
            Log.e(TAG, "error while upgrading Database", e);

        }
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        // matchGroupDao is not cleared here, so it outlives close.
        super.close();
        matchDao = null;
        playerDao = null;
        moveDao = null;
    }


    /**
     * @return the DAO used for interacting with matches for the database
     * @throws SQLException
     */
    public Dao<Match, Integer> getMatchDao() throws SQLException {
        // The DAO is created on first use and reused after that.
        if (matchDao == null) {
            matchDao = getDao(Match.class);
        }
        return matchDao;
    }

    /**
     * @return the DAO used for interacting with matcheGroups for the database
     * @throws SQLException
     */
    public Dao<MatchGroup, Integer> getMatchGroupDao() throws SQLException {
        if (matchGroupDao == null) {
            matchGroupDao = getDao(MatchGroup.class);
        }
        return matchGroupDao;
    }

    /**
     * @return the DAO used for interacting with players for the database
     * @throws SQLException
     */
    public Dao<Player, Integer> getPlayerDao() throws SQLException {
        if (playerDao == null) {
            playerDao = getDao(Player.class);
        }
        return playerDao;
    }

    /**
     * @return the DAO used for interacting with moves for the database
     * @throws SQLException
     */
    public Dao<Move, Integer> getMoveDao() throws SQLException {
        if (moveDao == null) {
            moveDao = getDao(Move.class);
        }
        return moveDao;
    }

}
