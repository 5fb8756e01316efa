/*
 * Screen where a doctor decides whether to take on a consultation identified by proposalId. On
 * start it fetches the proposal, keeps the server's case type, answer tip and insurance link, and
 * fills a list of case records headed by one summary item. The accept button and the refuse popup
 * then branch on that type: one type checks and opens an answer dialog, another checks and then
 * starts the consultation, and the team type starts directly. Each request shows a blocking
 * loading dialog. On success the screen finishes, either returning RESULT_OK to its caller or
 * opening the flow screen, depending on isTwice. Until the page data has loaded, type is blank,
 * and both buttons send the user to UpdateActivity.
 */
package com.selvotec.android.onecase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OtherReasonActiviy;
import com.selvotec.android.doctor.activity.netcase.RefusethreadEntity;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.doctor.activity.netcase.entity.ReplyProbiemEntity;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.util.UpdateActivity;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.onecase.adapter.BingliInfoAdapter;
import com.selvotec.android.onecase.entity.AcceptPageResponseEntity;
import com.selvotec.android.onecase.entity.BingLiInfoEntity;
import com.selvotec.android.onecase.entity.CheckOrderCanAcceptEntity;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.libs.router.Router;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 接诊新咨询界面
 */
public class AcceptOrderActivity extends BaseActivity {

    @InjectView(R.id.rv_binglis)
    RecyclerView rvBinglis;
    @InjectView(R.id.tv_insurance_tip)
    TextView tvInsuranceTip;
    @InjectView(R.id.ll_insurance)
    LinearLayout llInsurance;
    @InjectView(R.id.tv_no_reply_problem)
    TextView tvNoReplyProblem;
    @InjectView(R.id.tv_reply_problem)
    TextView tvReplyProblem;
    @InjectView(R.id.ll_btns)
    LinearLayout llBtns;
    @InjectView(R.id.ll_root)
    RelativeLayout llRoot;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(R.id.view_padding)
    View viewPadding;

    /**
     * Values the server may send in content.type. Only ONECASE, NETCASE and TEAMCASE have accept
     * or refuse handlers. Any other value, FREECASE and SPPEDNETCASE included, falls to the
     * default branch and opens UpdateActivity.
     */
    public static final String TYPE_ONECASE = "ONECASE";
    public static final String TYPE_NETCASE = "NETCASE";
    public static final String TYPE_FREECASE = "FREECASE";
    public static final String TYPE_SPPEDNETCASE = "SPPEDNETCASE";
    public static final String TYPE_TEAMCASE = "TEAMCASE";
    public static final String SOURCE_TYPE_TEAM_CASE = "TeamCaseExecution";

    /**
     * Identifies the consultation in every request on this screen. The refuse calls send it as
     * both threadId and proposalId.
     */
    public String proposalId;
    private String type;
    private String mAnswerTip;
    /**
     * Used only for isFastDoubleClick, which stops the three reason options from opening more than
     * one confirmation dialog when tapped quickly.
     */
    private SupplyDataHelper supplyDataHelper = new SupplyDataHelper();
    /**
     * Kept in a field rather than a local because the cancel listener passed to get2BtnDialog has
     * to reach the dialog that the call itself returns.
     */
    private Dialog dialog;
    /**
     * Created once by acceptOrderForOneCase and then reused. onPause uses the builder to pause
     * recording while the dialog is visible.
     */
    AnswerDialog.Builder answerDialogBuilder;
    AnswerDialog answerDialog;
    public String insureUrl;

    /**
     * Request code checked in onActivityResult. A RESULT_OK coming back with it closes this screen
     * without setting a result of its own.
     */
    public static final int ANSWER_REQUEST_CODE = 8;
    /**
     * When true, a successful accept sets RESULT_OK and finishes so the caller continues. When
     * false, it opens MultiOwnFlowActivity for the new flow instead.
     */
    private boolean isTwice = false;

    /**
     * @param activity
     * @param proposalId
     * @param isTwice
     * @param enterWay   为0时直接启动，否则作为requestCode启动
     */
    public static void startActivity(Activity activity, String proposalId, boolean isTwice, int enterWay) {
        Intent intent = new Intent(activity, AcceptOrderActivity.class);
        intent.putExtra("proposalId", proposalId);
        intent.putExtra("isTwice", isTwice);

        // For example, enterWay 0 launches with plain startActivity, while enterWay 8 launches
        // with startActivityForResult using 8 as the request code.
        if (enterWay == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, enterWay);
        }
    }

    @Override
    protected void onViewCreated(View rootView) {
        ButterKnife.inject(this);
        // A launch with a data URI takes priority: proposalId comes from its query parameter, and
        // isTwice is forced to false, so a URI launch always ends by opening the flow screen.
        if (getIntent() != null && getIntent().getData() != null) {
            proposalId = getIntent().getData().getQueryParameter("proposalId");
            isTwice = false;
        } else {
            // Without an intent, proposalId becomes the empty string rather than null. It is still
            // sent to the server unchanged.
            proposalId = getIntent() == null ? "" : getIntent().getStringExtra("proposalId");
            isTwice = getIntent() == null ? false : getIntent().getBooleanExtra("isTwice", false);
        }

        getPageData();
    }

    /**
     * Status 2 is set before the request. The callback sets status 4 on every failure, or hands
     * the parsed response to initDataToPage, which sets status 3 once the page is filled.
     */
    private void getPageData() {
        setStatus(2);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_getProposalInfos");
        builder.clazz(AcceptPageResponseEntity.class);
        builder.put("proposalId", proposalId);
        builder.put("userId", User.getInstance().getUserId() + "");
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                // A null response and a non-zero errorCode both end at status 4; only the second
                // also shows the server message as a toast.
                if (responseEntity == null) {
                    setStatus(4);
                    return;
                } else if (responseEntity.errorCode != 0) {
                    ToastUtil.longShow(responseEntity.msg);
                    setStatus(4);
                    return;
                }
                // This cast relies on clazz being set to AcceptPageResponseEntity above; changing
                // one without the other would make it throw.
                AcceptPageResponseEntity entity = (AcceptPageResponseEntity) responseEntity;
                initDataToPage(entity);
            }
        });
        builder.request();
    }

    @Override
    public void onReload() {
        // getPageData sets status 2 again, so calling setStatus here is redundant but harmless.
        super.onReload();
        setStatus(2);
        getPageData();
    }

    private void initDataToPage(AcceptPageResponseEntity acceptPageResponseEntity) {
        // Missing content or a missing record list is treated like a failed request. Nothing on
        // the page is changed in that case, and type stays unset.
        if (acceptPageResponseEntity == null || acceptPageResponseEntity.content == null || acceptPageResponseEntity.content.bingLiInfos == null) {
            setStatus(4);
            return;
        }

        // Both peak-value settings are written to shared preferences under fixed keys. Nothing
        // else on this screen reads them back.
        SharedPreferencesHelper.getInstace().putValue("minPeakValue", acceptPageResponseEntity.content.minPeakValue4Android);
        SharedPreferencesHelper.getInstace().putValue("peakValueMsg", acceptPageResponseEntity.content.peakValueMsg);
        // Once this is set, the accept and refuse buttons stop routing to UpdateActivity for the
        // three handled types.
        type = acceptPageResponseEntity.content.type;

        tvReplyProblem.setText(acceptPageResponseEntity.content.acceptDec);


        // Only the string "1", compared case-insensitively, shows the accept and refuse bar and
        // its padding view. Null or any other value hides both.
        if ("1".equalsIgnoreCase(acceptPageResponseEntity.content.isCanAccept)) {
            llBottom.setVisibility(View.VISIBLE);
            viewPadding.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
            viewPadding.setVisibility(View.GONE);
        }


        // Stored here and read only when the answer dialog is first built. A later reload
        // therefore does not change the tip of a dialog that already exists.
        mAnswerTip = acceptPageResponseEntity.content.content;
        tvInsuranceTip.setText(acceptPageResponseEntity.content.insuranceMsg);
        insureUrl = acceptPageResponseEntity.content.insuranceUrl;

        // The insurance row is shown only when there is a URL to open, because its click passes
        // insureUrl straight to Router.go.
        if (TextUtils.isEmpty(insureUrl)) {
            llInsurance.setVisibility(View.GONE);
        } else {
            llInsurance.setVisibility(View.VISIBLE);
        }

        // The header is inserted into the server's list before the adapter is built, so the
        // adapter's first position is the summary item. A reload fetches a new list, so the header
        // is not added twice.
        addHeaderData(acceptPageResponseEntity.content.bingLiInfos, acceptPageResponseEntity.content.applyService,
                acceptPageResponseEntity.content.hopeHelp, acceptPageResponseEntity.content.patientType,
                acceptPageResponseEntity.content.proposalTitle);
        BingliInfoAdapter bingliInfoAdapter = new BingliInfoAdapter(this, acceptPageResponseEntity.content.bingLiInfos);
        rvBinglis.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            //禁止列表自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        rvBinglis.setAdapter(bingliInfoAdapter);
        setStatus(3);
    }

    /**
     * Builds the summary item that heads the record list. Note that hopeHelp is stored in the
     * subtitleColor field and changeLine is set to "-1"; BingliInfoAdapter reads these fields.
     */
    private void addHeaderData(List<BingLiInfoEntity> bingLiInfoEntities, String applyService, String hopeHelp, String patientType, String proposalTitle) {
        BingLiInfoEntity bingLiInfoEntity = new BingLiInfoEntity();
        bingLiInfoEntity.title = applyService;
        bingLiInfoEntity.changeLine = "-1";
        bingLiInfoEntity.subtitleColor = hopeHelp;
        bingLiInfoEntity.patientType = patientType;
        bingLiInfoEntity.proposalTitle = proposalTitle;
        // This adds to the caller's list in place, at index 0. The list must therefore be
        // modifiable, and it must not be shared with anything that expects the original order.
        bingLiInfoEntities.add(0, bingLiInfoEntity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onecase_accept_order;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {

        titleBar.setTitle("接诊新咨询");
    }

    @OnClick({R.id.tv_no_reply_problem, R.id.tv_reply_problem, R.id.ll_insurance})
    public void onClick(View view) {
        // The three ids handled here are the same three that receive debounced listeners in the
        // view injector.
        switch (view.getId()) {
            case R.id.tv_no_reply_problem:
                dealRefuse();
                break;
            case R.id.tv_reply_problem: {

                // A blank type means the page data has not loaded, or the server sent none. The
                // user is sent to UpdateActivity instead of being allowed to accept.
                if (StringUtils.isBlank(type)) {
                    UpdateActivity.startActivity(this);
                    return;
                }

                // ONECASE and NETCASE both run the checkCanAccept request before accepting.
                // TEAMCASE calls startTeamCase directly, with no pre-check.
                switch (type) {
                    case TYPE_ONECASE:
                        acceptOrderForOneCase();
                        break;
                    case TYPE_NETCASE:
                        checkOrderForNetCase();
                        break;
                    case TYPE_TEAMCASE:
                        acceptOrderForTeam();
                        break;
                    default:
                        UpdateActivity.startActivity(this);
                        break;
                }
            }
            break;
            case R.id.ll_insurance:
                // The row is hidden whenever insureUrl is empty, so this click is reached only
                // with a non-empty URL.
                Router.go(AcceptOrderActivity.this, -1, insureUrl);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(this);
        // Both checks on answerDialog are needed because the dialog is created lazily and may
        // never exist.
        if (answerDialog != null && answerDialog.isShowing() && answerDialogBuilder != null) {
            //弹框显示中被中断时暂停计时
            answerDialogBuilder.setPauseRecord();
        }
    }

    /**
     * 延迟隐藏软键盘
     */
    public void OnCloseAnswerDialog() {
        KeyboardUtil.hideSoftInputDelay(this);
    }

    /**
     * 拒绝咨询
     */
    public void dealRefuse() {
        // Same rule as the accept button: refusal is offered only for the three handled types, and
        // anything else, including a blank type, opens UpdateActivity.
        if (StringUtils.isBlank(type)) {
            UpdateActivity.startActivity(this);
            return;
        }

        switch (type) {
            case TYPE_NETCASE:
            case TYPE_ONECASE:
            case TYPE_TEAMCASE:
                doPopupWindowsinit();
                break;
            default:
                UpdateActivity.startActivity(this);
                break;
        }
    }

    /**
     * 处理网络请求错误
     *
     * @param errCode
     * @param content
     */
    public void dealError(int errCode, String content) {
        // Shows a toast when errCode is non-zero and content is not null. The status ends at 3 if
        // the network is connected and 4 if not, whatever defaultErrorHandle set before.
        defaultErrorHandle(errCode, content);
        if (NetWorkUtil.isNetworkConnected()) {
            setStatus(3);
        } else {
            setStatus(4);
        }
        ToastUtil.longShow(content);
    }

    /**
     * 默认错误处理
     *
     * @param errCode
     * @param content
     * @return
     */
    public boolean defaultErrorHandle(int errCode, String content) {
        // Returns true when the code is 0, setting status 3, or when there was a message to show.
        // It returns false only for a non-zero code with no message.
        if (errCode == 0) {
            setStatus(3);
            return true;
        } else if (content == null) {
            return false;
        }
        ToastUtil.longShow(content);
        return true;
    }

    /**
     * Builds the refuse popup with four reason options. "Other reason" opens OtherReasonActiviy
     * for a result, and its RESULT_OK later finishes this screen through onActivityResult. The
     * other three each open a confirmation dialog carrying a fixed reason code.
     */
    public void doPopupWindowsinit() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.popwindow_oncase_refuse_order, null);

        RelativeLayout preOtherReason = (RelativeLayout) view
                .findViewById(R.id.pre_other_reason);
        TextView preTalkNotGood = (TextView) view
                .findViewById(R.id.pre_talk_not_good);
        TextView preIncompleteData = (TextView) view
                .findViewById(R.id.pre_incomplete_data);
        TextView preNotsameMajor = (TextView) view
                .findViewById(R.id.pre_notsame_major);

        // The final true makes the popup focusable, so it takes key and touch focus while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 其他原因
        preOtherReason.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the team type passes the type on to the other-reason screen. Both branches
                // use the same request code, which onActivityResult handles.
                if (TYPE_TEAMCASE.equals(type)) {
                    OtherReasonActiviy.startOtherReasonActivity(AcceptOrderActivity.this,
                            proposalId, TYPE_TEAMCASE, SchemeFlowDetailActivity.RESULT_REQUEST_CODE_FINISH);
                } else {
                    OtherReasonActiviy.startOtherReasonActivity(AcceptOrderActivity.this,
                            proposalId, SchemeFlowDetailActivity.RESULT_REQUEST_CODE_FINISH);
                }
                popupWindow.dismiss();
            }
        });
        // 病情复杂
        preTalkNotGood.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The fast-double-click check comes first, so a repeat tap neither opens a second
                // dialog nor dismisses the popup.
                if (!supplyDataHelper.isFastDoubleClick()) {
                    showTipDialog("病情复杂", "COMPLEX");
                    popupWindow.dismiss();
                }
            }
        });
        // 资料不全
        preIncompleteData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!supplyDataHelper.isFastDoubleClick()) {
                    showTipDialog("资料不全", "INCOMPLETE");
                    popupWindow.dismiss();
                }
            }
        });
        // 专业不符
        preNotsameMajor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!supplyDataHelper.isFastDoubleClick()) {
                    showTipDialog("专业不符", "MISMATCH");
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        // A focusable PopupWindow needs a background drawable on older Android versions to dismiss
        // on an outside touch or Back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // showAsDropDown places the popup below its anchor by default. The negative offsets, -5dp
        // across and -235dp down, move it left and up so it opens over the refuse button.
        int xoff = UtilsContext.dip2px(this, -5f);
        int yoff = UtilsContext.dip2px(this, -235f);

        // The refuse button keeps a highlighted background while the popup is open. The dismiss
        // listener restores the normal one, whichever way the popup closes.
        tvNoReplyProblem.setBackgroundResource(R.drawable.biz_shape_btn_e1f0ff);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvNoReplyProblem.setBackgroundResource(R.drawable.a_shape_btn_c1defb_border_white_bg);

            }
        });

        popupWindow.showAsDropDown(tvNoReplyProblem, xoff, yoff);
    }

    /**
     * 显示对话框
     *
     * @param reason
     */
    private void showTipDialog(String reason, final String reasonParam) {
        // Only reasonParam reaches the request. The displayed reason name is not shown in the
        // dialog text.
        dialog = DialogUtils.get2BtnDialog(this, "提示",
                "我们会根据您的选择改进工作，感谢您的指导！确定不回答该问题吗？", "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The team type uses the team refuse endpoint, and every other type uses
                        // the general one. The type can only be one of the three handled values
                        // here, because dealRefuse filters on it first.
                        switch (type) {
                            case TYPE_TEAMCASE:
                                refuseForTeam(reasonParam);
                                break;
                            default:
                                refuseForNoTeam(reasonParam);
                                break;
                        }
                    }
                });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling the other-reason screen leaves
        // this one open.
        if (resultCode == RESULT_OK) {
            // A successful other-reason refusal is passed up as RESULT_OK, letting the caller
            // react in the same way as for a refusal made here.
            if (requestCode == SchemeFlowDetailActivity.RESULT_REQUEST_CODE_FINISH) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == ANSWER_REQUEST_CODE) {
                finish();
            }
        }
    }

    /**
     * 显示所有错误都统一处理
     *
     * @param noticeStr
     */
    public void showNoticeError(String noticeStr) {
        // Neither Back nor an outside touch can close this dialog. Its only button finishes the
        // screen without setting a result.
        GeneralDialog noticeDialog = new GeneralDialog(this).builder()
                .setTitle(noticeStr).setMsgGravity(Gravity.CENTER)
                .setCancelable(false).setCancelableOnTouchOutside(false)
                .setPositiveButton(getResources()
                        .getString(R.string.biz_pickup_question_tip_right), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        noticeDialog.show();
    }

    @Override
    protected void onBackKeyPressed() {
        finish();
    }


    /*
    * 接诊前检测接口
    * */
    private void checkOrderForNetCase() {
        // The loading dialog is dismissed first in both callbacks, so it cannot stay on screen
        // after either outcome.
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "加载中");
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_checkCanAccept");
        builder.clazz(CheckOrderCanAcceptEntity.class);
        builder.put("proposalId", proposalId);
        builder.callback(new RequestCallbackV2<CheckOrderCanAcceptEntity>() {
            @Override
            public void onSuccess(long requestId, BaseRequest request, CheckOrderCanAcceptEntity responseEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // If content is null, nothing happens apart from closing the loading dialog. If
                // accepting is allowed, a second request actually starts the consultation.
                if (responseEntity.content != null) {
                    if ("1".equalsIgnoreCase(responseEntity.content.isCanAccept)) {
                        acceptOrderForNetCase();
                    } else {
                        showNoticeError(responseEntity.msg);
                    }
                }
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, CheckOrderCanAcceptEntity responseEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // Only failure code 3600006 gets the blocking dialog that finishes the screen. Any
                // other failure just shows a toast and leaves the screen open for another try.
                if (3600006 == responseEntity.errorCode) {
                    showNoticeError(responseEntity.msg);
                } else {
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
        builder.request();
    }

    /*
    * 接诊接口
    * */
    private void acceptOrderForNetCase() {
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "加载中");
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_startNetConsult");
        builder.clazz(ReplyProbiemEntity.class);
        builder.put("proposalId", proposalId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                if (responseEntity != null) {
                    // Cast before the code is checked. It depends on clazz being
                    // ReplyProbiemEntity, and it is read only in the success case.
                    ReplyProbiemEntity replyProbiemEntity = (ReplyProbiemEntity) responseEntity;

                    //根据返回结果code值判断下一步操作
                    switch (responseEntity.errorCode) {
                        //接诊成功，跳转至流程详情页
                        case 0:
                            if (replyProbiemEntity.content != null) {
                                // Success with null content closes the loading dialog but neither
                                // finishes nor navigates.
                                if (isTwice) {
                                    setResult(RESULT_OK);
                                } else {
                                    MultiOwnFlowActivity.startActivity(AcceptOrderActivity.this, replyProbiemEntity.content.baseFlowId);
                                }
                                finish();
                            }
                            break;
                        // This dialog can be closed only through its button, which posts a
                        // FlowFreshEvent with an empty string before finishing. The screen is left
                        // without a result being set.
                        case 3600006:
                            GeneralDialog generalDialog = new GeneralDialog(AcceptOrderActivity.this);
                            generalDialog.builder()
                                    .setCancelableOnTouchOutside(false)
                                    .setNegativeButton("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            EventBus.getDefault().post(new FlowFreshEvent(""));
                                            finish();
                                        }
                                    })
                                    .setTitle("温馨提示")
                                    .setMsg(responseEntity.msg).setCancelableOnTouchOutside(false)
                                    .setCancelable(false).show();
                            break;
                        // Codes 3400 and 3401 use the blocking dialog that finishes the screen.
                        // Any other non-zero code only shows a toast.
                        case 3400:
                        case 3401:
                            showNoticeError(responseEntity.msg);
                            break;
                        default:
                            ToastUtil.longShow(responseEntity.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    /*
    *接诊前的验证接口
    * */
    private void acceptOrderForOneCase() {
        // Unlike the net-case check, this one also sends userId. Passing the check opens the
        // answer dialog rather than accepting the consultation at once.
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "加载中");
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_checkCanAccept");
        builder.clazz(CheckOrderCanAcceptEntity.class);
        builder.put("proposalId", proposalId);
        builder.put("userId", User.getInstance().getUserId() + "");
        builder.callback(new RequestCallbackV2<CheckOrderCanAcceptEntity>() {
            @Override
            public void onSuccess(long requestId, BaseRequest request, CheckOrderCanAcceptEntity responseEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                if (responseEntity.content != null) {
                    if ("1".equalsIgnoreCase(responseEntity.content.isCanAccept)) {
                        // The dialog is built only on the first successful check and kept
                        // afterwards. Later taps re-show the same instance, so whatever it was
                        // recording carries over.
                        if (answerDialog == null) {
                            answerDialogBuilder = new AnswerDialog.Builder(
                                    AcceptOrderActivity.this);
                            answerDialog = answerDialogBuilder.Create(mAnswerTip);
                        }

                        if (!answerDialog.isShowing()) {
                            answerDialog.show();
                            // The accept button text is changed only when the dialog is actually
                            // shown, not when it was already open.
                            tvReplyProblem.setText("继续回答");
                        }
                    } else {
                        showNoticeError(responseEntity.msg);
                    }
                }
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, CheckOrderCanAcceptEntity responseEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                if (3600006 == responseEntity.errorCode) {
                    showNoticeError(responseEntity.msg);
                } else {
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
        builder.request();
    }

    /*
    *团队问题接诊接口
    * */
    private void acceptOrderForTeam() {
        // The response is parsed as CheckOrderCanAcceptEntity, and its content supplies the
        // baseFlowId of the flow to open.
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "加载中");
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_startTeamCase");
        builder.clazz(CheckOrderCanAcceptEntity.class);
        builder.put("proposalId", proposalId);
        builder.put("userId", User.getInstance().getUserId() + "");
        builder.callback(new RequestCallbackV2<CheckOrderCanAcceptEntity>() {
            @Override
            public void onSuccess(long requestId, BaseRequest request, CheckOrderCanAcceptEntity responseEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                if (responseEntity.content != null) {
                    if (isTwice) {
                        setResult(RESULT_OK);
                    } else {
                        MultiOwnFlowActivity.startActivity(AcceptOrderActivity.this, responseEntity.content.baseFlowId);
                    }
                    finish();
                }
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, CheckOrderCanAcceptEntity responseEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                if (3600006 == responseEntity.errorCode) {
                    // The team notice dialog sets RESULT_OK before finishing, so the caller is
                    // told to refresh even though the accept failed.
                    showNoticeErrorForTeam(responseEntity.msg);
                } else {
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
        builder.request();
    }

    /**
     * 显示所有错误都统一处理
     *
     * @param noticeStr
     */
    public void showNoticeErrorForTeam(String noticeStr) {
        // The same as showNoticeError except that closing it returns RESULT_OK. The two setters
        // below make the button the only way out.
        final Dialog noticeDialog = DialogUtils.get1BtnDialogWithOutTitle(this, noticeStr, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        noticeDialog.show();

    }


    /*
     *团队问题拒绝接口
     * */
    private void refuseForTeam(final String reasonParam) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_refuseTeamCase");
        // The user id goes in as spaceId, and proposalId fills both threadId and proposalId.
        builder.put("spaceId", String.valueOf(User.getInstance().getUserId()));
        builder.put("releaseReason", reasonParam);
        builder.put("threadId", proposalId);
        builder.put("proposalId", proposalId);
        builder.clazz(RefusethreadEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                // The isFinishing check drops responses that arrive after the screen has begun
                // closing. A null response is ignored, with no status change or message.
                if (AcceptOrderActivity.this == null || AcceptOrderActivity.this.isFinishing() || responseEntity == null) {
                    return;
                }
                // On success the screen finishes with RESULT_OK. Codes 3401 and 3600006 show the
                // team notice, which also returns RESULT_OK. Anything else goes to dealError, and
                // the screen stays open.
                switch (responseEntity.errorCode) {
                    case 0:
                        setStatus(3);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 3401:
                    case 3600006:
                        showNoticeErrorForTeam(responseEntity.msg);
                        break;
                    default:
                        dealError(responseEntity.errorCode, responseEntity.msg);
                        break;
                }
            }
        });
        builder.request();
    }


    /*
     *非团队问题拒绝接口
     * */
    private void refuseForNoTeam(final String reasonParam) {
        // Same parameters as refuseForTeam but a different endpoint. It also differs on success
        // and in its notice for codes 3401 and 3600006.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("flowref_refuseThread");
        builder.put("spaceId", String.valueOf(User.getInstance().getUserId()));
        builder.put("releaseReason", reasonParam);
        builder.put("threadId", proposalId);
        builder.put("proposalId", proposalId);
        builder.clazz(RefusethreadEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                if (AcceptOrderActivity.this == null || AcceptOrderActivity.this.isFinishing() || responseEntity == null) {
                    return;
                }
                switch (responseEntity.errorCode) {
                    case 0:
                        // Unlike the team refusal, success also posts a FlowFreshEvent before
                        // returning RESULT_OK.
                        setStatus(3);
                        //通知列表更新
                        EventBus.getDefault().post(new FlowFreshEvent(""));
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 3401:
                    case 3600006:
                        // Here the notice finishes the screen without setting a result, unlike the
                        // team version, which returns RESULT_OK.
                        showNoticeError(responseEntity.msg);
                        break;
                    default:
                        dealError(responseEntity.errorCode, responseEntity.msg);
                        break;
                }
            }
        });
        builder.request();
    }

}
