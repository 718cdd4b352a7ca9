package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionLoader {

    private static final String ASSET_FILE = "couple_quiz/questions.json";
    private static final int QUESTION_COUNT = 10;

    /**
     * Draws QUESTION_COUNT questions in random order from the asset file (all of them when it holds
     * fewer). A file that can't be read gives an empty list.
     */
    public static List<QuizQuestion> loadRandomQuestions(Context context) {
        List<QuizQuestion> all = new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET_FILE), "UTF-8")) {
            List<QuizQuestion> read = new Gson().fromJson(reader, new TypeToken<List<QuizQuestion>>() {}.getType());
            if (read != null) {
                all.addAll(read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.shuffle(all);
        return new ArrayList<>(all.subList(0, Math.min(QUESTION_COUNT, all.size())));
    }
}
