/*
 * Interface that extends HttpConnection with format-flag checks, stream replacement, getting and
 * setting the format, flushing and event-listener registration.
 */
package unnamed;

public interface TrackRenderer extends HttpConnection {
    boolean supportsFormatFlag(int flags);

    void replaceStream(HttpRequest mediaClock);

    void setFormat(HttpResponse renderer);

    void flush();

    HttpResponse getCurrentFormat();

    void setEventListener(HttpEntityEnclosingRequest mediaClock);
}
