package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley queue. Addresses pass through {@link ServerConfig#rewrite}.
 */
public class RequestQueues {

    private static RequestQueue sQueue;

    public static synchronized RequestQueue getInstance(Context context) {
        if (sQueue == null) {
            sQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(ServerConfig::rewrite)));
            sQueue.start();
        }
        return sQueue;
    }
}
