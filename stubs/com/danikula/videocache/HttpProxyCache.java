// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): the cache of one URL,
// its origin (source) and its file (cache).
// Requests are answered from the file; bytes not there yet are fetched from the origin in order,
// appended to the file, and the file is completed when the origin has given all of them.
package com.danikula.videocache;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HttpProxyCache {
    /** The origin of the cached URL. */
    public final HttpUrlSource source;
    /** The cache file of the URL. */
    public final FileCache cache;
    private final Runnable onComplete;

    HttpProxyCache(HttpUrlSource source, FileCache cache, Runnable onComplete) {
        this.source = source;
        this.cache = cache;
        this.onComplete = onComplete;
    }

    /** Answers one GET of the proxy: the bytes from {@code offset} on, with HTTP headers. */
    synchronized void processRequest(long offset, boolean partial, OutputStream out) throws IOException, ProxyCacheException {
        long length = cache.isCompleted() ? cache.available() : source.length();
        StringBuilder headers = new StringBuilder()
                .append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            headers.append("Content-Length: ").append(length - offset).append("\r\n");
            if (partial) {
                headers.append("Content-Range: bytes ").append(offset).append('-').append(length - 1)
                        .append('/').append(length).append("\r\n");
            }
        }
        // Always video/mp4 here, whatever the origin sends; the library passes on the origin's
        // content type.
        headers.append("Content-Type: video/mp4\r\n\r\n");
        out.write(headers.toString().getBytes(StandardCharsets.UTF_8));
        byte[] buffer = new byte[8 * 1024];
        long position = offset;
        boolean sourceOpen = false;
        try {
            while (true) {
                if (position < cache.available()) {
                    int read = cache.read(buffer, position, buffer.length);
                    if (read <= 0) break;
                    out.write(buffer, 0, read);
                    position += read;
                    continue;
                }
                if (cache.isCompleted()) break;
                if (!sourceOpen) {
                    // Fetching always resumes at the cache's end, so a range far ahead waits for
                    // every byte before it; the library reads such ranges straight from the
                    // origin.
                    source.open(cache.available());
                    sourceOpen = true;
                }
                int read = source.read(buffer);
                if (read == -1) {
                    long total = source.length();
                    if (total < 0 || cache.available() >= total) {
                        cache.complete();
                        onComplete.run();
                    }
                    break;
                }
                cache.append(buffer, read);
            }
        } finally {
            if (sourceOpen) source.close();
        }
        out.flush();
    }
}
