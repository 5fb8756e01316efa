/*
 * Shows a family-doctor service page in a WebView and lets the doctor apply for the service. The
 * title and page address arrive as Intent extras from startActivity. init binds the views, loads
 * the page when a network is found and wires the buttons. Tapping apply first asks the server for
 * the doctor's current status. Only a flag of "0" opens a confirmation dialog, and its confirm
 * button sends the actual application. The reply to that either opens the success screen or shows
 * a message dialog. Each dialog field holds at most one dialog at a time, because an older one is
 * dismissed before a new one is built.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.biz.familydoctor.api.ApplyForSeviceApi;
import com.selvotec.android.biz.familydoctor.api.AskToCheckDoctorInfoApi;
import com.selvotec.android.biz.familydoctor.entity.ApplayForServiceResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.CheckDoctorInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyForFamilyDoctorActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.showweb)
    WebView webView;

    @InjectView(R.id.tv_apply)
    TextView tvApply;
    /**
     * Page address read from the "url" extra in init. It is null when the extra is absent, and it
     * is the value later turned into the loaded address.
     */
    private String url;

    /**
     * Packs url and title under the keys that init reads back with getStringExtra, so both must be
     * passed as strings.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, ApplyForFamilyDoctorActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        // ApplyForFamilyDoctorCheckActivity uses the same layout, so the ids bound here must stay
        // valid for both screens.
        return R.layout.biz_familydoctor_activity_showwebview;
    }

    @Override
    protected void init() {
        // Binds the @InjectView fields. This must run before any of them is touched below, or they
        // are still null.
        ButterKnife.inject(this);
        // INVISIBLE hides the settings icon but keeps its space in the title bar, unlike GONE.
        ivSettings.setVisibility(View.INVISIBLE);

        // A missing intent gives an empty title. A missing extra gives null, which TextView shows
        // as empty text.
        tvTitle.setText(getIntent() == null ? "" : getIntent().getStringExtra("title"));
        url = getIntent() == null ? "" : getIntent().getStringExtra("url");

        // Every link clicked inside the page is consumed by returning true, so the WebView never
        // navigates on its own. A URL containing "familydoctorpolicyinfo" opens that address in
        // ApplyForFamilyDoctorCheckActivity, and any other link does nothing.
        webView.setWebViewClient(new CWWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The url parameter here is the clicked link and shadows the url field.
                if (url.contains("familydoctorpolicyinfo")) {
                    ApplyForFamilyDoctorCheckActivity.startActivity(ApplyForFamilyDoctorActivity.this,url);
                }
                return true;
            }
        });

        // The page loads only if a network is found when init runs. Otherwise a toast with a
        // warning icon is shown, and the WebView stays empty with no later retry.
        if (NetWorkUtil.isNetworkConnected()) {
            webView.loadUrl(EncodeParasUtils.generateWebViewUrl(url));
        } else {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        }
        // Apply does not send the application directly. It starts the status check in
        // askForCheckDoctorInfo, and the application is sent only if that check leads to the
        // confirmation dialog.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The clicked view is handed to MobileDispatcher.monitorListener with fixed names
                // for this listener before the click's own action runs. The other listeners follow
                // the same pattern.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/ApplyForFamilyDoctorActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                askForCheckDoctorInfo();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               List<Object> list = new ArrayList<>();
               list.add(v);
               MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/ApplyForFamilyDoctorActivity$3", "onClick", "onClick(Landroid/view/View;)V");
               // Back closes the screen at once, without stepping back through the WebView's
               // history.
               finish();
            }
        });
    }

    /**
     * Queues a status request with the shared API helper. The request object adds nothing of its
     * own. In onSuccess the content flag picks the reaction: "0" opens the confirmation dialog,
     * "1", "3" and "4" each show a fixed message dialog, and any other flag shows the server's msg
     * as a toast.
     */
    private void askForCheckDoctorInfo() {
        AskToCheckDoctorInfoApi askToCheckDoctorInfoApi = new AskToCheckDoctorInfoApi(new AskToCheckDoctorInfoApi.AskToCheckDoctorInfoApiRequest() {

        }, new AskToCheckDoctorInfoApi.AskToCheckDoctorInfoApiRespone() {

            @Override
            public void onSuccess(CheckDoctorInfoEntity checkDoctorInfoEntity) {
                // A null entity or null content is ignored silently, with no dialog and no toast.
                if (checkDoctorInfoEntity != null && checkDoctorInfoEntity.getContent() != null) {
                    if ("0".equalsIgnoreCase(checkDoctorInfoEntity.getContent().getFlag())) {
                        showSelectDialog("<font color='#000000'>温馨提示：</font><font color='#666666'>家庭医生提供的是“全科式”服务，患者咨询内容主要是您专业范围内的，也会涉及日常健康常见问题。</font>");
                    } else if ("1".equalsIgnoreCase(checkDoctorInfoEntity.getContent().getFlag())) {
                        showMsgDialog("", "您已开通家庭医生服务");
                    } else if ("3".equalsIgnoreCase(checkDoctorInfoEntity.getContent().getFlag())) {
                        showMsgDialog("", "您已经申请过了，正在审核中，请耐心等待");
                    } else if ("4".equalsIgnoreCase(checkDoctorInfoEntity.getContent().getFlag())) {
                        showMsgDialog("", "医生不存在");
                    } else {
                        ToastUtil.longShow(checkDoctorInfoEntity.msg);
                    }
                }
            }
        });

        HelperFactory.getInstance().getAPIHelper().putAPI(askToCheckDoctorInfoApi);
    }

    /**
     * Sends the actual application and is called only from the confirm button in showSelectDialog.
     * Flag "0" opens OpenFamilyServiceSuccessActivity with the server's tip and closes this
     * screen. Flags "1", "3", "4" and "-1" show fixed messages, and other flags show msg as a
     * toast. A null entity or null content does nothing.
     */
    private void requestApplyForFamilyDoctorService() {
        ApplyForSeviceApi applyForSeviceApi = new ApplyForSeviceApi(new ApplyForSeviceApi.ApplyForSeviceAPIRequest() {

        }, new ApplyForSeviceApi.ApplyForSeviceAPIRespone() {

            @Override
            public void onSuccess(ApplayForServiceResponseEntity applayForServiceResponseEntity) {
                if (applayForServiceResponseEntity != null && applayForServiceResponseEntity.getContent() != null) {
                    if ("0".equalsIgnoreCase(applayForServiceResponseEntity.getContent().getFlag())) {
                        OpenFamilyServiceSuccessActivity.startActivity(ApplyForFamilyDoctorActivity.this, applayForServiceResponseEntity.getContent().getTip());
                        // finish runs after the success screen is started, so pressing back there
                        // does not return to this page.
                        finish();
                    } else if ("1".equalsIgnoreCase(applayForServiceResponseEntity.getContent().getFlag())) {
                        showMsgDialog("", "您已开通家庭医生服务");
                    } else if ("3".equalsIgnoreCase(applayForServiceResponseEntity.getContent().getFlag())) {
                        showMsgDialog("", "您已经申请过了，正在审核中，请耐心等待");
                    } else if ("4".equalsIgnoreCase(applayForServiceResponseEntity.getContent().getFlag())) {
                        showMsgDialog("", "医生不存在");
                    } else if ("-1".equalsIgnoreCase(applayForServiceResponseEntity.getContent().getFlag())) {
                        showMsgDialog("", "申请失败");
                    }else{
                        ToastUtil.longShow(applayForServiceResponseEntity.msg);
                    }
                }
            }
        });

        HelperFactory.getInstance().getAPIHelper().putAPI(applyForSeviceApi);
    }

    /**
     * Holds the confirmation dialog currently shown, if any. It is read again by the confirm
     * button when clicked.
     */
    GeneralDialog selectDialog;

    /**
     * Builds an HTML message dialog with left-aligned text that touching outside does not close.
     * The negative button only reports the click. The confirm button queues the application
     * request and then dismisses the dialog.
     */
    public void showSelectDialog(String msg) {
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }

        selectDialog = new GeneralDialog(ApplyForFamilyDoctorActivity.this).builder().setHtmlMsg(msg)
                .setMsgLeft().setCancelableOnTouchOutside(false)
                .setNegativeButton("暂不开通", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/ApplyForFamilyDoctorActivity$9", "onClick", "onClick(Landroid/view/View;)V");
                    }
                }).setPositiveButton("确认开通", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/ApplyForFamilyDoctorActivity$8", "onClick", "onClick(Landroid/view/View;)V");
                        requestApplyForFamilyDoctorService();
                        // The field is read at click time, when it holds the dialog built in this
                        // call.
                        selectDialog.dismiss();
                    }
                });

        selectDialog.show();
    }


    /**
     * Holds the message dialog currently shown. It is replaced the same way as selectDialog, so a
     * new message closes the previous one.
     */
    GeneralDialog generalDialog;

    /**
     * Shows msg with a single acknowledging button that only reports the click, and touching
     * outside does not close the dialog. Every caller here passes an empty title.
     */
    public void showMsgDialog(String title, String msg) {

        if (generalDialog != null) {
            generalDialog.dismiss();
            generalDialog = null;
        }
        generalDialog = new GeneralDialog(ApplyForFamilyDoctorActivity.this).builder().setMsg(msg)
                .setCancelableOnTouchOutside(false).setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/ApplyForFamilyDoctorActivity$10", "onClick", "onClick(Landroid/view/View;)V");
                    }
                });

        // An empty or null title leaves the dialog without a title line.
        if (!TextUtils.isEmpty(title)) {
            generalDialog.setTitle(title);
        }

        generalDialog.show();
    }
}
