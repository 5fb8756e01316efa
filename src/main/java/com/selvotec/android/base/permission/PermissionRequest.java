/*
 * Immutable request data, built only through Builder and handed to PermissionManager.
 * PermissionManager reads the activity, permissions and callback, and answers through Callback's
 * onGranted or onDenied.
 */
package com.selvotec.android.base.permission;

import android.app.Activity;

/**
 * 权限请求参数
 */
public class PermissionRequest {
    protected final Activity activity;
    protected final String[] permissions;
    protected final Callback callback;
    protected final boolean isShowDialog;

    private PermissionRequest(Activity activity, Callback callback, String[] permissions, boolean isShowDialog) {
        this.permissions = permissions;
        this.callback = callback;
        this.activity = activity;
        this.isShowDialog = isShowDialog;
    }

    /**
     * 权限回调
     */
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public static class Builder {
        protected Activity activity;
        protected boolean isShowDialog = true;
        protected Callback callback;
        protected String[] permissions;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setWithDialog(boolean is) {
            this.isShowDialog = is;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Replaces any earlier permissions with a one-element array.
         */
        public Builder setPermission(String permission) {
            this.permissions = new String[]{permission};
            return this;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Sends nothing, and calls no callback, unless permissions is non-empty and both callback
         * and activity are set; a null element inside the array still passes this check.
         */
        public void request() {
            if (this.permissions != null
                    && this.permissions.length != 0
                    && this.callback != null
                    && this.activity != null) {
                PermissionManager.getInstance().request(new PermissionRequest(activity, callback, permissions, isShowDialog));
            }
        }
    }
}
