/*
 * Shows a team's income list one page at a time, loaded from the
 * doctorteamreception_getTeamIncomeList API with the team id and source id from the launching
 * intent plus a lastMonth cursor. The cursor mLastMonth also serves as page state. When it is
 * empty, the request is a first page: its response replaces mIncomeItemList and may change the
 * list status. A later page appends rows and leaves the status alone. Pull-down and reload reset
 * the cursor, pull-up goes on only while the server's hasMore is "1", and each row is a
 * WorkTimeListItem given this activity.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.WorkTimeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队收益
 */
public class WorkTimeDisplayActivity extends BaseListActivity {

    private TitleBarLayout.TitleBar mTitleBar;
    private String mEmptyText;
    private String mTeamId;
    private String mSourceId;
    private String mTeamHotId;
    private List<WorkTimeListEntity.IncomeItem> mIncomeItemList = new ArrayList<>();
    /**
     * Sent as lastMonth. Empty asks for the first page; after each non-empty page it takes
     * content.lastMonth.
     */
    private String mLastMonth = "";

    /**
     * Copied from the last non-empty page; only "1" lets pull-up fetch again.
     */
    private String hasMore = "";
    private boolean mAddRightTitle = false;

    @Override
    protected void onRecyclerViewCreated(View contentView) {
        // Extras written by startActivity below.
        mTeamId = getIntent().getStringExtra("teamId");
        mSourceId = getIntent().getStringExtra("sourceId");
        mTeamHotId = getIntent().getStringExtra("teamHotId");

        setStatus(2);

        getWorkTimeList();

        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // When there are no more pages no request is sent, so refreshComplete is called
                // here rather than in the callback.
                if ("1".equals(hasMore)) {
                    getWorkTimeList();
                } else {
                    ToastUtil.longShow("没有更多数据了");
                    refreshComplete();
                }
            }
        });

        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                // With the cursor cleared, the next non-empty response replaces the list instead
                // of appending to it.
                mLastMonth = "";
                getWorkTimeList();
            }
        });
    }

    @Override
    public void onReload() {
        mLastMonth = "";
        getWorkTimeList();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.activity_worktime_display_empty;
    }

    @Override
    protected void onEmptyLayoutCreated(View emptyContentView, int emptyType, String bottomText, Object reason) {
        TextView tvEmptyText = (TextView) emptyContentView.findViewById(R.id.tv_empty_text);
        // mEmptyText comes from the latest content's emptyTip, so it stays null until a response
        // with content arrives.
        tvEmptyText.setText(mEmptyText);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("团队收益");
        mTitleBar = titleBar;
    }

    @Override
    public List getData() {
        return mIncomeItemList;
    }

    @Override
    public ListViewItem getAdapterItem(int viewType) {
        return new WorkTimeListItem(this);
    }

    @Override
    public void onItemClickListener(int position, Object data) {
    }

    /**
     * Requests one page using the current mLastMonth. The callback always calls refreshComplete
     * first. Only while the cursor is empty does a failed response or null content set status 4,
     * and an empty list set status 1, so a failure on a later page keeps the rows already shown.
     */
    public void getWorkTimeList() {

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteamreception_getTeamIncomeList");
        builder.put("teamId", mTeamId);
        builder.put("sourceId", mSourceId);
        builder.put("lastMonth", mLastMonth);
        builder.clazz(WorkTimeListEntity.class);
        builder.request(new RequestCallback() {
            @Override
            public void onReceived(long sequence, BaseRequest request, ResponseEntity response) {
                refreshComplete();
                if (response != null && response.errorCode == 0) {


                    WorkTimeListEntity entity = (WorkTimeListEntity) response;
                    WorkTimeListEntity.Content content;
                    // The assignment inside the condition keeps content for use in the else
                    // branch.
                    if ((content = entity.content) == null) {
                        if (TextUtils.isEmpty(mLastMonth)) {
                            setStatus(4);
                        }
                    } else {
                        mEmptyText = content.emptyTip;
                        List<WorkTimeListEntity.IncomeItem> incomeItemList = content.incomeList;
                        // A non-empty page sets status 3, clears the list first on a first-page
                        // load, appends, and then advances the cursor and hasMore. Example: with
                        // 12 rows shown and 5 returned, a pull-down leaves 5 rows while a pull-up
                        // leaves 17.
                        if (incomeItemList != null && incomeItemList.size() != 0) {
                            setStatus(3);
                            if (TextUtils.isEmpty(mLastMonth)) {
                                mIncomeItemList.clear();
                            }
                            mIncomeItemList.addAll(incomeItemList);
                            notifyDataSetChanged();
                            mLastMonth = content.lastMonth;
                            hasMore = content.hasMore;
                        } else {
                            if (TextUtils.isEmpty(mLastMonth)) {
                                setStatus(1);
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(mLastMonth)) {
                        setStatus(4);
                    }
                }
            }
        });
    }

    public int getDataSize() {
        return mIncomeItemList.size();
    }

    /**
     * Re-binds the row at that adapter position without reloading any data.
     */
    public void refreshItem(int position) {
        mListView.getRefreshableView().getAdapter().notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }

    /**
     * The extra keys here must match the getStringExtra reads in onRecyclerViewCreated.
     */
    public static void startActivity(Context context, String teamId, String teamHotId, String sourceId) {
        Intent intent = new Intent(context, WorkTimeDisplayActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("teamHotId", teamHotId);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);
    }
}
