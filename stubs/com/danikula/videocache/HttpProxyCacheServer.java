// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): a local HTTP proxy on
// 127.0.0.1 that plays a video URL while it is written to a cache file, so the next play reads
// the file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {
    private static final String PROXY_HOST = "127.0.0.1";
    private static final Pattern RANGE = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");

    private final File cacheRoot;
    private final int maxCacheFilesCount;
    private final long maxCacheSize;
    private final Map<String, HttpProxyCacheServerClients> clientsMap = new HashMap<>();
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8, runnable -> {
        Thread thread = new Thread(runnable, "VideoCacheProxyRequest");
        thread.setDaemon(true);
        return thread;
    });
    private final ServerSocket serverSocket;
    private final int port;

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context));
    }

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        this.maxCacheSize = builder.maxCacheSize;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
            port = serverSocket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        Thread waitThread = new Thread(this::waitForRequest, "VideoCacheProxy");
        waitThread.setDaemon(true);
        waitThread.start();
    }

    /** The URL to play: the cache file's if the video is cached, else the proxy's. */
    public String getProxyUrl(String url) {
        File cacheFile = getCacheFile(url);
        // Never checks that the proxy is alive; the library pings it and hands back the original
        // URL when the ping fails.
        if (cacheFile.exists()) {
            cacheFile.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cacheFile).toString();
        }
        try {
            return "http://" + PROXY_HOST + ":" + port + "/" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /** The complete cache file of a URL (it exists once the whole video is cached). */
    public File getCacheFile(String url) {
        return new File(cacheRoot, generateName(url));
    }

    /** The cache file of a URL while it is being filled. */
    public File getTempCacheFile(String url) {
        return new File(cacheRoot, generateName(url) + FileCache.TEMP_POSTFIX);
    }

    public synchronized HttpProxyCacheServerClients getClients(String url) {
        HttpProxyCacheServerClients clients = clientsMap.get(url);
        if (clients == null) {
            clients = new HttpProxyCacheServerClients(url, getCacheFile(url), this::trimCache);
            clientsMap.put(url, clients);
        }
        return clients;
    }

    private void waitForRequest() {
        // There is no shutdown here, unlike the library, so the socket is never closed and this
        // loop runs for the life of the process.
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socketProcessor.submit(() -> processSocket(socket));
            } catch (IOException e) {
                if (serverSocket.isClosed()) return;
            }
        }
    }

    private void processSocket(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            long offset = -1;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                Matcher matcher = RANGE.matcher(line);
                if (matcher.find() && !matcher.group(1).isEmpty()) offset = Long.parseLong(matcher.group(1));
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) return;
            String url = URLDecoder.decode(parts[1].substring(1), "utf-8");
            getClients(url).getProxyCache().processRequest(Math.max(offset, 0), offset >= 0, s.getOutputStream());
        } catch (IOException | ProxyCacheException | RuntimeException ignored) {
            // the player closed the connection, or the origin failed: the next request starts over
        }
    }

    /** Keeps the cache within its file count and size, removing the least recently used files. */
    private synchronized void trimCache() {
        File[] files = cacheRoot.listFiles(File::isFile);
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        int count = 0;
        for (File file : files) {
            size += file.length();
            count++;
            // Both limits apply together here, while in the library the last of maxCacheSize or
            // maxCacheFilesCount set on the builder picks the one rule used.
            if (count > maxCacheFilesCount || size > maxCacheSize) file.delete();
        }
    }

    private static String generateName(String url) {
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        String extension = dot != -1 && dot > slash && dot + 2 + 4 > url.length()
                ? url.substring(dot + 1) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            String name = String.format("%032x", new BigInteger(1, digest));
            return extension.isEmpty() ? name : name + "." + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private int maxCacheFilesCount = Integer.MAX_VALUE;
        private long maxCacheSize = 512 * 1024 * 1024L;

        public Builder(Context context) {
            // Always the app's internal cache dir; the library picks the external cache dir when
            // storage is mounted.
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            if (!cacheRoot.exists()) cacheRoot.mkdirs();
            return new HttpProxyCacheServer(this);
        }
    }
}
