/*
 * Runs runtime permission requests for PermissionRequest. request reports onGranted at once when
 * every listed permission is already held; otherwise it stores the request and asks the system
 * using request code 101. The activity must forward its onRequestPermissionsResult here. That
 * method calls onGranted if all permissions were granted, or shows a dialog for the first denied
 * permission whose two buttons both report onDenied. Check offers static permission tests that
 * work without the singleton.
 */
package com.selvotec.android.base.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * 权限管理类
 */
public final class PermissionManager {

    /**
     * Holds the last request that needed the system prompt; its callback receives the outcome. A
     * newer request overwrites it.
     */
    private PermissionRequest mRequest = null;

    private PermissionManager() {
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Inner {
        private static PermissionManager instance = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return Inner.instance;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults,
                                           Activity activity) {

        // An empty result array means the request was cancelled, so nothing is reported as
        // granted.
        if (grantResults.length == 0) {
            return;

        }

        // The scan stops at the first denial, so index points at that permission; e.g. results
        // [GRANTED, DENIED, DENIED] leave index at 1, and the dialog describes permissions[1].
        boolean isGranted = true;
        int index = 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                break;
            }
            index++;
        }

        if (isGranted) {
            if (mRequest != null) {
                if (mRequest.callback != null) {
                    mRequest.callback.onGranted();
                }
            }
        } else {
            // A denial is not reported here; onDenied comes from the dialog buttons.
            showDialog(requestCode, permissions[index], activity);
        }
    }

    /**
     * Reached from PermissionRequest.Builder.request, which already rejects empty permissions and
     * a missing callback or activity.
     */
    protected void request(PermissionRequest request) {
        if (request.permissions == null || request.permissions.length == 0) {
            request.callback.onGranted();
            return;
        }

        if (Check.hasPermissions(request.activity, request.permissions)) {
            request.callback.onGranted();
        } else {
            mRequest = request;
            ActivityCompat.requestPermissions(request.activity, request.permissions, 101);
        }
    }

    private void showDialog(int requestCode, String permission, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String message = getPermissionDescription(permission);
        builder.setMessage(message);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (mRequest != null && mRequest.callback != null) {
                    mRequest.callback.onDenied();
                }
            }
        });

        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mRequest != null && mRequest.callback != null) {
                    mRequest.callback.onDenied();
                }

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI opens this app's own details page in system settings, where
                // permissions can be switched on.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });

        AlertDialog permissionDialog = builder.create();
        // Outside touches are blocked here and the Back key is consumed below, so the user must
        // pick one of the two buttons, and both report onDenied.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false;
            }
        });

        permissionDialog.show();
    }

    private static String getPermissionDescription(String permission) {
        // Unlisted permissions use the raw permission string as the message; a null or empty name
        // gives a fixed English text.
        String message = permission;

        if (TextUtils.isEmpty(permission)) {
            return "Need Permission";
        } else if (Manifest.permission.WRITE_CALENDAR.equals(permission)) {
            message = "需要读取日程权限才能正常使用";
        } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
            message = "需要拨打电话权限才能正常使用";
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            message = "需要相机权限才能正常使用";
        } else if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
            message = "需要读取通讯录权限才能正常使用";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            message = "需要定位权限才能正常使用";
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            message = "需要麦克风权限才能正常使用";
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            message = "需要读取手机状态信息权限才能正常使用";
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            message = "需要外部存储读写权限才能正常使用";
        }

        return message;
    }

    public static class Check {

        public static boolean hasPhoneStatePermission(Context context) {
            return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        }

        public static boolean hasCalendarPermission(Context context) {
            return hasPermission(context, Manifest.permission.WRITE_CALENDAR);
        }

        public static boolean hasContractPermission(Context context) {
            return hasPermission(context, Manifest.permission.READ_CONTACTS);
        }

        /**
         * A null or empty name counts as granted, so it never makes this return false.
         */
        public static boolean hasPermission(Context context, String permission) {
            boolean isGranted = true;
            if (!TextUtils.isEmpty(permission)) {
                int flag = ContextCompat.checkSelfPermission(context, permission);
                isGranted = flag == PackageManager.PERMISSION_GRANTED;
            }
            return isGranted;
        }

        /**
         * A null or empty array gives true; otherwise the loop stops at the first permission not
         * granted.
         */
        public static boolean hasPermissions(Context context, String[] permissions) {
            boolean result = true;
            if (permissions != null && permissions.length != 0) {
                for (String permission : permissions) {
                    if (!hasPermission(context, permission)) {
                        result = false;
                        break;
                    }
                }
            } else {
                result = true;
            }
            return result;
        }


        /**
         * True only when both phone-state and external-storage-write permissions are granted;
         * phone state is checked first.
         */
        public static boolean hasNecessaryPermissions(Context context) {
            int readPhoneStatePermissionFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (readPhoneStatePermissionFlag == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            int writeExternalStoragePermissionFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeExternalStoragePermissionFlag == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            return true;
        }

    }
}
