package com.xm.ark.adcore.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * The page's bridge calls reach the Java object registered on the web view: a synchronous call
 * returns its value, an asynchronous one answers the page callback named in the call.
 */
@RunWith(RobolectricTestRunner.class)
public class ObservableWebViewBridgeTest {

    public static class EchoInterface {
        @JavascriptInterface
        public String echo(JSONObject args) {
            return args.optString("text");
        }

        @JavascriptInterface
        public void twice(JSONObject args, CompletionHandler handler) throws JSONException {
            handler.complete(new JSONObject().put("n", args.optInt("n") * 2).toString());
        }

        public String hidden(JSONObject args) {
            return "not exposed";
        }
    }

    @Test
    public void pageCallsReachTheInterfaceAndAnswersGoBack() throws Exception {
        ObservableWebView webView = new ObservableWebView(RuntimeEnvironment.getApplication());
        webView.setJavascriptInterface(new EchoInterface());
        DWebView.BridgeInterface bridge = (DWebView.BridgeInterface) shadowOf(webView).getJavascriptInterface(DWebView.BRIDGE_NAME);

        assertEquals("hi", bridge.call("echo", "{\"text\":\"hi\"}"));
        assertEquals("", bridge.call("hidden", "{}"));
        assertTrue(webView.checkMethod("twice"));
        assertFalse(webView.checkMethod("hidden"));

        bridge.call("twice", "{\"n\":21,\"_dscbstub\":\"cb1\"}");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("cb1("));
        assertTrue(script, script.contains("42"));
    }
}
