/*
 * Paged list of common drugs, loaded ten at a time through CommonMedicalListApi and shown with
 * CommonMedicalResultItem. init reads the mode flags and any in-use common recipe from the host
 * Intent, then onFresh resets the page counter and asks for page 1. onSuccess replaces or appends
 * rows, stores the page info from the response and advances mCurrentPage. onNextPage stops asking
 * once an empty page has come back. Deleting either calls the server (showDeleteDialog) or removes
 * the drug from PrescribeInfoHelper (showDeletePresribeDialog), and both then refresh through
 * updata.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.adapter.CommonMedicalResultItem;
import com.selvotec.android.onlineprescribe.api.CommonMedicalListApi;
import com.selvotec.android.onlineprescribe.api.DeleteCommonMedicalAPI;
import com.selvotec.android.onlineprescribe.entity.CommonListEntity;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.DeleteMedicalEntity;
import com.selvotec.android.onlineprescribe.entity.DrugListEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonMedicalFragment extends AbsBaseDragListFragment {
    /**
     * Cleared only when a response comes back with an empty list, so NewAddMedicalActivity.setPage
     * is called at most once, from the first empty result.
     */
    public boolean isFirst = true;
    private static final int PAGE_SIZE = 10;
    /**
     * These three come from the last non-empty response and decide whether the footer is added.
     * They start at zero.
     */
    private int pageCount;//总页数
    private int pageId;//当前页
    private int recordCount;//总的条数
    private String comRecipeId;
    /**
     * 当前页号
     */
    private int mCurrentPage = 0;
    /**
     * 判断是否还有更多数据
     */
    private boolean isHaveMoreData = true;
    /**
     * Both flags are read from the host Intent in init. isPrescribe enables the footer and the
     * refresh on resume; drugRoom enables the bottom-bar toggling.
     */
    public boolean isPrescribe;
    public boolean drugRoom;
    /**
     * Drugs of the in-use common recipe. init replaces this list with the entity's list when the
     * Intent carries one.
     */
    private List<PrescribeDrugEntity> drugPageList = new ArrayList<>();

    /**
     * Footer kept from onInitFooter. It starts hidden and is added to the list once the last page
     * is reached in prescribe mode.
     */
    private View footerView;


    @Override
    protected void onRefresh() {
        onFresh();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CommonMedicalResultItem(this, isPrescribe, drugRoom, drugPageList, comRecipeId);
    }

    @Override
    protected void onFresh() {
        resetPageIndex();
        getCommonMedical();
    }

    /**
     * After an empty page, this only ends the pull with a "no more" toast and sends no request.
     */
    @Override
    protected void onNextPage() {
        if (!isHaveMoreData) {
            ToastUtil.longShow(R.string.no_more_drug);
            pullDone();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            return;
        }
        getCommonMedical();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.medical_common_message_empty;
    }

    /**
     * When offline, it shows the error state, and in drug-room mode asks the host to hide its
     * bottom bar. When online, it shows the bar and requests page mCurrentPage+1. For example,
     * after two successful pages it asks for page "3" with size "10".
     */
    public void getCommonMedical() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            if (drugRoom && getActivity() instanceof CommonMedicineActivity) {
                ((CommonMedicineActivity) getActivity()).setBottomStatus(true);
            }
            return;
        }
        if (drugRoom && getActivity() instanceof CommonMedicineActivity) {
            ((CommonMedicineActivity) getActivity()).setBottomStatus(false);
        }
        CommonMedicalListApi requestApi = new CommonMedicalListApi(this, String.valueOf(mCurrentPage + 1), String.valueOf(PAGE_SIZE));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(requestApi);
    }

    public void onSuccess(CommonListEntity commonListEntity) {
        // The old footer is removed first, so a later addFooterView does not add a second copy.
        if (getPullListView().getRefreshableView().getFooterViewsCount() >= 1) {
            getPullListView().getRefreshableView().removeFooterView(footerView);
        }
        pullDone();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ArrayList<DrugListEntity.DrugEntity> list = commonListEntity.content.data;
        // An empty page ends paging. On the first page it means there are no common drugs at all;
        // on later pages it means the previous page was the last.
        if (list == null || list.isEmpty()) {
            isHaveMoreData = false;
            if (isFirstLoad()) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                if (isFirst && isPrescribe) {
                    if (getActivity() instanceof NewAddMedicalActivity) {
                        ((NewAddMedicalActivity) getActivity()).setPage();
                    }
                }
            } else {
                if (isPrescribe) {
                    // Uses the page info from the previous non-empty response. For example, pageId
                    // 2 of pageCount 2 with recordCount 5 adds the footer; fewer than 3 records
                    // never does.
                    if (pageId >= pageCount && recordCount >= 3) {
                        getPullListView().getRefreshableView().addFooterView(footerView);
                    }
                }
                ToastUtil.longShow(R.string.no_more_drug);
            }
            isFirst = false;
            return;
        }
        isHaveMoreData = true;
        // mCurrentPage is still 0 for the first page, so the rows replace the list and it scrolls
        // to the top. Later pages are appended.
        if (isFirstLoad()) {
            setData(list);
            listView.setSelection(0);
        } else {
            addData(list);
        }
        // A malformed number leaves the earlier values in place. Initially all three are 0, and
        // recordCount 0 keeps the footer check false.
        try {
            pageCount = Integer.parseInt(commonListEntity.content.pageInfo.pageCount);
            pageId = Integer.parseInt(commonListEntity.content.pageInfo.pageId);
            recordCount = Integer.parseInt(commonListEntity.content.pageInfo.recordCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (isPrescribe) {
            if (pageId >= pageCount && recordCount >= 3) {
                getPullListView().getRefreshableView().addFooterView(footerView);
            }
        }
        // Advanced only after a non-empty page, so the next request asks for the following page
        // and isFirstLoad becomes false.
        mCurrentPage++;
    }

    private boolean isFirstLoad() {
        return mCurrentPage == 0;
    }

    public void onError(int errorCode, String errorMessage) {
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        defaultErrorHandle(errorCode, errorMessage);
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.item_null_medicine;
    }

    @Override
    protected void onInitFooter(View footer) {
        super.onInitFooter(footer);
        // Stored so that onSuccess can add it to the list view or remove it.
        footerView = footer;
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // These must be read before onFresh, because getCommonMedical and onSuccess branch on
        // them.
        isPrescribe = getActivity().getIntent().getBooleanExtra("isPrescribe", false);
        drugRoom = getActivity().getIntent().getBooleanExtra("drugRoom", false);
        CommonRecipeInUseEntity user = (CommonRecipeInUseEntity) getActivity().getIntent().getSerializableExtra("commonRecipeInUseEntity");
        if (user != null) {
            comRecipeId = user.getCommonPresId();
            drugPageList = user.commonDrugsList;
        }
        setDivider(null);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    public void resetPageIndex() {
        mCurrentPage = 0;// 页号复位
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the data size, such as the footer row, are ignored. Otherwise the
        // drug's instruction URL opens in a web view.
        if (position < getData().size()) {
            WebViewActivity.startWebViewActivity(getActivity(), getString(R.string.drug_explain), ((DrugListEntity.DrugEntity) getData().get(position)).drugInsUrl);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In prescribe mode the list is refreshed through updata every time the fragment resumes.
        if (isPrescribe) {
            updata();
        }
    }

    /**
     * Sends the delete request for the drug's commonDrugId straight away. The row is removed only
     * when the server replies.
     */
    public void showDeleteDialog(final DrugListEntity.DrugEntity drugEntity) {
        DeleteCommonMedicalAPI deleteCommonMedicalAPI = new DeleteCommonMedicalAPI(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData entity) {
                if (entity == null) {
                    return;
                }
                DeleteMedicalEntity baseBeanEntity = (DeleteMedicalEntity) entity;
                // A content of "1" counts as success. If that leaves the list empty, it reloads
                // from page 1; otherwise it only refreshes the adapter. The server message is
                // shown as a toast either way.
                if ("1".equals(baseBeanEntity.content)) {
                    getData().remove(drugEntity);
                    if (getData().size() == 0) {
                        onFresh();
                    } else {
                        updata();
                    }
                }
                ToastUtil.longShow(baseBeanEntity.msg);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.longShow(errorMessage);
            }
        }, drugEntity.commonDrugId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(deleteCommonMedicalAPI);
    }

    public void upAddData() {
        updata();
    }

    /**
     * Removes the drug from the PrescribeInfoHelper selection by catalogue id, refreshes the list
     * and asks NewAddMedicalActivity to update its count. Nothing is sent to the server.
     */
    public void showDeletePresribeDialog(final String drugCatalogueId) {
        PrescribeInfoHelper.getInstance().deleteDrugEntity(drugCatalogueId);
        updata();
        if (getActivity() instanceof NewAddMedicalActivity) {
            ((NewAddMedicalActivity) getActivity()).uprateNum();
        }
    }
}
