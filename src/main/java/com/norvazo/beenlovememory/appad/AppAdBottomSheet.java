/*
 * Shows a bottom sheet listing other apps to promote, fetched as a JSON array over the network.
 * The constructor creates the item list and the adapter that share it. show() inflates the sheet,
 * attaches the adapter, starts an AppAdLoadTask and opens the dialog while the load runs. The task
 * shows the progress bar and reads the response on a background thread. Back on the UI thread, it
 * turns each object into an AppAdItem, keeps visible entries for other packages, appends them to
 * the shared list and notifies the adapter.
 */
package com.norvazo.beenlovememory.appad;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServerConfig;

public class AppAdBottomSheet {
    /**
     * This is the same list object the adapter holds, so adding to it and then calling
     * notifyDataSetChanged is how loaded items reach the screen.
     */
    private ArrayList<AppAdItem> items;
    private MyAppAdAdapter adapter;
    private Activity activity;
    private RecyclerView list;
    private ProgressBar loading;

    public AppAdBottomSheet(Activity activity) {
        this.activity = activity;

        items = new ArrayList<>();
        adapter = new MyAppAdAdapter(activity, items);
    }

    private void loadData() {
        AppAdLoadTask appAdLoadTask = new AppAdLoadTask();
        appAdLoadTask.execute();
    }

    public void show() {
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_app_ad, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);

        // list and loading are only assigned here, and onPreExecute uses loading, so the load must
        // start after these lines, which is why loadData follows them.
        list = view.findViewById(R.id.list);
        loading = view.findViewById(R.id.loading);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        loadData();

        //show it
        dialog.show();
    }

    public class AppAdLoadTask extends AsyncTask<Void, Void, JSONArray> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONArray doInBackground(Void... params) {
            // Any failure while opening, reading or parsing returns null, which onPostExecute
            // treats as nothing to add. The finally block closes the reader on both paths.
            JSONArray json = null;
            URL myURL = null;
            BufferedReader br = null;
            String data = null;

            try {
                myURL = new URL(ServerConfig.rewrite("https://ads.example/app_ad.json"));

                URLConnection connection = myURL.openConnection();

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuffer sb = new StringBuffer();

                while ((data = br.readLine()) != null) {
                    sb.append(data);
                }
                json = new JSONArray(sb.toString());
            } catch (Exception e) {
                Log.e("App", "yourDataTask", e);
                return null;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return json;
        }

        protected void onPostExecute(JSONArray json) {
            if (json != null) {
                try {
                    JSONObject jsonObject = null;

                    for (int i = 0; i < json.length(); i++) {
                        jsonObject = json.getJSONObject(i);
                        AppAdItem item = new AppAdItem();

                        // Each object needs title with en, vi and tr keys, plus isShow, pkgname
                        // and icon. A missing key throws JSONException, which ends parsing at that
                        // entry and also skips the notify call below.
                        item.title.en = jsonObject.getJSONObject("title").getString("en");
                        item.title.vi = jsonObject.getJSONObject("title").getString("vi");
                        item.title.tr = jsonObject.getJSONObject("title").getString("tr");
                        item.isShow = jsonObject.getBoolean("isShow");
                        item.pkgname = jsonObject.getString("pkgname");
                        item.icon = jsonObject.getString("icon");

                        // Hidden entries and the entry for this app's own package are dropped. For
                        // example, of three entries where one has isShow false and one matches
                        // getPackageName(), only one is added.
                        if (item.isShow) {
                            if (!item.pkgname.equals(activity.getPackageName())) {
                                items.add(item);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    Log.e("App", "Failure", e);
                }
            }
            // This runs after a successful load and after a failed fetch or parse, so the spinner
            // is hidden in both cases.
            loading.setVisibility(View.GONE);
        }
    }
}
