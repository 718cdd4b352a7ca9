/*
 * Implements StoryDao over Room for the EntityStory table, whose rows map to DiaryEntry objects.
 * Writes run inside a database transaction that commits only if setTransactionSuccessful is
 * reached, so a thrown exception rolls the write back. Insert and delete go through Room entity
 * adapters, while delete-all and update reuse shared prepared statements that are acquired per
 * call and released in finally. Reads build a RoomSQLiteQuery, copy each cursor row into a new
 * DiaryEntry, then close the cursor and release the query.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StoryDaoImpl implements StoryDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<DiaryEntry> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<DiaryEntry> deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement updateStoryStatement;

    public StoryDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<DiaryEntry>(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entry with id 0 is inserted with a NULL
                // id, and any other id is used as is. OR ABORT makes a conflicting row throw. When
                // that happens, insertAll and insertArray never reach setTransactionSuccessful, so
                // the whole batch is rolled back.
                return "INSERT OR ABORT INTO `EntityStory`(`id`,`content`,`date`,`photo`,`title`) VALUES (nullif(?, 0),?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, DiaryEntry entity) {
                // Indexes 1 to 5 follow the column list in the query, and each null string is
                // bound through bindNull.
                statement.bindLong(1, entity.id);
                if (entity.content == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.content);
                }
                if (entity.date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.date);
                }
                if (entity.photo == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.photo);
                }
                if (entity.title == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.title);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DiaryEntry>(db) {
            @Override
            public String createQuery() {
                // Rows match on id only, so the other fields of the passed entry are ignored, and
                // an id with no row deletes nothing.
                return "DELETE FROM `EntityStory` WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, DiaryEntry entity) {
                statement.bindLong(1, entity.id);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM EntityStory";
            }
        };
        this.updateStoryStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Title is not updated. The parameters are, in order, date, content, photo, and
                // then the id in the WHERE clause.
                return "UPDATE EntityStory SET date =?, content =?, photo=? WHERE id =?";
            }
        };
    }

    @Override
    public void insertAll(final DiaryEntry... entries) {
        db.beginTransaction();
        try {
            insertionAdapter.insert(entries);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertArray(final ArrayList<DiaryEntry> users) {
        db.beginTransaction();
        try {
            insertionAdapter.insert(users);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final DiaryEntry user) {
        db.beginTransaction();
        try {
            // handle runs the delete for this one entry, and the surrounding transaction leaves
            // the table unchanged if it throws.
            deletionAdapter.handle(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is taken before the transaction and returned in finally, so it goes back
        // for reuse even when the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void updateStory(final int id, final String trip_id, final String content, final String photo) {
        final SupportSQLiteStatement stmt = updateStoryStatement.acquire();
        db.beginTransaction();
        try {
            // The value named trip_id is written to the date column as parameter 1.
            if (trip_id == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, trip_id);
            }
            if (content == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, content);
            }
            if (photo == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, photo);
            }
            stmt.bindLong(4, id);
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            updateStoryStatement.release(stmt);
        }
    }

    @Override
    public List<DiaryEntry> getAll() {
        final String sql = "SELECT * FROM EntityStory";
        // The 0 is the number of bind arguments, since this query has none.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = db.query(query);
        try {
            // Each lookup throws IllegalArgumentException if the column is absent, before any row
            // is read.
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("content");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("date");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("photo");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("title");
            // getCount presizes the list, and an empty table returns an empty list, never null.
            final ArrayList<DiaryEntry> arrayList = new ArrayList<DiaryEntry>(
                cursor.getCount());
            while (cursor.moveToNext()) {
                final DiaryEntry t = new DiaryEntry();
                // id is read with getInt, so the column value is narrowed to 32 bits here.
                t.id = cursor.getInt(columnIndexOrThrow);
                t.content = cursor.getString(columnIndexOrThrow2);
                t.date = cursor.getString(columnIndexOrThrow3);
                t.photo = cursor.getString(columnIndexOrThrow4);
                t.title = cursor.getString(columnIndexOrThrow5);
                arrayList.add(t);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query in finally happens even if a read throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public DiaryEntry getStoryByid(final int id) {
        final String sql = "SELECT * FROM EntityStory WHERE id =?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        int n = 1;
        // The id fills the single ? at index 1.
        query.bindLong(n, id);
        final Cursor cursor = db.query(query);
        try {
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("content");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("date");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("photo");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("title");
            final DiaryEntry diaryEntry
                = cursor.moveToFirst() ? new DiaryEntry() : null;
            if (diaryEntry != null) {
                diaryEntry.id = cursor.getInt(columnIndexOrThrow);
                diaryEntry.content = cursor.getString(columnIndexOrThrow2);
                diaryEntry.date = cursor.getString(columnIndexOrThrow3);
                diaryEntry.photo = cursor.getString(columnIndexOrThrow4);
                diaryEntry.title = cursor.getString(columnIndexOrThrow5);
            }
            return diaryEntry;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
