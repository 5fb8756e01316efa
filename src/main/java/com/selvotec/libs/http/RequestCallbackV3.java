/*
 * Base callback that turns a raw outcome into a typed entity and delivers it on the main thread.
 * setResult runs on the OkHttp thread. It drops the result if the linked activity is gone and maps
 * a non-zero transport code straight to failure. Otherwise it parses the body with Gson into
 * getClazz() and routes on the entity's own errorCode. setFailed and setSuccess post to
 * MainLooper, where onFailed can defer to ErrorCodeDispatcher and the loading dialog started by
 * RequestBuilder is dismissed.
 */
package com.selvotec.libs.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.JsonSyntaxException;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.http.StringResponseEntity;
import com.selvotec.libs.dialog.LoadingDialog;
import com.selvotec.libs.logs.LogUploader;
import com.selvotec.libs.threads.MainLooper;
import com.selvotec.libs.utils.GsonUtil;

import java.lang.ref.SoftReference;

/**
 * 请求回调 错误中心v3
 */
public abstract class RequestCallbackV3<Entity extends ResponseEntity> {

    /**
     * Set by RequestBuilder.request when it showed the loading dialog; only then do the posted
     * runnables dismiss it.
     */
    protected boolean hasLoading;
    @Nullable
    protected SoftReference<FragmentActivity> mRef;

    /**
     * @return true:自己处理 false：交给ErrorCodeDispatcher处理
     */
    public abstract boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String msg);

    public abstract boolean onSuccess(@NonNull APIRequest request, @NonNull Entity response);

    /**
     * Gson反序列化所需的Class
     */
    @NonNull
    public abstract Class<Entity> getClazz();

    /**
     * Exceptions from onFailed or the dispatcher are uploaded, not rethrown, so the dialog is
     * still dismissed after a failing handler.
     */
    private void setFailed(final APIRequest request, final int errorCode, final String msg) {
        MainLooper.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                try {
                    if (!onFailed(request, errorCode, msg)) {
                        ErrorCodeDispatcher.getInstance().dispatch(request, errorCode, msg);
                    }
                } catch (Exception e) {
                    LogUploader.uploadException(e, "onFailed()" + request.api);
                }
                if (hasLoading) {
                    LoadingDialog.getInstance().dismiss();
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * A null entity skips onSuccess but still dismisses the dialog. If onSuccess throws, the
     * dismiss in this block is skipped, and setFailed posts a second runnable that reports
     * ERROR_CODE_UI_UPDATE and dismisses the dialog there.
     */
    private void setSuccess(final APIRequest request, final Entity entity) {
        MainLooper.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                try {
                    if (entity != null) {
                        onSuccess(request, entity);
                    }
                    if (hasLoading) {
                        LoadingDialog.getInstance().dismiss();
                    }
                } catch (Exception e) {
                    setFailed(request, HTTP.ERROR_CODE_UI_UPDATE, "抱歉，好像系统有异常！");
                    LogUploader.uploadException(e, "onSuccess()" + request.api);
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * With no activity reference the result is always delivered. With one, the result is dropped
     * silently, dialog dismissal included, when the activity was collected or is finishing.
     */
    protected final void setResult(APIRequest request, int errCode, String result) {
        boolean able = true;
        if (mRef != null) {
            FragmentActivity activity = mRef.get();
            able = activity != null && !activity.isFinishing();
        }
        if (able) {
            if (errCode != 0) {
                setFailed(request, errCode, result);
            } else {
                Entity entity;
                Class<Entity> clz = getClazz();
                try {
                    // Removes every occurrence of the exact text ,"content":[] before parsing, so
                    // {"errorCode":0,"content":[]} becomes {"errorCode":0} and content stays null.
                    // StringResponseEntity receives the unmodified body.
                    String json = result.replace(",\"content\":[]", "");
                    entity = GsonUtil.fromJson(json, clz);
                    if (entity instanceof StringResponseEntity) {
                        ((StringResponseEntity) entity).stringContent = result;
                    }
                } catch (JsonSyntaxException e) {
                    setFailed(request, HTTP.ERROR_CODE_JSON_SYNTAX_ERROR, "抱歉，好像系统有异常！");
                    return;
                } catch (Exception e) {
                    setFailed(request, HTTP.ERROR_CODE_JSON_ERROR, "抱歉，好像系统有异常！");
                    return;
                }

                // A parsed entity with a non-zero errorCode goes to onFailed with the entity's
                // msg, so a code such as 999999 reaches ErrorCodeDispatcher through this path.
                if (entity == null) {
                    setFailed(request, HTTP.ERROR_CODE_ENTITY_EMPTY, "抱歉，好像系统有异常！");
                } else if (entity.errorCode != 0) {
                    setFailed(request, entity.errorCode, entity.msg);
                } else {
                    setSuccess(request, entity);
                }
            }
        }
    }
}
