package com.selvotec.android.posttreatment.flow;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;
import com.android.comm.utils.AudioPlayUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.OrderDetailActivity;
import com.selvotec.android.posttreatment.flow.adapter.FlowDetailAdapter;
import com.selvotec.android.posttreatment.flow.dialog.WarmHeartIntroductionDialog;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.entity.WarmHeartDialogUtils;
import com.selvotec.android.posttreatment.flow.util.DialogUtil;
import com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import java.util.ArrayList;
import java.util.List;

public class FlowDetailFragment extends AbsBaseFragment
{
    private FlowDetailActivity activity;

    @InjectView(R.id.id_listview)
    ListView mListView;//流程列表
    @InjectView(R.id.iv_status)
    ImageView ivStatus;//就诊状态
    @InjectView(R.id.left_reply_time)
    LinearLayout replyTimeLayout;
    @InjectView(R.id.tv_timer)
    TextView tvTimer;

    @InjectView(R.id.pay_patient_hint_layout)
    RelativeLayout payPatientLayout;
    @InjectView(R.id.pay_patient_hint_cancel)
    ImageView payPatientCancel;
    @InjectView(R.id.pay_patient_hint_content)
    TextView payPatientContent;
    @InjectView(R.id.ll_next)
    LinearLayout flowNextButton;

    public boolean isShowWindow;//用来判断是否要显示弹窗
    public FlowDetailEntity.UpDateTipInfo mUpdateTipInfo;//appUpdateTips
    public boolean mIsBiuldRelationship;
    private TextView mTvFlowDetailTitle;
    private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList;
    //新语音文件
    private View voiceFooterView;
    //新图片文件
    private View imgFooterView;
    private String mTitle;//流程标题
    public int mPopWindowChoiceTag = 2;//菜单弹框里的item的选项
    private int pageCount;
    BaseAdapter mFlowDetailAdapter;
    private static String PAGE_SIZE = "10";// 默认每页分页数
    private int mNowPage = 1;//当前第几页
    private int mLlLoadingHeight;
    private int mLastPageSize;//最后一页几条

    private int mDelListId;//删除条目所在list中的下标
    private String mCaseType;//流程类型
    private WarmHeartIntroductionDialog mDialog;//暖心引导弹窗
    private WaitingDialog waitDialog;

    @InjectView(R.id.pre_flow_annotate_showbutton)
    public Button pre_flow_annotate_showbutton;

    private boolean isHasReceiveWh = false;//是否有待领取的暖心
    boolean isHideOnConvertTeam = false;
    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;//病例信息
    protected String patientLocalId;//患者本地Id值
    protected FlowDetailEntity.ContentEntity.WorkingDesk workDeskInfo;

    private DialogUtil dialogUtil;

    private String morderId;
    private String morderType;
    private String mprice;
    private CountDownTimer mCountDownTimer;
    private String mSpaceId = "";

    private String formatCountDownTime(long seconds)
    {
        // Hours, minutes and seconds only appear once they are non-zero. For example, 3725 s gives
        // "1时2分5秒", 125 s gives "2分5秒" and 45 s gives "45秒".
        if (seconds / 3600 >= 1)
        {
            return (seconds / 3600) + "时" + ((seconds / 60) % 60) + "分"
                    + (seconds % 60) + "秒";
        }

        if (seconds / 60 >= 1)
        {
            // The "% 60" has no effect here, because this branch only runs when seconds is under
            // 3600.
            return (seconds / 60) % 60 + "分" + seconds % 60 + "秒";
        }

        return seconds % 60 + "秒";
    }

    private void showInquiryCountDownTimer(int timeLeft, final String diseaseName)
    {
        // Any timer that is already running is cancelled first. Otherwise two timers would keep
        // writing into tvTimer at the same time.
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // timeLeft is in seconds and is multiplied as an int. A value above about 2,147,483
        // seconds would overflow before it is widened to long.
        mCountDownTimer = new CountDownTimer(timeLeft * 1000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Ticks can still arrive after the host activity has gone. The text is only
                // written while the activity exists and is not finishing.
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    tvTimer.setText(Html.fromHtml("<font color='#D0021B'>"
                            + formatCountDownTime(millisUntilFinished / 1000)
                            + "</font>"
                            + "<font color='#000000'>"
                            + diseaseName
                            + "</font>"));
                }
            }

            @Override
            public void onFinish()
            {
                // When the countdown ends, it shows "0秒" next to the disease name rather than
                // clearing the view.
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    tvTimer.setText(Html.fromHtml("<font color='#D0021B'>"
                            + formatCountDownTime(0)
                            + "</font>"
                            + "<font color='#000000'>"
                            + diseaseName
                            + "</font>"));
                }
            }
        };
        mCountDownTimer.start();
    }

    private void showAddTimesDialog(String isAutoShowAddFreeConsultDialog, String addTimesDialogMsg)
    {
        // The dialog only appears when the flag is exactly "1" and there is a non-empty message. A
        // null flag simply skips it.
        if ("1".equals(isAutoShowAddFreeConsultDialog) && !TextUtils.isEmpty(addTimesDialogMsg))
        {
            dialogUtil.show("提示", addTimesDialogMsg, "赠送3条回复", "2131694871");
        }
    }

    private void setListViewLoc()
    {
        mListView.setAdapter(mFlowDetailAdapter);
        mListView.setSelected(true);//加载大于PAGE_SIZE条数据 显示最新数据
        int header = mListView.getHeaderViewsCount();
        // On the last page, the list is positioned by the size of that last page. Earlier pages
        // use the full PAGE_SIZE. Header views are added so the same row stays in place after
        // older items are prepended.
        if (mNowPage == pageCount)
        {
            mListView.setSelectionFromTop(
                    mLastPageSize + header, mLlLoadingHeight);
            setHeadTitle();
            if (mTitle != null)
            {
                mTvFlowDetailTitle.setText(mTitle);
            }
        } else
        {
            // PAGE_SIZE is stored as a String and parsed on every call. It must stay a valid
            // integer.
            mListView.setSelectionFromTop(Integer
                    .parseInt(PAGE_SIZE) + header, mLlLoadingHeight);
        }
    }

    public void onClickCaseBtn()
    {
        // A patient with a local id goes straight to the course detail. Only patients without one
        // get the remark path, and that path also requires a relationship with the patient.
        if (patientLocalId != null && !patientLocalId.equals(""))
        {
            mPopWindowChoiceTag = -1;
            goPatientCourseDetail();
        } else
        {
            if (!mIsBiuldRelationship)
            {
                ToastUtil.longShow("您还没有回复过患者，无法添加备注");
            } else
            {
                mPopWindowChoiceTag = 0;
                waitDialog.showDialog();
                // Message 104 is sent after a 1 second delay while the waiting dialog is shown.
                // The handler for 104 is expected to continue the remark flow.
                Message msg = handler.obtainMessage();
                msg.what = 104;
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    public void onClickCaseBtnReason()
    {
        RefundReasonActivity.startActivity(activity, activity.getCaseId(), morderId, morderType, mprice);
    }

    /**
     * This sets up state from the first page of results. content.getCaseInfo() must not be null,
     * because its fields are read straight away.
     */
    private void initFirstPage(FlowDetailEntity.ContentEntity content, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> list, FlowDetailEntity.ContentEntity.PageInfoEntity pageInfo)
    {
        mDetailInfoEntityList = list;
        mCaseInfoEntity = content.getCaseInfo();
        mUpdateTipInfo = content.updateAppTips;
        workDeskInfo = content.getWorkingDesk();
        mSpaceId = mCaseInfoEntity.getSpaceId();
        mCaseType = mCaseInfoEntity.getType();
        // The convert-team controls are hidden when there is a non-empty update tip or when
        // hiddenCommonBtn is "1", compared ignoring case.
        if ((content.updateAppTips != null && !Str.isEmpty(content.updateAppTips.content))
                || "1".equalsIgnoreCase(content.hiddenCommonBtn))//有更新提示或要求隐藏常用按钮时隐藏
        {
            isHideOnConvertTeam = true;
        } else
        {
            isHideOnConvertTeam = false;
        }
        updateCaseIdAndPatientId(mCaseInfoEntity);
        activity.setIsFamilyDoctorFlow(mCaseInfoEntity.getIsFamilyDoctorFlow());
        // These values go into the shared FlowAdapterFactory singleton. They must be set before
        // the adapter is created on the next line, so that the adapter sees this case's values.
        FlowAdapterFactory.getInstance().waitRecipeOrderId = mCaseInfoEntity.waitRecipeOrderId;
        FlowAdapterFactory.getInstance().isOpenRecipe = mCaseInfoEntity.isOpenRecipe;
        FlowAdapterFactory.getInstance().recipeServiceStatus = mCaseInfoEntity.recipeServiceStatus;
        FlowAdapterFactory.getInstance().isPrivate = mCaseInfoEntity.getIsPrivate();
        FlowAdapterFactory.getInstance().isDoctorReply = mCaseInfoEntity.isDoctorReply;
        FlowAdapterFactory.getInstance().nextCaseType = activity.getCaseType();
        FlowAdapterFactory.getInstance().patientId = mCaseInfoEntity.getPatientId();
        FlowAdapterFactory.getInstance().patientName = mCaseInfoEntity.getPatientName();
        mFlowDetailAdapter = new FlowDetailAdapter(activity, mDetailInfoEntityList, mSpaceId);
        mListView.setAdapter(mFlowDetailAdapter);
        String isFirstWh = mCaseInfoEntity.getIsFirstShowWarmHeart();//判断是否第一次显示暖心重要介绍
        String mIsHaveWh = mCaseInfoEntity.getIsHasWaitReceiveWarmHeart();    //判断是否有新的暖心
        // A first-time warm-heart introduction takes priority. The pending-warm-heart popup is
        // only checked when the introduction is not shown.
        if (isFirstWh != null && isFirstWh.equals("1"))    //先判断第一次出现暖心，再判断二次出现暖心提醒
        {
            setIsHasReceiveWh(mIsHaveWh != null && mIsHaveWh.equals("1"));
            mDialog = DialogUtils.getIntroductionWarmHeartDialog(getActivity(), onClickListener);
            mDialog.show();
        } else if (mIsHaveWh != null && mIsHaveWh.equals("1") && isPopWarmHeartDialog())    //是否是第二次出现暖心提醒并首次点击暖心
        {
            setFirstClick();
            WarmHeartDialogUtils warmHeartDialogUtils = new WarmHeartDialogUtils(getActivity());
            warmHeartDialogUtils.getAllNeedReceiveWarmHeartList(mCaseInfoEntity.getPatientId());
        }

        mTitle = mCaseInfoEntity.getTitle();
        // With only one page there is no later page load that would set the title, so it is set
        // here.
        if (pageCount == 1)
        {
            setHeadTitle();
            if (mTitle != null)
            {
                mTvFlowDetailTitle.setText(mTitle);
            }
        }
        // The list scrolls to the end so the newest entries are visible.
        mListView.setSelection(mFlowDetailAdapter.getCount());
        setActionBarRightByFlow();
        showClinicDialog();
        showSchemeDialog();
        checkIsPayPatient(content);
        checkShowClinicTimeView(content);
    }

    @Deprecated
    private void checkIsPayPatient(FlowDetailEntity.ContentEntity content)
    {
        // This throws if getIsChargePatient() returns null. The call order is
        // "1".equalsIgnoreCase(x) is not used here.
        if (content.getCaseInfo().getIsChargePatient().equalsIgnoreCase("1"))//显示收费用户说明
        {
            payPatientLayout.setVisibility(View.VISIBLE);
            payPatientContent.setText(content.getCaseInfo().getChargePatientMsg());//设置说明文字
            payPatientCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$13",
                            "onClick", "onClick(Landroid/view/View;)V");
                    payPatientLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void checkShowClinicTimeView(FlowDetailEntity.ContentEntity content)
    {
        // Every missing step in the chain ends in hideClinicDialog: no case info, no clinic info,
        // or an empty clinicLeftTime.
        if (content.getCaseInfo() != null)
        {
            FlowDetailEntity.ContentEntity.CaseInfoEntity caseInfo = content.getCaseInfo();
            if (caseInfo.getClinicInfo() != null)
            {
                FlowDetailEntity.ContentEntity.CaseInfoEntity.ClinicInfo info = caseInfo.getClinicInfo();
                String leftTime = info.clinicLeftTime;
                if (!TextUtils.isEmpty(leftTime))
                {
                    showClinicTimeView(leftTime);
                } else
                {
                    hideClinicDialog();
                }
            } else
            {
                hideClinicDialog();
            }
        } else
        {
            hideClinicDialog();
        }
    }

    private void dealDeleteSuccess()
    {
        // mDelListId must still point at the deleted entry. The entry is read before it is
        // removed, so that its type can be checked.
        FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = mDetailInfoEntityList
                .get(mDelListId);
        // Type "7" entries are audio. Playback and audio focus are released so the removed item
        // does not keep playing.
        if (detailInfoEntity.getTplType().equals("7"))
        {
            AudioPlayUtil.getInstance().relaseAudioFocus();
            AudioPlayUtil.getInstance().stopPlay();
        }
        mDetailInfoEntityList.remove(mDelListId);
        if (mFlowDetailAdapter != null)
        {
            mFlowDetailAdapter.notifyDataSetInvalidated();
        }

        // After the local removal, the list is reloaded from the server.
        getFlowDetailListByCaseInfoEntity();
    }

    private void dealInsertSuccess()
    {
        ToastUtil.longShow("设置成功");
    }

    /**
     * 重立案：显示回复区并重新上传
     */
    public void openCaseReUpload()
    {
        hideLoading();
        setAllFunctionGone();
        setDoctorReplyFlowVisibility(View.VISIBLE);
        reUpload();
    }

    /**
     * 重立案
     */
    private void reUpload()
    {
        // Voice has priority over images. Only one kind of pending footer is retried per
        // re-upload.
        if (voiceFooterView != null)
        {
            // 重立案上传语音
            retrySendVoice();
        } else if (imgFooterView != null)
        {
            // 重立案上传图片
            syncReplyImages();
        }
    }

    /**
     * 记录是否有待领取的暖心
     */
    private void setIsHasReceiveWh(boolean isHasReceiveWh)
    {
        this.isHasReceiveWh = isHasReceiveWh;
    }


    public void dealError(int errorNo, String errMsg)
    {
        hideLoading();
        defaultErrorHandle(errorNo, errMsg);
        // The fragment status code depends on connectivity, so offline and server errors show
        // different states.
        if (NetWorkUtil.isNetworkConnected())
        {
            setFragmentStatus(65283);
        } else
        {
            setFragmentStatus(65284);
        }
        ToastUtil.longShow(errMsg);
    }

    //回复内容发送失败的处理
    public void dealReplyContentError(int errorNo, String errMsg)
    {
        hideLoading();
        replyDraftShow();
        changeSendAndrMore(true);
        // Error 140000 shows no toast. Every other error code shows errMsg.
        if (errorNo != 140000)
        {
            ToastUtil.longShow(errMsg);
        }
        setCanReply(true);
        //842：隐藏回复区，显示添加回复次数提示
        if (errorNo == 842)
        {
            setAllFunctionGone();
            setDoctorReplyAddTimesVisibility(View.VISIBLE);
            replyTimeLayout.setVisibility(View.GONE);
        } else
        {
            replyErrorHandle(errorNo, errMsg);
        }
    }

    @Override
    protected void onRefresh()
    {
        super.onRefresh();
        // Before any case info has loaded there is no case to reload by, so the full list is
        // fetched instead.
        if (mCaseInfoEntity == null)
        {
            getFlowDetailList();
        } else
        {
            getFlowDetailListByCaseInfoEntity(true);
        }
    }

    private void updateView()
    {
        activity.setActionBarTitle(mCaseInfoEntity.getPatientName());

        if ("0".equals(mCaseInfoEntity.getIsTreated()))
        {
            ivStatus.setBackgroundResource(R.drawable.ptt_before_see_doctor);
        } else
        {
            ivStatus.setBackgroundResource(R.drawable.ptt_after_see_doctor);
        }
        dealFamilyDoctorTopTip();
        // The popup is shown once, and the flag is then cleared so later updates do not show it
        // again.
        if (isShowWindow)
        {
            showPopupWindow();
            isShowWindow = false;
        }
        if ("1".equals(mCaseInfoEntity.getIsPrivate()))
        {
            // A private case shows its marker unless the common buttons are hidden. In that case
            // the marker is left as it was, not forced to GONE.
            if (!isHideOnConvertTeam)
            {
                activity.ivPrivate.setVisibility(View.VISIBLE);
            }
        } else
        {
            activity.ivPrivate.setVisibility(View.GONE);
        }

        // Remarks are hidden only for the "thread" case type.
        if ("thread".equals(mCaseType))
        {
            setRemarkButtonVisible(false);
        } else
        {
            setRemarkButtonVisible(true);
        }
        updateReplyTemplate();
        initFooterView();
    }

    public void setRemarkButtonVisible(boolean show)
    {
        if (show)
        {
            pre_flow_annotate_showbutton.setVisibility(View.VISIBLE);
        } else
        {
            pre_flow_annotate_showbutton.setVisibility(View.GONE);
        }
    }

    public void setFlowNextButtonVisible(boolean flowNext, boolean timeline)
    {
        // The next button is visible only when both flags are true.
        if (!flowNext || !timeline)
        {
            flowNextButton.setVisibility(View.GONE);
        } else
        {
            flowNextButton.setVisibility(View.VISIBLE);
        }
    }

    private void toEmitSurgeyPage()
    {
        if (mCaseInfoEntity != null && mCaseInfoEntity.getClinicInfo() != null)
        {
            // getHaveValidDocument() must not be null. When it is "1", a dialog is shown instead
            // of opening the surgery card page.
            if (mCaseInfoEntity.getHaveValidDocument().equals("1"))
            {
                showHaveValidDocumentDialog();
                return;
            }
            EmitSurgeryCardActivity.startEmitSurgeryActivity(activity,
                    getCheckListPatientInfo(), mCaseInfoEntity.getClinicInfo().getClinicId());
        }
    }

    private void showClinicDialog()
    {
        // getIsShowDialog() must not be null when clinic info is present.
        if (mCaseInfoEntity.getClinicInfo() != null && mCaseInfoEntity.getClinicInfo().getIsShowDialog().equals("1"))
        {
            GeneralDialog generalDialog = new GeneralDialog(activity);
            generalDialog.builder()
                    .setCancelableOnTouchOutside(false)
                    .setCancelable(false)
                    .setNegativeButton("查看详情", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$14",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            OrderDetailActivity.startActivity(activity, mCaseInfoEntity.getClinicInfo().getClinicId());
                        }
                    })
                    .setMsg(mCaseInfoEntity.getClinicInfo().getDialogContent())
                    .show();
        }
    }

    Dialog dialog1;

    private void showSchemeDialog()
    {
        // The scheme dialog is only considered when the clinic dialog was not shown, so the two
        // never appear together.
        if (mCaseInfoEntity.getClinicInfo() == null || !mCaseInfoEntity.getClinicInfo().getIsShowDialog().equals("1"))
        {
            if (!TextUtils.isEmpty(mCaseInfoEntity.waitNetConsultId))
            {
                //加载布局
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater.inflate(R.layout.dialog_flow_to_scheme, null);
                TextView tvMsg = (TextView) view1.findViewById(R.id.tv_msg);
                Button btnOK = (Button) view1.findViewById(R.id.btn_ok);
                String title;
                String ok;
                if ("1".equalsIgnoreCase(mCaseInfoEntity.isOneCase))
                {
                    title = "您好，该患者购买了您的一问一答，请优先处理！";
                    ok = "立即查看";
                } else
                {
                    title = "您好，该患者付费购买了网络咨询，提交了新的病情！";
                    ok = "立即去查看";
                }
                tvMsg.setText(title);
                btnOK.setText(ok);
                btnOK.setOnClickListener(onClickToConsult);

                // The dialog cannot be cancelled. It stays open until hideSchemeDialog() or the
                // button's handler closes it.
                dialog1 = new Dialog(activity, R.style.FloadNormalDialogStyle);
                dialog1.setContentView(view1);
                dialog1.setCancelable(false);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.show();
            }
        }
    }

    public void hideSchemeDialog()
    {
        // It is safe to call this when no dialog was ever created or when it is already closed.
        if (dialog1 != null && dialog1.isShowing())
        {
            dialog1.dismiss();
        }
    }
}
