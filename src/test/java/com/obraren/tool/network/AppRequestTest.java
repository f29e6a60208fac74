/*
 * Drives the app's request path against a fake HTTP server on a loopback port and checks both ends
 * of each exchange. Each test points the debug custom host at the server through KeyValueStore,
 * sends a request, and checks what the server received and what the callback got. The server
 * records the last request's headers and body and counts requests. Its next answer comes from
 * firstReply once, then from reply. Volley hands its results to the main looper, so tests must
 * idle that looper, through await or AdSdkTestSupport.waitFor, before a callback can run.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.model.bean.GroupInfoBean;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DebugFlags;
import com.obraren.tool.utils.KeyValueStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.elravo.tool.launch.GroupInfoLoader;
import com.xm.ark.adcore.core.AdSdkTestSupport;

import unnamed.RequestWithCallback;

/**
 * The app's own request: built by DeviceParams, sent by RequestWithCallback through NetworkManager and
 * Volley to a server on 127.0.0.1 (the debug custom host), answered into IResponse.
 * The server is a plain socket: the app's header name is a hidden (empty) string, which the JDK's
 * HttpServer refuses with 400 before any handler runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRequestTest {

    /**
     * Bound in setUp to a free port, and closed in tearDown, which also ends the accept loop.
     */
    private ServerSocket server;
    /**
     * The server thread writes these values and the test thread reads them, so they are held in
     * atomic and volatile fields.
     */
    private final AtomicReference<List<String>> requestHeaders = new AtomicReference<>();
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    /**
     * Counts every request the server answered. The tests that pass no callback use it to see that
     * a request went out.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String reply;
    /**
     * If set, it is used for the next request only, and then cleared. The attribution test puts
     * the group answer here, so that the device report sent after it gets reply.
     */
    private volatile String firstReply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which the tests read back with getLocalPort. The
        // backlog is 5 and the bind address is loopback only.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread serverThread = new Thread(() -> {
            // Connections are handled one at a time. Closing the socket in tearDown makes accept
            // throw; the catch swallows it, and the loop condition then stops the thread.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (Exception closed) {
                    // server stopped
                }
            }
        });
        // A daemon thread, so a server left blocked in accept cannot keep the test JVM alive.
        serverThread.setDaemon(true);
        serverThread.start();
        Application app = RuntimeEnvironment.getApplication();
        // Runs before every test, so the network stack is set up with the Robolectric application
        // before any request is built.
        NetworkManager.getInstance().init(app);
    }

    /**
     * Reads just enough HTTP/1.1 to get the body: it skips the request line, collects header lines
     * up to the blank line, then reads Content-Length characters.
     */
    private void answer(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        List<String> headers = new ArrayList<>();
        int length = 0;
        in.readLine(); // request line
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            headers.add(line);
            if (line.toLowerCase().startsWith("content-length:")) {
                // "content-length:" has 15 characters. So "Content-Length: 42" gives " 42" after
                // substring(15), and 42 after trim. With no such header the length stays 0 and the
                // body is empty.
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        // A single read may return fewer characters than asked for, so it loops until the whole
        // body is in.
        for (int read = 0; read < length; ) {
            read += in.read(body, read, length - read);
        }
        requestHeaders.set(headers);
        requestBody.set(new String(body));
        requests.incrementAndGet();
        // Takes firstReply if one is pending, and clears it so that only one request gets it.
        String text = firstReply != null ? firstReply : reply;
        firstReply = null;
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        // Content-Length and Connection: close tell the client where the answer ends.
        // try-with-resources in the loop then closes the socket.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server socket is what makes the accept loop end. The flag and the stored
        // host are reset so that the next test starts from its own settings.
        server.close();
        DebugFlags.setEnabled(false);
        KeyValueStore.putString("", "");
    }

    @Test
    public void requestCarriesHeaderAndParsesEnvelopeOrFails() throws Exception {
        // the debug custom host (its key is a hidden, i.e. empty, string) points at the local server
        DebugFlags.setEnabled(true);
        // The host ends in "/", so buildUrl joins it to "group/list" as the assert below expects.
        KeyValueStore.putString("", "http://127.0.0.1:" + server.getLocalPort() + "/");
        String url = DeviceParams.buildUrl("group/list");
        assertEquals("http://127.0.0.1:" + server.getLocalPort() + "/group/list", url);

        // success envelope: the status flag (hidden key "") is true, data parsed as the callback's type
        reply = "{\"\":true,\"data\":{\"desc\":\"callshow\"}}";
        Result<GroupInfoBean> ok = new Result<>();
        ((RequestWithCallback) DeviceParams.newRequestWithKey(url)).addParam("page", 2).send(new IResponse<GroupInfoBean>() {
            @Override
            public void onSuccess(GroupInfoBean data) {
                ok.data = data;
                ok.done = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                ok.failure = code + " " + msg;
                ok.done = true;
            }
        });
        // Fails with "no answer" if no callback has come within 10 seconds.
        await(ok);
        assertNull(ok.failure);
        assertNotNull(ok.data);
        assertEquals("callshow", ok.data.getDesc());
        // the common parameters travel as one JSON header, the params as a JSON POST body
        // (its name and keys are hidden strings, so it arrives as ": {...}")
        String header = requestHeaders.get().stream().filter(h -> h.startsWith(": {"))
                .map(h -> h.substring(2)).findFirst().orElse(null);
        assertNotNull("common-parameter header", header);
        // Throws if the header's value is not valid JSON, and that failure is the check.
        new JSONObject(header);
        // The request body is a JSON object. The parameters added with addParam sit under its
        // empty key, so page 2 reads back as 2.
        assertEquals(2, new JSONObject(requestBody.get()).getJSONObject("").getInt("page"));

        // failure envelope: the status flag is false -> onFailure with the server's code
        reply = "{\"\":false}";
        Result<GroupInfoBean> refused = new Result<>();
        ((RequestWithCallback) DeviceParams.newRequestWithUrl(url)).perform(refusedBy(refused));
        await(refused);
        assertNull(refused.data);
        assertNotNull(refused.failure);
    }

    /**
     * Here the callback's type argument comes from its generic base class, not from implementing
     * IResponse directly. With Object as that type, the data arrives as a fastjson JSONObject, so
     * desc is read with getString.
     */
    @Test
    public void callbackTypedByItsBaseClassGetsTheData() throws Exception {
        DebugFlags.setEnabled(true);
        KeyValueStore.putString("", "http://127.0.0.1:" + server.getLocalPort() + "/");
        reply = "{\"\":true,\"data\":{\"desc\":\"callshow\"}}";
        Result<Object> answer = new Result<>();
        ((RequestWithCallback) DeviceParams.newRequestWithKey(DeviceParams.buildUrl("group/list")))
                .send(new BaseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        answer.data = data;
                        answer.done = true;
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        answer.failure = code + " " + msg;
                        answer.done = true;
                    }
                });
        await(answer);
        assertEquals("callshow", ((com.alibaba.fastjson.JSONObject) answer.data).getString("desc"));
    }

    /**
     * Adds no members. It exists only so the callback above gets a generic superclass between
     * itself and IResponse.
     */
    private abstract static class BaseCallback<T> implements IResponse<T> {
    }

    @Test
    public void requestSentWithoutCallbackIsAnsweredQuietly() throws Exception {
        DebugFlags.setEnabled(true);
        KeyValueStore.putString("", "http://127.0.0.1:" + server.getLocalPort() + "/");
        reply = "{\"\":true,\"data\":{\"desc\":\"callshow\"}}";
        ((RequestWithCallback) DeviceParams.newRequestWithKey(DeviceParams.buildUrl("group/list"))).send(null);
        // With no callback there is nothing to await, so the test waits up to 10 seconds for the
        // server's request count to go up instead.
        assertTrue(AdSdkTestSupport.waitFor(() -> requests.get() > 0, 10000));
        // the answer reaches the manager on the main looper: a failure there is thrown from idle()
        AdSdkTestSupport.waitFor(() -> false, 1000);
    }

    @Test
    public void attributionGroupAnswerWithOrWithoutGroupsIsTaken() throws Exception {
        DebugFlags.setEnabled(true);
        reply = "{\"\":true}"; // the device report that follows the group answer
        // Two rounds: once with a null group list, once with one group. Each round snapshots the
        // request count and waits for it to go up.
        for (String groups : new String[] {"null", "[{\"desc\":\"callshow\"}]"}) {
            // Written again on each round, so both rounds send to this server.
            KeyValueStore.putString("", "http://127.0.0.1:" + server.getLocalPort() + "/");
            firstReply = "{\"\":true,\"data\":" + groups + "}";
            int before = requests.get();
            GroupInfoLoader.INSTANCE.fetchGroupInfo(RuntimeEnvironment.getApplication());
            assertTrue(groups, AdSdkTestSupport.waitFor(() -> requests.get() > before, 10000));
            // the answer reaches the loader on the main looper: a failure there is thrown from idle()
            AdSdkTestSupport.waitFor(() -> false, 1000);
        }
    }

    private static IResponse<GroupInfoBean> refusedBy(Result<GroupInfoBean> result) {
        return new IResponse<GroupInfoBean>() {
            @Override
            public void onSuccess(GroupInfoBean data) {
                result.data = data;
                result.done = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                result.failure = code + " " + msg;
                result.done = true;
            }
        };
    }

    /**
     * Polls for up to 10 seconds. Each pass idles the main looper so that the callbacks Volley
     * posts there can run, then sleeps 10 ms so the network threads can move on.
     */
    private static void await(Result<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done);
    }

    /**
     * Set by the callbacks. The volatile fields let the polling loop in await see writes made on
     * another thread. done is set after data or failure, so once done is true the result is
     * complete.
     */
    private static final class Result<T> {
        volatile boolean done;
        volatile T data;
        volatile String failure;
    }
}
