/*
 * Wraps a java.net URLConnection in the HttpConnection interface. HTTP-only operations are used
 * only when the connection is an HttpURLConnection and otherwise fall back to 0 or false.
 * Redirects are not followed automatically, so callers see 3xx responses themselves.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlConnectionAdapter
implements HttpConnection {protected URLConnection connection;

public UrlConnectionAdapter(String string) throws IOException {
    this.connection = new URL(string).openConnection();
    // Disabling redirects hands 3xx status codes and their Location header back to the caller
    // instead of following them silently.
    if (this.connection instanceof HttpURLConnection) {
        ((HttpURLConnection)this.connection).setInstanceFollowRedirects(false);
    }
}

@Override
public void addRequestHeader(String string, String string2) {
    this.connection.addRequestProperty(string, string2);
}

@Override
public int getResponseCode2() throws IOException {
    // A connection that is not HTTP has no status code, so 0 is returned in its place.
    if (this.connection instanceof HttpURLConnection) {
        return ((HttpURLConnection)this.connection).getResponseCode();
    }
    return 0;
}

@Override
public Map<String, List<String>> getRequestProperties() {
    return this.connection.getRequestProperties();
}

@Override
public void close2() {
    try {
        // Closing goes through getInputStream, which can itself open the connection if it was
        // never opened; any IOException from this step is ignored.
        this.connection.getInputStream().close();
    }
    catch (IOException iOException) {
        
    }
}

@Override
public String getHeaderField(String string) {
    return this.connection.getHeaderField(string);
}

@Override
public Map<String, List<String>> getHeaderFields() {
    return this.connection.getHeaderFields();
}

@Override
public boolean setRequestMethod2(String string) throws ProtocolException {
    // A false return tells the caller the method could not be set because the connection is not
    // HTTP.
    if (this.connection instanceof HttpURLConnection) {
        ((HttpURLConnection)this.connection).setRequestMethod(string);
        return true;
    }
    return false;
}

@Override
public void connect() throws IOException {
    this.connection.connect();
}

@Override
public InputStream getInputStream() throws IOException {
    return this.connection.getInputStream();
}

/**
 * Adds no members of its own, so it keeps only what ConnectionListener itself supplies.
 */
public static class NoOpListener
implements ConnectionListener {
}

}
