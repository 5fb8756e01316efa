/*
 * Opens pages from URL strings. Web URLs go to WebPageRouter. Other schemes are mapped to a
 * RouterMap field name built from host and path. That field holds a class name whose static
 * start(Activity, int, String) is found by reflection, cached and invoked. Builder assembles such
 * URLs, and inject calls a page's generated "$$Router" helper.
 */
package com.selvotec.libs.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvotec.android.router.RouterMap;
import com.selvotec.libs.webview.WebPageRouter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 路由功能类
 * <p/>
 * 其中：
 * scheme: hdf
 * path例子：hdf://doctor/patientInfo
 * getQueryParameter例子：hdf://doctor/patientInfo?key1=aaa&key2=bbb
 *
 */

public final class Router {

    private static final String ERROR_MESSAGE = "您的App版本过旧，请升级最新版App";

    /**
     * Cache of resolved routes keyed by field name; failed lookups are not stored, so they are
     * retried on every call.
     */
    private static final HashMap<String, RouterMeta> mRouterMap = new HashMap<>();

    public static void go(Activity activity, int requestCode, String url) {
        // Blank URLs and URLs without a scheme are silently ignored.
        if (TextUtils.isEmpty(url)) return;

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) return;

        if ("http".equals(scheme) || "https".equals(scheme)) { //兼容h5跳转
            WebPageRouter.go(activity, url, requestCode);
            return;
        }

        //player://doctor/player  转 doctor_player
        //player://rongcloud/chat 转 rongcloud_chat
        String host = uri.getHost();
        String path = uri.getPath();
        String fieldName = host + path.replace("/", "_");

        String hometab = uri.getQueryParameter("homeTab");
        // When homeTab is present, the home page is opened first with request code -1 and that
        // tab. The requested route is then still opened below.
        if (!TextUtils.isEmpty(hometab)) {
            //hdf://doctorHome/homePage?tab=askDoctorList
            RouterMeta homeRouter = find("doctorHome_homePage");
            try {
                // The route method is static, so the class object passed as receiver is ignored.
                homeRouter.method.invoke(homeRouter.clazz, activity, -1, "hdf://doctorHome/homePage?tab=" + hometab);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        RouterMeta router = find(fieldName);
        if (router == null) {
            // An unknown route shows a long toast asking the user to update the app instead of
            // navigating.
            Toast.makeText(activity, ERROR_MESSAGE, Toast.LENGTH_LONG).show();
        } else {
            try {
                router.method.invoke(router.clazz, activity, requestCode, url);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static RouterMeta find(String path) {
        RouterMeta meta = mRouterMap.get(path);
        if (meta == null) {
            try {
                // The path must match a public String field on RouterMap; the field's value is the
                // fully qualified name of the route class.
                Field field = RouterMap.class.getField(path);
                String clazz = (String) field.get(RouterMap.class);

                Class router = Class.forName(clazz);
                // The route class must expose a public start(Activity, int, String).
                Method method = router.getMethod("start", Activity.class, int.class, String.class);

                meta = new RouterMeta(router, method);
                mRouterMap.put(path, meta);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                meta = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                meta = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                meta = null;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                meta = null;
            }
        }
        return meta;
    }

    public static void inject(Object page) {
        if (page == null) return;

        // Looks for a class named after the page's canonical name plus "$$Router" and calls its
        // static inject(Object) with the page. Any failure, such as the class not existing, is
        // swallowed, so pages without such a class are skipped.
        String className = page.getClass().getCanonicalName();
        String injectClassName = className + "$$Router";
        try {
            Class router = Class.forName(injectClassName);
            Method method = router.getMethod("inject", Object.class);
            method.invoke(router, page);
        } catch (Exception e) {

        }
    }

    private static class RouterMeta {
        public final Class clazz;
        public final Method method;

        protected RouterMeta(Class clazz, Method method) {
            this.clazz = clazz;
            this.method = method;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private StringBuilder builder;
        /**
         * Decides whether the next parameter is preceded by '?' or '&'.
         */
        private boolean mIsFirstParam = true;

        public Builder() {
            builder = new StringBuilder();
        }

        public Builder scheme(String scheme) {
            // Parts are appended in call order, so scheme, then router, then params must be called
            // in that order to form a valid URL.
            builder.append(scheme).append("://");
            return this;
        }

        public Builder router(String router) {
            builder.append(router);
            return this;
        }

        public Builder params(String key, String value) {
            // Keys and values are appended without encoding. Example:
            // params("key1","aaa").params("key2","bbb") adds "?key1=aaa&key2=bbb".
            if (mIsFirstParam) {
                builder.append("?");
                mIsFirstParam = false;
            } else {
                builder.append("&");
            }
            builder.append(key).append("=").append(value);
            return this;
        }

        public void go(Activity activity, int requestCode) {
            String url = builder.toString();
            Router.go(activity, requestCode, url);
        }
    }
}
