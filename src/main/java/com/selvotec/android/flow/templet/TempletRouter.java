/*
 * Turns a template scheme's type and params into navigation. dispatchClick picks a target by type
 * and opens it from the stored activity through Router.go, the prescription detail screen or the
 * phone call screen. A non-empty type that matches no case opens an upgrade dialog instead, whose
 * confirm button downloads an APK through Updater. The activity is fixed at construction and is
 * used for all launches and the dialog.
 */
package com.selvotec.android.flow.templet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.biz.familydoctor.PhoneCallActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.util.Updater;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.onlineprescribe.activity.RecipeDetailActivity;
import com.selvotec.libs.router.Router;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.List;

public class TempletRouter {

    //医生头像
    public static final String DOCTOR_HEAD = "doctor";

    /**
     * Type strings compared in dispatchClick; they must match the scheme values exactly, because
     * the switch uses String.equals.
     */
    public static final String CREATE_PRESCRIPTION = "prescription_createPrescription";

    public static final String PRESCRIPTION_DETAIL = "prescription_doctorGoRecipeDetail";

    public static final String DOCTOR_TEL = "FdDoctorTel";

    public static final String SCALE_ISSUE = "commonType001";

    public static final String GO_ARTICLE = "Article";

    private Activity activity;

    public TempletRouter(Activity activity) {
        this.activity = activity;
    }

    public void dispatchClick(String type, TempletSchemeEntity.Params params) {
        // An empty type or null params ignores the click, so the upgrade dialog appears only for a
        // non-empty type that matches no case.
        boolean activityIsNotEmpty = !TextUtils.isEmpty(type) && params != null;
        if (activityIsNotEmpty) {
            switch (type) {
                case CREATE_PRESCRIPTION:
                    createPrescription(params.routerUrl);
                    break;
                case PRESCRIPTION_DETAIL:
                    prescriptionDetail(params.routerUrl);
                    break;
                case GO_ARTICLE:
                    // Article and scale links both use request code -1 but read different fields:
                    // routerUrl for articles and appUrl for scale issues.
                    Router.go(activity, -1, params.routerUrl);
                    break;
                case SCALE_ISSUE:
                    Router.go(activity, -1, params.appUrl);
                    break;
                // Doctor head clicks are accepted but do nothing, which keeps them out of the
                // upgrade path.
                case DOCTOR_HEAD:
                    break;
                case DOCTOR_TEL:
                    gotoPhoneCall(params.baseFlowId);
                    break;
                default:
                    showUpdateInfo();
                    break;
            }
        }
    }

    private void showUpdateInfo() {
        // With a null activity, nothing is shown.
        if (activity != null) {
            GeneralDialog dialog = new GeneralDialog(activity)
                    .builder()
                    .setTitle("您的客户端版本过低，该功能无法使用，请升级到最新版使用。")
                    .setCancelableOnTouchOutside(false)
                    .setPositiveButton("立即升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TempletRouter$2", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // The stored downloadUrl is used when present, and only a missing
                            // value falls back to the built-in address; a stored empty string
                            // reaches the toast branch.
                            String downloadUrl = null;
                            if (SharedPreferencesHelper.getInstace().getValue("downloadUrl") == null) {
                                downloadUrl = "https://apk.example/release/app.apk";
                            } else {
                                downloadUrl = SharedPreferencesHelper.getInstace().getValue("downloadUrl");
                            }
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                // The download is titled with the app_name string.
                                String title = activity.getResources().getString(R.string.app_name);
                                Updater updater = new Updater(activity);
                                updater.downloadApk(downloadUrl, title);
                            } else {
                                ToastUtil.longShow("下载地址有误！");
                            }
                        }
                    })
                    .setNegativeButton("稍后升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only reports the click to the monitor.
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/TempletRouter$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                        }
                    });
            dialog.show();
        }
    }

    /**
     * 处方单详情
     *
     * @param recipeId
     */
    private void prescriptionDetail(String recipeId) {
        // The routerUrl arrives here as the recipe id, and the screen opens with the fixed value
        // 8.
        RecipeDetailActivity.startActivity(activity, recipeId, 8);
    }

    /**
     * 写处方
     *
     * @param url
     */
    private void createPrescription(String url) {
        // Opens url through Router.go with request code 9.
        Router.go(activity, 9, url);
    }

    /**
     * 打电话
     *
     * @param baseFlowId
     */
    private void gotoPhoneCall(String baseFlowId) {
        // baseFlowId is passed unchanged from the scheme params.
        PhoneCallActivity.startActivity(activity, baseFlowId);
    }
}
