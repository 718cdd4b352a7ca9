package com.norvazo.beenlovememory.story_v2.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.DbOpenHelper;
import unnamed.SqlDatabase;
import unnamed.StoryDao;
import unnamed.StoryDaoImpl;
import unnamed.TableSchema;

/**
 * Room implementation of schema version 1. The CREATE statement, the column map in
 * validateMigration and the identity hash must all describe the same table.
 */
public final class DBHelpers_Impl extends DBHelpers {
    private volatile StoryDao _dAOStory;

    @Override
    public DbOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1. On open, the two hash strings passed below are checked against the value
        // stored in room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SqlDatabase _db) {
                _db.execSql("CREATE TABLE IF NOT EXISTS `EntityStory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `date` TEXT, `photo` TEXT, `title` TEXT)");
                _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps its identity hash in the row with id 42. The value must equal the
                // first hash passed to RoomOpenHelper.
                _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"efb479c1074cf62ab2043bac1d788871\")");
            }

            @Override
            public void dropAllTables(SqlDatabase _db) {
                // Drops only the entity table; room_master_table is left in place.
                _db.execSql("DROP TABLE IF EXISTS `EntityStory`");
            }

            @Override
            public void onCreate(SqlDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(SqlDatabase _db) {
                // The database is stored and tracking is set up before any user callback sees the
                // opened database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SqlDatabase _db) {
                // Expected shape: only id is NOT NULL and is primary-key position 1. The four TEXT
                // columns are nullable with position 0.
                final HashMap<String, TableSchema.Column> _columnsEntityStory = new HashMap<String, TableSchema.Column>(5);
                _columnsEntityStory.put("id", new TableSchema.Column("id", "INTEGER", true, 1));
                _columnsEntityStory.put("content", new TableSchema.Column("content", "TEXT", false, 0));
                _columnsEntityStory.put("date", new TableSchema.Column("date", "TEXT", false, 0));
                _columnsEntityStory.put("photo", new TableSchema.Column("photo", "TEXT", false, 0));
                _columnsEntityStory.put("title", new TableSchema.Column("title", "TEXT", false, 0));
                final HashSet _foreignKeysEntityStory = new HashSet<>(0);
                final HashSet _indicesEntityStory = new HashSet<>(0);
                final TableSchema _infoEntityStory = new TableSchema("EntityStory", _columnsEntityStory, _foreignKeysEntityStory, _indicesEntityStory);
                final TableSchema _existingEntityStory = TableSchema.read(_db, "EntityStory");
                // Any difference from the table on disk aborts the open, with both schemas in the
                // message.
                if (!_infoEntityStory.equals(_existingEntityStory)) {
                    throw new IllegalStateException("Migration didn't properly handle EntityStory(com.norvazo.beenlovememory.story_v2.db.EntityStory).\n"
                            + " Expected:\n" + _infoEntityStory + "\n"
                            + " Found:\n" + _existingEntityStory);
                }
            }
        }, "efb479c1074cf62ab2043bac1d788871", "2cde4b62ee30e84d488a504ad3dc51c9");
        // The open helper is given the callback above, which creates, opens and validates the
        // schema.
        final DbOpenHelper.Configuration.Builder _sqliteConfigBuilder = DbOpenHelper.Configuration.builder(configuration.b);
        _sqliteConfigBuilder.name(configuration.c);
        _sqliteConfigBuilder.callback(_openCallback);
        return configuration.a.create(_sqliteConfigBuilder.build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only EntityStory is tracked, so observers are invalidated by changes to that table
        // alone.
        return new InvalidationTracker(this, "EntityStory");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SqlDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted rather than the table dropped, so the schema and its stored hash
            // stay valid.
            _db.execSql("DELETE FROM `EntityStory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends: a full WAL checkpoint, then VACUUM to reclaim
            // space. VACUUM is skipped if an outer transaction is still open, since SQLite refuses
            // it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSql("VACUUM");
            }
        }
    }

    @Override
    public StoryDao daoStory() {
        // Double-checked lazy creation. The volatile field lets the unlocked fast path see a fully
        // built DAO.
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
