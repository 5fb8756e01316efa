/*
 * Shows a patient's prescription history in the BaseListActivity list. loadData requests one page
 * of recipedetail_getHisPrescriptionList; its callback appends the rows to mHistory, which getData
 * hands to the list, and records the page count. Pull-up advances mCurrentPage and loads again
 * until the last page, while pull-down goes through onReload back to page 1, whose result replaces
 * the list. Both counters are shared between the listeners and the callback.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.adapter.MedicalHistoryListItem;
import com.selvotec.android.onlineprescribe.entity.DrugHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方历史 of one patient, page by page (pull up for the next page, down to reload); a row opens
 * that prescription. Opened from the flow's prescription records.
 */
public class MedicalHistoryListActivity extends BaseListActivity {

    private static final String EXTRA_PATIENT_ID = "patientId";
    private static final String EXTRA_FROM_FLOW = "isFromFlow";

    /**
     * Holds every loaded page in order; page 1 clears it and later pages append to it.
     */
    private final ArrayList<DrugHistoryEntity.HisPrescriptionList> mHistory = new ArrayList<>();
    /**
     * The page asked for last. It is incremented before the request, so it names the page being
     * loaded.
     */
    private int mCurrentPage = 1;
    /**
     * 0 until the server has told the page count.
     */
    private int mPages = 0;

    public static void startActivity(Activity activity, String patientId, boolean isFromFlow) {
        Intent intent = new Intent(activity, MedicalHistoryListActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_FROM_FLOW, isFromFlow);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("处方记录");
    }

    @Override
    protected void onRecyclerViewCreated(View rootLayout) {
        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // Before any page count has arrived, mPages is 0, so the first pull-up stops at
                // once. With pages "3", a pull-up on page 3 shows the toast and ends the refresh.
                if (mCurrentPage >= mPages) {
                    ToastUtil.longShow("没有更多了");
                    refreshComplete();
                } else {
                    mCurrentPage++;
                    loadData();
                }
            }
        });
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                onReload();
            }
        });
        // The first page is loaded as soon as the list exists.
        loadData();
    }

    @Override
    public void onReload() {
        super.onReload();
        // Both counters are reset so that the next result clears the list and sets the page count
        // afresh.
        mCurrentPage = 1;
        mPages = 0;
        loadData();
    }

    private void loadData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_getHisPrescriptionList");
        builder.put("patientId", getIntent().getStringExtra(EXTRA_PATIENT_ID));
        builder.put("nowPage", String.valueOf(mCurrentPage));
        builder.clazz(DrugHistoryEntity.class);
        builder.callback(new RequestCallbackV2<DrugHistoryEntity>() {
            @Override
            public void onSuccess(long code, BaseRequest request, DrugHistoryEntity result) {
                if (result == null || result.content == null || result.content.hisPrescriptionList == null) {
                    setStatus(INT_STATUS_ERROR);
                    return;
                }
                // Page 1 replaces the rows, so a reload does not append to the old list.
                if (mCurrentPage == 1) {
                    mHistory.clear();
                }
                mHistory.addAll(result.content.hisPrescriptionList);
                if (result.content.pageInfo != null) {
                    try {
                        // The count arrives as text. An unreadable value makes the current page
                        // the last one, so pull-up stops there. A missing pageInfo keeps the
                        // earlier count.
                        mPages = Integer.parseInt(result.content.pageInfo.pages);
                    } catch (NumberFormatException e) {
                        mPages = mCurrentPage;
                    }
                }
                // The empty state shows only when no loaded page has given any rows.
                setStatus(mHistory.isEmpty() ? INT_STATUS_EMPTY : INT_STATUS_NORMAL);
                notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onFailed(long code, BaseRequest request, DrugHistoryEntity result) {
                setStatus(INT_STATUS_ERROR);
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.longShow(result.msg);
                }
            }
        });
        builder.request();
    }

    @Override
    public List getData() {
        return mHistory;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        // Every row, whatever its type, uses MedicalHistoryListItem.
        return new MedicalHistoryListItem();
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        DrugHistoryEntity.HisPrescriptionList item = (DrugHistoryEntity.HisPrescriptionList) data;
        // A row without a jumpUrl does nothing when tapped.
        if (!TextUtils.isEmpty(item.jumpUrl)) {
            RecipeDetailActivity.startActivity(this, item.jumpUrl);
        }
    }
}
