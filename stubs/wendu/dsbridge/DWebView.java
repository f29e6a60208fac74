// Stand-in for DSBridge-Android's wendu.dsbridge.DWebView (not served by any Maven repository):
// a WebView that exposes Java objects to the page by namespace. The page calls
// _dsbridge.call("namespace.method", "{...json args...}"); the call is dispatched by reflection to a
// public @JavascriptInterface method of the object registered under that namespace, taking
// (JSONObject, CompletionHandler), (JSONObject) or no argument. A synchronous result is returned as
// a string; an asynchronous one goes back through the CompletionHandler to the page callback named
// by the "_dscbstub" argument.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";
    static final String CALLBACK_KEY = "_dscbstub";

    /** file chooser hooks of old WebView versions (WebChromeClient#openFileChooser) */
    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    private final Map<String, List<Object>> javascriptObjects = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // Only JavaScript is switched on here; DSBridge's own DWebView also enables DOM storage.
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
    }

    /** registers the object whose methods the page calls without a namespace */
    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    /** registers an object under a namespace ("" = none) */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        String key = namespace == null ? "" : namespace;
        synchronized (javascriptObjects) {
            List<Object> objects = javascriptObjects.get(key);
            if (objects == null) {
                objects = new ArrayList<>();
                javascriptObjects.put(key, objects);
            }
            // Objects under one namespace pile up, and the earliest with a matching method wins;
            // DSBridge's own DWebView keeps one object per namespace, a later one replacing it.
            objects.add(object);
        }
    }

    /** whether a JS method of that name ("namespace.method" or "method") is registered */
    public boolean checkMethod(String name) {
        return findMethod(name, true) != null || findMethod(name, false) != null;
    }

    void evaluate(final String script) {
        Runnable task = () -> evaluateJavascript(script, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private Object[] findMethod(String fullName, boolean async) {
        if (fullName == null) {
            return null;
        }
        int dot = fullName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : fullName.substring(0, dot);
        String methodName = dot < 0 ? fullName : fullName.substring(dot + 1);
        List<Object> objects;
        synchronized (javascriptObjects) {
            List<Object> registered = javascriptObjects.get(namespace);
            objects = registered == null ? null : new ArrayList<>(registered);
        }
        if (objects == null) {
            return null;
        }
        for (Object object : objects) {
            for (Method method : object.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                // Zero-argument methods also count as synchronous here; DSBridge looks methods up
                // only by signatures that take an argument.
                boolean match = async
                        ? types.length == 2 && types[0] == JSONObject.class && types[1] == CompletionHandler.class
                        : types.length == 0 || (types.length == 1 && types[0] == JSONObject.class);
                if (match) {
                    return new Object[]{object, method};
                }
            }
        }
        return null;
    }

    /** what the page sees as window._dsbridge */
    public class BridgeInterface {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject args;
            try {
                args = argStr == null || argStr.trim().isEmpty() ? new JSONObject() : new JSONObject(argStr);
            } catch (Exception e) {
                args = new JSONObject();
            }
            String callback = null;
            if (args.has(CALLBACK_KEY)) {
                callback = args.optString(CALLBACK_KEY);
                args.remove(CALLBACK_KEY);
            }
            Object[] target = callback != null ? findMethod(methodName, true) : null;
            boolean async = target != null;
            if (target == null) {
                target = findMethod(methodName, false);
            }
            if (target == null) {
                return "";
            }
            Method method = (Method) target[1];
            try {
                Object result;
                if (async) {
                    result = method.invoke(target[0], args, new PageCallback(callback));
                } else if (method.getParameterTypes().length == 1) {
                    result = method.invoke(target[0], args);
                } else {
                    result = method.invoke(target[0]);
                }
                return result == null ? "" : String.valueOf(result);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    private class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean done) {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            String arg = value == null ? "null" : value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
            String script = callback + "(" + arg + ");";
            if (done) {
                script += "delete window." + callback + ";";
            }
            evaluate(script);
        }
    }
}
