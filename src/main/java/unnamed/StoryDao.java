package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO of the EntityStory table; StoryDaoImpl is its implementation.
 */
@Dao
public interface StoryDao {
    @Query("SELECT * FROM EntityStory")
    List<DiaryEntry> getAll();

    @Query("SELECT * FROM EntityStory WHERE id =?")
    DiaryEntry getStoryByid(int id);

    @Insert
    void insertAll(DiaryEntry... entries);

    @Insert
    void insertArray(ArrayList<DiaryEntry> users);

    @Delete
    void delete(DiaryEntry user);

    @Query("DELETE FROM EntityStory")
    void deleteAll();

    @Query("UPDATE EntityStory SET date =?, content =?, photo=? WHERE id =?")
    void updateStory(int id, String trip_id, String content, String photo);
}
