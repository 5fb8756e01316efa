/*
 * Loads one patient's follow-up plan page by page and shows it as a drag list with date header
 * rows. init reads patientId from the activity intent and sends the first request. onSuccess
 * either restarts through onRefresh when the server day has changed, or hands the content to
 * appendListData. appendListData interleaves FollowUpDate headers with the entries and then either
 * replaces or extends the list. mLastFollowUpId, mLastFormatTime, mPageId and mFollowUpPlanEntity
 * carry the paging state between responses, and clearMemory resets them before a refresh.
 */
package com.selvotec.android.posttreatment.followup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FollowUpPlanListFragment extends AbsBaseDragListFragment{

    /**
     * View type ids. They must stay within 0 to 3 because getAbsViewTypeCount reports 4.
     */
    private final int DATE_ITEM_TYPE = 0;
    private final int QUESTIONNAIRE_ITEM_TYPE = 1;
    private final int RECHECK_ITEM_TYPE = 2;
    private final int RETURNVISIT_ITEM_TYPE = 3;

    /**
     * A header is added only when an entry's formattime differs from this value. The value carries
     * across pages, so a page that starts on the previous page's last date gets no new header.
     */
    private String mLastFormatTime = "";//标记上一条记录的formatTime
    /**
     * When empty, the next response replaces the list. Otherwise it is sent as lastid and the
     * response is appended.
     */
    private String mLastFollowUpId = "";//标记列表下一页的切入点ID
    private String patientId = "";
    public boolean isOverdue;//标识是否为已过期列表
    /**
     * Counts successful responses. onNextPage stops asking once this equals pageInfo.pageCount.
     */
    private int mPageId = 0;

    /**
     * Mirrors the rows given to the adapter, headers included, so getAbsItemViewType can index it
     * by position.
     */
    private LinkedList<Object> mPatientFollowUpData;
    /**
     * Latest response. It is null before the first one arrives and after clearMemory, and
     * isOverDay reads that null as "same day".
     */
    private FollowUpPlanEntity mFollowUpPlanEntity;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Key written by FollowUpPlanActivity.startFollowUpPlanActivity. getStringExtra gives null
        // when the extra is absent.
        patientId = getActivity().getIntent().getStringExtra("patientId");
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mPatientFollowUpData = new LinkedList<>();
        getPatientFollowUpPlanList();
    }

    public void getPatientFollowUpPlanList() {
        // Sends the current isOverdue and mLastFollowUpId, so each call continues from where the
        // last response left off.
        FollowUpPlanListFragment.GetPatientFollowUpPlanDataApi api = new FollowUpPlanListFragment.GetPatientFollowUpPlanDataApi(this,patientId,isOverdue,mLastFollowUpId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        AbsAdapterItem item = null;
        switch (viewType) {
            case DATE_ITEM_TYPE:
                item = new DateAdapterItem();
                break;
            case QUESTIONNAIRE_ITEM_TYPE:
                item = new QuestionnaireAdapterItem();
                break;
            case RECHECK_ITEM_TYPE:
                item = new RecheckAdapterItem();
                break;
            case RETURNVISIT_ITEM_TYPE:
                item = new ReturnVisitAdapterItem();
                break;
        }
        return item;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 4;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Entries are typed by their type string. An entry with any other type, or any other
        // object, falls through to -1.
        if (mPatientFollowUpData.get(position) instanceof FollowUpPlanEntity.MyFollowUpInfo){
            FollowUpPlanEntity.MyFollowUpInfo info = (FollowUpPlanEntity.MyFollowUpInfo) mPatientFollowUpData.get(position);
            if ("SCALE".equals(info.type)){
                return QUESTIONNAIRE_ITEM_TYPE;
            }else if ("ACCESSARY".equals(info.type)){
                return RECHECK_ITEM_TYPE;
            }else if ("REVIEW".equals(info.type)){
                return RETURNVISIT_ITEM_TYPE;
            }
        }else if (mPatientFollowUpData.get(position) instanceof FollowUpDate){
            return DATE_ITEM_TYPE;
        }
        return -1;
    }

    @Override
    protected void onFresh() {

    }

    @Override
    protected void onNextPage() {
        // Requires a response to have arrived, because it reads mFollowUpPlanEntity. The count is
        // compared as text: with pageCount "3", the toast appears once three responses have
        // succeeded.
        if (mFollowUpPlanEntity.pageInfo.pageCount.equals("" + mPageId)){
            ToastUtil.longShow(getString(R.string.toast_no_more_data));
        }else{
            if (!NetWorkUtil.isNetworkConnected()){
                ToastUtil.longShow(getString(R.string.net_break));
            }else{
                getPatientFollowUpPlanList();
            }
        }
        pullDone();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    /**
     * Compares the day numbers of the stored and the new responseTime using integer division by
     * 86400. For example, 86399 and 86400 give days 0 and 1, so the result is true.
     */
    private boolean isOverDay(int thisResponseTime){
        boolean isOverDay = false;
        if (mFollowUpPlanEntity == null){
            return isOverDay;
        }else{
            int lastResponseDay = mFollowUpPlanEntity.content.responseTime / (60 * 60 * 24);
            int thisResponseDay = thisResponseTime / (60 * 60 * 24);
            if (lastResponseDay != thisResponseDay){
                isOverDay = true;
            }
        }
        return isOverDay;
    }

    private void appendListData(FollowUpPlanEntity.Content content){
        List<FollowUpPlanEntity.MyFollowUpInfo> infos = content.infos;
        // An empty infos list sets the empty status, whether it is the first page or a later one.
        if (infos.size() > 0){
            getNewPatientFollowUpData(content);
        }else{
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    private void getNewPatientFollowUpData(FollowUpPlanEntity.Content content){
        LinkedList<Object> newPatientFollowUpData = new LinkedList<>();
        List<FollowUpPlanEntity.MyFollowUpInfo> infos = content.infos;
        List<String> patientIdList = new ArrayList<>();

        for (FollowUpPlanEntity.MyFollowUpInfo myFollowUpInfo:infos){
            patientIdList.add(myFollowUpInfo.id);
            // Only consecutive equal dates share a header. Dates A, A, B give header A, entry,
            // entry, header B, entry, and unsorted input gets repeated headers.
            if (!mLastFormatTime .equals( myFollowUpInfo.formattime)){
                mLastFormatTime = myFollowUpInfo.formattime;
                newPatientFollowUpData.add(new FollowUpDate(myFollowUpInfo.formattime));
            }
            newPatientFollowUpData.add(myFollowUpInfo);
        }

        visibleData(newPatientFollowUpData,content.lastid);
    }

    private void visibleData(LinkedList<Object> newPatientFollowUpData,FollowUpPlanEntity.IdInfo lastid){
        // An empty mLastFollowUpId marks the first page, whose rows replace both the adapter data
        // and the mirror list.
        if (mLastFollowUpId.isEmpty()){
            mPatientFollowUpData.clear();
            setData(newPatientFollowUpData);
        }else{
            addData(newPatientFollowUpData);
        }
        // Appended after setData or addData so the mirror keeps the adapter's row order.
        mPatientFollowUpData.addAll(newPatientFollowUpData);
        // The next request sends this string as lastid.
        mLastFollowUpId = lastid.toString();
    }


    private void dealError(int errorCode, String msg) {
        defaultErrorHandle(errorCode, msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    /**
     * Resets paging so the next response is treated as the first page. A null mFollowUpPlanEntity
     * also makes isOverDay return false for that response.
     */
    private void clearMemory(){
        mLastFollowUpId = "";
        mLastFormatTime = "";
        mFollowUpPlanEntity = null;
        mPageId = 0;
    }

    @Override
    protected void onRefresh() {
        // State is cleared before the request so that the request carries no lastid.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        clearMemory();
        getPatientFollowUpPlanList();
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_fragment_follow_up_plan_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        TextView empty = (TextView) view.findViewById(R.id.tv_empty);
        // The empty text depends on which tab this fragment serves.
        if (isOverdue){
            empty.setText(getString(R.string.overdue_empty));
        }else{
            empty.setText(getString(R.string.todo_empty));
        }
    }

    /************************************************************************************************
     * 网络请求
     ************************************************************************************************/
    public static class GetPatientFollowUpPlanDataApi extends AbsAPIRequestNew<FollowUpPlanListFragment, FollowUpPlanEntity> {
        /**
         * userId comes from the User singleton, and isOverdue is sent as "1" or "0". lastid is
         * left out when blank, which requests the first page. The page size is fixed at 50.
         */
        public GetPatientFollowUpPlanDataApi(FollowUpPlanListFragment reference, String patientId, boolean isOverdue,String lastId) {
            super(reference);
            putParams("userId", "" + User.getInstance().getUserId());
            putParams("patientId",patientId);
            if (isOverdue){
                putParams("isOverdue", "1");
            }else{
                putParams("isOverdue", "0");
            }
            if (!StringUtils.isBlank(lastId)){
                putParams("lastid",lastId);
            }
            putParams("pageSize", "50");
        }

        @Override
        public Class<FollowUpPlanEntity> getClazz() {
            return FollowUpPlanEntity.class;
        }

        @Override
        public String getApi() {
            return "followup_getFollowupPlanByPatient";
        }

        @Override
        public void onSuccess(FollowUpPlanListFragment followUpPlanListFragment, FollowUpPlanEntity followUpEntity) {
            // Incremented before the day check. When onRefresh runs, clearMemory sets it back to
            // 0.
            followUpPlanListFragment.mPageId++;
            // On a day change, onRefresh clears the state and requests the first page again
            // instead of appending possibly outdated entries.
            if (followUpPlanListFragment.isOverDay(followUpEntity.content.responseTime)){
                followUpPlanListFragment.onRefresh();
            }else{
                followUpPlanListFragment.appendListData(followUpEntity.content);
            }

            // Stored after the day check so that isOverDay compares each new responseTime with the
            // previous response's.
            followUpPlanListFragment.mFollowUpPlanEntity = followUpEntity;

        }

        @Override
        public void onError(FollowUpPlanListFragment followUpPlanListFragment, int errorCode, String msg) {
            UtilLog.e("FollowUpPlanListFragment onError " + msg);
            // Runs the base error handling first, then switches the fragment to its error status.
            followUpPlanListFragment.dealError(errorCode, msg);
        }
    }


}
