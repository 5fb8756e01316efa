/*
 * Shows one patient's follow-up timeline as a pull-to-refresh list, under a header with the
 * patient's details and four task entries. init binds the views, reads the patient id from the
 * host intent and starts the first load. Each load queues a MyApi request whose parameters are
 * fixed when it is built, so mPageId must be set first. On success, initDate flattens the days
 * into date and content rows. initView then fills the header, replaces or appends the rows,
 * updates the pull mode and toggles the empty panel.
 */
package com.selvotec.android.doctor.patientsignin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.questionnaire.FurtherTaskActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.RemindTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PatientFollowUpPlanFragment extends AbsPreBasePullListFragment {

    /**
     * These are the row kinds for the two adapter item types. getAbsItemViewType picks one by the
     * row object's class, and getAbsAdapterItem builds the matching item.
     */
    private static final int TYPE_DATE_ITEM = 0;
    private static final int TYPE_CONTENT_ITEM = 1;
    @InjectView(R.id.tv_follow_up_plan_patient_name)
    TextView tvFollowUpPlanPatientName;
    @InjectView(R.id.tv_follow_up_plan_patient_sex)
    TextView tvFollowUpPlanPatientSex;
    @InjectView(R.id.tv_follow_up_plan_patient_age)
    TextView tvFollowUpPlanPatientAge;
    @InjectView(R.id.tv_follow_up_plan_patient_illness)
    TextView tvFollowUpPlanPatientIllness;
    @InjectView(R.id.tv_follow_up_plan_patient_task)
    TextView tvFollowUpPlanPatientReview;
    @InjectView(R.id.tv_follow_up_plan_patient_subsequent_visit)
    TextView tvFollowUpPlanPatientSubsequentVisit;
    @InjectView(R.id.tv_follow_up_plan_patient_inquery_paper)
    TextView tvFollowUpPlanPatientInqueryPaper;
    @InjectView(R.id.tv_follow_up_plan_patient_care_to_remind)
    TextView tvFollowUpPlanPatientRecoveryPaper;
    @InjectView(R.id.ll_follow_up_plan_empty)
    LinearLayout llFollowUpPlanEmpty;
    @InjectView(R.id.view_follow_up_plan_divid_header_list)
    View viewFollowUpPlanDividHeaderAndList;

    /**
     * Page to request next. It starts at 1, is reset to 1 on refresh, and is overwritten by the
     * page the server reports.
     */
    private int mPageId = 1;
    /**
     * Becomes false once the reported page reaches the page count; getMode then allows pull-down
     * only.
     */
    private boolean mIsMoreData = true;

    private String mPatientId;
    private String mPatientDesease;
    private View mView;
    private List<PatientFollowUpPlanEntity.PatientSigninStatusListEntity> mPatientSigninStatusList;
    private PatientFollowUpPlanEntity.PageInfo mPageInfo;
    private PatientFollowUpPlanEntity.PatientInfo mPatientInfo;

    @Override
    protected void onFresh() {
        this.mPageId = 1;
        loadData();
    }

    @Override
    protected int getEmptyLayout() {
        return super.getEmptyLayout();
    }

    @Override
    protected void onNextPage() {
        // Follows the last response's page rather than mPageId: after page 2 has arrived, the next
        // request is page 3. mPageInfo is set only by initDate, so a successful load must come
        // first.
        this.mPageId = mPageInfo.pageId + 1;
        loadData(true);
    }

    @Override
    protected int getMode() {
        // 1: pull down only, 3: pull both ways
        return !(mIsMoreData) ? 1 : 3;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.header_follow_up_plan;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.follow_up_plan_time_line_list;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The list is built through the viewType overload below; this no-argument form returns no
        // item.
        return null;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        return viewType == TYPE_DATE_ITEM ? new TimeLineDateAdapter() : new
                TimeLineContentAdapter();
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 2;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Date rows are TimeLineDateEntity; every other row gets the content type.
        return getData().get(position) instanceof TimeLineDateEntity ? TYPE_DATE_ITEM :
                TYPE_CONTENT_ITEM;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        mView = contentView;
        ButterKnife.inject(this, contentView);
        // The patient id must be read before loadData, because MyApi copies mPatientId into its
        // parameters when it is built.
        mPatientId = getActivity().getIntent().getStringExtra(PatientFollowUpPlanActivity
                .PATIENT_ID);
        loadData();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * 加载接口数据
     */
    protected void loadData() {
        // Without the flag, isMore stays false, so the response replaces the list instead of
        // extending it.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this));
    }

    /**
     * 加载接口数据
     */
    private void loadData(boolean isMore) {
        // Passing true makes initView append the new page's rows to the current data.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, isMore));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UtilLog.e("fwc", position+"   "+id);
        List list = getData();
        // Position is one ahead of the data index: position 0 is skipped, and position n reads
        // index n - 1. Date rows are ignored.
        if (position > 0 && list.get(position - 1) instanceof TimeLineContentEntity) {
            TimeLineContentEntity entity = (TimeLineContentEntity) list.get(position - 1);
            if (Config.RELEASE) {
                MobclickAgent.onEvent(getActivity(), "followup_details_list");
            }
            // A row whose isClick is not 1 still counts toward the release-build analytics event
            // but opens nothing.
            if (entity.isClick == 1) {
                ScaleWebActivity.startActivity(getActivity(), entity.url);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, pairing with the inject call in init.
        ButterKnife.reset(this);
    }

    class MyApi extends AbsAPIRequestNew<PatientFollowUpPlanFragment,
            PatientFollowUpPlanEntity> {
        private boolean isMore;

        /**
         * Both constructors take a copy of mPatientId and mPageId as strings and ask for 5 records
         * per page. Changing those fields later does not affect a request that is already built.
         */
        public MyApi(PatientFollowUpPlanFragment reference) {
            super(reference);
            putParams("patientId", mPatientId);
            putParams("pageId", mPageId + "");
            putParams("pageSize", "5");
        }

        public MyApi(PatientFollowUpPlanFragment reference, boolean isMore) {
            super(reference);
            putParams("patientId", mPatientId);
            putParams("pageId", mPageId + "");
            putParams("pageSize", "5");
            this.isMore = isMore;
        }

        @Override
        public Class<PatientFollowUpPlanEntity> getClazz() {
            return PatientFollowUpPlanEntity.class;
        }

        @Override
        public String getApi() {
            return "flowref_getPatientSigninStatusList";
        }

        @Override
        public void onSuccess(PatientFollowUpPlanFragment
                                      patientFollowUpPlanFragment, PatientFollowUpPlanEntity
                                      patientFollowUpPlanEntity) {
            if (patientFollowUpPlanEntity.content == null) {
                // A response without content shows the error state and leaves the rows and paging
                // state unchanged.
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            } else {
                initDate(patientFollowUpPlanEntity.content, isMore);
            }
        }

        @Override
        public void onError(PatientFollowUpPlanFragment patientFollowUpPlanFragment, int
                errorCode, String msg) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            UtilLog.e("fwc", msg);
        }
    }

    /**
     * 初始化接口数据
     *
     * @param content
     */
    private void initDate(PatientFollowUpPlanEntity.ContentEntity content, boolean isMore) {
        // Paging state follows the server. mPageId becomes the page actually returned, and
        // mIsMoreData is false when it is at or past pageCount. For example, pageId 1 with
        // pageCount 1 gives false, and pageId 1 with pageCount 3 gives true.
        mPageInfo = content.pageInfo;
        mPageId = mPageInfo.pageId;
        mPatientInfo = content.patientInfo;
        mPatientSigninStatusList = content.patientSigninStatusList;

        if (mPageId >= mPageInfo.pageCount) {
            mIsMoreData = false;
        } else {
            mIsMoreData = true;
        }

        // Holds the flattened rows in display order. For example, two days with two and one items
        // give date, content, content, date, content: five rows.
        ArrayList mList = new ArrayList();

        if (mPatientSigninStatusList == null || mPatientSigninStatusList
                .isEmpty()) {
            initView(mList, isMore);
        } else {
            for (int i = 0; i < mPatientSigninStatusList.size(); i++) {
                TimeLineDateEntity dateEntity = new TimeLineDateEntity();
                List<PatientFollowUpPlanEntity.TheListEntity> oneDayList = mPatientSigninStatusList
                        .get(i).theList;
                //如果是第一页并且是第一条数据，则是第一条记录
                if (i == 0 && mPageId == 1) {
                    dateEntity.isFirst = true;
                }
                dateEntity.date = mPatientSigninStatusList.get(i).ctime;
                mList.add(dateEntity);

                // Each item of the day is copied field by field into a new content row placed
                // after that day's date row.
                for (int j = 0; j < oneDayList.size(); j++) {
                    TimeLineContentEntity timeLineContentEntity = new TimeLineContentEntity();
                    timeLineContentEntity.content = oneDayList.get(j).content;
                    timeLineContentEntity.statusColor = oneDayList.get(j).statusColor;
                    timeLineContentEntity.statusMes = oneDayList.get(j).statusMes;
                    timeLineContentEntity.title = oneDayList.get(j).title;
                    timeLineContentEntity.isClick = oneDayList.get(j).isClick;
                    timeLineContentEntity.url = oneDayList.get(j).url;
                    timeLineContentEntity.type = oneDayList.get(j).type;

                    mList.add(timeLineContentEntity);
                }
            }

            initView(mList, isMore);
        }
    }

    /**
     * 初始化页面数据
     *
     * @param mList
     */
    private void initView(ArrayList mList, boolean isMore) {

        // The header is refilled on every load, including appended pages and empty results, from
        // the mPatientInfo that initDate just set.
        tvFollowUpPlanPatientName.setText(mPatientInfo.patientName);
        tvFollowUpPlanPatientAge.setText(mPatientInfo.patientAge);
        tvFollowUpPlanPatientSex.setText(mPatientInfo.patientSex);
        tvFollowUpPlanPatientIllness.setText(mPatientInfo.disease);

        // An appended page goes through addData; a page-1 load replaces the rows through setData
        // only when it has rows.
        if (isMore) {
            addData(mList);
        } else if (!mList.isEmpty()) {
            setData(mList);
        }
        // refreshMode runs after initDate has updated mIsMoreData, which getMode reads.
        pullDone();
        refreshMode();
        // An empty result shows the empty panel on a light grey background and hides the divider
        // under the header. Otherwise the list gets a white background and the divider is shown.
        if (mList.isEmpty()) {
            mView.setBackgroundColor(0xfff0f0f0);
            llFollowUpPlanEmpty.setVisibility(View.VISIBLE);
            viewFollowUpPlanDividHeaderAndList.setVisibility(View.GONE);
        } else {
            mView.setBackgroundColor(Color.WHITE);
            llFollowUpPlanEmpty.setVisibility(View.GONE);
            viewFollowUpPlanDividHeaderAndList.setVisibility(View.VISIBLE);
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @OnClick({R.id.tv_follow_up_plan_patient_task, R.id
            .tv_follow_up_plan_patient_subsequent_visit, R.id.tv_follow_up_plan_patient_inquery_paper, R.id
            .tv_follow_up_plan_patient_care_to_remind})
    public void onClick(View v) {
        // Each case records an analytics event and then opens its task screen. The education,
        // revisit and reminder cases pass this screen's request codes.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_follow_up_plan_patient_task://教育任务
                UmengUtil.umengClick(getActivity(), "Flow_followupTa_Read");
                goPatientEduTask();
                break;
            case R.id.tv_follow_up_plan_patient_subsequent_visit://复察复诊
                UmengUtil.umengClick(getActivity(), "Flow_followupTa_ReCheck");
                goFuZhenActivity();
                break;
            case R.id.tv_follow_up_plan_patient_inquery_paper://问卷
                UmengUtil.umengClick(getActivity(), "Flow_followupTa_Survey");
                ManageQuestionnaireActivity.startActivityForResult(getActivity(), null, "",
                        mPatientInfo.patientId, true);
                break;
            case R.id.tv_follow_up_plan_patient_care_to_remind://关怀提醒
                UmengUtil.umengClick(getActivity(), "Flow_followupTa_Remind");
                RemindTaskActivity.startRemindTaskActivity(getActivity(), mPatientInfo.patientId,
                        PatientFollowUpPlanActivity.REQUEST_CODE_CARE_TO_REMIND, true);
                break;
        }
    }

    /**
     * 点击进入教育任务界面
     */
    private void goPatientEduTask() {
        // This entry uses mPatientId from the intent, while the other three read
        // mPatientInfo.patientId, which exists only after a successful load.
        ShareArticleActivity.startShareArticleActivityFromPatient(getActivity(),
                PatientFollowUpPlanActivity.REQUEST_CODE_PATIENT_EDU_TASK, mPatientId, "", "", 0xFF34,
                false, true, true);
    }

    /**
     * 点击进入复察复诊界面
     */
    protected void goFuZhenActivity() {
        FurtherTaskActivity.startFurtherTaskActivity(getActivity(),
                mPatientInfo.patientId, PatientFollowUpPlanActivity.REQUEST_CODE_FUCHA_FUZHEN,
                true);
    }

    /**
     * Same as onFresh: starts again at page 1 with a non-appending load.
     */
    protected void realoadData() {
        this.mPageId = 1;
        loadData();
    }

    @Override
    protected void onRefresh() {
        // With no network, the list shows the error state and nothing loads. Otherwise loading
        // restarts at page 1 and the result replaces the rows.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.shortShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            realoadData();
        }
    }
}
