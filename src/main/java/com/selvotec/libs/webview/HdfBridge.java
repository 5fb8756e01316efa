/*
 * Native side of a JavaScript bridge carried over a WebView. The page signals by navigating to a
 * bridge-scheme URL, and shouldOverrideUrlLoading then either injects the bridge script from
 * assets or fetches the page's queued messages. handleMessage routes each message to a registered
 * handler or to a pending response callback. Everything sent from native, calls and replies alike,
 * goes through dispatchMessage, which evaluates the JSON in the page. bridge() must be called
 * first, because every evaluation is silently skipped while mWebView is null.
 */
package com.selvotec.libs.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * WebViewJavascriptBridge 协议的原生一端：页面通过 wvjbscheme:// 地址通知有消息，原生取出消息队列，
 * 交给按名字注册的处理器，处理器的回复再发回页面。
 */
public class HdfBridge {

    /** JS 调原生的处理器 */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /** 把结果回给 JS */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    private WebView mWebView;
    private WVJBHandler mDefaultHandler;
    /**
     * Keyed by handlerName; registering the same name again replaces the earlier handler, and null
     * names or handlers are ignored.
     */
    private final Map<String, WVJBHandler> mHandlers = new HashMap<String, WVJBHandler>();
    /**
     * Callbacks waiting for JS replies to callHandler, keyed by the callbackId sent out; each is
     * removed when its responseId returns, so it fires at most once.
     */
    private final Map<String, WVJBResponseCallback> mResponseCallbacks = new HashMap<String, WVJBResponseCallback>();
    /**
     * Pre-incremented, so the first callback id is objc_cb_1.
     */
    private long mUniqueId;

    /**
     * @param defaultHandler 没有 handlerName 的消息交给它，可为 null
     */
    public void bridge(WebView webView, WVJBHandler defaultHandler) {
        mWebView = webView;
        mDefaultHandler = defaultHandler;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName != null && handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /**
     * 原生调 JS 注册的处理器
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            // Only non-null parts go into the message, so a call with no data, callback or name
            // sends an empty object.
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "objc_cb_" + (++mUniqueId);
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            LogBridge.e("callHandler " + e);
            return;
        }
        dispatchMessage(message);
    }

    /**
     * 拦截桥的地址：是桥消息则处理并返回 true，否则返回 false 交给调用方
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL outside the bridge scheme is left to the caller's own loading logic.
        if (url == null || !url.startsWith(BridgeConstant.BRIDGE_SCHEME)) {
            return false;
        }
        // The loaded marker is checked first, so a URL containing both markers only injects the
        // script.
        if (url.contains(BridgeConstant.BRIDGE_LOADED)) {
            injectJavascript();
        } else if (url.contains(BridgeConstant.BRIDGE_QUEUE_MESSAGE)) {
            flushMessageQueue();
        } else {
            LogBridge.w("unknown bridge message " + url);
        }
        // Bridge-scheme URLs are always consumed, even unknown ones, so the WebView never
        // navigates to them.
        return true;
    }

    /**
     * 注入 assets 中的桥脚本
     */
    private void injectJavascript() {
        if (mWebView == null) {
            return;
        }
        InputStream in = null;
        try {
            in = mWebView.getContext().getAssets().open(BridgeConstant.BRIDGE_JS_PATH_NAME);
            // The whole asset is read into memory in 4 KB chunks and then decoded as UTF-8; a
            // missing asset is logged and nothing is injected.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            evaluate(out.toString("UTF-8"), null);
        } catch (IOException e) {
            LogBridge.e("bridge script " + BridgeConstant.BRIDGE_JS_PATH_NAME + " not loaded: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void flushMessageQueue() {
        // The page's queue comes back asynchronously in onReceiveValue and is then parsed by
        // handleQueue.
        evaluate("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleQueue(value);
            }
        });
    }

    /**
     * evaluateJavascript 的结果是 JSON 编码后的字符串，里面才是消息数组
     */
    private void handleQueue(String value) {
        // An empty result or the literal text null means the page returned nothing.
        if (value == null || "null".equals(value) || value.length() == 0) {
            return;
        }
        JSONArray messages;
        try {
            Object decoded = new JSONTokener(value).nextValue();
            // The result is normally a JSON string literal wrapping the array text, e.g.
            // "[{\"handlerName\":\"a\"}]" unwraps to [{"handlerName":"a"}]; if it decodes to
            // anything other than a string, the raw value is parsed as the array instead.
            String queue = decoded instanceof String ? (String) decoded : value;
            if (queue.length() == 0) {
                return;
            }
            messages = new JSONArray(queue);
        } catch (JSONException e) {
            LogBridge.e("bad message queue " + value);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            // Entries that are not JSON objects are skipped instead of failing the whole batch.
            if (message != null) {
                handleMessage(message);
            }
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = message.optString("responseId", null);
        // A responseId marks a reply to an earlier callHandler; a reply with no pending callback,
        // or a repeated reply, is dropped.
        if (responseId != null) {
            WVJBResponseCallback callback = mResponseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(message.opt("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // If the page sent no callbackId, this reply callback does nothing; otherwise each call
        // sends a response message tagged with that id.
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                dispatchMessage(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        // A message without handlerName goes to the default handler given to bridge(); a named one
        // with no registered handler is logged and gets no reply.
        WVJBHandler handler = handlerName == null ? mDefaultHandler : mHandlers.get(handlerName);
        if (handler == null) {
            LogBridge.w("no handler for message " + message);
            return;
        }
        handler.request(message.opt("data"), responseCallback);
    }

    private void dispatchMessage(JSONObject message) {
        // The JSON text is quoted into a JavaScript string literal, so quotes and newlines inside
        // it cannot break the evaluated call.
        String json = JSONObject.quote(message.toString());
        evaluate("WebViewJavascriptBridge._handleMessageFromObjC(" + json + ");", null);
    }

    private void evaluate(final String script, final ValueCallback<String> callback) {
        if (mWebView == null) {
            return;
        }
        // Posting to the WebView runs evaluateJavascript on the view's thread, so evaluate can be
        // called from any thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, callback);
            }
        });
    }
}
