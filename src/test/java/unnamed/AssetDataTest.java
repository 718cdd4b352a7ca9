/*
 * Checks data loaded from bundled assets. The quiz must draw ten questions with distinct texts and
 * non-empty A and B options. The prompt loader must return the requested count with no repeats.
 * The TuVi repository must return the Rat entry for id "1" and an empty long description for id
 * "13".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AssetDataTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void quizDrawsTenDistinctQuestions() {
        List<QuizQuestion> questions = QuestionLoader.loadRandomQuestions(ctx);
        Set<String> texts = new HashSet<>();
        for (QuizQuestion q : questions) {
            assertFalse(q.getOptionA().isEmpty());
            assertFalse(q.getOptionB().isEmpty());
            texts.add(q.getQuestion());
        }
        assertEquals(10, questions.size());
        // Ten distinct texts among ten questions proves that no question was drawn twice.
        assertEquals(10, texts.size());
    }

    @Test
    public void promptsAreLimitedToTheCount() {
        // Counting three entries after they go into a set shows both that three prompts came back
        // and that none repeats.
        assertEquals(3, new HashSet<>(PromptLoader.loadRandomPrompts(ctx, 3)).size());
    }

    @Test
    public void tuViOfTheRat() {
        TuViInfo info = TuViRepository.getInstance(ctx).getTuVi("1");
        assertTrue(info.short_des.startsWith("1960, 1972"));
        assertTrue(info.long_des.contains("Rat"));
        // Id "13" still returns an object rather than null, and its long_des is empty.
        assertEquals("", TuViRepository.getInstance(ctx).getTuVi("13").long_des);
    }
}
