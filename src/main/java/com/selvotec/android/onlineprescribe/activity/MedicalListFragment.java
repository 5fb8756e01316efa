/*
 * Loads drugs page by page into a pull-to-refresh list and lets the user open a drug's
 * instructions or add it to the common drug list. The launching activity's extras choose between
 * the special drug API (listType 2) and the category drug API, and between the common-recipe and
 * plain adapter items. mCurrentPage counts pages already received: each request asks for
 * mCurrentPage + 1 with PAGE_SIZE items, onSuccess advances it only for a page with content, and
 * resetPageIndex sets it back to 0 so the next result replaces the data. Paging info from the last
 * page decides whether the footer row is appended.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.adapter.SearchMedicalResultItem;
import com.selvotec.android.onlineprescribe.api.AddCommonMedicalAPI;
import com.selvotec.android.onlineprescribe.api.MedicalListApi;
import com.selvotec.android.onlineprescribe.api.SpecialMedicalListApi;
import com.selvotec.android.onlineprescribe.entity.CommonListEntity;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.DeleteMedicalEntity;
import com.selvotec.android.onlineprescribe.entity.DrugListEntity;

import java.util.ArrayList;

public class MedicalListFragment extends AbsBaseDragListFragment {

    /**
     * pageId, pageCount and total hold the last successfully parsed page info; a parse failure
     * leaves the previous values in place.
     */
    private int pageId;
    private int pageCount;
    private int total; //药品总数量
    private static final int PAGE_SIZE = 10;
    private boolean isPrescribe;
    private int listType; //列表的类型  1表示药品 2表示特殊药品
    private View footerView;

    private int mCurrentPage = 0;

    /**
     * Cleared when a page comes back empty and set again when one has content; onNextPage checks
     * it to skip the request.
     */
    private boolean isHaveMoreData = true;

    @Override
    protected void onRefresh() {
        onFresh();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        CommonRecipeInUseEntity commonRecipeInUseEntity = (CommonRecipeInUseEntity) getActivity().getIntent().getSerializableExtra("commonRecipeInUseEntity");
        // With a common recipe entity the item gets that recipe's drug list and id; otherwise it
        // gets isPrescribe and listType.
        return commonRecipeInUseEntity != null ? new SearchMedicalResultItem(this, isPrescribe, true, commonRecipeInUseEntity.commonDrugsList, commonRecipeInUseEntity.getCommonPresId()) : new SearchMedicalResultItem(this, isPrescribe, listType);
    }

    @Override
    protected void onFresh() {
        resetPageIndex();
        getCommonMedical();
    }

    @Override
    protected void onNextPage() {
        if (!isHaveMoreData) {
            ToastUtil.longShow(R.string.no_more_drug);
            pullDone();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else
            getCommonMedical();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.medical_common_message_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        ((TextView) view.findViewById(R.id.img_no_medical_message)).setText("特殊药品暂未上架");
    }

    /**
     * 获取药品列表
     */
    public void getCommonMedical() {
        // Example: after two pages mCurrentPage is 2, so page "3" with size "10" is requested; the
        // special list does not use the cateTwoId extra.
        if (listType == 2) { //特殊药品
            SpecialMedicalListApi addCommonMedicalAPI = new SpecialMedicalListApi(this, String.valueOf(mCurrentPage + 1), String.valueOf(PAGE_SIZE));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(addCommonMedicalAPI);
            return;
        }
        MedicalListApi addCommonMedicalAPI = new MedicalListApi(this, getActivity().getIntent().getStringExtra("cateTwoId"), String.valueOf(mCurrentPage + 1), String.valueOf(PAGE_SIZE));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(addCommonMedicalAPI);
    }

    public void onSuccess(CommonListEntity entity) {
        // Any footer present is taken off first, so re-adding it below leaves a single copy after
        // the new rows.
        if (getPullListView().getRefreshableView().getFooterViewsCount() >= 1) {
            getPullListView().getRefreshableView().removeFooterView(footerView);
        }
        pullDone();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ArrayList<DrugListEntity.DrugEntity> content = entity.content.data;
        if (content == null || content.isEmpty()) {
            isHaveMoreData = false;
            // An empty first page shows the empty layout; an empty later page keeps the loaded
            // rows and tells the user there are no more drugs.
            if (isFirstLoad()) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            } else {
                if (isPrescribe && pageId >= pageCount && total >= 3) {
                    footerView.setVisibility(View.VISIBLE);
                    getPullListView().getRefreshableView().addFooterView(footerView);
                }
                ToastUtil.longShow(R.string.no_more_drug);
            }

        } else {
            isHaveMoreData = true;
            if (isFirstLoad()) {
                setData(content);
                listView.setSelection(0);
            } else {
                addData(content);
            }
            try {
                // The two APIs report paging in different fields: special drugs under
                // entity.pageInfo, ordinary drugs under entity.content.pageInfo.
                if (listType == 2) {
                    pageCount = Integer.parseInt(entity.pageInfo.pageCount);
                    pageId = Integer.parseInt(entity.pageInfo.pageId);
                    total = Integer.parseInt(entity.pageInfo.recordCount);
                } else {
                    pageCount = Integer.parseInt(entity.content.pageInfo.pages);
                    pageId = Integer.parseInt(entity.content.pageInfo.nowpage);
                    total = Integer.parseInt(entity.content.pageInfo.total);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: prescribing with pageId 3, pageCount 3 and total 25 appends the footer; a
            // total of 2, or pageId 2 of 3, does not.
            if (isPrescribe && pageId >= pageCount && total >= 3) {
                footerView.setVisibility(View.VISIBLE);
                getPullListView().getRefreshableView().addFooterView(footerView);
            }
            // Only a non-empty page advances the counter, so after an empty page the same page
            // number is requested again on the next pull.
            mCurrentPage++;
        }
    }

    private boolean isFirstLoad() {
        return mCurrentPage == 0;
    }

    public void onError(int errorCode, String msg) {
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        defaultErrorHandle(errorCode, msg);
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.item_null_medicine;
    }

    @Override
    protected void onInitFooter(View view) {
        super.onInitFooter(view);
        // Kept so onSuccess can add and remove it; hidden until a last page qualifies for it.
        footerView = view;
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Extras are read before the first request because getCommonMedical branches on listType.
        isPrescribe = getActivity().getIntent().getBooleanExtra("isPrescribe", false);
        listType = getActivity().getIntent().getIntExtra("listType", 0);
        resetPageIndex();
        getCommonMedical();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        PullToRefreshListView pullListView = (PullToRefreshListView) contentView;
        pullListView.getRefreshableView().setBackgroundColor(0xfff0f0f0);
        setDivider(null);
    }

    @Override
    public void setFragmentType(int type) {

    }

    public void resetPageIndex() {
        mCurrentPage = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url;
        // Positions at or beyond the data size, such as the appended footer row, open nothing.
        if (position < getData().size()) {
            url = ((DrugListEntity.DrugEntity) getData().get(position)).drugInsUrl;
            WebViewActivity.startWebViewActivity(getActivity(), getString(R.string.drug_explain), url);
        }
    }

    /**
     * Sends the add request at once with the drug's catalogue id; no dialog is shown.
     */
    public void showAddDialog(final DrugListEntity.DrugEntity drugEntity) {
        AddCommonMedicalAPI addCommonMedicalAPI = new AddCommonMedicalAPI(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData entity) {
                if (entity != null) {
                    // Content "1" marks the drug as common and raises its doctorNum by one, e.g.
                    // "4" becomes "5" and an unparseable value becomes "1"; the server message is
                    // shown in either case.
                    if ("1".equals(((DeleteMedicalEntity) entity).content)) {
                        drugEntity.isInCommonDrug = "1";
                        int doctorNum = 0;
                        try {
                            doctorNum = Integer.parseInt(drugEntity.doctorNum);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        drugEntity.doctorNum = doctorNum + 1 + "";
                        updata();
                    }
                    ToastUtil.longShow(((DeleteMedicalEntity) entity).msg);
                }
            }

            @Override
            public void onError(int aErrorCode, String aMsg) {
                ToastUtil.longShow(aMsg);
            }
        }, drugEntity.drugCatalogueId);

        HelperFactory.getInstance().getAPIHelper().putNewAPI(addCommonMedicalAPI);
    }

    public void showDeletePresribeDialog(String drugIdStr) {
        // Removes the drug from the shared PrescribeInfoHelper instance, then redraws through
        // updata.
        PrescribeInfoHelper.getInstance().deleteDrugEntity(drugIdStr);
        updata();
    }

    /**
     * 供activity 调用
     */
    public void upAddData() {
        // Called from MedicalListActivity.onActivityResult after a RESULT_OK with request code
        // 2304.
        super.updata();
    }

}
