/*
 * Lets the user pick the app language from a fixed list and confirm it with a button. Its
 * overrides give the base activity a LanguageAdapter, a vertical layout manager and the rows. Row
 * taps reach onClickItem, which only moves the check mark in the adapter. Nothing is stored until
 * the confirm button runs confirmLanguage. That method saves the chosen code through
 * LanguageSettings and applies it to the application resources when it differs from the saved one,
 * then closes the screen.
 */
package com.norvazo.beenlovememory.language;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.BaseActivityWithRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LanguageItem;
import unnamed.LanguageSettings;

public class LanguageActivity extends BaseActivityWithRecyclerView implements BaseItemAdapter.ItemClickListener {

    public static final String PREFS_KEY_LANGUAGE_CODE = "PREFS_KEY_LANGUAGE_CODE";

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btnConfirm).setOnClickListener(v -> confirmLanguage());
    }

    @Override
    public BaseItemAdapter createAdapter() {
        // This activity serves as both the context and the click listener, so row taps come back
        // to onClickItem.
        return new LanguageAdapter(this, this);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void loadDataList() {
        // The first row is the system default. Its label appends the current system language name
        // in parentheses, its code is "system", and its null flag name makes LanguageAdapter show
        // the ic_language_system drawable instead of a flag asset.
        List<Object> items = new ArrayList<>();
        items.add(new LanguageItem(
                getString(R.string.language_system_default) + " (" + LanguageSettings.systemLanguageName() + ")",
                "system", null));
        // Each further row gives the native name, the code that is saved on confirm, and a flag
        // file name that LanguageAdapter loads from the assets flags folder.
        items.add(new LanguageItem("English", "en", "usa_fl.png"));
        items.add(new LanguageItem("Tiếng Việt", "vi", "vietnam_fl.png"));
        items.add(new LanguageItem("한국어", "ko", "korea_fl.png"));
        items.add(new LanguageItem("日本語", "ja", "japan_fl.png"));
        items.add(new LanguageItem("Türkçe", "tr", "turkey_fl.png"));
        items.add(new LanguageItem("แบบไทย", "th", "thailand_fl.png"));
        items.add(new LanguageItem("Malaysia", "ms", "malaysia_fl.png"));
        items.add(new LanguageItem("Deutsch", "de", "germany_flag.png"));
        items.add(new LanguageItem("မြန်မာ (Burmese)", "my", "myanmar_flag.png"));
        items.add(new LanguageItem("Español", "es", "spain_fl.png"));
        items.add(new LanguageItem("Română", "ro", "romani_fl.png"));
        items.add(new LanguageItem("Русский", "ru", "russia_fl.png"));
        items.add(new LanguageItem("Українська", "uk", "ukraine_fl.png"));
        items.add(new LanguageItem("ខ្មែរ", "km", "cambodia_fl.png"));
        items.add(new LanguageItem("Монгол", "mn", "mongolia_fl.png"));
        items.add(new LanguageItem("العربية", "ar", "saudi_fl.png"));
        items.add(new LanguageItem("Čeština", "cs", "czech_fl.png"));
        items.add(new LanguageItem("Magyar", "hu", "hungary_fl.png"));
        items.add(new LanguageItem("Português (Brasil)", "pt", "brazil_fl.png"));
        items.add(new LanguageItem("हिन्दी", "hi", "india_fl.png"));

        // Replaces the whole list at once, so running this again does not duplicate rows.
        adapter.updateItems(items);
    }

    @Override
    public void onClickItem(Object object) {
        // Other object types are ignored. Choosing a row only changes which row is checked;
        // nothing is saved until confirm.
        if (object instanceof LanguageItem) {
            LanguageItem item = (LanguageItem) object;
            ((LanguageAdapter) adapter).setSelectedCode(item.getCode());
        }
    }

    private void confirmLanguage() {
        // The adapter's selection starts as the saved code, so confirming without tapping any row
        // stores nothing.
        String selectedCode = ((LanguageAdapter) adapter).getSelectedCode();
        final String savedCode = LanguageSettings.getSavedCode();

        // Only store the selected code when it differs from the saved one.
        if (!selectedCode.equals(savedCode)) {
            LanguageSettings.setSavedCode(selectedCode);
            // apply is given the application's resources, not only this activity's, right after
            // the new code is saved.
            LanguageSettings.apply(getApplicationContext().getResources());
        }
        // The screen closes whether or not the language changed.
        finish();
    }
}
