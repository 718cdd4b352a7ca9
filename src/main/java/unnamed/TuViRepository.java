package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TuViRepository {

    private static final String ASSET_FILE = "tuvi/tuvi.json";
    private static TuViRepository repository = null;

    private final Context context;

    private TuViRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TuViRepository getInstance(Context context) {
        if (repository == null) {
            repository = new TuViRepository(context);
        }
        return repository;
    }

    /**
     * Reads the entry with this id from assets/tuvi/tuvi.json; an unknown id gives empty texts.
     */
    public TuViInfo getTuVi(String id) {
        TuViInfo info = new TuViInfo();
        info.short_des = "";
        info.long_des = "";
        try {
            JSONArray array = new JSONArray(readAsset());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item.getString("id").equals(id)) {
                    info.short_des = item.getString("short_des");
                    info.long_des = item.getString("long_des");
                    break;
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    private String readAsset() throws IOException {
        InputStream in = context.getAssets().open(ASSET_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
