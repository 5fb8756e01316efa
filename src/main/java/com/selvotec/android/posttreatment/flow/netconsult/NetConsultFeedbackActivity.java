/*
 * Shows a paged list of patient feedback for the current user, with a header of feedback counts
 * and filter tags above the list. Every load goes through doRequestFeedbackList. Page 1 clears the
 * list and rebinds the header, later pages append, and the server's page info sets currentPage and
 * maxPage. Pull-down, reload and tag clicks request page 1, while pull-up requests the next page
 * until maxPage is reached. initHeader runs before the first request because the response writes
 * into the header views. On back, team data from page 1 and two stored preferences decide whether
 * a team-creation tip dialog appears before the activity closes.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.divider.RecycleViewDivider;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ClickableTextFlowLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 类描述：网络咨询-患者反馈
 */
public final class NetConsultFeedbackActivity extends BaseListActivity {
    /**
     * Backing list handed to the list adapter through getData; page 1 replaces its contents and
     * later pages append to it.
     */
    private List<PatientFeedBackListEntity.ItemEntity> mContentList = new ArrayList<>();
    /**
     * Tag labels for the filter flow layout, rebuilt on every page-1 response as the label
     * followed by its count.
     */
    private List<String> mTagList = new ArrayList<>();
    /**
     * currentPage and maxPage start at 1 and are overwritten from the server's pageInfo after each
     * successful response.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    /**
     * Complaint-type filter sent with every request; the empty string means no filter, which is
     * what the "全部" tag leaves it as.
     */
    private String type = "";
    /**
     * Stays null until the first page-1 response arrives, and in that case the back key simply
     * finishes.
     */
    private PatientFeedBackListEntity.TeamData teamData;
    private String webUrl;
    TextView mTitleNum;
    TextView mLine1Num1;
    TextView mLine1Num2;
    TextView mLine1Num3;
    TextView mLine2Num1;
    TextView mLine2Num2;
    TextView mLine2Num3;
    TextView mLine3Num1;
    TextView mLine3Num2;
    TextView mLine3Num3;
    TextView mLine4Num1;
    TextView mLine4Num2;
    TextView mLine4Num3;
    TextView mSubTitle;
    ClickableTextFlowLayout mFlowLayout;
    private CreateTeamTipDialog dialog;
    /**
     * Raw count string from the page-1 header data, parsed on back to decide on the dialog and
     * then stored.
     */
    private String allAnswerSlowCnt;

    @Override
    protected void onRecyclerViewCreated(View recyclerView) {
        // The header must be inflated before the first request, because bindHeaderData writes into
        // these views when page 1 returns.
        initHeader();
        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // On the last page no request is made; refreshComplete still runs so the pull-up
                // indicator stops.
                if (currentPage == maxPage) {
                    ToastUtil.shortShow("没有更多数据了");
                    refreshComplete();
                } else {
                    currentPage++;
                    doRequestFeedbackList(currentPage);
                }

            }
        });
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                // The page is reset before the request, so a successful page-1 response clears the
                // old rows.
                currentPage = 1;
                doRequestFeedbackList(currentPage);
            }
        });
        doRequestFeedbackList(1);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("患者反馈");
        TitleBarItem titleBarItem = titleBar.newRightItem();
        titleBarItem.setText("了解规则");
        titleBarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/netconsult/NetConsultFeedbackActivity$3", "onClick", "onClick(Landroid/view/View;)V");
                // Opens the rule page using the URL passed in through the "patientFeedbackRuleUrl"
                // intent extra.
                SelvotecWebActivity.startActivity(v.getContext(), getIntent().getStringExtra("patientFeedbackRuleUrl"), "评价规则");
            }

        });
    }

    @Override
    public List getData() {
        return mContentList;
    }

    @Override
    public ListViewItem getAdapterItem(int position) {
        return new PatientFeedbackListViewItem();
    }

    @Override
    public void onItemClickListener(int position, Object data) {
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        // A zero-size divider with no padding, so items are not visibly separated by it.
        RecycleViewDivider divider = RecycleViewDivider.newDivider(this);
        divider.setDividerSizeDp(0);
        divider.setPadding(0, 0, 0, 0);
        divider.setDividerColor(0xfff0f0f0);
        divider.setHorizontal();
        return divider;
    }

    @Override
    public void onReload() {
        // currentPage is not reset here; the successful response sets it from pageInfo.
        doRequestFeedbackList(1);
    }

    private void doRequestFeedbackList(final int pageid) {
        //拼装请求的链接地址
        BaseRequest.Builder request = new BaseRequest.Builder();
        request.api("flowref_getpatientadvicelistdata");
        request.put("complainTypes", type);
        request.put("userId", Str.toString(User.getInstance().getUserId()));
        request.put("pageId", Str.toString(pageid));
        // Pages are 10 rows each; pageCount from the response is the upper bound for pull-up.
        request.put("pageSize", "10");
        request.clazz(PatientFeedBackListEntity.class);
        request.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                // The status is set before the response is checked; a nonzero errorCode switches
                // it to 4, restores the page counter and completes the refresh before returning.
                setStatus(3);
                if (responseEntity != null && responseEntity instanceof PatientFeedBackListEntity) {
                    PatientFeedBackListEntity resp = (PatientFeedBackListEntity) responseEntity;
                    if (resp.errorCode != 0) {
                        setStatus(4);
                        if (pageid > 1) {
                            // Undoes the increment made by onPullUp, so a failed request for page
                            // 3 leaves currentPage at 2 and the next pull-up retries page 3.
                            currentPage = pageid - 1;
                        }
                        refreshComplete();
                        return;
                    }

                    // Both values are parsed from strings, so a non-numeric pageId or pageCount
                    // throws NumberFormatException from this callback.
                    currentPage = Integer.parseInt(resp.pageInfo.pageId);
                    maxPage = Integer.parseInt(resp.pageInfo.pageCount);
                    // Header data, team info, web URL and the slow-answer count are taken only
                    // from page 1, so later pages leave them as they were.
                    if (pageid == 1) {
                        mContentList.clear();
                        bindHeaderData(resp.content.patientFeedBackData);
                        teamData = resp.content.noTeamInfo;
                        webUrl = resp.content.webUrl;
                        allAnswerSlowCnt = resp.content.patientFeedBackData.allAnswerSlowCnt;
                    }
                    mContentList.addAll(resp.content.list);
                }
                // Runs even when the response is null or of another type, in which case the list
                // is redrawn unchanged.
                notifyDataSetChanged();
                refreshComplete(); //刷新完成
            }
        });
        request.request();
    }


    @Override
    protected void onEmptyLayoutCreated(View emptyLayout, int emptyLayoutId, String statusKey, Object statusValue) {
        // The base layout is set up first, and then only the empty-state text is replaced.
        super.onEmptyLayoutCreated(emptyLayout, emptyLayoutId, statusKey, statusValue);
        TextView emptyText = (TextView) emptyLayout.findViewById(R.id.tv_empty);
        emptyText.setText("暂无患者反馈");

    }

    private void initHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_netconsult_patient_feedback, mListView, false);
        mTitleNum = (TextView) headerView.findViewById(R.id.tv_title_num);
        mLine1Num1 = (TextView) headerView.findViewById(R.id.tv_line1_num1);
        mLine1Num2 = (TextView) headerView.findViewById(R.id.tv_line1_num2);
        mLine1Num3 = (TextView) headerView.findViewById(R.id.tv_line1_num3);
        mLine2Num1 = (TextView) headerView.findViewById(R.id.tv_line2_num1);
        mLine2Num2 = (TextView) headerView.findViewById(R.id.tv_line2_num2);
        mLine2Num3 = (TextView) headerView.findViewById(R.id.tv_line2_num3);
        mLine3Num1 = (TextView) headerView.findViewById(R.id.tv_line3_num1);
        mLine3Num2 = (TextView) headerView.findViewById(R.id.tv_line3_num2);
        mLine3Num3 = (TextView) headerView.findViewById(R.id.tv_line3_num3);
        mLine4Num1 = (TextView) headerView.findViewById(R.id.tv_line4_num1);
        mLine4Num2 = (TextView) headerView.findViewById(R.id.tv_line4_num2);
        mLine4Num3 = (TextView) headerView.findViewById(R.id.tv_line4_num3);
        addHeaderView(headerView);

        mSubTitle = (TextView) headerView.findViewById(R.id.tv_sub_title);
        SpannableString ss = new SpannableString("典型患者反馈");
        // The span covers characters 0 to 6, which is the whole six-character subtitle, so all of
        // it is bold.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSubTitle.setText(ss);
        mFlowLayout = (ClickableTextFlowLayout) headerView.findViewById(R.id.flow_layout);
        mFlowLayout.setSelectedResourceId(R.drawable.bg_tag_selected);
        mFlowLayout.setUnselectedResourceId(R.drawable.bg_tag_unselected);
        mFlowLayout.setOnSelectListener(new ClickableTextFlowLayout.OnSelectListener() {
            @Override
            public void onSelect(TextView tv) {
                // Each tag view reported through onSelect gets this click listener, which maps the
                // tag text to a filter code.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/netconsult/NetConsultFeedbackActivity$5$1", "onClick", "onClick(Landroid/view/View;)V");
                        TextView tv = (TextView) v;
                        String tmpType = "";
                        String sss = tv.getText().toString();
                        // Matching uses contains because the tag text also carries a count, as in
                        // "好评 12"; "全部" matches nothing and maps to "".
                        if (sss.contains("好评")) {
                            tmpType = "8";
                        } else if (sss.contains("质量不满意")) {
                            tmpType = "9";
                        } else if (sss.contains("速度不满意")) {
                            tmpType = "6";
                        } else if (sss.contains("其他投诉")) {
                            tmpType = "7";
                        }
                        // Tapping the tag that is already active does nothing. For example, with
                        // type "8", tapping "好评" sends no request.
                        if (!tmpType.equals(type)) {
                            type = tmpType;
                            currentPage = 1;
                            // Other tags are cleared before this one is highlighted, and the
                            // page-1 response then rebuilds all tags in any case.
                            mFlowLayout.clearState();
                            v.setBackgroundResource(R.drawable.bg_tag_selected);
                            doRequestFeedbackList(currentPage);
                        }
                    }
                });
            }
        });
    }

    private void bindHeaderData(PatientFeedBackListEntity.FeedBackDataEntity patientFeedBackData) {
        String selected;
        mTitleNum.setText(patientFeedBackData.serviceRate);
        mLine1Num1.setText(patientFeedBackData.thankMonthCnt);
        mLine1Num2.setText(patientFeedBackData.thankLastMonCnt);
        mLine1Num3.setText(patientFeedBackData.thankTotal);
        mLine2Num1.setText(patientFeedBackData.poorQualyMonthCnt);
        mLine2Num2.setText(patientFeedBackData.poorQualyLastMonCnt);
        mLine2Num3.setText(patientFeedBackData.poorQualyTotal);
        mLine3Num1.setText(patientFeedBackData.answerSlowMonthCnt);
        mLine3Num2.setText(patientFeedBackData.answerSlowLastMonCnt);
        mLine3Num3.setText(patientFeedBackData.answerSlowTotal);
        mLine4Num1.setText(patientFeedBackData.otherCmpMonthCnt);
        mLine4Num2.setText(patientFeedBackData.otherCmpLastMonCnt);
        mLine4Num3.setText(patientFeedBackData.otherCmpTotal);
        // The list is cleared first so that repeated page-1 responses do not add duplicate tags.
        mTagList.clear();
        mTagList.add("全部 " + patientFeedBackData.allCnt);
        mTagList.add("好评 " + patientFeedBackData.allThankCnt);
        mTagList.add("质量不满意 " + patientFeedBackData.allPoorQualyCnt);
        mTagList.add("速度不满意 " + patientFeedBackData.allAnswerSlowCnt);
        mTagList.add("其他投诉 " + patientFeedBackData.allOtherCmpCnt);
        // The selected tag is chosen from the current filter. For example, type "6" selects index
        // 3, "速度不满意 N", and an empty or unknown type selects "全部".
        switch (type) {
            case "8":
                selected = mTagList.get(1);
                break;
            case "9":
                selected = mTagList.get(2);
                break;
            case "6":
                selected = mTagList.get(3);
                break;
            case "7":
                selected = mTagList.get(4);
                break;
            default:
                selected = mTagList.get(0);
                break;
        }
        // Old tag views are removed before setDate, so the layout shows only the new labels;
        // setSelectItem then finds the selected one by its full text.
        mFlowLayout.removeAllViews();
        mFlowLayout.setDate(R.layout.header_netconsult_patient_feedback_tag, mTagList);
        mFlowLayout.setSelectItem(selected);
    }

    @Override
    protected void onBackKeyPressed() {
        // With no page-1 data loaded, the activity closes and the stored count is left untouched,
        // because allAnswerSlowCnt is also null.
        if (teamData == null) {
            finish();
        } else if ("1".equals(teamData.createButton)) {
            boolean hasShowDialog = SharedPreferencesHelper.getInstace().getBooleanValue("hasShowDialogInNetFeedback");
            int lastReplySlowTime = SharedPreferencesHelper.getInstace().getIntValue("lastReplySlowTime");
            // When the doctor already has a team, the dialog shows only on the first back press
            // ever, and after that the stored flag makes back finish at once.
            if ("1".equals(teamData.haveDoctorTeam)) {//医生已创建过团队
                if (!hasShowDialog) {//第一次显示
                    showTipDialog(teamData.teamCount == null ? "0" : teamData.teamCount
                            , teamData.doctorCount == null ? "0" : teamData.doctorCount
                            , teamData.patientCount == null ? "0" : teamData.patientCount);
                    // The dialog path does not finish here; the activity closes only from the
                    // dialog's close button.
                    SharedPreferencesHelper.getInstace().putBooleanValue("hasShowDialogInNetFeedback", true);
                } else {
                    finish();
                }
            } else {//未创建过队
                try {
                    if (allAnswerSlowCnt == null) {
                        // With no count loaded, this finishes and the stored count is not updated.
                        finish();
                        return;
                    }
                    int currentReplySlowTime = Integer.parseInt(allAnswerSlowCnt);
                    // The dialog needs the slow-answer count to have grown since the last visit
                    // and to be at least 2. For example, stored 1 and current 3 shows it, while
                    // stored 3 and current 3 finishes.
                    if (currentReplySlowTime > lastReplySlowTime && currentReplySlowTime >= 2) {
                        showTipDialog(teamData.teamCount == null ? "0" : teamData.teamCount
                                , teamData.doctorCount == null ? "0" : teamData.doctorCount
                                , teamData.patientCount == null ? "0" : teamData.patientCount);
                        SharedPreferencesHelper.getInstace().putBooleanValue("hasShowDialogInNetFeedback", true);
                    } else {
                        finish();
                    }
                } catch (NumberFormatException e) {
                    finish();
                }
            }
        } else {
            finish();
        }

        // This runs after either branch above, since finish does not end the method, so the
        // current count becomes the baseline for the next comparison.
        try {
            if (allAnswerSlowCnt == null) {
                return;
            }
            SharedPreferencesHelper.getInstace().putIntValue("lastReplySlowTime", Integer.parseInt(allAnswerSlowCnt));
        } catch (NumberFormatException e) {
            // An unparseable count resets the baseline to 0.
            SharedPreferencesHelper.getInstace().putIntValue("lastReplySlowTime", 0);
        }
    }

    private void showTipDialog(String teamCount, String doctorCount, String patientCount) {
        // The dialog is kept in a field so the close listener can dismiss it before finishing the
        // activity.
        dialog = new CreateTeamTipDialog(this, R.style.MyDialogStyleBottom,teamCount, doctorCount, patientCount, new CreateTeamTipDialog.CloseListener() {
            @Override
            public void clickClose() {
                dialog.dismiss();
                finish();
            }
        },webUrl);
        // Back presses and outside touches cannot dismiss the dialog, so its close button is the
        // only way out of the activity from here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
