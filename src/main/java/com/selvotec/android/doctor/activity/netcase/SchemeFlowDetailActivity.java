/*
 * Shows a proposed consultation case to a doctor and lets them accept it, refuse it or open
 * related screens, handing most of that work to the SchemeFlowDetailFragment declared in the
 * layout. startActivity packs the case and patient strings into a "caseOption" bundle, which init
 * reads back through handleIntent once the views are bound; getters expose those values.
 * Action-bar and layout clicks are forwarded to the fragment. Accepting is the exception: it sends
 * one of two network requests and, on success, opens the flow screen the server points to and
 * closes this one. Response error codes choose between a closing notice, a closing tips dialog and
 * a toast, and leaving through goBack posts a FlowFreshEvent.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.entity.ReplyProbiemEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SchemeFlowDetailActivity extends AbsBaseActivity {

    public static final String NO_FREE_FOR_NETCONSULT = "0";
    public static final String FROM_YIZHEN = "yizhen";

    /**
     * Bound by ButterKnife.inject in init; setActionBarTitle and setListener both write to these
     * views, so they must be bound first.
     */
    @InjectView(R.id.id_flow_actionbar_title)
    TextView mActionBarTitle;

    @InjectView(R.id.id_flow_actionbar_right)
    TextView mActionBarRight;

    @InjectView(R.id.id_flow_actionbar_left)
    TextView mActionBarLeft;

    @InjectView(R.id.tv_bingli)
    TextView tvBingli;

    /**
     * Looked up by id in init rather than created here; every click handler below dereferences it,
     * so it must be set before any of them fire.
     */
    SchemeFlowDetailFragment mSchemeFlowDetailFragment;

    /**
     * handleIntent overwrites these four. Bundle.getString returns null for an absent key, so the
     * empty defaults do not survive a missing entry.
     */
    private String caseType = "";
    private String caseId = "";
    private String patientId = "";
    private String patientName = "";

    /**
     * Public, and passed unchanged to FlowDetailActivity when an accepted case opens a single
     * flow.
     */
    public String from = "";

    public static String START_PARAME_KEY_ISBACKFLOW = "isBackFlow";
    /**
     * onActivityResult checks this request code. A child started with it that returns RESULT_OK
     * closes this screen as goBack does.
     */
    public static int RESULT_REQUEST_CODE_FINISH = 17;

    public GlobalConfigHelper mConfigHelper;

    /**
     * Kept as a field so the positive button of the quick-consultation notice can dismiss the
     * dialog from inside its own listener.
     */
    GeneralDialog generalDialog = null;

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected void setActionBarTitle(String patientName) {
        // A blank name (null, empty or only whitespace) falls back to a fixed title and leaves the
        // record link in its layout state.
        if (StringUtils.isBlank(patientName)) {
            mActionBarTitle.setText("健康咨询平台");
        } else {
            // Names longer than six characters are cut: "ABCDEFGH" (8 chars) shows as "ABCDEF...";
            // a name of exactly six shows whole.
            if (patientName.length() > 6) {
                mActionBarTitle.setText(patientName.substring(0, 6) + "...");
            } else {
                mActionBarTitle.setText(patientName);
            }
            // The underlined record link is shown only when there is a patient name to title the
            // screen with.
            tvBingli.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag rather than adding this one.
            tvBingli.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBingli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // The fragment field is read when the click happens, so it does not matter
                    // that handleIntent calls this before init has looked the fragment up.
                    mSchemeFlowDetailFragment.onCaseTitleClick();
                }
            });
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_scheme_flow_detail;
    }

    @Override
    protected void init() {
        // Views must be bound before handleIntent, because setActionBarTitle writes into
        // mActionBarTitle and tvBingli.
        ButterKnife.inject(this);
        mConfigHelper = HelperFactory.getInstance().getGlobalHelper();
        handleIntent();
        // This lookup comes after handleIntent, which only registers listeners that use the
        // fragment later; setListener then relies on it being set.
        mSchemeFlowDetailFragment = (SchemeFlowDetailFragment) getSupportFragmentManager().findFragmentById(R.id.scheme_flow_detail_fragment);
        setListener();
    }

    /**
     * INVISIBLE rather than GONE keeps the right item's space, so the other action-bar items do
     * not move when it is hidden.
     */
    public void isHideRight(boolean isHide) {
        if (isHide) {
            mActionBarRight.setVisibility(View.INVISIBLE);
        } else mActionBarRight.setVisibility(View.VISIBLE);
    }

    private void handleIntent() {
        // Expects the "caseOption" bundle that startActivity builds; without it bundle is null and
        // the first getString call throws.
        Bundle bundle = getIntent().getBundleExtra("caseOption");
        caseId = bundle.getString("caseId");
        caseType = bundle.getString("caseType");
        patientId = bundle.getString("patientId");
        patientName = bundle.getString("patientName");
        from = bundle.getString("from");
        setActionBarTitle(bundle.getString("patientName"));
    }

    private void setListener() {
        // The left item and the Back key both go through goBack, so either way a FlowFreshEvent is
        // posted.
        mActionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                goBack();
            }
        });
        // Tapping the title does the same as the record link and the rl_down row: it delegates to
        // onCaseTitleClick.
        mActionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                mSchemeFlowDetailFragment.onCaseTitleClick();
            }
        });
    }

    /**
     * Dispatches clicks by view id; ids not listed are ignored. Every case hands off to the
     * fragment except accepting, which is decided and sent from this class.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_down:
                mSchemeFlowDetailFragment.onCaseTitleClick();
                break;
            case R.id.rl_record:
                /**互动记录*/
                mSchemeFlowDetailFragment.InteractionRecord();
                break;
            case R.id.rl_course:
                /**上传病历*/
                mSchemeFlowDetailFragment.UploadCourse();
                break;
            case R.id.ll_group:
                /**修改团队成员*/
                mSchemeFlowDetailFragment.modifyGroups();
                break;
            case R.id.ll_insurance:
                /**去投保*/
                mSchemeFlowDetailFragment.gotoSeeInsurance();
                break;
            case R.id.tv_no_reply_problem:
                //拒绝
                mSchemeFlowDetailFragment.dealRefuse();
                break;
            case R.id.tv_reply_problem:
                // 接受并回复
                if (!Utils.isFastClick()) {
                    // Tips gate the request only when they exist and isAlert is exactly "1"; the
                    // request then waits for the dialog's right button.
                    boolean isShowAlert = mSchemeFlowDetailFragment.mCaseTipsEntity != null && "1".equals(mSchemeFlowDetailFragment.mCaseTipsEntity.isAlert);
                    if (isShowAlert) {
                        showAlertDialog(mSchemeFlowDetailFragment.mCaseTipsEntity);
                    } else {
                        // isOldReply picks the endpoint: the plain accept call, or the call that
                        // also sends the current user id.
                        if (mSchemeFlowDetailFragment.isOldReply()) {
                            replyProblem();
                        } else {
                            pickAndReplay();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A field rather than a local so the dialog's own button callbacks can dismiss it; each
     * showAlertDialog call replaces it.
     */
    private SimpleDialog simpleDialog;

    private void showAlertDialog(final FlowDetailEntity.ContentEntity.CaseTipsEntity caseTips) {
        // Joins the tips with newlines and no trailing break: ["a", "b", "c"] becomes "a\nb\nc".
        // Null or empty tips give empty content.
        StringBuffer sb = new StringBuffer();
        if (caseTips.tips != null && caseTips.tips.size() > 0) {
            for (int i = 0; i < caseTips.tips.size(); i++) {
                sb.append(caseTips.tips.get(i));
                if (i != caseTips.tips.size() - 1) {
                    sb.append("\n");
                }
            }
        }
        // The left button only closes the dialog. The right button closes it and sends the same
        // accept request onClick would have sent without the alert.
        simpleDialog = SimpleDialog.getDialog(this).setCotnentText(sb).setCancelable(true).setButton1Text(caseTips.leftButton)
                .setButton2Text(caseTips.rightButton).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        simpleDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        simpleDialog.dismissDialog();
                        if (mSchemeFlowDetailFragment.isOldReply()) {
                            replyProblem();
                        } else {
                            pickAndReplay();
                        }
                    }
                });
        simpleDialog.showDialog();
    }

    /**
     * The view's tag carries an action id as a decimal string. No tag gives 0, which matches no
     * case, and a non-numeric tag makes Integer.valueOf throw NumberFormatException.
     */
    public void onDialogRightClick(View view) {
        int viewId = 0;
        Object tag = view.getTag();
        if (tag != null) {
            viewId = Integer.valueOf(tag.toString());
        }
        switch (viewId) {
            case R.id.tv_no_reply_problem:
                // whichmodelRefuse holds the refusal reason chosen in the fragment. Each of the
                // four values routes to its own fragment call, and any other value sends nothing.
                if (mSchemeFlowDetailFragment.whichmodelRefuse.equals("MISMATCH")) {
                    mSchemeFlowDetailFragment.withoutMajor();
                }
                if (mSchemeFlowDetailFragment.whichmodelRefuse.equals("INCOMPLETE")) {
                    mSchemeFlowDetailFragment.incompleteData();
                }
                if (mSchemeFlowDetailFragment.whichmodelRefuse.equals("MISS")) {
                    mSchemeFlowDetailFragment.getTheWrong();
                }
                if (mSchemeFlowDetailFragment.whichmodelRefuse.equals("REPORT")) {
                    mSchemeFlowDetailFragment.report();
                }
                // Cleared after use, so a later confirmation cannot repeat the previous refusal.
                mSchemeFlowDetailFragment.whichmodelRefuse = "";
                //拒绝
                break;
            default:
                break;
        }
        // The dialog is hidden whatever the tag held.
        mSchemeFlowDetailFragment.hideDialog();
    }

    public void onDialogLeftClick(View view) {
        mSchemeFlowDetailFragment.hideDialog();
        Object tag = view.getTag();
        if (tag != null) {
            Integer.valueOf(tag.toString()).intValue();
        }
    }

    /**
     * 接受并回复问题
     */
    public void replyProblem() {
        // The Umeng event is recorded only when Config.RELEASE is true.
        if (Config.RELEASE)
            MobclickAgent.onEvent(this, "confirmconsultfromsystem");
        // Loading is shown before the request and hidden first in the callback, for every response
        // including null, so it is never left on screen.
        mSchemeFlowDetailFragment.showLoading();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        // Only proposalId, the case id from the intent, is sent.
        builder.api("doctornetconsult_startNetConsult");
        builder.clazz(ReplyProbiemEntity.class);
        builder.put("proposalId", caseId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long tag, BaseRequest request, ResponseEntity response) {
                mSchemeFlowDetailFragment.hideLoading();
                if (response != null) {
                    // The cast relies on clazz having named ReplyProbiemEntity as the response
                    // type.
                    ReplyProbiemEntity entity = (ReplyProbiemEntity) response;
                    switch (response.errorCode) {
                        case 0://成功
                            // Success with no content does nothing: no screen opens and this one
                            // stays.
                            if (entity.content != null) {
                                String isGoTeamFlow = entity.content.isGoTeamFlow;
                                // isGoTeamFlow equal to "1" opens the team flow by baseFlowId. Any
                                // other value, null included, opens the single flow with the
                                // server's caseType and caseId and this screen's patient details.
                                if (!TextUtils.isEmpty(isGoTeamFlow) && "1".equals(isGoTeamFlow)) {
                                    MultiOwnFlowActivity.startActivity(SchemeFlowDetailActivity.this, entity.content.baseFlowId);
                                } else
                                    FlowDetailActivity.startActivity(SchemeFlowDetailActivity.this, entity.content.caseType, entity.content.caseId, patientId, patientName, from);
                                // This screen closes only after the next one has been started, and
                                // only on success with content.
                                finish();
                            }
                            break;
                        // Both codes show the server message as a notice whose only button closes
                        // this screen.
                        case 3400:
                            showNoticeError(response.msg);
                            break;
                        case 3401:
                            showNoticeError(response.msg);
                            break;
                        case 3600006:
                            // A non-cancellable notice: its one button posts a FlowFreshEvent so
                            // subscribers can reload, then closes this screen.
                            GeneralDialog dialog = new GeneralDialog(SchemeFlowDetailActivity.this);
                            dialog.builder().setCancelableOnTouchOutside(false)
                                    .setNegativeButton("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<Object> list = new ArrayList<>();
                                            list.add(v);
                                            MobileDispatcher.monitorListener(list,
                                                    "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$5$1",
                                                    "onClick", "onClick(Landroid/view/View;)V");
                                            EventBus.getDefault().post(new FlowFreshEvent(""));
                                            finish();
                                        }
                                    })
                                    .setTitle("温馨提示").setMsg(response.msg).setCancelableOnTouchOutside(false)
                                    .setCancelable(false).show();
                            break;
                        // Any other code only toasts the server message, and the screen stays
                        // open.
                        default: //非0
                            ToastUtil.longShow(response.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * 边推荐边回复
     */
    public void pickAndReplay() {
        // Same flow as replyProblem, but on the dispatch-and-start endpoint, with the current
        // user's id sent alongside the proposal id and more error codes mapped.
        if (Config.RELEASE)
            MobclickAgent.onEvent(this, "confirmconsultfromsystem");
        mSchemeFlowDetailFragment.showLoading();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_dispatchAndStartNetCase");
        builder.clazz(ReplyProbiemEntity.class);
        // The user id is sent in its String.valueOf form.
        builder.put("userId", String.valueOf(User.getInstance().getUserId()));
        builder.put("proposalId", caseId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long tag, BaseRequest request, ResponseEntity response) {
                mSchemeFlowDetailFragment.hideLoading();
                if (response != null) {
                    ReplyProbiemEntity entity = (ReplyProbiemEntity) response;
                    switch (response.errorCode) {
                        case 0://成功
                            if (entity.content != null) {
                                String isGoTeamFlow = entity.content.isGoTeamFlow;
                                if (!TextUtils.isEmpty(isGoTeamFlow) && "1".equals(isGoTeamFlow)) {
                                    MultiOwnFlowActivity.startActivity(SchemeFlowDetailActivity.this, entity.content.baseFlowId);
                                } else {
                                    FlowDetailActivity.startActivity(SchemeFlowDetailActivity.this, entity.content.caseType, entity.content.caseId, patientId, patientName, from);
                                }
                                finish();
                            }
                            break;
                        case 3400:
                            showNoticeError(response.msg);
                            break;
                        case 3401:
                            showNoticeError(response.msg);
                            break;
                        // Only this code shows the tips dialog, whose button closes the screen
                        // without posting a refresh event.
                        case 8371:
                            showFenzhenTipsDialog(response.msg);
                            break;
                        // 3403, 3402 and 834 end in showNoticeError, like 3400 and 3401, so the
                        // notice's button closes this screen.
                        case 3403:
                            showNoticeError(response.msg);
                            break;
                        case 3402:
                            showNoticeError(response.msg);
                            break;
                        case 834:
                            showNoticeError(response.msg);
                            break;
                        // Handled as in replyProblem: the button posts the refresh event, then
                        // closes the screen.
                        case 3600006:
                            GeneralDialog dialog = new GeneralDialog(SchemeFlowDetailActivity.this);
                            dialog.builder().setCancelableOnTouchOutside(false)
                                    .setCancelable(false)
                                    .setNegativeButton("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<Object> list = new ArrayList<>();
                                            list.add(v);
                                            MobileDispatcher.monitorListener(list,
                                                    "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$6$1",
                                                    "onClick", "onClick(Landroid/view/View;)V");
                                            EventBus.getDefault().post(new FlowFreshEvent(""));
                                            finish();
                                        }
                                    })
                                    .setTitle("温馨提示").setMsg(response.msg).setCancelableOnTouchOutside(false)
                                    .setCancelable(false).show();
                            break;
                        default: //非0
                            ToastUtil.longShow(response.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * The title is fixed and the message comes from the server. The one button only closes this
     * screen; unlike the 3600006 dialog, it posts no FlowFreshEvent first.
     */
    private void showFenzhenTipsDialog(String msg) {
        GeneralDialog dialog = new GeneralDialog(SchemeFlowDetailActivity.this);
        dialog.builder().setCancelableOnTouchOutside(false)
                .setCancelable(false)
                .setNegativeButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$7", "onClick",
                                "onClick(Landroid/view/View;)V");
                        finish();
                    }
                }).setMsg(msg).setTitle("温馨提示")
                .setCancelableOnTouchOutside(false).setCancelable(false).show();
    }


    /**
     * Stores the five strings under the keys handleIntent reads and wraps them in the "caseOption"
     * extra. With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities
     * above it are closed and that instance receives the intent.
     */
    public static void startActivity(Activity activity, String caseType, String caseId, String patientId, String patientName, String from) {
        Intent intent = new Intent(activity, SchemeFlowDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("caseType", caseType);
        bundle.putString("caseId", caseId);
        bundle.putString("patientId", patientId);
        bundle.putString("patientName", patientName);
        bundle.putString("from", from);

        intent.putExtra("caseOption", bundle);
        activity.startActivity(intent);
    }


    /**
     * These getters return the values handleIntent read, which are null where the bundle lacked
     * the key.
     */
    public String getCaseType() {
        return caseType;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public void onBackPressed() {
        // Back is routed through goBack so the refresh event is posted, just as with the left
        // action-bar item.
        goBack();
    }

    private void goBack() {
        // Every exit through here posts the refresh event: the Back key, the left item, and a
        // finishing activity result.
        finish();
        EventBus.getDefault().post(new FlowFreshEvent(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with RESULT_REQUEST_CODE_FINISH closes the screen; any other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_REQUEST_CODE_FINISH) {
                goBack();
            }
        }
    }

    /**
     * 极速网络咨询
     */

    public void showNoticeQuickCase(FlowDetailEntity.ContentEntity.SpeedNetTips speedNetTips) {
        // The "isNotNotice" preference defaults to false, so the notice appears on every call
        // until its negative button has been pressed once.
        boolean status = SharedPreferencesHelper.getInstace().getBooleanValue("isNotNotice", false);
        if (!status) {
            StringBuffer tips = new StringBuffer();
            // Tips are joined with <br/> because the text goes through setHtmlMsg: ["a", "b"]
            // becomes "a<br/>b". Null or empty tips leave the message empty.
            if (speedNetTips.tips != null && speedNetTips.tips.size() > 0) {
                int size = speedNetTips.tips.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        tips.append(speedNetTips.tips.get(i));
                    } else {
                        tips.append("<br/>");
                        tips.append(speedNetTips.tips.get(i));
                    }
                }
            }
            generalDialog = new GeneralDialog(this).builder().setTitle(speedNetTips.title)
                    .setHtmlMsg(tips.toString()).setMsgGravity(Gravity.LEFT)
                    .setCancelable(false).setCancelableOnTouchOutside(false)
                    .setNegativeButton("不再提示", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$9", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // Storing true makes every later call skip this notice entirely.
                            SharedPreferencesHelper.getInstace().putBooleanValue("isNotNotice", true);
                            //not again
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.biz_pickup_question_tip_right), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$8", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // Dismissed through the field, because the dialog is built in the same
                            // statement that attaches this listener.
                            generalDialog.dismiss();
                        }
                    });
            generalDialog.show();
        }


    }

    /**
     * The message goes into the title slot, and the single button closes this screen, so every
     * error code routed here ends the screen. The local variable shadows the generalDialog field
     * and leaves the quick-consultation reference untouched.
     */
    public void showNoticeError(String title) {
        GeneralDialog generalDialog = new GeneralDialog(this).builder().setTitle(title).setMsgGravity(Gravity.CENTER)
                .setCancelable(false).setCancelableOnTouchOutside(false)
                .setPositiveButton(getResources().getString(R.string.biz_pickup_question_tip_right), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/netcase/SchemeFlowDetailActivity$10", "onClick",
                                "onClick(Landroid/view/View;)V");
                        finish();
                    }
                });
        generalDialog.show();
    }

}
