/*
 * Shows a paged list of the current user's teams and opens a per-team screen when a row is tapped.
 * startActivity puts a flag in the Intent, onRecyclerViewCreated reads it, and onItemClickListener
 * uses it to choose between the wallet detail screen and the work-time display, both given the
 * row's teamHotId. onResume resets mPageId to 1 and calls requestTeamList. Its success callback
 * replaces or extends mData, updates mPageCount, installs the pull-up listener and advances
 * mPageId. Each pull-up requests again until mPageId passes mPageCount.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队列表
 */
public class WorkTimeTeamListActivity extends BaseListActivity {
    /**
     * Next page to request, counting from 1; reset on every resume and advanced only at the end of
     * a successful response.
     */
    private int mPageId = 1;
    /**
     * Page total from the last response with a parsable pageCount; while it is 0, every pull-up
     * after the first page stops at once.
     */
    private int mPageCount = 0;
    private boolean isJumpToWorkMoneyDetail = false;//是否跳转到钱包的明细页面

    /**
     * Opens the list in the default mode, where a tap leads to the work-time display.
     */
    public static void startActivity(Activity context) {
        WorkTimeTeamListActivity.startActivity(context, false);
    }

    public static void startActivity(Activity context, boolean isJumpToWorkMoneyDetail) {
        Intent intent = new Intent(context, WorkTimeTeamListActivity.class);
        // The extra's key must stay identical to the one read in onRecyclerViewCreated.
        intent.putExtra("isJumpToWorkMoneyDetail", isJumpToWorkMoneyDetail);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }

    @Override
    protected void onRecyclerViewCreated(View recyclerView) {
        // Starting status; responses later move it to 1, 3 or 4.
        setStatus(2);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to false when the extra is absent.
            isJumpToWorkMoneyDetail = intent.getBooleanExtra("isJumpToWorkMoneyDetail", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page, so the list is rebuilt rather
        // than appended to.
        mPageId = 1;
        requestTeamList();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("团队列表");
    }

    @Override
    public List getData() {
        return mData;
    }

    @Override
    public ListViewItem getAdapterItem(int viewType) {
        return new ClubItem();//团队item
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        // Rows whose data is not an ItemInfo are ignored.
        if (data instanceof TeamListEntity.ItemInfo) {
            TeamListEntity.ItemInfo itemInfo = (TeamListEntity.ItemInfo) data;
            if (isJumpToWorkMoneyDetail) {
                WorkMoneyDetailActivity.startActivity(this, itemInfo.teamHotId);
            } else {
                WorkTimeDisplayV2Activity.startActivity(this, itemInfo.teamHotId);
            }
        }
    }

    private List<TeamListEntity.ItemInfo> mData = new ArrayList<>();

    /**
     * Requests one page of ten teams for the current user at mPageId; apart from onResume's reset,
     * only this callback changes mData, mPageCount and mPageId.
     */
    private void requestTeamList() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteam_profitTeamList")
                .put("userId", "" + User.getInstance().getSpaceId())
                .put("pageId", mPageId + "")
                .put("pageSize", "10")
                .clazz(TeamListEntity.class)
                .callback(new RequestCallbackV2<TeamListEntity>() {
                    @Override
                    public void onSuccess(long id, BaseRequest request, TeamListEntity entity) {
                        // A missing content or list counts as an error: toast plus status 4, with
                        // mData and mPageId left as they were.
                        if (entity.content == null || entity.content.doctorTeamList == null) {
                            ToastUtil.longShow("数据出错了~");
                            setStatus(4);
                            return;
                        }
                        // An empty first page shows status 1 and returns before mData or mPageId
                        // are touched; an empty later page falls through, adds nothing and still
                        // advances mPageId.
                        if (entity.content.doctorTeamList.isEmpty() && mPageId == 1) {
                            setStatus(1);
                            return;
                        }
                        if (mPageId == 1) {
                            // Page 1 empties the old list, then mData points to the response's own
                            // list, which later pages append to.
                            mData.clear();
                            mData = entity.content.doctorTeamList;
                        } else {
                            mData.addAll(entity.content.doctorTeamList);
                        }
                        refreshComplete();
                        notifyDataSetChanged();
                        // A missing pageCount keeps the previous mPageCount; one that fails to
                        // parse sets it to 0.
                        if (entity.pageInfo != null && !TextUtils.isEmpty(entity.pageInfo.pageCount)) {
                            try {
                                mPageCount = Integer.parseInt(entity.pageInfo.pageCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mPageCount = 0;
                            }
                        }
                        setStatus(3);
                        // Reinstalled on each successful page. With pageCount 3: after page 1
                        // mPageId is 2, pull-ups fetch pages 2 and 3 leaving mPageId at 4, and the
                        // next pull-up sees 4 > 3 and only shows the toast.
                        setCanPullUp(new ListViewLayout.PullUpListener() {
                            @Override
                            public void onPullUp() {
                                if (mPageId > mPageCount) {
                                    ToastUtil.longShow("没有更多了");
                                    refreshComplete();
                                    return;
                                }
                                requestTeamList();
                            }
                        });
                        // Advanced after the listener is set, so the listener compares the page
                        // that would be requested next.
                        mPageId++;
                    }

                    @Override
                    public void onFailed(long id, BaseRequest request, TeamListEntity entity) {
                        // A failure sets status 4 without touching mData or the page counters.
                        setStatus(4);
                    }
                }).request();
    }

    @Override
    public void onReload() {
        super.onReload();
        // Requests mPageId as it stands; unlike onResume, nothing here resets it to page 1.
        requestTeamList();
    }

    /**
     * Shape the response is parsed into, as requestTeamList passes this class to the builder;
     * pageInfo sits beside content, and pageCount is a String.
     */
    private final static class TeamListEntity extends ResponseEntity {

        public Content content;
        public PageInfo pageInfo;

        public final class Content {
            List<ItemInfo> doctorTeamList;
        }

        public static class ItemInfo {
            public String teamName;
            public String leaderName;
            /**
             * Handed to the next screen as the team identifier on tap.
             */
            public String teamHotId;
            public String teamBillConfirmMsg;
            public List<String> teamHeadImage;
        }

        public static class PageInfo {
            public String pageId;
            public String pageSize;
            public String recordCount;
            public String pageCount;
        }
    }

    /**
     * Row for one ItemInfo: onViewCreated looks up the four views, and onDataBind fills them per
     * position.
     */
    private class ClubItem extends ListViewItem {
        private GroupView gvTeamLogo;
        private TextView tvTeamName;
        private TextView tvLeaderName;
        private TextView tvDivideTag; //分配状态标签

        @Override
        protected int getLayoutId() {
            return R.layout.item_worktime_team_list;
        }

        @Override
        protected void onViewCreated(View view) {
            gvTeamLogo = (GroupView) view.findViewById(R.id.gv_team_logo);
            tvTeamName = (TextView) view.findViewById(R.id.tv_team_name);
            tvLeaderName = (TextView) view.findViewById(R.id.tv_leader_name);
            tvDivideTag = (TextView) view.findViewById(R.id.tv_divide_tag);
        }

        @Override
        protected void onDataBind(Object object, int position) {
            // Cast without a check, so every element of mData must be an ItemInfo.
            TeamListEntity.ItemInfo itemInfo = (TeamListEntity.ItemInfo) object;

            //加载头像均用默认头像
            Bitmap[] mBitmaps = new Bitmap[4];
            // Each bind decodes default_doc once per slot, four times, so the group image starts
            // from default pictures before any URLs are applied.
            for (int i = 0; i < mBitmaps.length; i++) {
                mBitmaps[i] = BitmapInjector.decodeResource(WorkTimeTeamListActivity.this.getResources(),
                        R.drawable.default_doc, "android.graphics.BitmapFactory", "decodeResource");
            }
            gvTeamLogo.setImageBitmaps(mBitmaps);

            //如果有图片路径，再加载对应图片路径
            if (itemInfo.teamHeadImage != null) {
                // URLs are applied only when the list is non-null; otherwise the four defaults
                // remain.
                gvTeamLogo.setImageUrls(itemInfo.teamHeadImage);
            }

            //设置团队名
            if (!TextUtils.isEmpty(itemInfo.teamName)) {
                tvTeamName.setText(itemInfo.teamName);
            } else {
                // Empty values are written as blank text so a reused row does not keep the
                // previous team's name.
                tvTeamName.setText("");
            }

            //设置团长名
            if (!TextUtils.isEmpty(itemInfo.leaderName)) {
                tvLeaderName.setText(itemInfo.leaderName);
            } else {
                tvLeaderName.setText("");
            }

            //设置团队账单确认状态
            if (!TextUtils.isEmpty(itemInfo.teamBillConfirmMsg)) {
                tvDivideTag.setVisibility(View.VISIBLE);
                tvDivideTag.setText(itemInfo.teamBillConfirmMsg);
            } else {
                // GONE rather than INVISIBLE, so the tag takes no space when there is no
                // confirmation message.
                tvDivideTag.setVisibility(View.GONE);
            }
        }
    }
}
