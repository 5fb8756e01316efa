/*
 * Shows the paginated service-star ranking for the host screen's disease. It has a header line
 * summarising the disease and an empty layout that links to the service-star introduction. Loading
 * starts in init and is repeated by onRefresh and onNextPage, each queueing a
 * GetServiceStartTopListInfoAPI that asks for page currentPage + 1 of 15 rows. A response with
 * rows is stored in mEntity and passed to dealSuccessData, which rebuilds the header, advances
 * currentPage, appends the rows to allData and renumbers them. A response without rows shows the
 * empty layout instead. The fragment must be hosted by ServiceTopListActivity, since both the
 * request and the empty layout cast the host to that class.
 */
package com.selvotec.android.basic.me;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarIntroductionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务之星列表
 */
public class ServiceTopListFragment extends AbsBaseDragListFragment {
    /**
     * Number of pages loaded so far; zero means no request has succeeded yet, which onError uses
     * to choose the error layout.
     */
    private int currentPage = 0;
    private ServiceTopItemEntity mEntity;
    /**
     * Rows from every loaded page in arrival order; this class only ever appends to it.
     */
    private List<ServiceTopItemEntity.ContentEntity.ServiceStarListEntity> allData;
    private TextView mFacultyName;
    private View headerView;

    @Override
    protected void onNextPage() {
        // Stops paging when the last response had no page info or its pageCount equals the pages
        // already loaded, e.g. pageCount 3 with currentPage 3.
        if (mEntity.getPageInfo() == null || mEntity.getPageInfo().getPageCount()==currentPage){
            ToastUtil.longShow(R.string.toast_no_more_data);
            pullDone();
            return;
        }
        if (!NetWorkUtil.checkNetWork()) {
            pullDone();
            return;
        }

        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetServiceStartTopListInfoAPI(this));
    }

    @Override
    protected void onFresh() {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The new request takes its page number from currentPage as it stands, which this method
        // leaves unchanged.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetServiceStartTopListInfoAPI(this));
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.ptt_header_service_top;
    }

    @Override
    protected void onInitHeader(View v) {
        headerView = v;
    }

    /**
     * 初始化 HeaderView  的数据
     */
    private void initHeaderValue() {
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);

        String remark1 = "诊治过";
        String remark2 = "患者 ";
        String remark3 = " 例，全国排名 ";

        // diseaseName, patientCase and rankList are each dereferenced here, so all three must be
        // non-null.
        int diseaseNameLen = mEntity.getContent().getDiseaseName().length();
        int patientCountLen = mEntity.getContent().getPatientCase().length();
        int rankingLen = mEntity.getContent().getRankList().length();
        //患者数字的起始位置
        int patientCountStart = remark1.length() + diseaseNameLen + remark2.length();
        //患者数字的结束位置
        int patientCountEnd = patientCountStart + patientCountLen;
        //排名数字的起始位置
        int rankingStart = patientCountEnd + remark3.length();
        //排名数字的结束位置
        int rankingEnd = rankingStart + rankingLen;

        //获取标题的 字符串
        String titleSrc = remark1 + mEntity.getContent().getDiseaseName() + remark2 + mEntity.getContent().getPatientCase() + remark3 + mEntity.getContent().getRankList();
        // Example: a four-character disease name, patientCase "120" and rankList "5" give a
        // patient span from 3+4+3=10 to 13 and a rank span from 13+8=21 to 22, the end of the
        // 22-character title. The offsets hold only while the parts are joined in exactly this
        // order.
        SpannableString spannableString = new SpannableString(titleSrc);
        int color = 0xffff4d52;
        //患者数目高亮显示
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, patientCountStart, patientCountEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //全国排名高亮显示
        foregroundColorSpan = new ForegroundColorSpan(color);
        // A second span object is needed because setting the same span object again would move its
        // range rather than add a second highlight.
        spannableString.setSpan(foregroundColorSpan, rankingStart, rankingEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitle.setText(spannableString);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.ptt_service_top_listview;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ServiceTopItem();
    }

    @Override
    protected void init(Bundle option) {
        allData = new ArrayList<>();

        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetServiceStartTopListInfoAPI(this));
    }

    @Override
    public void setFragmentType(int type) {

    }

    /**
     * 获取服务之星的列表信息
     */
    class GetServiceStartTopListInfoAPI extends AbsAPIRequestNew<ServiceTopListFragment, ServiceTopItemEntity> {
        /**
         * Fixed when the request is built, so advancing currentPage afterwards does not change a
         * request already queued.
         */
        private int pageId = 0;

        public GetServiceStartTopListInfoAPI(ServiceTopListFragment targetObject) {
            super(targetObject);
            pageId = currentPage + 1;
            putParams("pageId", "" + pageId);
            putParams("pageSize", "15");
            putParams("userId", "" + User.getInstance().getUserId());
            // Throws ClassCastException if the fragment is attached to any other activity.
            ServiceTopListActivity activity = (ServiceTopListActivity) targetObject.getActivity();
            putParams("diseaseId", activity.getDiseaseId());
        }

        @Override
        public Class<ServiceTopItemEntity> getClazz() {
            return ServiceTopItemEntity.class;
        }

        @Override
        public String getApi() {
            return "doctoruser_getDiseaseServiceStar";
        }

        @Override
        public void onSuccess(ServiceTopListFragment object, ServiceTopItemEntity responseData) {
            // Only a non-null response with a non-empty row list counts as success; anything else,
            // on any page, switches to the empty layout.
            if (responseData != null && responseData.getContent() != null && responseData.getContent().getServiceStarList() != null && responseData.getContent().getServiceStarList().size() != 0) {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                object.mEntity = responseData;
                object.dealSuccessData();
            } else {
                // Relies on onEmptyLayoutInit having already set mFacultyName.
                updateDiseaseName();
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        @Override
        public void onError(ServiceTopListFragment object, int errorCode, String errorMsg) {
            object.pullDone();
            // A failed first page shows the error layout; a failed later page keeps the rows.
            if (currentPage == 0) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }
    }

    private void dealSuccessData() {
        /**
         * 初始化Header数据
         */
        initHeaderValue();
        // currentPage advances only here, after rows arrive, so a failed or empty response leaves
        // the next request on the same page number.
        pullDone();
        currentPage++;
        allData.addAll(mEntity.getContent().getServiceStarList());
        // Ranks are rewritten across the whole list each time: with two 15-row pages, the second
        // page's rows become 16 to 30 whatever rank the server sent.
        for (int i = 0; i < allData.size(); i++) {
            allData.get(i).setRankList(i + 1);
        }
        setData(allData);

    }


    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_empty_service_top;
    }


    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        mFacultyName = (TextView) emptyView.findViewById(R.id.tv_faculty_name);
        TextView tvGoIntroduce = (TextView) emptyView.findViewById(R.id.tv_go_introduce);
        // Unlike the activity's introduction handler, this button does not check the network
        // before starting the page.
        tvGoIntroduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/ServiceTopListFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "doctor_servicestar_descriptionbutton2");
                ServiceStarIntroductionActivity.startServiceStarIntroductionActivity(getActivity());
            }
        });
    }

    private void updateDiseaseName() {
        ServiceTopListActivity serviceTopListActivity = (ServiceTopListActivity) getActivity();
        mFacultyName.setText(serviceTopListActivity.getDiseaseName());
    }
}
