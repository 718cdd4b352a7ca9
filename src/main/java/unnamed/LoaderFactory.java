/*
 * Single-method factory that builds an HttpRoute from a host, a request and a context, and may
 * throw HttpException.
 */
package unnamed;

public interface LoaderFactory {
    HttpRoute createLoader(
            final HttpHost dataSource,
            final HttpRequest mediaClock,
            HttpContext result
    ) throws HttpException;
}
