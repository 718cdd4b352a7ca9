/*
 * Reads a JSON array of strings from the app assets and returns a random sample of them as
 * suggested prompts.
 */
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

public class PromptLoader {

    private static final String ASSET_FILE = "chatbot/prompts.json";

    /**
     * Up to count suggested prompts in random order from the asset file; empty when it can't be read.
     */
    public static List<String> loadRandomPrompts(Context context, int count) {
        List<String> all = new ArrayList<>();
        // try-with-resources closes the asset stream whether or not reading succeeds.
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET_FILE), "UTF-8")) {
            List<String> read = new Gson().fromJson(reader, new TypeToken<List<String>>() {}.getType());
            // Gson returns null for an empty file, which is treated here as no prompts.
            if (read != null) {
                all.addAll(read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.shuffle(all);
        // The sublist is copied so the result stands alone; a count above the number read returns
        // every prompt.
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }
}
