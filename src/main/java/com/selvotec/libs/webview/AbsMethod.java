/*
 * Base class for a native action that page JavaScript can invoke through the bridge. MethodMap
 * creates one instance per call by reflection; doCall then stores the activity, the request JSON
 * and the callback, runs parseJson and finally onCall. The subclass answers through doResponse.
 * Afterwards the owner forwards back presses and activity results, calls release, and drops the
 * instance when the page URL changes unless isCanRemoveWhenUrlChanged returns false.
 */
package com.selvotec.libs.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvotec.libs.utils.GsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsMethod
{
    protected BridgeWebviewActivity mActivity;
    protected HdfBridge.WVJBResponseCallback mCallback;
    protected JSONObject mJson = null;

    /**
     * Subclasses need an accessible no-argument constructor, because MethodMap builds them with
     * Class.newInstance.
     */
    protected AbsMethod()
    {
    }

    /**
     * @return 是否可以移除 当 Url 紙发生改变时
     */
    protected boolean isCanRemoveWhenUrlChanged()
    {
        return true;
    }


    /**
     * Returning true consumes the back press, so neither the web history nor the activity sees it.
     */
    protected boolean onBackKeyPressed()
    {
        return false;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

    public Context getContext()
    {
        return mActivity == null ? null : mActivity.getApplicationContext();
    }


    /**
     * Does nothing with a null entity, or once release has run, because mCallback is then null.
     */
    protected void doResponse(JavaScriptResponseEntity entity)
    {
        if (entity != null && mCallback != null)
        {
            mCallback.callback(GsonUtil.toJson(entity));
        }
    }

    protected final void doCall(BridgeWebviewActivity activity, JSONObject json, HdfBridge.WVJBResponseCallback callback)
    {
        this.mActivity = activity;
        this.mJson = json;
        this.mCallback = callback;
        try
        {
            // A parse failure is only printed. onCall still runs, with whatever fields parseJson
            // set before it threw.
            parseJson(json);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        onCall();
    }

    protected void release()
    {
        mActivity = null;
        mCallback = null;
        mJson = null;
    }


    protected abstract void onCall();


    protected abstract void parseJson(JSONObject json) throws JSONException;

    protected static String getStringFromJson(JSONObject json, String key)
    {
        String value = null;
        if (json != null && !TextUtils.isEmpty(key))
        {
            try
            {
                value = json.getString(key);
            }
            catch (JSONException e)
            {

            }
        }
        return value;
    }

    /**
     * A missing key, or any element that cannot be read, gives null; a partial array is never
     * returned.
     */
    protected static String[] getStringArrayFromJson(JSONObject json, String key)
    {
        String[] value = null;
        if (json != null && !TextUtils.isEmpty(key))
        {
            try
            {
                JSONArray json_array = json.getJSONArray(key);
                value = new String[json_array.length()];
                for (int i = 0; i < json_array.length(); i++)
                {
                    value[i] = json_array.getString(i);
                }
            }
            catch (JSONException e)
            {
                value = null;
            }
        }
        return value;
    }


    protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);


}
