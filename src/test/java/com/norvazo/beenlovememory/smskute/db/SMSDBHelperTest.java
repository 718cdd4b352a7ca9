/*
 * Reads SMS rows through the SMSDBHelper singleton and checks two categories by key: valentine
 * holds three messages, the first mentioning Valentine, and nammoi holds the new-year messages.
 */
package com.norvazo.beenlovememory.smskute.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.SmsItem;

@RunWith(RobolectricTestRunner.class)
public class SMSDBHelperTest {

    @Test
    public void readsMessagesOfTwoCategories() {
        // No rows are inserted first, so the messages checked below come with the database itself.
        SMSDBHelper db = SMSDBHelper.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<SmsItem> valentine = db.getSMS("valentine");
        ArrayList<SmsItem> newYear = db.getSMS("nammoi");
        assertEquals(3, valentine.size());
        assertTrue(valentine.get(0).getNoidung().contains("Valentine"));
        // The adapter swaps "2015"/"20XX" for the current year, so the new-year rows carry them.
        assertTrue(newYear.get(0).getNoidung().contains("2015"));
    }
}
