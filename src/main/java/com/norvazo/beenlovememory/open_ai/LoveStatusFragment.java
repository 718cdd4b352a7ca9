/*
 * Shows one randomly chosen status line from a JSON list fetched over the network, and lets the
 * user share it, copy it or swap it for another through a bottom sheet. loadData sends control to
 * loadLoveStatus. That method reuses the in-memory loveStatuses list when it has entries.
 * Otherwise it runs a Volley GET whose body parseLoveStatuses turns into strings. showRandomStatus
 * then draws one, using currentStatus to avoid showing the same line twice in a row. The status
 * and loading views are bound in onCreateView and used directly by loadLoveStatus, so they must be
 * bound before it runs.
 */
package com.norvazo.beenlovememory.open_ai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.android.volley.Response;
import unnamed.RequestQueues;
import unnamed.BaseFragment;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.Cache;
import unnamed.Analytics;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class LoveStatusFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String DEFAULT_LOVE_STATUS_URL = "https://status-feed.example/statuses.json";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; used as both cache lifetimes of the fetched
     * body.
     */
    private static final long LOVE_STATUS_CACHE_MS = 24L * 60L * 60L * 1000L;
    private String mParam1 = "";
    private String mParam2;
    /**
     * Filled once by a successful fetch and never cleared, so every later draw comes from memory.
     */
    private final List<String> loveStatuses = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Starts empty, so the very first draw has nothing to avoid.
     */
    private String currentStatus = "";

    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.loading)
    ProgressBar loading;

    public LoveStatusFragment() {
    }

    private void loadLoveStatus() {
        // Once the list has entries, the network is skipped; an empty list, left by a failed or
        // empty fetch, means the next call fetches again.
        if (!loveStatuses.isEmpty()) {
            showRandomStatus();
            return;
        }

        loading.setVisibility(View.VISIBLE);
        String loveStatusUrl = FirebaseRemoteConfig.getInstance().getString("love_status_api_url");
        // An empty or whitespace-only remote value falls back to the built-in URL.
        if (loveStatusUrl.trim().isEmpty()) {
            loveStatusUrl = DEFAULT_LOVE_STATUS_URL;
        }

        StringRequest request = new StringRequest(Request.Method.GET,
                loveStatusUrl,
                response -> {
                    // The reply can arrive after the fragment is detached or its views are
                    // cleared, so it is dropped then.
                    if (!isAdded() || status == null) {
                        return;
                    }
                    // A parse failure is only logged; the spinner is still hidden and
                    // showRandomStatus returns at once if the list is still empty.
                    try {
                        loveStatuses.addAll(parseLoveStatuses(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loading.setVisibility(View.GONE);
                    showRandomStatus();
                },
                error -> {
                    Log.e("LoveStatus", "error load love status json", error);
                    if (isAdded() && status != null) {
                        loading.setVisibility(View.GONE);
                    }
                }) {
            // Keeps the downloaded statuses cached for a day, whatever the server headers say
            @Override
            public Response parseNetworkResponse(NetworkResponse response) {
                // A cache entry is built by hand when the header parser yields none, so the fixed
                // lifetime below always has an entry to go on.
                Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                if (cacheEntry == null) {
                    cacheEntry = new Cache.Entry();
                    cacheEntry.data = response.data;
                    cacheEntry.responseHeaders = response.headers;
                }
                // Both expiry times are absolute: now plus 86,400,000 ms.
                cacheEntry.softTtl = cacheEntry.ttl = System.currentTimeMillis() + LOVE_STATUS_CACHE_MS;
                // The body is decoded as UTF-8, regardless of any charset the headers give.
                return Response.success(new String(response.data, StandardCharsets.UTF_8), cacheEntry);
            }
        };
        RequestQueues.getInstance(requireContext()).add(request);
    }

    /**
     * The two strings travel in the arguments bundle and are read back in onCreate.
     */
    public static LoveStatusFragment newInstance(String param1, String param2) {
        LoveStatusFragment fragment = new LoveStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Accepts either a bare array or an object keyed by language code. For a device language "fr"
     * and a root of {"en":[...],"vi":[...]}, there is no "fr" array, so "en" is used. Only when
     * "en" is also missing does the first key from the object's iterator apply. Blank entries are
     * dropped.
     */
    private List<String> parseLoveStatuses(String response) throws Exception {
        Object json = new JSONTokener(response.trim()).nextValue();
        JSONArray items;
        if (json instanceof JSONObject) {
            JSONObject root = (JSONObject) json;
            String currentLang = requireContext().getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.ROOT);
            items = root.optJSONArray(currentLang);
            if (items == null) {
                items = root.optJSONArray("en");
            }
            if (items == null && root.keys().hasNext()) {
                items = root.optJSONArray(root.keys().next());
            }
        } else {
            // A top-level value that is neither an object nor an array throws here, and the caller
            // catches it.
            items = (JSONArray) json;
        }

        List<String> result = new ArrayList<>();
        // No matching array, or a first key whose value is not an array, gives an empty list
        // rather than an error.
        if (items == null) {
            return result;
        }
        for (int i = 0; i < items.length(); i++) {
            Object item = items.get(i);
            String content;
            // Object entries read "content" and fall back to "text", then to empty; other entries
            // are turned into strings. For example, [" hi ", {"text":"yo"}, {}] gives ["hi",
            // "yo"].
            if (item instanceof JSONObject) {
                JSONObject statusObject = (JSONObject) item;
                content = statusObject.optString("content", statusObject.optString("text", ""));
            } else {
                content = String.valueOf(item);
            }
            if (!content.trim().isEmpty()) {
                result.add(content.trim());
            }
        }
        return result;
    }

    private void showRandomStatus() {
        if (loveStatuses.isEmpty()) {
            return;
        }
        // When some entry differs from the status on screen, the draw repeats until it differs; a
        // single entry, or a list of only that status, is just shown again.
        String randomStatus = loveStatuses.get(random.nextInt(loveStatuses.size()));
        if (loveStatuses.size() > 1
                && Collections.frequency(loveStatuses, currentStatus) < loveStatuses.size()) {
            while (randomStatus.equals(currentStatus)) {
                randomStatus = loveStatuses.get(random.nextInt(loveStatuses.size()));
            }
        }
        // Remembered so the next call, such as one from the change button, avoids this line.
        currentStatus = randomStatus;
        // The hashtag is part of the shown text, so sharing and copying, which read the text view,
        // include it.
        status.setText(randomStatus.concat("\n#beenlovememory"));
    }

    @Override
    public void loadData() {
        loadLoveStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1, "");
            // A missing key yields an empty string instead of null.
            mParam2 = getArguments().getString(ARG_PARAM2, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_love_status, container, false);
        ButterKnife.bind(this, root);
        // The current text, hashtag included and trimmed, is captured when the sheet opens.
        status.setOnClickListener(v -> {
            Analytics.logEvent(requireContext(), "click_love_status");
            showShareCopyBottomSheet(requireContext(), status.getText().toString().trim());
        });
        return root;
    }

    /**
     * Each button logs an analytics event and dismisses the sheet. Share and copy act on the quote
     * captured at opening. Change clears the text and calls loadLoveStatus, which with a filled
     * list just draws a different line.
     */
    public void showShareCopyBottomSheet(Context context, String quote) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);

        // Use the provided context to inflate the layout
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bs_share_copy, null);

        View btnShare = bottomSheetView.findViewById(R.id.btnShare);
        View btnCopy = bottomSheetView.findViewById(R.id.btnCopy);
        View btnChange = bottomSheetView.findViewById(R.id.btnChange);

        btnShare.setOnClickListener(v -> {
            Analytics.logEvent(requireContext(), "share_love_status");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, quote);
            shareIntent.setType("text/plain");
            // The chooser wraps a plain-text send intent, so the user picks the target app each
            // time.
            context.startActivity(Intent.createChooser(shareIntent, getString(R.string.title_menu_share)));
            bottomSheetDialog.dismiss();
        });

        btnCopy.setOnClickListener(v -> {
            Analytics.logEvent(requireContext(), "copy_love_status");
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", quote);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, getText(R.string.copied), Toast.LENGTH_SHORT).show();
            bottomSheetDialog.dismiss();
        });

        btnChange.setOnClickListener(v -> {
            Analytics.logEvent(requireContext(), "change_love_status");
            bottomSheetDialog.dismiss();
            status.setText("");
            // Runs after the text is cleared; if the list is still empty, this triggers a new
            // fetch.
            loadLoveStatus();
        });

        // Set the custom view for the bottom sheet
        bottomSheetDialog.setContentView(bottomSheetView);

        // Show the bottom sheet
        bottomSheetDialog.show();
    }

}
