/*
 * Implements the story database for Room: it creates the EntityStory table, records the schema
 * identity hash, and checks an existing table against the expected columns. createOpenHelper wires
 * these steps into a callback that Room runs when the file is created or opened. The invalidation
 * tracker watches EntityStory, and daoStory hands out one shared StoryDao. clearAllTables empties
 * the table and then compacts the file.
 */
package com.norvazo.beenlovememory.story_v2.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.StoryDao;
import unnamed.StoryDaoImpl;

public final class DBHelpers_Impl extends DBHelpers {
    private volatile StoryDao _dAOStory;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the two hash strings let Room detect a stored schema that differs from
        // this one.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EntityStory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `date` TEXT, `photo` TEXT, `title` TEXT)");
                // room_master_table holds one row, id 42, carrying the identity hash that Room
                // compares on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"efb479c1074cf62ab2043bac1d788871\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used by the destructive fallback chosen in DBHelpers before createAllTables
                // rebuilds the table.
                _db.execSQL("DROP TABLE IF EXISTS `EntityStory`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored before user callbacks run, so they can already use
                // this instance.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Expected layout: only id is non-null and it is primary key position 1; the other
                // four TEXT columns are nullable and not part of the key.
                final HashMap<String, TableInfo.Column> _columnsEntityStory = new HashMap<String, TableInfo.Column>(5);
                _columnsEntityStory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsEntityStory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsEntityStory.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                _columnsEntityStory.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
                _columnsEntityStory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                final HashSet _foreignKeysEntityStory = new HashSet<>(0);
                final HashSet _indicesEntityStory = new HashSet<>(0);
                final TableInfo _infoEntityStory = new TableInfo("EntityStory", _columnsEntityStory, _foreignKeysEntityStory, _indicesEntityStory);
                final TableInfo _existingEntityStory = TableInfo.read(_db, "EntityStory");
                // Any difference in columns, types, nullability or key order aborts the open with
                // both layouts in the message.
                if (!_infoEntityStory.equals(_existingEntityStory)) {
                    throw new IllegalStateException("Migration didn't properly handle EntityStory(com.norvazo.beenlovememory.story_v2.db.EntityStory).\n"
                            + " Expected:\n" + _infoEntityStory + "\n"
                            + " Found:\n" + _existingEntityStory);
                }
            }
        }, "efb479c1074cf62ab2043bac1d788871", "2cde4b62ee30e84d488a504ad3dc51c9");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Queries observing EntityStory are notified when it changes.
        return new InvalidationTracker(this, "EntityStory");
    }

    @Override
    public void clearAllTables() {
        // Clearing must run off the main thread, unlike the queries DBHelpers allows there.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `EntityStory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint folds write-ahead log pages into the main file so that VACUUM, run
            // only outside an enclosing transaction because SQLite refuses it inside one, can
            // shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StoryDao daoStory() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check inside it stops two threads from each creating a DAO.
        if (_dAOStory != null) {
            return _dAOStory;
        } else {
            synchronized(this) {
                if(_dAOStory == null) {
                    _dAOStory = new StoryDaoImpl(this);
                }
                return _dAOStory;
            }
        }
    }
}
