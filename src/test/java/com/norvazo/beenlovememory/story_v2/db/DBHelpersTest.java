/*
 * Tests the story DAO that DBHelpers provides, against a table emptied before each test. One test
 * covers a full round trip of insert, update, read by id and delete. The other checks that a batch
 * insert whose rows clash on id leaves nothing behind.
 */
package com.norvazo.beenlovememory.story_v2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiaryEntry;
import unnamed.StoryDao;

@RunWith(RobolectricTestRunner.class)
public class DBHelpersTest {
    private StoryDao dao;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Dropping the cached instance makes getAppDatabase build its database for this test's
        // application.
        DBHelpers.destroyInstance();
        dao = DBHelpers.getAppDatabase(ctx).daoStory();
        dao.deleteAll();
    }

    @Test
    public void addEditListDelete() {
        dao.insertAll(new DiaryEntry("first day", "14/02/2020", "/files/IMG_1.jpg", "title"));
        List<DiaryEntry> all = dao.getAll();
        assertEquals(1, all.size());
        DiaryEntry entry = all.get(0);
        // An id above zero shows the database assigned the key on insert.
        assertTrue(entry.id > 0);

        // updateStory takes id, date, content and photo; a null photo clears the stored path,
        // while the title, which is not a parameter, must stay as inserted.
        dao.updateStory(entry.id, "15/02/2020", "edited", null);
        DiaryEntry edited = dao.getStoryByid(entry.id);
        assertEquals("15/02/2020", edited.date);
        assertEquals("edited", edited.content);
        assertNull(edited.photo);
        assertEquals("title", edited.title);

        dao.delete(edited);
        assertTrue(dao.getAll().isEmpty());
        assertNull(dao.getStoryByid(entry.id));
    }

    @Test
    public void insertArrayIsAllOrNothing() {
        // Both rows carry id 7, so the second insert breaks the primary key; insertArray must
        // throw and roll back the first row too, leaving the table empty.
        DiaryEntry a = new DiaryEntry("a", "01/01/2020", null, null);
        a.id = 7;
        DiaryEntry b = new DiaryEntry("b", "02/01/2020", null, null);
        b.id = 7;
        ArrayList<DiaryEntry> list = new ArrayList<>();
        list.add(a);
        list.add(b);
        try {
            dao.insertArray(list);
            fail();
        } catch (RuntimeException expected) {
        }
        assertTrue(dao.getAll().isEmpty());
    }
}
