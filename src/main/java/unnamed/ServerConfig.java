package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One setting for every outside address the app calls. When the system property
 * "blm.server" (or {@link #setServer}) holds a base such as http://127.0.0.1:8080, a URL
 * https://host/path?q becomes base/host/path?q; when it is empty the URLs stay as written.
 */
public class ServerConfig {
    public static final String PROPERTY = "blm.server";

    private static volatile String sServer = System.getProperty(PROPERTY);

    public static void setServer(String base) {
        sServer = base;
    }

    public static String getServer() {
        return sServer;
    }

    public static String rewrite(String url) {
        String base = sServer;
        if (base == null || base.isEmpty() || url == null || url.startsWith(base)) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        String query = parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery();
        return base.replaceAll("/+$", "") + "/" + parsed.host() + parsed.encodedPath() + query;
    }

    /**
     * For OkHttp clients: sends each call to the rewritten address.
     */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = rewrite(request.url().toString());
                if (!url.equals(request.url().toString())) {
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        };
    }
}
