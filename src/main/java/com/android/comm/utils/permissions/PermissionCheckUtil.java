/*
 * Answers whether groups of runtime permissions are already granted, without asking the user. Each
 * named check passes one of the shared permission arrays, or a single permission, to
 * checkPermissions. PermissionUtil also reads these arrays to decide what to request.
 */
package com.android.comm.utils.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 只检查权限是否已授予，不发起申请
 */
public final class PermissionCheckUtil {

    /** 应用运行必需的权限：存储、手机状态 */
    public static final String[] NECESSARY_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Also passed by PermissionUtil when requesting calendar access.
     */
    public static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    public static final String[] CONTACT_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    /**
     * Only static members, so no instances are created.
     */
    private PermissionCheckUtil() {
    }

    public static boolean checkNecessaryPermissions(Context context) {
        return checkPermissions(context, NECESSARY_PERMISSIONS);
    }

    public static boolean checkCalendarPermission(Context context) {
        return checkPermissions(context, CALENDAR_PERMISSIONS);
    }

    public static boolean checkPhoneStatePermission(Context context) {
        return checkPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkContractPermission(Context context) {
        return checkPermissions(context, CONTACT_PERMISSIONS);
    }

    /**
     * 6.0 以下安装时即授予，直接返回 true
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // Below Android 6.0 every permission counts as granted. This test runs before the null
        // check, so a null context also passes there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // Stops at the first permission not granted. An empty list grants: with no permissions the
        // loop never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
