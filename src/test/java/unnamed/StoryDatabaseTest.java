/*
 * Robolectric tests of StoryDatabase insert, list, update and delete: setUp empties the table, and
 * list() reads every row by column index into StoryItem and sorts the result, so the tests address
 * stories by sorted position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StoryDatabaseTest {
    private StoryDatabase db;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        db = StoryDatabase.getInstance(ctx);
        // Each test starts from an empty table, so row counts and positions are exact.
        db.deleteAll();
    }

    // Rows read the way the list screens read them: by column index into StoryItem's constructor.
    private ArrayList<StoryItem> list() {
        ArrayList<StoryItem> items = new ArrayList<>();
        Cursor rs = db.getAllStory();
        while (rs.moveToNext()) {
            items.add(new StoryItem(rs.getInt(0), rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
        }
        rs.close();
        // Sorting uses StoryItem's own ordering; the tests expect the story inserted second, which
        // has the earlier date, at index 0.
        Collections.sort(items);
        return items;
    }

    @Test
    public void addEditListDelete() {
        // Both rows go in with id 0; the ids read back must come from the database, since
        // updateStory and deleteStory below rely on them.
        db.insertStory(new StoryItem(0, "20/03/2021", "later", "/files/b.jpg", "body b"));
        db.insertStory(new StoryItem(0, "5/1/2020", "earlier", "/files/a.jpg", "body a"));
        ArrayList<StoryItem> items = list();
        assertEquals(2, db.numberOfRows());
        assertEquals("earlier", items.get(0).getContent());
        assertEquals("/files/a.jpg", items.get(0).getImageLink());
        assertEquals("body a", items.get(0).getMain_content());

        StoryItem later = items.get(1);
        later.setContent("edited");
        later.setMain_content("new body");
        db.updateStory(later.getId(), later);
        items = list();
        assertEquals("edited", items.get(1).getContent());
        assertEquals("new body", items.get(1).getMain_content());
        // The image link was not edited and is expected to survive the update unchanged.
        assertEquals("/files/b.jpg", items.get(1).getImageLink());

        db.deleteStory(later.getId());
        items = list();
        assertEquals(1, items.size());
        assertEquals("earlier", items.get(0).getContent());
    }

    @Test
    public void storyWithoutPhoto() {
        StoryItem story = new StoryItem();
        story.setContent("no photo");
        story.setDate("1/6/2022");
        db.insertStory(story);
        StoryItem read = list().get(0);
        assertEquals("no photo", read.getContent());
        // A story saved without photo or body is expected to read back with empty strings, not
        // null.
        assertEquals("", read.getImageLink());
        assertEquals("", read.getMain_content());
    }
}
