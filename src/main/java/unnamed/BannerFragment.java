/*
 * Shows a promotional banner carousel whose items come from an HTTP GET that returns a JSON array.
 * onCreateView inflates the binding, and onViewCreated then calls initBanner. initBanner sets the
 * indicator and autoplay before calling loadData, whose response goes to parseBanners, which fills
 * banners and passes them to the banner view. onPause and onResume stop and restart autoplay. The
 * arguments stored by newInstance are read back in onCreate.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BannerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BannerFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String firstParam;
    public String secondParam;
    public FragmentBannerBinding binding;
    /**
     * The same list is reused across loads and cleared at the start of each parse.
     */
    public ArrayList<BannerItem> banners = new ArrayList<>();

    public BannerFragment() {
        // Required empty public constructor
    }

    private void loadData() {
        // The success callback gets the raw body string. Malformed JSON is handled inside
        // parseBanners, while this error callback only logs a network or HTTP failure.
        StringRequest request = new StringRequest(Request.Method.GET, "http://203.0.113.10:3000/v1/banner_promotion",
                response -> {
                    parseBanners(response);
                }, error -> {
                    Log.e("---", "error parse json");
                });
        // requireActivity throws if the fragment is no longer attached when this runs.
        RequestQueues.getInstance(requireActivity()).add(request);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BannerFragment.
     */
    public static BannerFragment newInstance(String param1, String param2) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public final void parseBanners(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            Log.d("---", jsonArray.toString());
            // An empty array hides the carousel, but setData is still called below with the
            // emptied list.
            if (jsonArray.length() == 0) {
                binding.banner.setVisibility(View.GONE);
            } else {
                binding.banner.setVisibility(View.VISIBLE);
            }
            // Clearing first makes each response replace the earlier items instead of appending to
            // them.
            banners.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BannerItem bannerItem = new BannerItem();
                // getString throws JSONException when a key is missing. That ends the whole parse,
                // leaving banners partly filled and setData not called.
                bannerItem.setLink(jsonObject.getString("link"));
                bannerItem.setImage(jsonObject.getString("image"));
                banners.add(bannerItem);

            }
            try {
                // The interval is read only from the first element. A missing or non-integer key,
                // or an empty array where getJSONObject(0) throws, falls back to 10000.
                int interval = jsonArray.getJSONObject(0).getInt("interval");
                binding.banner.setInterval(interval);
            } catch (Exception e) {
                binding.banner.setInterval(10000);
            }
            binding.banner.setData(banners);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This is the only place binding is assigned. The lifecycle callbacks below read it, so
        // they rely on this having run.
        binding = FragmentBannerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding.banner != null) {
            binding.banner.stopAutoPlay();
        }
    }

    @Override
    public void onPause() {
        // Autoplay is stopped while paused so the carousel does not keep advancing off screen, and
        // it is restarted in onResume.
        if (binding.banner != null) {
            binding.banner.stopAutoPlay();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.banner != null) {
            binding.banner.startAutoPlay();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initBanner();
    }

    public final void initBanner() {
        // The indicator is built from the hosting activity, so this also needs the fragment to be
        // attached.
        BannerIndicatorView indicatorView = new BannerIndicatorView(requireActivity());
        binding.banner.setIndicator(indicatorView);

        binding.banner.setIndicatorMargin(8);
        binding.banner.enableAutoPlay();
        loadData();
    }
}
