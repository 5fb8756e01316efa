/*
 * Searches drugs page by page into a pull-to-refresh list and lets the doctor add a found or
 * hand-typed drug to a prescription or to a common-recipe page. The hosting MedicalSearchActivity
 * calls search, which stores the query in fields and queues a SearchDrugApi. The response replaces
 * the rows for page 1 or appends them for later pages. An empty first page switches to the empty
 * layout and fills its recommendation list instead. onFresh and onNextPage reuse the stored query
 * and drug type. Two intent flags, isPrescribe and add2Page, decide which add path and which
 * duplicate check apply.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.SharePreferenceUtil;
import com.android.comm.view.XListView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.Utils.SearchDoctorHistoryUtil;
import com.selvotec.android.onlineprescribe.adapter.RecommendMedicineAdapter;
import com.selvotec.android.onlineprescribe.adapter.SearchMedicalResultItem;
import com.selvotec.android.onlineprescribe.api.AddCommonMedicalAPI;
import com.selvotec.android.onlineprescribe.api.SearchDrugApi;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.DeleteMedicalEntity;
import com.selvotec.android.onlineprescribe.entity.DrugListEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.selvotec.android.prehospital.base.components.dialog.AddMedicineInputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on AbsBaseDragListFragment for listView, setData/addData/getData, pullDone, updata and
 * the fragment status constants used below.
 */
public class MedicalSearchFragment extends AbsBaseDragListFragment {
    /**
     * Rows shown in the empty layout's recommendation list; setRecommendList clears and refills
     * this one instance.
     */
    private List<DrugListEntity.DrugEntity> drugsRecommendList=new ArrayList<>();
    private MedicalSearchActivity mActivity;
    /**
     * Paging info from the last successful response; it stays null until then, so onNextPage
     * before any result only shows the no-more toast.
     */
    private DrugListEntity.PageIno pageIno;
    /**
     * Public so the request callbacks in search can read them when the API is built; searchStr
     * also pre-fills the manual-add dialog and the recommendation tip.
     */
    public  int mDrugType;
    public  String searchStr;
    boolean isPrescribe;
    private List<DrugListEntity.DrugEntity> drugEntityList;
    private SharePreferenceUtil sharePreferenceUtil;
    boolean add2Page;
    /**
     * Drugs already on the common-recipe page; it stays an empty list unless the intent carries a
     * CommonRecipeInUseEntity.
     */
    private List<PrescribeDrugEntity> drugPageList = new ArrayList<>();
    public String comRecipeId;
    /**
     * Page size passed by both onFresh and onNextPage.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Empty layout captured on its first init; setRecommendList looks up its child views, so it
     * must be inflated before an empty first page arrives.
     */
    private View mView;
    /**
     * Single footer instance that is moved between the main list and the recommendation list, so
     * it is detached before being attached elsewhere.
     */
    private View footerView;
    RecommendMedicineAdapter aAdapter;
    /**
     * Last requested page; the response callback reads pageId to choose between replacing and
     * appending rows.
     */
    private int pageId,pageSize;
    @Override
    protected int getHeaderLayout() {
        return 0;
    }
    @Override
    protected void init(Bundle savedInstanceState)  {
        // The cast means this fragment can only be hosted by MedicalSearchActivity; any other host
        // throws ClassCastException.
        mActivity = (MedicalSearchActivity) getActivity();
        Intent intent=mActivity.getIntent();
        isPrescribe = intent.getBooleanExtra("isPrescribe", false);
        add2Page = getActivity().getIntent().getBooleanExtra("add2Page", false);
        CommonRecipeInUseEntity commonRecipeInUseEntity = (CommonRecipeInUseEntity) intent.getSerializableExtra("commonRecipeInUseEntity");
        // Without the extra, comRecipeId stays null and drugPageList stays empty, so exisSameDrug
        // always returns false.
        if(commonRecipeInUseEntity!=null){
            comRecipeId= commonRecipeInUseEntity.getCommonPresId();
            drugPageList = commonRecipeInUseEntity.commonDrugsList;
        }
        sharePreferenceUtil = new SharePreferenceUtil(mActivity, "medical_search");
        // The flag is written before the dialog is shown, so the search-by-initials hint appears
        // only when getMedicalSearchFirst reports true.
        if (sharePreferenceUtil.getMedicalSearchFirst()) {
            sharePreferenceUtil.setMedicalSearchFirst();
            GeneralDialog generalDialog = new GeneralDialog(mActivity).builder()
                    .setTitle("您可以使用药品首字母进行药品搜索")
                    .setCancelableOnTouchOutside(false)
                    .setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // The button's handler only reports the click to MobileDispatcher; it
                            // has no other action.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/onlineprescribe/activity/MedicalSearchFragment$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                        }
                    });
            generalDialog.show();
        }
        drugEntityList=new ArrayList<>();
        // Starts in the success state so the list area is visible before the first search.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/MedicalSearchFragment$2", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Touching the result list hides the soft keyboard; returning false lets scrolling
                // and item clicks still reach the list.
                mActivity.hideSoftKeyboard(mActivity);
                return false;
            }
        });
    }
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) contentView;
        // Opaque light gray in ARGB form, and setDivider(null) below removes the row separators.
        pullToRefreshListView.getRefreshableView().setBackgroundColor(0xfff0f0f0);
        setDivider(null);
    }

    private void initFragmentStatus(String searchStr){
        // A null or empty query maps to the empty state, and any other text maps to success.
        if (!TextUtils.isEmpty(searchStr)) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }
    /**
     * Intentionally empty: the fragment type passed in is ignored.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }
    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        if(mView==null){
            mView=emptyView;
        }
        TextView tv_add = (TextView) emptyView.findViewById(R.id.tv_add_self);
        // The manual-add controls stay visible only when the intent sets add2Page or isPrescribe.
        // These values come straight from the intent rather than from the fields.
        if (getActivity() != null && !getActivity().getIntent().getBooleanExtra("add2Page", false) && !getActivity().getIntent().getBooleanExtra("isPrescribe", false)) {
            tv_add.setVisibility(View.GONE);
            emptyView.findViewById(R.id.ll_add).setVisibility(View.GONE);
            emptyView.findViewById(R.id.view_padding).setVisibility(View.GONE);
        }
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/MedicalSearchFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Logs the manual-add event, then opens the input dialog pre-filled with the
                // current query.
                UmengUtil.umengClick(getActivity(), "prescribe_medicinesearch_manualadd");
                showInputDialog("请输入完整的药品名称");
            }
        });
    }
    private void showInputDialog(String str) {
        // The fragment itself is passed as both the cancel and the confirm listener of
        // AddMedicineInputDialog.
        AddMedicineInputDialog generalInputDialog = new AddMedicineInputDialog(getActivity())
                .builder()
                .setCancelListener(this)
                .setConfirmListener(this)
                .setContent(searchStr).setTitle(str);
        generalInputDialog.show();
    }
    public void handleCancelMedical(){
        UmengUtil.umengClick(getActivity(), "prescribe_medicinesearch_manualadd_cancel");
    }
    /**
     * Adds a hand-typed drug name, stored with quantity "1" and isSelf written as a string into
     * isSelfMake. Example: add2Page is true, the network is up and "X" is not in drugPageList, so
     * AddMedicalActivity opens for a new entity named "X".
     */
    public void handleMedical(String content,int isSelf){
        UmengUtil.umengClick(getActivity(), "prescribe_medicinesearch_manualadd_confirm");
        // add2Page wins over isPrescribe. When neither flag is set, only the analytics event is
        // sent.
        if (add2Page) {
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow(R.string.net_break);
            } else {
                if (!exisSameDrug(content)) {
                    PrescribeDrugEntity entity = new PrescribeDrugEntity();
                    entity.drugName = content;
                    entity.drugTrueNum = "1";
                    entity.isSelfMake = String.valueOf(isSelf);
                    AddMedicalActivity.startActivity(
                            getActivity(), entity, true,
                            2304, true, comRecipeId, false);
                } else {
                    ToastUtil.longShow(R.string.exist_same_drug);
                }
            }
        } else {
            if (isPrescribe) {
                // Checks run in order: prescription data present, network up, fewer than 5 drugs,
                // no drug with the same name. With 5 drugs already listed, a new name is rejected
                // before the duplicate check.
                List<?> list = PrescribeInfoHelper.getInstance().getDrugInfos();
                if (list == null) {
                    ToastUtil.longShow("处方数据丢失，请返回到患者交流页面重新进入");
                } else if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.net_break);
                }
                else if (list.size() >= 5) {
                    ToastUtil.longShow("单张处方药品数量不能超过5个");
                } else if (!PrescribeInfoHelper.getInstance().exisSameDrug(content)) {
                    PrescribeDrugEntity entity = new PrescribeDrugEntity();
                    entity.drugName = content;
                    entity.drugTrueNum = "1";
                    entity.isSelfMake = String.valueOf(isSelf);
                    AddMedicalActivity.startActivity(getActivity(), entity, true, 2304, false, comRecipeId, false);
                } else {
                    ToastUtil.longShow("处方中已经存在该药物了");
                }
            }
        }
    }
    @Override
    protected int getEmptyLayout() {
        return R.layout.recipe_f_medicalsearch_empty;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Result rows get the same flags, page drug list and recipe id, so they can run the same
        // add checks.
        return new SearchMedicalResultItem(this, isPrescribe, add2Page, drugPageList, comRecipeId);
    }
    @Override
    protected int getFooterLayout() {
        return R.layout.item_null_medicine;
    }
    @Override
    protected void onInitFooter(View footerView) {
        super.onInitFooter(footerView);
        // Keeps the inflated footer so search results and recommendations can attach and detach
        // it.
        this.footerView = footerView;
    }
    private int pageCount;
    private int recordCount;
    public void search(String searchStr1,int drugType,int pageId_, int pageSize_) {
        // The parameters are stored before the request is built because the request callbacks read
        // these fields rather than copies.
        searchStr = searchStr1;
        mDrugType = drugType;
        pageId = pageId_;
        pageSize = pageSize_;
        if (!TextUtils.isEmpty(searchStr)) {
            // Only non-empty queries go into the search history.
            SearchDoctorHistoryUtil.saveHistory(searchStr);
        }
        // cancelAPI runs on the shared helper before the new request is queued with putAPI.
        HelperFactory.getInstance().getAPIHelper().cancelAPI();
        HelperFactory.getInstance().getAPIHelper().putAPI(new SearchDrugApi(new SearchDrugApi.SearchDrugResquest() {
            @Override
            public String getDrugName() {
                return searchStr;
            }
            @Override
            public int getDrugType() {
                return mDrugType;
            }
            @Override
            public int getPageId() {
                return pageId;
            }
            @Override
            public int getPageSize() {
                return pageSize;
            }
        }, new SearchDrugApi.SearchDrugResponse() {
            @Override
            public void onSuccess(DrugListEntity entity) {
                // Detaches the footer first so it is re-attached only when this page qualifies,
                // which avoids a second copy.
                if(getPullListView().getRefreshableView().getFooterViewsCount()>=1) {
                    getPullListView().getRefreshableView().removeFooterView(footerView);
                }
                pageIno=entity.pageInfo;
                pullDone();
                mActivity.showFragment();
                // A null content body only finishes the pull and shows the fragment, leaving the
                // rows unchanged.
                if(drugEntityList!=null&&entity.content!=null) {
                    if(entity.content.drugInfos!=null&&entity.content.drugInfos.size()!=0) {
                        // Page 1 replaces the rows and drugEntityList; later pages append to both.
                        if(pageId==1) {
                            setData(entity.content.drugInfos);
                            drugEntityList.clear();
                            drugEntityList.addAll(entity.content.drugInfos);
                            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        }
                        else {
                            addData(entity.content.drugInfos);
                            drugEntityList.addAll(entity.content.drugInfos);
                            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        }
                        // If either value fails to parse, the previous pageCount and recordCount
                        // are kept.
                        try {
                            pageCount=Integer.parseInt(pageIno.pageCount);
                            recordCount=Integer.parseInt(pageIno.recordCount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The footer appears on the last page of prescription searches with at
                        // least 3 records. Example: pageCount 2, pageId 2, recordCount 12 adds it;
                        // recordCount 2 does not.
                        if(isPrescribe&&pageId>=pageCount&&recordCount>=3){
                            getPullListView().getRefreshableView().addFooterView(footerView);
                        }
                        updata();
                    }
                    else {
                        // An empty later page only shows the no-more toast. An empty first page
                        // shows the empty layout with the server's recommendations.
                        if(pageId!=1){
                            ToastUtil.longShowCommon(R.string.no_more_drug);
                        }
                        else {
                            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                            setRecommendList(entity.content.drugsRecommendList);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msgError) {
                // Error code 18004 is shown as an empty result list in the success state; every
                // other code shows the error state.
                if(18004==errorCode){
                    drugEntityList.clear();
                    setData(new ArrayList<DrugListEntity.DrugEntity>());
                    updata();
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
                else {
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                }
                pullDone();
                super.onError(errorCode, msgError);
            }
        }));

    }

    @Override
    protected void onFresh() {
        // Refresh always restarts from page 1 with the last query and drug type.
        search(searchStr,mDrugType,1,PAGE_SIZE);
    }
    @Override
    protected void onNextPage() {
        // Example: pageId 2 with pageCount "3" requests page 3. When pageId already equals
        // pageCount, the pull ends with a toast instead.
        if(pageIno!=null&&pageId!=Integer.valueOf(pageIno.pageCount)){
            pageId++;
            search(searchStr,mDrugType,pageId,PAGE_SIZE);
        }else {
            ToastUtil.longShowCommon(R.string.no_more_drug);
            pullDone();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Positions at or beyond the data size, such as the footer row, open nothing; other rows
        // open the drug's instruction URL.
        if(position<getData().size()){
            WebViewActivity.startWebViewActivity(getActivity(),
                    getString(R.string.drug_explain), ((DrugListEntity.DrugEntity)((ArrayList) getData()).get(position)).drugInsUrl);
        }
    }
    public void setRecommendList(List<DrugListEntity.DrugEntity> recommendList){
        // Copies the list into the shared field, then toggles views inside the captured empty
        // layout.
        drugsRecommendList.clear();
        drugsRecommendList.addAll(recommendList);
        LinearLayout ll_title1 = (LinearLayout)mView.findViewById(R.id.ll_title1);
        View view_padding = mView.findViewById(R.id.view_padding);
        TextView tv_no_medicine_tip = (TextView) mView.findViewById(R.id.tv_no_medicine_tip);
        final XListView lv_medicine_recommended = (XListView)mView.findViewById(R.id.lv_medicine_recommended);
        if(drugsRecommendList!=null&&drugsRecommendList.size()>0){
            UmengUtil.umengClick(getActivity(), "Onlinemedicine_suggestdrugs");
            // Drops any footer already on the recommendation list; search has already detached it
            // from the main list.
            if(isPrescribe&&lv_medicine_recommended.getFooterViewsCount()>0){
                lv_medicine_recommended.removeFooterView(footerView);
            }
            tv_no_medicine_tip.setVisibility(View.VISIBLE);
            lv_medicine_recommended.setVisibility(View.VISIBLE);
            ll_title1.setVisibility(View.VISIBLE);
            view_padding.setVisibility(View.GONE);
            tv_no_medicine_tip.setText("以下是系统为您推荐“" + searchStr + "”相关的其他药品");
            // A new adapter is made for each call. upAddData and showAddDialog later refresh
            // through this aAdapter.
            aAdapter = new RecommendMedicineAdapter(this,drugsRecommendList, isPrescribe, add2Page,
                    drugPageList, comRecipeId);
            lv_medicine_recommended.setAdapter(aAdapter);
            // Prescription mode with 3 or more recommendations adds the footer once; the count
            // check prevents a duplicate.
            if(isPrescribe&&(drugsRecommendList.size()>=3)&&lv_medicine_recommended.getFooterViewsCount()<1){
                lv_medicine_recommended.addFooterView(footerView);
            }
            lv_medicine_recommended.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Object> list = new ArrayList<>();
                    list.add(parent);
                    list.add(view);
                    list.add(position);
                    list.add(id);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/onlineprescribe/activity/MedicalSearchFragment$6", "onItemClick",
                            "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                    if (position < drugsRecommendList.size()) {
                        WebViewActivity.startWebViewActivity(getActivity(),
                                getString(R.string.drug_explain), drugsRecommendList.get(position).drugInsUrl);
                    }
                }
            });
        }
        else {
            UmengUtil.umengClick(getActivity(), "Onlinemedicine_suggestdrugs_empty");
            tv_no_medicine_tip.setVisibility(View.GONE);
            ll_title1.setVisibility(View.GONE);
            // With no recommendations, the padding view shows only in prescription mode.
            if(!getActivity().getIntent().getBooleanExtra("isPrescribe", false)){
                view_padding.setVisibility(View.GONE);
            }
            else {
                view_padding.setVisibility(View.VISIBLE);
            }
            lv_medicine_recommended.setVisibility(View.GONE);
        }
        lv_medicine_recommended.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/MedicalSearchFragment$7", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Same keyboard-hiding behaviour as the main list; returning false keeps item
                // clicks working.
                MedicalSearchActivity.hideSoftKeyboard(getActivity());
                return false;
            }
        });
    }
    /**
     * Sends no dialog. It queues an AddCommonMedicalAPI for the drug's catalogue id and, when the
     * reply content is "1", marks the drug as common and raises doctorNum by one. Example: "4"
     * becomes "5", and an unparsable value becomes "1". mType 1 refreshes the main list, and any
     * other value refreshes the recommendation adapter. The server message is toasted either way.
     */
    public void showAddDialog(final DrugListEntity.DrugEntity entity, final int mType){
        final AddCommonMedicalAPI addCommonMedicalAPI=new AddCommonMedicalAPI(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData result) {
                if(result!=null) {
                    if ("1".equals(((DeleteMedicalEntity) result).content)) {
                        entity.isInCommonDrug="1";
                        int mNum = 0;
                        try {
                            mNum = Integer.parseInt(entity.doctorNum);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        entity.doctorNum = mNum + 1 + "";
                        if(mType==1) {
                            updata();
                        }
                        else {
                            aAdapter.notifyDataSetChanged();
                        }
                    }
                    ToastUtil.longShow(((DeleteMedicalEntity)result).msg);
                }
            }

            @Override
            public void onError(int errorCode, String msgError) {
                ToastUtil.longShow(msgError);
            }
        },entity.drugCatalogueId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(addCommonMedicalAPI);
    }
    public void showDeletePresribeDialog(String drugId,final int type) {
        // Removes the drug from the shared prescription helper, then refreshes whichever list the
        // caller's type names.
        PrescribeInfoHelper.getInstance().deleteDrugEntity(drugId);
        upAddData(type);
    }
    public void upAddData(int type) {
            // Type 1 redraws the main list. Any other type uses aAdapter, which exists only after
            // setRecommendList has shown recommendations.
            if (type == 1) {
                updata();
            } else {
                aAdapter.notifyDataSetChanged();
            }
    }
    /**
     * Case-sensitive exact match on drugName against drugPageList; a null or empty list gives
     * false.
     */
    public boolean exisSameDrug(String drugName) {
        if (drugPageList == null || drugPageList.size() == 0)
            return false;
        int index = -1;
        for (int i = 0; i < drugPageList.size(); i++) {
            if (drugName.equals(drugPageList.get(i).drugName)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            return true;
        }
        return false;
    }
}
