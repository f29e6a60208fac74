/*
 * Builds Volley requests that send a protobuf message as the raw request body and decode a
 * protobuf envelope coming back. A caller starts with requestBuilder, passing a prototype of the
 * expected response type, adds the request message with RequestProtobuf, then calls build, which
 * requires a URL. createRequest wraps the caller's listeners, creates a ProtobufRequest and
 * attaches a retry policy. The ProtobufRequest serializes the message in getBody and hands the
 * untouched response bytes to deliverResponse. deliverResponse parses a NetProtobuf.Response
 * envelope and either decodes its data into the prototype's type or reports the envelope's code
 * and message as an error.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public class ProtobufNetRequest<T extends Message> extends AbstractNetRequest<ProtobufNetRequest<T>, T> {

    /**
     * Message sent as the body; it may be null, in which case no body is sent.
     */
    private final Message mRequestProtobuf;
    /**
     * Prototype of the response type; only its type matters, because replies are built from a
     * fresh builder of that type.
     */
    private final T mT;

    protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
        super(builder);
        mRequestProtobuf = builder.mRequestProtobuf;
        mT = builder.mT;
        // Zero matches ProtobufRequest.STATUS_SUCCESS, the envelope code treated as success.
        mSuccessCode = 0;
    }


    @Override
    protected Request<?> createRequest(String headerStr, JSONObject requestJson) {
        // Success path: the logging block runs only when logging is enabled, and the message is
        // then forwarded to mListener. The cast to T holds because deliverResponse builds the
        // message from mT's own builder type.
        Response.Listener<Message> networkReceiver = message -> {
            final boolean needLogOut = LogUtils.isLogEnable();
            if (needLogOut) {
                StringBuilderHelper.appendAll("", "", "", "", "",
                        "", "", "", "","");
                if (mRequestProtobuf != null) {
                    JsonFormat.printToString(mRequestProtobuf);
                }
                StringBuilderHelper.append("", "", "", "");
                if (message != null) {
                    JsonFormat.printToString(message);
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (mListener != null) {
                mListener.onResponse((T) message);
            }
        };

        // Failure path: this receives both server errors built from the envelope and ParseErrors,
        // and forwards them unchanged to mErrorListener.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringBuilderHelper.appendAll("", "", "", "", "",
                        "", "", "", "", "");
                if (mRequestProtobuf != null) {
                    JsonFormat.printToString(mRequestProtobuf);
                }
                StringBuilderHelper.append("", "", "", "");
                if (error != null) {
                    error.getMessage();
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        Request<?> request = new ProtobufRequest<>(mMethod, mRequestUrl, headerStr, mRequestProtobuf, mT, networkReceiver, errorListener);

        // A caller-supplied policy wins; otherwise the timeout is 30000 ms with Volley's default
        // retry count and backoff multiplier.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (mRequestArray != null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                mRequestArray.toString();
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (mRequestProtobuf != null) {
                    JsonFormat.printToString(mRequestProtobuf);
                }
            }
            StringBuilderHelper.append("", "", "", "");
        }
        return request;
    }

    /**
     * Volley request typed as byte[] so that network parsing only passes bytes through and all
     * protobuf decoding happens in deliverResponse.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {

        public static final int STATUS_SUCCESS = 0;
        /**
         * Serialized by getBody on each call, so the request body always reflects this message.
         */
        private final MessageLite mRequestProtobuf;
        private final Response.Listener<T> mSuccessListener;
        private final String mHeaderStr;
        private final T mT;
        /**
         * Lock used when reading the success listener before invoking it.
         */
        private final Object mLock = new Object();

        public ProtobufRequest(int method, String url, String headerStr, @Nullable MessageLite requestProtobuf,
                               T paserProto, Response.Listener<T> success, @Nullable Response.ErrorListener failure) {
            super(method, url, failure);
            mHeaderStr = headerStr;
            mRequestProtobuf = requestProtobuf;
            mSuccessListener = success;
            mT = paserProto;
        }

        @Override
        public byte[] getBody() {
            // Returning null leaves the request without a body, for example for a request built
            // without RequestProtobuf.
            return mRequestProtobuf != null ? mRequestProtobuf.toByteArray() : null;
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string yields a map with exactly one entry, which replaces the
            // base class headers instead of adding to them; an empty or null string falls back to
            // super.getHeaders().
            if (!TextUtils.isEmpty(mHeaderStr)) {
                final Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), mHeaderStr);
                return headers;
            }
            return super.getHeaders();
        }

        /**
         * Passes the raw body through together with its cache headers;
         * decoding happens in {@link #deliverResponse(byte[])}.
         *
         * @param response Response from the network
         * @return The raw body, or a parse error if the headers could not be read
         */
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // Any exception while reading cache headers is turned into a ParseError, so it
                // reaches the error listener rather than the request queue.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * Decodes the response envelope and delivers either the typed payload
         * or a server error carrying the envelope's code and message.
         *
         * @param response Raw body from the network
         */
        @Override
        protected void deliverResponse(byte[] response) {
            try {
                final NetProtobuf.Response netProtoForm = NetProtobuf.Response.parseFrom(response);
                StringDecoder.decode("");
                StringDecoder.decode("");
                JsonFormat.printToString(netProtoForm);
                // The envelope code decides the outcome: code 0 decodes the data field as T, while
                // a code such as 5 with message "x" becomes a QuavafenServerError carrying 5 and
                // "x".
                if (netProtoForm.getCode() == STATUS_SUCCESS) {
                    // With no success listener, a successful reply is decoded nowhere and simply
                    // dropped.
                    if (mSuccessListener != null) {
                        final Response.Listener<T> successListener;
                        synchronized (mLock) {
                            successListener = mSuccessListener;
                        }
                        // newBuilderForType gives an empty builder of mT's type; mergeFrom parses
                        // the envelope's data bytes into it, and build returns the typed reply.
                        successListener.onResponse((T) mT.newBuilderForType().mergeFrom(netProtoForm.getData()).build());
                    }
                } else {
                    // Non-zero codes go through deliverError, which hands them to the error
                    // listener given to the constructor.
                    final QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(netProtoForm.getCode());
                    error.setMessage(netProtoForm.getMsg());
                    deliverError(error);
                }
            } catch (InvalidProtocolBufferException e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }
    }

    /**
     * Uses the shared queue from NetWorker for this context and stores the response prototype
     * before returning the builder.
     */
    public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T protoResponse) {
        return new ProtobufBuilder<T>(context, NetWorker.getRequestQueue(context)).ResponseClass(protoResponse);
    }

    public static class ProtobufBuilder<T extends Message>
            extends AbstractNetRequest.AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {

        /**
         * Response prototype, set only through ResponseClass from requestBuilder.
         */
        private T mT;
        private Message mRequestProtobuf;

        private ProtobufBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Private, so requestBuilder is the only place that sets the response prototype.
         */
        private ProtobufBuilder<T> ResponseClass(T ResponseProto) {
            mT = ResponseProto;
            return this;
        }

        /**
         * Accepts any Message type, independent of the response type T.
         */
        public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M requestProtobuf) {
            mRequestProtobuf = requestProtobuf;
            return this;
        }

        @Override
        public ProtobufNetRequest<T> build() {
            // An empty JSON object is put in place of missing request data, while a missing URL
            // stops the build with an IllegalArgumentException.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new ProtobufNetRequest<>(this);
        }

    }

}
