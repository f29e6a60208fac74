/*
 * Each test gets its own LocalHttpServer, built in setUp and closed in tearDown, whose single
 * handler chooses a reply by path prefix. A test builds a request, sends it, and stores its
 * success and failure callbacks in AtomicReferences. NetTestSupport then drains the main looper
 * until one of them is set, and the test asserts on what arrived. ModuleService.init runs before
 * any request is built.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.protobuf.StringValue;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.services.ModuleService;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A protobuf request is built, sent to a server on 127.0.0.1, and its NetProtobuf.Response envelope
 * parsed: code 0 merges the data into the caller's message type, another code is a server error.
 * An encrypted (SecurityNetRequest) request with the hidden (empty) key fails cleanly as a parse error.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtobufNetRequestTest {

    private Application app;
    /**
     * Created fresh in every setUp and closed in tearDown, so each test sees only its own requests
     * in server.requests.
     */
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        // Routing by prefix: "/secure" gets a fixed text body; every other path has its body read
        // as a StringValue. "/ok" answers code 0 with the asked text plus "-pong", so "ping" comes
        // back as "ping-pong". Any other path, such as "/fail", answers code -3 with msg
        // "overdue".
        server = new LocalHttpServer(request -> {
            if (request.path.startsWith("/secure")) {
                // The secure route never parses the request body; its fixed text/plain reply is
                // what the client fails to parse, giving the ParseError the second test expects.
                return new LocalHttpServer.Reply("text/plain", "bm90IGVuY3J5cHRlZA==".getBytes());
            }
            // Both protobuf requests send a serialized StringValue, and parseFrom depends on that;
            // any other body makes it throw here.
            String asked = StringValue.parseFrom(request.body).getValue();
            // The data field holds the serialized StringValue, so the client can merge it into the
            // default instance the builder was given.
            NetProtobuf.Response envelope = request.path.startsWith("/ok")
                    ? NetProtobuf.Response.newBuilder().setCode(0)
                        .setData(StringValue.of(asked + "-pong").toByteString()).build()
                    : NetProtobuf.Response.newBuilder().setCode(-3).setMsg("overdue").build();
            return new LocalHttpServer.Reply("application/x-protobuf", envelope.toByteArray());
        });
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void protobufRequestIsSentAndItsEnvelopeParsed() throws Exception {
        AtomicReference<StringValue> reply = new AtomicReference<>();
        AtomicReference<VolleyError> failure = new AtomicReference<>();
        // The default instance passed to requestBuilder sets the message type that a code-0
        // envelope's data is merged into; Success receives that message and Fail receives the
        // VolleyError.
        ProtobufNetRequest.requestBuilder(app, StringValue.getDefaultInstance())
                .RequestProtobuf(StringValue.of("ping"))
                .Url(server.url("/ok"))
                .Success(reply::set)
                .Fail(failure::set)
                .build()
                .request();
        // The wait ends on either callback, so a failure is reported by the assertions rather than
        // by a 10-second stall.
        NetTestSupport.idleMainUntil(() -> reply.get() != null || failure.get() != null);

        assertNull(failure.get());
        assertEquals("ping-pong", reply.get().getValue());

        AtomicReference<VolleyError> error = new AtomicReference<>();
        ProtobufNetRequest.requestBuilder(app, StringValue.getDefaultInstance())
                .RequestProtobuf(StringValue.of("ping"))
                .Url(server.url("/fail"))
                .Success(message -> { })
                .Fail(error::set)
                .build()
                .request();
        NetTestSupport.idleMainUntil(() -> error.get() != null);

        // The cast itself asserts that a non-zero envelope code reaches Fail as
        // QuavafenServerError, which carries the envelope's code and msg (-3 and "overdue" here).
        QuavafenServerError serverError = (QuavafenServerError) error.get();
        assertEquals(-3, serverError.getErrorCode());
        assertEquals("overdue", serverError.getMessage());
    }

    @Test
    public void encryptedRequestWithHiddenKeyFailsAsParseError() throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        AtomicReference<VolleyError> failure = new AtomicReference<>();
        // Sends a JSON body through SecurityNetRequest to the route that answers with unparseable
        // text.
        SecurityNetRequest.requestBuilder(app)
                .Url(server.url("/secure"))
                .Json(new JSONObject().put("orderId", "1"))
                .Success(reply::set)
                .Fail(failure::set)
                .build()
                .request();
        NetTestSupport.idleMainUntil(() -> reply.get() != null || failure.get() != null);

        assertNull(reply.get());
        // A reply that cannot be parsed ends in Fail with ParseError and never in Success.
        assertTrue(failure.get() instanceof ParseError);
        assertNotNull(server.requests.get(0).headers.get(""));
    }
}
