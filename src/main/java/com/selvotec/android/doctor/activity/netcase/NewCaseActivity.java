/*
 * Shows a doctor's newly arrived cases as a paged list inside a parent NetCaseActivity, with one
 * recommended case card above it. A refresh first fetches the case settings through CaseSet,
 * stores them as flags, and then requests the first page of "flowref_getNewThreadList". Results
 * come back through onEntityListCallback for list pages and onEntityCallback for the single
 * recommended case. Those callbacks pick one of several mutually exclusive layouts from the flags
 * and the loaded rows. Case state changed in the detail screen, or held by the parent, is merged
 * back into the list on return and on resume, and replied or refused cases are removed.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.entity.PageEntity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.netcase.CaseAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class NewCaseActivity extends ProfileLogicListActivity {

    /**
     * Paging state shared by three users: the adapter, the request parameters and the scroll
     * trigger. onCreate replaces it before the adapter is built, so all three hold the same
     * instance.
     */
    private PageEntity pageEntity = new PageEntity();

    /**
     * List adapter over getmList(); handles row rendering and its own empty-state view.
     */
    private CaseAdapter newCaseaDapter;
    /**
     * 新病例Item点击Id
     */
    private static final int REQUEST_CODE_CASE_DETAIL = 0xff02;
    /**
     * This value is 0xff01, four hex digits, so it sits in the 0xff0x series used by the
     * other codes.
     */
    private static final int REQUEST_CODE_RECOMMEND = 0xff01;
    /**
     * Case shown on the recommend card, or the last list row clicked; the item_detail click opens
     * this entry.
     */
    Map<String, Object> caseEntity;
    /**
     * The dialog currently shown, so the dialog button handlers can dismiss it.
     */
    SelvotecDialog dialog;

    /**
     * Settings flags filled by the CaseSet callback before each list request; updateLayout and the
     * recommend check read them.
     */
    private boolean isOpenRecommend;
    private boolean isCaseOpened;
    private boolean isCaseApplyOpened;
    private boolean isAllowNewMaxNumber;
    private boolean isAdminCloseCase;
    private boolean isSetZixun;

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {


        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Loads the next page once the last row is on screen, e.g. first 10 + visible 5 ==
            // total 15. canRequest stops repeated scroll events from queuing more requests while
            // one is still pending.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount && pageEntity.isNextPage() && canRequest) {
                requestNewCase();
            }
        }
    };
    /**
     * Layout selectors for setCaseLayout; the values 0xff01 to 0xff07 are distinct, so each switch
     * case is reachable.
     */
    private final int LAYOUT_CASE_NORMAL = 0xff01;
    private final int LAYOUT_CASE_DONE = REQUEST_CODE_CASE_DETAIL;
    private final int LAYOUT_CASE_NORMAL_NONE = 0xff03;
    private final int LAYOUT_CASE_NEW_LIMIT = 0xff04;
    private final int LAYOUT_CASE_RECOMMEND = 0xff05;
    private final int LAYOUT_CASE_CLOSED = 0xff06;
    private final int LAYOUT_CASE_ADMIN_CLOSED = 0xff07;

    /**
     * True when no list request is in flight. requestNewCase clears it, and every response or
     * error path for the list sets it again.
     */
    private boolean canRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class may already be finishing during its onCreate; in that case no views or
        // adapter are set up.
        if (mIsFinishing) {
            return;
        }
        pageEntity = new PageEntity();
        setChildContentView(R.layout.activity_newcase);
        newCaseaDapter = new CaseAdapter(this, getmList(), pageEntity, false);
        setListAdapter(newCaseaDapter);
        getListView().setOnScrollListener(scrollListener);

        // The recommend card's detail area opens the recommended case, marked as a recommendation.
        this.findViewById(R.id.item_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the clicked view to the monitoring dispatcher before running the click's
                // own action.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/netcase/NewCaseActivity$1", "onClick", "onClick(Landroid/view/View;)V");
                intentCaseDetail(caseEntity, true);
            }
        });
    }

    private void setCaseLayout(int visiable) {
        // Hides every special state first, so only the chosen layout remains. After setAllGone,
        // newcase_normal is visible and sub_layout, ll_recommend and all status texts are hidden,
        // because setAdminClosed(GONE) runs last.
        setAllGone();
        switch (visiable) {
            case LAYOUT_CASE_NORMAL:
                setCaseNormal(View.VISIBLE);
                break;
            case LAYOUT_CASE_DONE:
                setCaseDone(View.VISIBLE);
                break;
            case LAYOUT_CASE_NORMAL_NONE:
                setCaseNormalNone(View.VISIBLE);
                break;
            case LAYOUT_CASE_NEW_LIMIT:
                setNewCaseLimit(View.VISIBLE);
                break;
            case LAYOUT_CASE_RECOMMEND:
                setCaseRecommend(View.VISIBLE);
                break;
            case LAYOUT_CASE_CLOSED:
                setCaseClosed(View.VISIBLE);
                break;
            case LAYOUT_CASE_ADMIN_CLOSED:
                setAdminClosed(View.VISIBLE);
                break;
        }
    }

    /**
     * setCaseNormal is not called here; the setCaseUnNormal calls inside these setters already
     * leave newcase_normal visible when hiding.
     */
    private void setAllGone() {
        setCaseDone(View.GONE);
        setCaseNormalNone(View.GONE);
        setNewCaseLimit(View.GONE);
        setCaseRecommend(View.GONE);
        setCaseClosed(View.GONE);
        setAdminClosed(View.GONE);
    }

    private void setAdminClosed(int visibility) {
        setCaseUnNormal(visibility);
        findViewById(R.id.tv_admin_closed).setVisibility(visibility);
    }

    /**
     * newcase_normal and sub_layout are kept mutually exclusive: showing the list area hides the
     * status area.
     */
    private void setCaseNormal(int visibility) {
        findViewById(R.id.newcase_normal).setVisibility(visibility);
        findViewById(R.id.sub_layout).setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Inverse of setCaseNormal. Every status layout except "done" goes through here, so showing a
     * status hides the list area.
     */
    private void setCaseUnNormal(int visibility) {
        findViewById(R.id.newcase_normal).setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        findViewById(R.id.sub_layout).setVisibility(visibility);
    }

    private void setNewCaseLimit(int visibility) {
        setCaseUnNormal(visibility);
        findViewById(R.id.tv_new_limit).setVisibility(visibility);
    }

    private void setCaseNormalNone(int visibility) {
        setCaseUnNormal(visibility);
        findViewById(R.id.tv_normal_none).setVisibility(visibility);
    }

    /**
     * Forces the status area on and the recommend card off regardless of visibility; only tv_done
     * follows the argument.
     */
    private void setCaseDone(int visibility) {
        findViewById(R.id.newcase_normal).setVisibility(View.GONE);
        findViewById(R.id.sub_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_recommend).setVisibility(View.GONE);
        findViewById(R.id.tv_done).setVisibility(visibility);
    }

    /**
     * The "recommend done" label follows the done flag, not the visibility argument.
     */
    private void setCaseRecommend(int visibility) {
        setCaseUnNormal(visibility);
        findViewById(R.id.ll_recommend).setVisibility(visibility);
        if (done) {
            findViewById(R.id.tv_recommend_done).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_recommend_done).setVisibility(View.GONE);
        }
    }

    private void setCaseClosed(int visibility) {
        setCaseUnNormal(visibility);
        findViewById(R.id.tv_case_closed).setVisibility(visibility);
    }

    @Override
    protected void onRequest() {


        // Settings are fetched before the list; the list request starts from the CaseSet callback.
        super.onRequest();
        reqeustCaseIsOpen();
        done = false;
    }

    private void reqeustCaseIsOpen() {
        CaseSet caseSet = new CaseSet();
        caseSet.setonCallBack(new CaseSet.CallBack() {
            @Override
            public void onCallBack(Map<String, Object> map) {
                if (map != null) {
                    // Each flag is a string comparison: isCaseApplyOpened is true only for "2".
                    // isAllowNewMaxNumber is true for any value other than "0".
                    isOpenRecommend = getMapValueByKey(map, "isOpenRecommend").equals("1");
                    isCaseOpened = getMapValueByKey(map, "isCaseOpened").equals("1");
                    isCaseApplyOpened = getMapValueByKey(map, "isCaseApplyOpened").equals("2");
                    isAllowNewMaxNumber = !getMapValueByKey(map,"isAllowNewMaxNumber").equals("0");
                    isAdminCloseCase = getMapValueByKey(map, "isAdminCloseCase").equals("1");
                    isSetZixun = getMapValueByKey(map, "isSetZixun").equals("1");
                }
                // Runs even when map is null, so the list still loads using the flags from the
                // previous fetch.
                requestNewCase();
            }
        });
        caseSet.isSet();
        showProgress();
    }

    /**
     * 点击标为已读。回退刷新数据
     */
    @Override
    protected void onResume() {
        // Returning from another screen re-applies changes the parent recorded, then redraws the
        // list.
        super.onResume();
        syncUpdateAdapter();


    }

    private void syncUpdateAdapter() {
        syncDataUpdate();
        newCaseaDapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        if (newCaseaDapter != null) {
            newCaseaDapter.notifyDataSetChanged();

        }
    }

    /**
     * 判断id是否符合 符合删除掉
     */
    private void syncDataUpdate() {
        // The parent activity must be a NetCaseActivity; its case list holds the read, reply and
        // refuse updates.
        List<Object> listMap = getmList();
        List<Map<String, Object>> sysncList = ((NetCaseActivity) getParent()).getCaseId();
        for (Map<String, Object> syncMap : sysncList) {
            for (Iterator<Object> iterator = listMap.iterator(); iterator.hasNext(); ) {
                Map<String, Object> map = (Map<String, Object>) iterator.next();
                // Entries are matched by the "id" value. The inner loop keeps going after a
                // removal, so every row with a matching id is updated.
                if (getMapValueByKey(syncMap, "id").equals(getMapValueByKey(map, "id"))) {

                    // A read mark is copied onto the row; an unread value never clears an existing
                    // mark.
                    if (getMapValueByKey(syncMap, "isRead").equals("1")) {
                        map.put("isRead", "1");
                    }

                    // Replied or refused cases leave the new-case list. Removal uses the iterator,
                    // so the loop can continue safely.
                    if (getMapValueByKey(syncMap, "isReply").equals("1")) {
                        iterator.remove();
                    } else if (getMapValueByKey(syncMap, "isRefuse").equals("1")) {
                        iterator.remove();
                    }
                }

            }
        }
    }

    @Override
    protected void onReset() {

        // Empties the rows and resets paging, so the next request starts again from the paging
        // start.
        super.onReset();
        getmList().clear();
        pageEntity.reset();

    }

    private void requestNewCase() {

        // Only one list request is queued at a time. The response arrives through
        // onEntityListCallback or onEntityCallback, and onErrorCallBack handles failures.
        if (canRequest) {
            BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();
            canRequest = false;
        }
    }

    /**
     * Request description for the new-case list; the helper reads the API name and parameters from
     * it.
     */
    private class APIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "flowref_getNewThreadList";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", String.valueOf(User.getInstance().getUserId()));
            // Page id and size come from the shared pageEntity, which is advanced after each list
            // response.
            map.put("pageId", String.valueOf(pageEntity.getPageId()));
            map.put("pageSize", String.valueOf(pageEntity.getPageSize()));
            return map;
        }
    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        super.onErrorCallBack(actionName, errorCode, msg);
        // On error, rows already shown are dropped, requests are re-enabled and the plain list
        // layout is restored.
        if (getmList().size() > 0) {
            getmList().clear();
            newCaseaDapter.notifyDataSetChanged();
        }
        canRequest = true;
        setCaseNormal(View.VISIBLE);
    }

    /**
     * True once a list load has produced rows; reset on each refresh. Used to tell "all cases
     * handled" apart from "no cases at all".
     */
    private boolean done = false;

    public boolean getDoneStatus() {
        return done;
    }

    public void setDoneStatus(boolean isDone) {
        this.done = isDone;
    }

    /**
     * Handles list pages. A page with rows appends them and copies the returned paging state. An
     * empty first page chooses a status layout.
     */
    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg,
                                     List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        removeProgress();
        removeReloadLayout();
        if ("flowref_getNewThreadList".equals(actionName)) {
            canRequest = true;
            // Rows were loaded earlier, and now both the server and local list are empty, so the
            // "done" state is shown instead of a settings-based status.
            if (done && entitys != null && entitys.size() == 0 && getmList() != null && getmList().size() == 0) {
                setCaseLayout(LAYOUT_CASE_DONE);
            } else if (errorCode == 0 && entitys != null) {
                if (entitys.size() > 0) {
                    setCaseLayout(LAYOUT_CASE_NORMAL);
                    addAll(entitys);
                    // Copying the server's paging state here is what moves pageId forward for the
                    // next scroll-triggered request.
                    if (page != null && pageEntity != null) {
                        pageEntity.pageEntity(page);
                    }
                    if (newCaseaDapter != null) {
                        // done becomes true only when the adapter actually holds rows after the
                        // update.
                        newCaseaDapter.notifyEmptyDataSetChanged();
                        if (newCaseaDapter.getCount() > 0) {
                            done = true;
                        }
                    }
                } else if (entitys.size() == 0 && getmList() != null && getmList().size() == 0) {
                    // Empty response with nothing loaded yet: the settings flags decide which
                    // explanation to show.
                    updateLayout();
                }
            }
        }

    }

    /**
     * Admin closure takes priority. The remaining branches cover every combination of
     * isCaseOpened, isCaseApplyOpened and isAllowNewMaxNumber, so exactly one layout is set.
     * Example: opened, apply "1" (not "2"), allowed, gives NEW_LIMIT.
     */
    private void updateLayout() {
        if (isAdminCloseCase) {
            setCaseLayout(LAYOUT_CASE_ADMIN_CLOSED);
        } else if (isCaseOpened && isCaseApplyOpened && isAllowNewMaxNumber) {
            setCaseLayout(LAYOUT_CASE_NORMAL_NONE);
        } else if (isCaseOpened && (!isCaseApplyOpened || !isAllowNewMaxNumber)) {
            setCaseLayout(LAYOUT_CASE_NEW_LIMIT);
        } else if (!isCaseOpened) {
            setCaseLayout(LAYOUT_CASE_CLOSED);
        }
    }

    /**
     * The same list action can return a single map, which is treated as the recommended case. A
     * "flowref_openNewPatientZixun" result refreshes the screen.
     */
    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();

        if ("flowref_getNewThreadList".equals(actionName)) {
            canRequest = true;
            // Map-shaped responses do not touch the list rows, so "done" is shown here based only
            // on the flag and an empty map.
            if (done && entity != null && entity.size() == 0) {
                setCaseLayout(LAYOUT_CASE_DONE);
            } else if (errorCode == 0 && entity != null && entity.size() > 0) {
                caseEntity = entity;
                // The recommend card appears only when recommendations are on, cases are open and
                // new patients are allowed; otherwise the settings layout is used.
                if (isOpenRecommend && isCaseOpened && isAllowNewMaxNumber) {
                    if (caseEntity != null && caseEntity.size() > 0) {
                        showRecommend(caseEntity);
                        setCaseLayout(LAYOUT_CASE_RECOMMEND);
                    }
                } else {
                    updateLayout();
                }
            }
        } else if ("flowref_openNewPatientZixun".equals(actionName)) {
            onRefresh();
        }
    }

    /**
     * Fills the recommend card from the entity map. Each flag field is shown only when it equals
     * "1".
     */
    private void showRecommend(Map<String, Object> entity) {

        Object obj = entity.get("patientName");
        ((TextView) findViewById(R.id.tv_name)).setText(obj == null ? "" : obj.toString());
        if ("1".equals(getMapValueByKey(entity, "isCharge")))//付费
        {
            findViewById(R.id.iv_pay).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_pay).setVisibility(View.GONE);
        }
//判断是否是已读
        if ("1".equals(getMapValueByKey(entity, "isRead")))//已读
        {
            findViewById(R.id.tv_point).setBackgroundResource(R.drawable.icon_dote_gray);
        } else {
            findViewById(R.id.tv_point).setBackgroundResource(R.drawable.icon_dote_blue);
        }

        if ("1".equals(getMapValueByKey(entity, "isPrivated")))
        {
            findViewById(R.id.iv_private).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_private).setVisibility(View.GONE);
        }
        if ("1".equals(getMapValueByKey(entity, "isTel")))//电话
        {
            findViewById(R.id.iv_tel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_tel).setVisibility(View.GONE);
        }
        if ("1".equals(getMapValueByKey(entity, "hasPresent")))//礼物
        {
            findViewById(R.id.iv_present).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_present).setVisibility(View.GONE);
        }
        if ("1".equals(getMapValueByKey(entity, "isImportant")))//vip
        {
            findViewById(R.id.tv_vp).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_vp).setVisibility(View.GONE);
        }

//判断病例难度
        String level = getMapValueByKey(entity, "caselevel");
        // A missing or non-numeric level stays 0, which hides the rank label; e.g. "3" shows level
        // 3.
        int l = 0;
        try {
            l = Integer.parseInt(level);
        } catch (Exception e) {
        }
        TextView tx = (TextView) findViewById(R.id.tv_caserank);

        if (l > 0) {
            tx.setText(getResources().getString(R.string.case_caselever, l));
            tx.setVisibility(View.VISIBLE);
        } else {
            tx.setVisibility(View.GONE);
        }

       /*
        判断性别年龄地址
         */
        obj = entity.get("patientSex");  //性别
        // Builds "sex，age，province", e.g. sex "F", age "30", province "X" gives "F，30，X". Missing
        // sex adds nothing, and an empty or missing age is skipped.
        StringBuffer info = new StringBuffer();
        info.append(obj == null ? "" : obj.toString() + "，");
        obj = entity.get("patientAge");  //年龄
        if (obj != null && obj.toString().length() > 0) {
            info.append(obj.toString() + "，");
        }
        obj = entity.get("patientProvince");  //地址
        info.append(obj == null ? "" : obj.toString());
        ((TextView) findViewById(R.id.tv_info)).setText(info.toString());

    /*
        标签设置文字
         */
        String disease = getMapValueByKey(entity, "diseaseTag");
        // The disease tag view is hidden when the tag is empty.
        setTextValue(R.id.tv_disease, disease);
        findViewById(R.id.tv_disease).setVisibility(disease.length() > 0 ? View.VISIBLE : View.GONE);
         /*
        动态
         */
        obj = entity.get("subtitle");  //动态
        ((TextView) findViewById(R.id.tv_dynamic)).setText(obj == null ? "动态：" : "动态：" + obj.toString());
    /*
        时间
         */
        obj = entity.get("showtime");
        ((TextView) findViewById(R.id.tv_time)).setText(obj == null ? "" : obj.toString());


    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Rows the adapter cannot resolve return null and are ignored. A resolved row also
        // replaces caseEntity.
        caseEntity = newCaseaDapter.getEntity(position);

        if (caseEntity != null) {
            intentCaseDetail(caseEntity, false);
        }

    }

    /**
     * Passes the ids as strings in a "caseOption" bundle, with null fields sent as "". fetchCount
     * is fixed at "5".
     */
    private void intentCaseDetail(Map<String, Object> caseEntity, boolean isRecommend) {

        Bundle bundle = new Bundle();
        bundle.putString("userId", "" + User.getInstance().getUserId());
        Object obj = caseEntity.get("patientId");
        bundle.putString("patientId", obj == null ? "" : obj.toString());
        bundle.putString("fetchCount", "5");
        obj = caseEntity.get("id");               //病历Id
        bundle.putString("caseId", obj == null ? "" : obj.toString());
        obj = caseEntity.get("type");             //病历的分类标记
        bundle.putString("caseType", obj == null ? "" : obj.toString());
        Intent intent = new Intent();
        intent.setClass(NewCaseActivity.this, CaseDetailActivity.class);
        intent.putExtra("caseOption", bundle);
        // Only the recommend card sets isRecommend; list clicks leave the extra absent.
        if (isRecommend)//标注病历是否是推荐
        {
            intent.putExtra("isRecommend", true);
        }
        //把患者姓名也一起传过去
        obj = caseEntity.get("patientName");
        intent.putExtra("patientName", obj == null ? "" : obj.toString());
        intent.putExtra("isNewTab", true);
        // The result returns through onParentActivityResult, where updateAdaper applies the
        // changed case state.
        startActivityForResult(intent, REQUEST_CODE_CASE_DETAIL);
    }

    /**
     * tv_more opens the recommendation list. tv_new_limit and tv_case_closed either open settings
     * or ask to open consultations.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                Intent intent = new Intent();
                intent.setClass(this, RecommendActivity.class);
                this.startActivityForResult(intent, REQUEST_CODE_RECOMMEND);
                break;
            case R.id.tv_new_limit://开放患者
                // If applications are already open, the parent's setup screen opens directly
                // instead of the confirmation dialog.
                if (isCaseApplyOpened) {
                    ((NetCaseActivity) getParent()).intentCaseSetUp(true, isSetZixun);
                    return;
                }
                showDialogLimit();

                break;
            case R.id.tv_case_closed://关闭咨询
                showDialogClose();
                break;
        }
    }

    private void showDialogClose() {
        Bundle bundle = new Bundle();
        bundle.putString("content", "打开后，新老患者都可以提问");
        bundle.putString("right", "确定");
        bundle.putString("left", "取消");
        // rightTag holds this view id as text; onDialogRightClick parses it back to choose the
        // action.
        bundle.putString("rightTag", R.id.tv_case_closed + "");
        dialog = SelvotecDialog.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showDialogLimit() {
        Bundle bundle = new Bundle();
        bundle.putString("content", "打开后，新患者可以向您提问");
        bundle.putString("right", "确定");
        bundle.putString("left", "取消");
        bundle.putString("rightTag", R.id.tv_new_limit + "");
        dialog = SelvotecDialog.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Cancel only dismisses; nothing changes.
     */
    public void onDialogLeftClick(View v) {
        if (dialog != null)
            dialog.dismiss();
    }

    public void onDialogRightClick(View v) {
        Object tag = v.getTag();
        // A missing tag gives 0, which matches no case, so the dialog just closes. A non-numeric
        // tag makes Integer.valueOf throw.
        int id = (tag == null ? 0 : Integer.valueOf(tag.toString()));
        switch (id) {
            case R.id.tv_new_limit:
                openCaseByType();
                break;
            case R.id.tv_case_closed:
                openCaseByType();
                break;
        }
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * CaseSet.caseOpen receives this activity; the progress indicator stays until a callback
     * removes it.
     */
    private void openCaseByType() {
        showProgress();
        CaseSet caseSet = new CaseSet();
        caseSet.caseOpen(this);
    }

    @Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {

        // The returned case state is merged before the base class handles the result. The request
        // code is not checked, so any result carrying "statusCase" is applied.
        updateAdaper(data);
        super.onParentActivityResult(requestCode, resultCode, data);
    }

    /**
     * 病历详情回传
     */
    private void updateAdaper(Intent data) {
        // "statusCase" holds a list of maps with id, isRead, isReply and isRefuse, as returned by
        // the detail screen.
        Serializable obj = null;
        if (data != null) {
            obj = data.getSerializableExtra("statusCase");
        }
        if (obj != null) {
            List<Map<String, Object>> listMaps = (List<Map<String, Object>>) obj;
            List<Object> oList = getmList();
            // For each returned case, every row with the same id gets its set flags copied and is
            // handed to the parent through addCaseId. Replied or refused rows are then removed.
            for (Map<String, Object> map : listMaps) {
                String id = getMapValueByKey(map, "id");
                for (Iterator<Object> iterator = oList.iterator(); iterator.hasNext(); ) {
                    Map<String, Object> object = (Map<String, Object>) iterator.next();
                    String caseId = getMapValueByKey(object, "id");
                    if (caseId.equals(id)) {
                        // Flags are only ever set to "1" here, never cleared.
                        if (getMapValueByKey(map, "isRead").equals("1")) {
                            object.put("isRead", "1");
                        }
                        if (getMapValueByKey(map, "isReply").equals("1")) {
                            object.put("isReply", "1");
                        }
                        if (getMapValueByKey(map, "isRefuse").equals("1")) {
                            object.put("isRefuse", "1");
                        }
                        ((NetCaseActivity) getParent()).addCaseId(object);

                        // 已回复或已拒绝的病历只移除一次
                        if (getMapValueByKey(map, "isReply").equals("1")) {
                            // The row is reported to the parent before it is removed, so the
                            // parent still receives it.
                            iterator.remove();

                        } else if (getMapValueByKey(map, "isRefuse").equals("1")) {
                            iterator.remove();
                        }
                    }
                }

            }
        }
        if (newCaseaDapter != null)
            newCaseaDapter.notifyDataSetChanged();

        // If the list was emptied after having had rows, the "done" view is shown.
        if (newCaseaDapter.getCount() == 0 && done)
            setCaseDone(View.VISIBLE);

    }

    /**
     * Empty-list text used by the base list activity.
     */
    @Override
    protected String getEmptyTip() {
        return getString(R.string.case_empty);
    }

}
