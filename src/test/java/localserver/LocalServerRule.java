package localserver;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import unnamed.ServerConfig;

/**
 * A test's local server: {@link #start()} runs it and points {@link ServerConfig} at it; after the
 * test the server stops and {@link ServerConfig} points where the build set it again.
 */
public class LocalServerRule extends ExternalResource {
    private final LocalServer server = new LocalServer();

    /** Starts the server on a free port, sends the app's calls to it and returns its base address. */
    public String start() throws IOException {
        String base = server.start(0);
        ServerConfig.setServer(base);
        return base;
    }

    /** Stops the server; the app's calls still go to it, and fail. */
    public void stop() {
        server.stop();
    }

    @Override
    protected void after() {
        server.stop();
        ServerConfig.setServer(System.getProperty(ServerConfig.PROPERTY));
    }
}
