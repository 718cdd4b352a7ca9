package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.easyprefs.Prefs;

/**
 * How many times the main screen has been opened; one count per screen, kept across
 * configuration changes. reviewApp asks for a review from the fifth.
 */
public class ReviewViewModel extends ViewModel {
    private static final String KEY_COUNT = "review_open_count";

    private final MutableLiveData<Integer> count = new MutableLiveData<>();

    public ReviewViewModel() {
        int opened = Prefs.read().content(KEY_COUNT, 0) + 1;
        Prefs.write().content(KEY_COUNT, opened).commit();
        count.setValue(opened);
    }

    public LiveData<Integer> getCount() {
        return count;
    }
}
