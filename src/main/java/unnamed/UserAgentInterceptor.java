/*
 * Adds a User-Agent header to a request that lacks one, taking the value from the request's
 * "http.useragent" parameter or else from the constructor.
 */
package unnamed;

public class UserAgentInterceptor implements z20 {

    public final String userAgent;

    public UserAgentInterceptor() {
        this(null);
    }

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void a(final w20 request, final N10 context) {
        D6.g(request, "HTTP request");
        // A header already on the request is left as it is.
        if (!request.containsHeader("User-Agent")) {
            String useragent = null;
            final q20 params = request.getParams();
            if (params != null) {
                useragent = (String) params.g("http.useragent");
            }
            // The request parameter takes precedence; the constructor value is only a fallback.
            if (useragent == null) {
                useragent = userAgent;
            }
            // With neither value set, no header is added.
            if (useragent != null) {
                request.addHeader("User-Agent", useragent);
            }
        }
    }
}
