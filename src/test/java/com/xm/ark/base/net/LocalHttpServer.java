/*
 * Runs one daemon thread that accepts connections one at a time and parses each request's line,
 * headers and Content-Length body by hand. Each parsed request is stored in requests, and the
 * handler's reply is written back with Connection: close. Tests build it with a handler, point
 * clients at url(), read requests after their call, and close it in teardown, which ends the
 * accept loop.
 */
package com.xm.ark.base.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small HTTP/1.1 server on 127.0.0.1 for the net-layer tests, standing in for the SDK's server.
 * It keeps header lines as they come (the SDK's header name is a hidden, hence empty, string, which
 * the JDK's own HTTP server rejects), records each request, and answers from the test's handler.
 */
public final class LocalHttpServer implements AutoCloseable {

    /**
     * One parsed request; header names are trimmed and lower-cased, so lookups use lower-case keys
     * such as content-length.
     */
    public static final class Recorded {
        String method;
        String path;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;
    }

    public static final class Reply {
        final String contentType;
        final byte[] body;

        public Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public interface Handler {
        Reply handle(Recorded request) throws Exception;
    }

    /**
     * Copy-on-write because the server thread adds requests while the test thread reads them.
     */
    final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final ServerSocket socket;
    private final Handler handler;
    private final Thread thread;

    public LocalHttpServer(Handler handler) throws IOException {
        this.handler = handler;
        // Port 0 lets the system pick a free port, which url() reads back; the backlog is 16 and
        // only loopback is bound.
        this.socket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        this.thread = new Thread(this::acceptLoop, "local-http-server");
        // A daemon thread, so a server that is never closed does not keep the JVM alive.
        this.thread.setDaemon(true);
        this.thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            // try-with-resources closes each client after one request, matching the Connection:
            // close reply.
            try (Socket client = socket.accept()) {
                // A client that stops sending times out after 5 seconds; that IOException lands in
                // the catch and the loop goes on.
                client.setSoTimeout(5000);
                serve(client);
            } catch (IOException e) {
                // closed, or a client went away: next one
            }
        }
    }

    private void serve(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        Recorded request = new Recorded();
        // For "POST /ok HTTP/1.1" this gives method POST and path /ok; a request line with no
        // space leaves the path empty.
        String[] requestLine = readLine(in).split(" ");
        request.method = requestLine[0];
        request.path = requestLine.length > 1 ? requestLine[1] : "";
        String line;
        // Headers end at the first empty line; a stream that ends early also returns an empty
        // line, which stops the loop.
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            // The split is at the first colon only, so a value holding colons stays whole; a
            // repeated header name overwrites the earlier value.
            request.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        // Without a Content-Length header the body has length zero.
        int length = Integer.parseInt(request.headers.getOrDefault("content-length", "0"));
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            // If the client closes early the loop stops, and the unread tail of body stays zero
            // bytes.
            if (n < 0) {
                break;
            }
            read += n;
        }
        request.body = body;
        requests.add(request);

        Reply reply;
        int status = 200;
        try {
            reply = handler.handle(request);
        } catch (Exception e) {
            status = 500;
            reply = new Reply("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        OutputStream out = client.getOutputStream();
        // Any status other than 200 gets the reason phrase Error.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.contentType + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        // The head is written as ISO-8859-1 and the body as the raw bytes the handler returned.
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    /**
     * Reads one byte at a time, so no body bytes are used up past the blank line; carriage returns
     * are dropped, so both CRLF and LF endings work.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the blocked accept throw, and isClosed then ends the accept
        // loop.
        socket.close();
    }
}
