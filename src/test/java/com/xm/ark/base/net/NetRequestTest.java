/*
 * Starts a local HTTP server for each test. Paths beginning with "/ok" get a payload holding coin
 * 42, and every other path gets status -2. Requests go out three ways: through NetRequest's
 * builder, through RequestUtil with a BaseNetController, and straight onto the Volley queue as a
 * QuavafenJsonObjectRequest. After each, the main looper is idled until a listener fires. The
 * tests check that the payload reaches the success listener, that method, header and wrapped body
 * go out as expected, and that the -2 status arrives as a QuavafenServerError carrying
 * STATUS_BUSINESS_HANDLE_ERROR.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.VolleyError;
import com.xm.ark.base.services.ModuleService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.OptionalValue;

/**
 * A signed JSON request through NetRequest to a server on 127.0.0.1: the common header goes out,
 * the {status, payload, message} envelope comes back and is parsed; success and error status reach
 * their listeners.
 * The envelope's keys are hidden strings (empty), so the stand-in server answers with "" keys.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    private Application app;
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ModuleService is initialised before any request is built.
        ModuleService.init(app);
        server = new LocalHttpServer(request -> {
            // Replies differ only by path; the fail reply's -2 is the status the tests expect back
            // as STATUS_BUSINESS_HANDLE_ERROR.
            String reply = request.path.startsWith("/ok")
                    ? new JSONObject().put("", new JSONObject().put("coin", 42)).toString()
                    : new JSONObject().put("", -2).toString();
            return new LocalHttpServer.Reply("application/json", reply.getBytes(StandardCharsets.UTF_8));
        });
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server frees its port and thread before the next test starts another.
        server.close();
    }

    @Test
    public void signedJsonRequestDeliversPayloadOrServerError() throws Exception {
        AtomicReference<JSONObject> payload = new AtomicReference<>();
        AtomicReference<VolleyError> failure = new AtomicReference<>();
        NetRequest.requestBuilder(app)
                .Url(server.url("/ok"))
                .Json(new JSONObject().put("userId", 7))
                .Success(payload::set)
                .Fail(failure::set)
                .build()
                .request();
        // Volley delivers listeners through the main looper, which Robolectric holds, so the test
        // idles it until either listener has run.
        NetTestSupport.idleMainUntil(() -> payload.get() != null || failure.get() != null);

        assertNull(failure.get());
        assertEquals(42, payload.get().getInt("coin"));
        // requests records calls in arrival order; index 0 is the "/ok" call.
        LocalHttpServer.Recorded sent = server.requests.get(0);
        assertEquals("POST", sent.method);
        // the common header travels as one header (hidden name) holding the header JSON
        assertNotNull(new JSONObject(sent.headers.get("")));
        // the body wraps the request data under the (hidden) data key
        JSONObject body = new JSONObject(new String(sent.body, StandardCharsets.UTF_8));
        assertEquals(7, body.getJSONObject("").getInt("userId"));

        AtomicReference<VolleyError> error = new AtomicReference<>();
        NetRequest.requestBuilder(app)
                .Url(server.url("/fail"))
                .Success(response -> { })
                .Fail(error::set)
                .build()
                .request();
        NetTestSupport.idleMainUntil(() -> error.get() != null);

        // The -2 status reaches the fail listener as a QuavafenServerError, not the success
        // listener.
        assertTrue(error.get() instanceof QuavafenServerError);
        assertEquals(QuavafenJsonObjectRequest.STATUS_BUSINESS_HANDLE_ERROR,
                ((QuavafenServerError) error.get()).getErrorCode());
    }

    @Test
    public void serverErrorAnswersTheCallbackOnceWithTheErrorModel() throws Exception {
        // The anonymous controller points getHost at the fail path, so every request it makes gets
        // the -2 reply.
        BaseNetController controller = new BaseNetController(app) {
            @Override
            protected String getFunName() {
                return "";
            }

            @Override
            protected String getHost() {
                return server.url("/fail");
            }
        };
        List<OptionalValue<BaseModel>> answers = new ArrayList<>();
        // answers::add collects every callback call, so a duplicate answer would show up as a size
        // of 2.
        RequestUtil.request(controller, null, 1, "", BaseModel.class, null, answers::add);
        NetTestSupport.idleMainUntil(() -> !answers.isEmpty());

        assertEquals(1, answers.size());
        // getOrDefault(null) unwraps the delivered model, which carries the server's error code.
        assertEquals(QuavafenJsonObjectRequest.STATUS_BUSINESS_HANDLE_ERROR, answers.get(0).getOrDefault(null).getCode());
    }

    @Test
    public void requestWithoutHeaderIsSent() throws Exception {
        AtomicReference<JSONObject> payload = new AtomicReference<>();
        // The null argument is the case under test: the request must still go out and be answered.
        NetWorker.getRequestQueue(app).add(new QuavafenJsonObjectRequest(1, server.url("/ok"),
                new JSONObject(), null, payload::set, error -> { }));
        NetTestSupport.idleMainUntil(() -> payload.get() != null);

        assertEquals(42, payload.get().getInt("coin"));
    }
}
