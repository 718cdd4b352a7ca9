/*
 * Plays CoupleQuizActivity from its intro screen through ten questions, each answered by player
 * one, then a handoff, then player two. It checks the result screen's percentage, feedback quote
 * and names, and then shares the result card. The click helper idles the main looper after each
 * tap so the next tap is accepted. The share is read as a chooser wrapping an image intent whose
 * text carries the app's package id.
 */
package com.norvazo.beenlovememory.couplequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoupleQuizActivityTest {

    private static void click(CoupleQuizActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets ButterKnife take the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoPlayersPlayThroughToTheMatchPercentage() throws Exception {
        CoupleQuizActivity activity = Robolectric.buildActivity(CoupleQuizActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewIntro).getVisibility());
        click(activity, R.id.btnQuizStart);

        // Player one always picks A; player two agrees on the even questions only: 5 of 10.
        for (int question = 0; question < 10; question++) {
            // The counter is checked before each question's first answer and runs from 1/10 to
            // 10/10.
            assertEquals((question + 1) + "/10", ((TextView) activity.findViewById(R.id.tvQuestionCount)).getText().toString());
            click(activity, R.id.cardOptionA);
            // The handoff view appears between the two players' answers to the same question.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.viewHandoff).getVisibility());
            click(activity, R.id.btnHandoffContinue);
            click(activity, question % 2 == 0 ? R.id.cardOptionA : R.id.cardOptionB);
            // After player two's tenth answer there is no handoff before the result, so continue
            // is clicked only nine times.
            if (question < 9) click(activity, R.id.btnHandoffContinue);
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewResult).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewQuestion).getVisibility());
        // Five matching answers out of ten give 50%, and the quote is the mid feedback string
        // formatted with 5 and 10.
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tvResultPercent)).getText().toString());
        assertEquals(activity.getString(R.string.couplequiz_feedback_mid, 5, 10),
                ((TextView) activity.findViewById(R.id.tvResultQuote)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tvResultNames)).getText().toString().contains(" & "));

        // The result card goes out as an image (this machine has no media store to hold it).
        click(activity, R.id.btnQuizShare);
        // The started intent is a chooser, and the actual share intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.norvazo.beenlovememory"));
    }
}
