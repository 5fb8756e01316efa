/*
 * Asks for runtime permissions through one process-wide instance. A request first checks the
 * permissions: if all are granted it calls onGranted at once. Otherwise it records the listener
 * under a fixed request code and asks the system for only the missing permissions. The Activity
 * must forward its onRequestPermissionsResult here. The stored entry is then taken out and either
 * onGranted or onDenied runs. A denial also shows a dialog offering the app settings page. A
 * dialog-button listener may be set after a request starts; it serves the next denial dialog and
 * is cleared when used or when the next request begins.
 */
package com.android.comm.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.android.comm.utils.UtilLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已授予时直接回调 onGranted，否则向系统申请，结果由 Activity 的
 * onRequestPermissionsResult 转给 {@link #onRequestPermissionsResult}。被拒绝时弹框提示去设置。
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /**
     * One code per kind of request. It keys the pending map and is sent to the system, so results
     * are matched back by it.
     */
    private static final int REQUEST_NECESSARY = 0x3001;
    private static final int REQUEST_CAMERA = 0x3002;
    private static final int REQUEST_MICROPHONE = 0x3003;
    private static final int REQUEST_VIDEO_RECORD = 0x3004;
    private static final int REQUEST_CONTACT = 0x3005;
    private static final int REQUEST_CALENDAR = 0x3006;

    /**
     * Shared by every Activity, so the pending map and dialog listener are global state.
     */
    private static PermissionUtil sInstance;

    /** 等待结果的申请：requestCode -> 申请 */
    private final SparseArray<PendingRequest> mPending = new SparseArray<PendingRequest>();

    /**
     * Used by at most one denial dialog, then cleared.
     */
    private OnDialogClickListener mDialogListener;

    private PermissionUtil() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PermissionUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionUtil();
        }
        return sInstance;
    }

    /**
     * 设置本次申请被拒绝时提示框的按钮回调；下一次申请开始时清除
     */
    public void setDialogDismissListener(OnDialogClickListener listener) {
        // Must be called after the request call, because request() clears this field when it
        // starts.
        mDialogListener = listener;
    }

    public void requestNecessaryPermissions(Activity activity, OnPermissionListener listener) {
        request(activity, REQUEST_NECESSARY, "存储和电话", listener, PermissionCheckUtil.NECESSARY_PERMISSIONS);
    }

    public void requestCamera(Activity activity, OnPermissionListener listener) {
        request(activity, REQUEST_CAMERA, "相机", listener, Manifest.permission.CAMERA);
    }

    public void requestMicroPhone(Activity activity, OnPermissionListener listener) {
        request(activity, REQUEST_MICROPHONE, "麦克风", listener, Manifest.permission.RECORD_AUDIO);
    }

    public void requestVideoRecordPermissions(Activity activity, OnPermissionListener listener) {
        request(activity, REQUEST_VIDEO_RECORD, "相机和麦克风", listener,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void requestContactPermission(Activity activity, OnPermissionListener listener) {
        request(activity, REQUEST_CONTACT, "通讯录", listener, PermissionCheckUtil.CONTACT_PERMISSIONS);
    }

    public void requestCalendarPermissions(Activity activity, OnPermissionListener listener) {
        request(activity, REQUEST_CALENDAR, "日历", listener, PermissionCheckUtil.CALENDAR_PERMISSIONS);
    }

    private void request(Activity activity, int requestCode, String name, OnPermissionListener listener,
                         String... permissions) {
        // 提示框回调由调用方在本次申请之后设置，上一次残留的先清掉
        mDialogListener = null;
        if (activity == null) {
            return;
        }
        // All already granted: onGranted runs synchronously, nothing is stored and the system is
        // not asked.
        if (PermissionCheckUtil.checkPermissions(activity, permissions)) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        // Collects only the permissions still missing. For example, a video-record request with
        // CAMERA granted and RECORD_AUDIO not asks only for RECORD_AUDIO.
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!PermissionCheckUtil.checkPermissions(activity, permission)) {
                missing.add(permission);
            }
        }
        // put replaces any earlier entry with this code, so a second camera request made before
        // the first answers drops the first listener.
        mPending.put(requestCode, new PendingRequest(name, listener));
        UtilLog.i(TAG, "request " + missing + " from " + activity);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    /**
     * 由 Activity.onRequestPermissionsResult 调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Activity activity) {
        // Codes this class did not store are ignored, so an Activity can forward every result
        // here.
        PendingRequest pending = mPending.get(requestCode);
        if (pending == null) {
            return;
        }
        // Removed before the callbacks run, so a repeated delivery of the same result does
        // nothing.
        mPending.remove(requestCode);
        // Empty results, such as when the system dialog is interrupted, count as a denial.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // One refused permission denies the whole request.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            if (pending.listener != null) {
                pending.listener.onGranted();
            }
        } else {
            if (pending.listener != null) {
                pending.listener.onDenied();
            }
            // The dialog is shown after onDenied returns, using the name saved with the request in
            // its message.
            showDeniedDialog(activity, pending.name);
        }
    }

    /**
     * 必要权限缺失、页面即将关闭时，移除系统恢复出来的 Fragment，避免它们在无权限时继续初始化
     */
    public void clearFragmentManagerInsideFragments(Activity activity) {
        // Only support-library activities have fragments to clear; any other Activity is left
        // unchanged.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            // The list may hold null slots, which are skipped.
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss works even after the Activity has saved its state, where commit
        // would throw.
        transaction.commitAllowingStateLoss();
    }

    private void showDeniedDialog(final Activity activity, String name) {
        // Takes and clears the listener first. It is dropped even when no dialog is shown below.
        final OnDialogClickListener listener = mDialogListener;
        mDialogListener = null;
        // A null or finishing Activity gets no dialog, since a dialog cannot be shown on it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the back key cannot close the dialog; only its two buttons can.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少" + name + "权限，请到“设置-应用-权限”中开启")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI makes the settings intent open this app's own details
                        // page.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        if (listener != null) {
                            listener.onGoSettings();
                        }
                    }
                })
                .show();
    }

    /**
     * Holds the readable permission name for the dialog text and the listener to answer.
     */
    private static class PendingRequest {
        final String name;
        final OnPermissionListener listener;

        PendingRequest(String name, OnPermissionListener listener) {
            this.name = name;
            this.listener = listener;
        }
    }
}
