/*
 * A request whose method is DELETE, aimed at the URI string given at construction.
 */
package unnamed;

import java.net.URI;

public class HttpDelete extends BaseHttpRequest {

    public HttpDelete(final String uri) {
        super();
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }
}
