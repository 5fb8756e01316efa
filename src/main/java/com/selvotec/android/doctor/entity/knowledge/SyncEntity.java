/*
 * Base for sync tasks that talk to the server through RequestCallBack and keep their progress in
 * the "SyncEntity" preferences. canExecute throttles a task by an "<name>_exetime" timestamp, and
 * the "<name>_ids" string tracks download state: empty means the IDs to fetch are not yet known,
 * "-1" means every resource is downloaded, anything else means downloads remain. Subclasses supply
 * execute and the upload, download and client steps; the default callbacks do nothing except
 * onErrorCallBack, which logs and retries through errorCallBack.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@TargetApi(9)
public abstract class SyncEntity implements RequestCallBack {

    protected Context context;
    private String mentityName;
    public static final String DownIdEndFlag = "-1";

    public SyncEntity(Context context) {
        this.context = context;
    }

    public abstract void execute();

    /**
     * Returns "" for a null map or a missing key, otherwise the value's trimmed text, e.g. an
     * Integer 12 becomes "12".
     */
    public static String getMapValueByKey(Map<String, Object> map, String key) {
        if (map == null)
            return "";
        Object os = map.get(key);
        if (os == null)
            return "";
        return os.toString().trim();
    }

    /**
     * @param ttl
     *            ttl:time to live; second
     * @return whether canExecute
     */
    protected boolean canExecute(String entityName, int ttl) {
        // Records the name errorCallBack uses, so errorCallBack does nothing until this has run
        // once.
        mentityName = entityName;
        SharedPreferences share = HelperFactory.getInstance()
                .getContext()
                .getSharedPreferences("SyncEntity",
                        Context.MODE_PRIVATE);
        Long exeTimeStamp = share.getLong(entityName
                + "_exetime", 0);
        // No stored timestamp: store the current time and allow the run.
        if (exeTimeStamp == 0) {
            SharedPreferences.Editor ed = HelperFactory.getInstance()
                    .getContext()
                    .getSharedPreferences("SyncEntity",
                            Context.MODE_PRIVATE).edit();
            ed.putLong(entityName
                    + "_exetime", System.currentTimeMillis());
            ed.commit();
            return true;
        }

        // Elapsed time is truncated to whole seconds and must exceed ttl strictly. With ttl 3600,
        // a run 3601 s later passes, while 3600.9 s truncates to 3600 and fails. Only a passing
        // check moves the timestamp forward.
        if (ttl < (System.currentTimeMillis() - exeTimeStamp) / 1000) {
            SharedPreferences.Editor ed = HelperFactory.getInstance()
                    .getContext()
                    .getSharedPreferences("SyncEntity",
                            Context.MODE_PRIVATE).edit();
            ed.putLong(entityName
                    + "_exetime", System.currentTimeMillis());
            ed.commit();
            return true;
        }
        return false;
    }

    /**
     * 调用其他任务
     */
    public abstract void goSyncNextStep();

    /**
     * 同步数据至服务器
     */
    public abstract void sync2Server(BaseEntity baseEntity);

    /**
     * 初始化本地数据
     */
    protected abstract void sync2UploadAll();

    /**
     * 从服务器下载所有数据
     */
    protected abstract void sync2DownloadAll();

    /**
     * 客户端同步数据
     */
    protected abstract void sync2Client();

    /**
     * Removes the entry keyed by the bare entity name, which is neither the _exetime nor the _ids
     * key, then calls execute again at once.
     */
    protected void errorCallBack() {
        String key = mentityName;
        if (key != null) {
            SharedPreferences.Editor ed = HelperFactory.getInstance()
                    .getContext()
                    .getSharedPreferences("SyncEntity",
                            Context.MODE_PRIVATE).edit();
            ed.remove(key);// mark the key not initialized
            ed.commit();
            execute();
        }
    }

    public static String getNeedDownIdStr(String entityName) {
        SharedPreferences share = HelperFactory.getInstance()
                .getContext()
                .getSharedPreferences("SyncEntity",
                        Context.MODE_PRIVATE);
        return share.getString(entityName + "_ids", "");
    }

    /**
     * Writing "-1" marks the entity finished; writing "" returns it to the uninitialised state
     * that canFetchAllIds looks for.
     */
    public static void setNeedDownIdStr(String entityName, String idStr) {
        SharedPreferences.Editor ed = HelperFactory.getInstance().getContext()
                .getSharedPreferences("SyncEntity", Context.MODE_PRIVATE)
                .edit();
        ed.putString(entityName + "_ids", idStr);
        ed.commit();
    }

    /**
     * 标识-1表示所有资源下载完成,如果为空表示没有初始化完成
     */
    public static boolean canDownloadAll(String entityName) {
        // Example: a stored list such as "12" gives true; "-1" or "" gives false.
        if (!getNeedDownIdStr(entityName).equals(DownIdEndFlag)
                && !StringUtils.isEmpty(getNeedDownIdStr(entityName))) {
            return true;
        }
        return false;
    }

    /**
     * 初始化所需下载的资源ID
     */
    public static boolean canFetchAllIds(String entityName) {
        // True only when nothing is stored yet, meaning the ID list still has to be fetched.
        if (!getNeedDownIdStr(entityName).equals(DownIdEndFlag)
                && StringUtils.isEmpty(getNeedDownIdStr(entityName))) {
            return true;
        }
        return false;
    }

    /**
     * 标识-1表示所有资源下载完成,如果为空表示没有初始化完成
     */
    public static boolean isDownloadFinish(String entityName) {
        if (getNeedDownIdStr(entityName).equals(DownIdEndFlag)) {
            return true;
        }
        return false;
    }

    /**
     * These callbacks default to no-ops so subclasses override only the ones they use.
     */
    @Override
    public void onEntityCallback(String methodName, int errorCode,
            String msg, Map<String, Object> entity) {
    }

    @Override
    public void onEntityListCallback(String methodName, int errorCode,
            String msg, List<Map<String, Object>> entitys, PageEntity pageEntity) {
    }

    @Override
    public void onActionCallBack(String methodName, int errorCode, String msg) {
    }

    @Override
    public void onErrorCallBack(String methodName,
            int errorCode, String msg) {
        UtilLog.e(getClass().getSimpleName(), "onErrorCallBack");
        errorCallBack();
    }
}
