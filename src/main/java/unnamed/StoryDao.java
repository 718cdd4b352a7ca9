package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the EntityStory table; StoryDaoImpl holds the SQL.
 */
public interface StoryDao {
    List<DiaryEntry> getAll();

    DiaryEntry getStoryByid(int id);

    void insertAll(DiaryEntry... entries);

    void insertArray(ArrayList<DiaryEntry> users);

    void delete(DiaryEntry user);

    void deleteAll();

    void updateStory(int id, String trip_id, String content, String photo);
}
