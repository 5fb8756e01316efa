/*
 * Asks the server for the user's role in a school through BaseRequest's builder. A waiting dialog
 * shows over the activity while the call runs, and the role content is handed to the caller's
 * RoleInterface. Each GetRoleApi owns one AwaitingDialog, so every call through the same instance
 * shares that dialog.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import android.app.Activity;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

/**
 * Description ： 获取角色
 */
public class GetRoleApi {
    /**
     * Created with the object and reused by every getRole call on this instance.
     */
    AwaitingDialog mLoadingDialog = new AwaitingDialog();
    private Activity activity;

    public GetRoleApi(Activity activity){
        this.activity = activity;
    }

    public void getRole(String schoolId, final RoleInterface roleBack){
        // Shown before the request starts and hidden in onReceived, which runs for both success
        // and error responses.
        showLoadingDialog(true);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_getUserRoleNew");
        builder.put("schoolId", schoolId);
        builder.clazz(RoleEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity responseEntity) {
                showLoadingDialog(false);
                // The cast relies on builder.clazz(RoleEntity.class) above, which sets the
                // response type.
                RoleEntity roleEntity = (RoleEntity) responseEntity;
                // A call counts as failed only when the error code is nonzero and the content is
                // null. A nonzero code with content still calls back, and a zero code with null
                // content passes null to roleBack.
                if(responseEntity.errorCode != 0 && roleEntity.content == null ){
                    ToastUtil.longShow(responseEntity.msg);
                }else{
                    roleBack.roleBack(roleEntity.content);
                }
            }
        });
        builder.request();
    }

    public void showLoadingDialog(boolean param) {
        if (param) {
            // The isShowing check keeps a second call on the same instance from showing the dialog
            // twice.
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show(activity, null);
            }
        } else {
            // Dismiss runs without an isShowing check.
            mLoadingDialog.dismiss();
        }
    }

    public interface RoleInterface{
        void roleBack(RoleEntity.RoleEntityContent roleEntity);
    }
}
