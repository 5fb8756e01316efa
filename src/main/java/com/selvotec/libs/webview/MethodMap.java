/*
 * Dispatches bridge calls by name. A static table maps each JavaScript method name to an AbsMethod
 * subclass. Each call creates a fresh instance, stores it in methods under that name and runs
 * doCall. The stored instances then receive back presses and activity results. They are released
 * when the URL changes, if they allow it, or when the activity is destroyed.
 */
package com.selvotec.libs.webview;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.selvotec.libs.utils.GsonUtil;
import com.selvotec.libs.webview.methods.MethodGetContacts;
import com.selvotec.libs.webview.methods.MethodGoBack;
import com.selvotec.libs.webview.methods.MethodSetTitleBar;
import com.selvotec.libs.webview.methods.MethodShare;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class MethodMap
{

    /**
     * 接口匹配关系映射
     */
    private static final HashMap<String, Class<? extends AbsMethod>> map = new HashMap<>();

    /**
     * Fixed at class load. A name not listed here gets the 410 reply in onMethodCall.
     */
    static
    {

        map.put("goBack", MethodGoBack.class);
        map.put("getAddressBook", MethodGetContacts.class);
        map.put("share", MethodShare.class);
        map.put("customNavigation", MethodSetTitleBar.class);
    }

    protected MethodMap()
    {

    }

    public void onUrlChanged(String url)
    {
        // Entries are removed through the iterator, because removing from a HashMap inside a
        // for-each loop throws ConcurrentModificationException.
        Iterator<Map.Entry<String, AbsMethod>> iterator = methods.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, AbsMethod> entry = iterator.next();
            String key = entry.getKey();
            AbsMethod value = entry.getValue();
            if(value.isCanRemoveWhenUrlChanged()){
                value.release();
                iterator.remove();
            }
        }
    }

    public void onDestroy()
    {
        for (Map.Entry<String, AbsMethod> entry : methods.entrySet())
        {
            AbsMethod method = entry.getValue();
            method.release();
        }
        methods.clear();
    }

    /**
     * Live instances keyed by method name, so a repeat call for the same name replaces the stored
     * instance.
     */
    private final HashMap<String, AbsMethod> methods = new HashMap<>();


    public boolean onBackKeyPressed()
    {
        boolean isIntercepted = false;
        // HashMap order is unspecified, so if several methods would consume the press, which one
        // gets it is not defined. The loop stops at the first that does.
        for (Map.Entry<String, AbsMethod> entry : methods.entrySet())
        {
            AbsMethod method = entry.getValue();
            if (method.onBackKeyPressed())
            {
                isIntercepted = true;
                break;
            }
        }
        return isIntercepted;
    }

    public void onMethodCall(BridgeWebviewActivity activity, @NonNull String method, JSONObject json, HdfBridge.WVJBResponseCallback callback)
    {
        // An unknown name is answered with errorCode "410" and a fixed message. A class that
        // cannot be instantiated gets no reply at all.
        Class<? extends AbsMethod> clz = map.get(method);
        if (clz == null)
        {
            JavaScriptResponseEntity entity = new JavaScriptResponseEntity();
            entity.errorCode = "410";
            entity.msg = "版本不支持";
            callback.callback(GsonUtil.toJson(entity));
        }
        else
        {
            AbsMethod instance = null;
            try
            {
                instance = clz.newInstance();
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            if (instance != null)
            {
                methods.put(method, instance);
                instance.doCall(activity, json, callback);
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for (Map.Entry<String, AbsMethod> entry : methods.entrySet())
        {
            AbsMethod method = entry.getValue();
            method.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Request codes for startActivityForResult. onActivityResult delivers every result to every
     * live method.
     */
    public interface RequestCode
    {
        int GET_CONTACTS = 101;
    }

}
