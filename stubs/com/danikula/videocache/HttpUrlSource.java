// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): the origin of a cached
// URL, read over HTTP(S) from a byte offset.
package com.danikula.videocache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlSource {
    private final String url;
    private long length = Integer.MIN_VALUE;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public HttpUrlSource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The length of the whole source, asked from the origin once. */
    public synchronized long length() throws ProxyCacheException {
        if (length == Integer.MIN_VALUE) {
            HttpURLConnection head = null;
            try {
                head = (HttpURLConnection) new URL(url).openConnection();
                head.setConnectTimeout(10_000);
                head.setReadTimeout(10_000);
                head.setRequestMethod("HEAD");
                length = head.getContentLengthLong();
            } catch (IOException | IllegalArgumentException e) {
                throw new ProxyCacheException("Error fetching info from " + url, e);
            } finally {
                if (head != null) head.disconnect();
            }
        }
        return length;
    }

    public void open(long offset) throws ProxyCacheException {
        try {
            // Redirects are left to HttpURLConnection, which does not follow one from http to
            // https or back; the library follows redirects itself.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
            int code = connection.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code);
            // The length is learned only while still unknown and then kept; the library re-reads
            // it from every response.
            if (length == Integer.MIN_VALUE) {
                long contentLength = connection.getContentLengthLong();
                length = code == HttpURLConnection.HTTP_PARTIAL && contentLength >= 0
                        ? contentLength + offset : contentLength;
            }
            inputStream = new BufferedInputStream(connection.getInputStream(), 8 * 1024);
            if (offset > 0 && code == HttpURLConnection.HTTP_OK) {
                // the origin ignored the range: skip to the offset
                long skipped = 0;
                while (skipped < offset) {
                    long n = inputStream.skip(offset - skipped);
                    if (n <= 0) break;
                    skipped += n;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new ProxyCacheException("Error opening connection for " + url + " with offset " + offset, e);
        }
    }

    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) throw new ProxyCacheException("Error reading data from " + url + ": connection is absent!");
        try {
            return inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + url, e);
        }
    }

    public void close() {
        if (connection != null) connection.disconnect();
        connection = null;
        inputStream = null;
    }
}
