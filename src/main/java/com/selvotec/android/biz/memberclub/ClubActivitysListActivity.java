package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClubActivitysListActivity extends BaseListActivity {
    private List<ClubActivityEntity.ActivityInfo> mData = new ArrayList<>();
    private int pageId = 1;
    private String clubId = "";

    private void setLoadAndRefreshListener() {
        setCanPullDown(new RefreshListener());
        setCanPullUp(new LoadListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageId = 1;
        request(clubId, String.valueOf(pageId));
    }

    @Override
    protected void onRecyclerViewCreated(View root) {
        clubId = getIntent().getStringExtra("clubId");
        setLoadAndRefreshListener();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("俱乐部活动");
    }

    @Override
    public List getData() {
        return mData;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        return new ClubActivityItem();
    }

    @Override
    public void onItemClickListener(int position, Object t) {
        if (!StringUtils.isBlank(mData.get(position).activityId)) {
            ClubArticleDetailsActivity.startActivity(this, mData.get(position).activityId);
        }
    }

    private void request(String memberClubId, final String pageId) {
        setStatus(2);
        new BaseRequest.Builder().api("doctormemberclub_getActivityList")
                .clazz(ClubActivityEntity.class)
                .put("memberClubId", memberClubId)
                .put("page", pageId)
                .callback(new RequestCallbackV2<ClubActivityEntity>() {
                    @Override
                    public void onSuccess(long requestId, BaseRequest request, ClubActivityEntity response) {
                        setStatus(3);
                        refreshComplete();
                        // the first page replaces the list instead of appending
                        if ("1".equals(pageId)) {
                            mData.clear();
                        }
                        if (response.content.activity != null && response.content.activity.size() > 0) {
                            mData.addAll(response.content.activity);
                        }
                        notifyDataSetChanged();
                        if (mData.size() == 0) {
                            setStatus(1);
                        }
                    }

                    @Override
                    public void onFailed(long requestId, BaseRequest request, ClubActivityEntity response) {
                        refreshComplete();
                        setStatus(4);
                    }
                }).request();
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }

    public static void startActivity(Activity act, String clubId) {
        Intent i = new Intent(act, ClubActivitysListActivity.class);
        i.putExtra("clubId", clubId);
        act.startActivity(i);
    }

    private class ClubActivityItem extends ListViewItem {
        private TextView tv_title;
        private RoundImageView iv_head;
        private TextView tv_sound_time;
        private TextView tv_comment_count;
        private TextView tv_comment;
        private ImageView iv_sound;

        @Override
        protected int getLayoutId() {
            return R.layout.club_activity_model;
        }

        @Override
        protected void onViewCreated(View itemView) {
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_head = (RoundImageView) itemView.findViewById(R.id.iv_head);
            tv_sound_time = (TextView) itemView.findViewById(R.id.tv_sound_time);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            iv_sound = (ImageView) itemView.findViewById(R.id.iv_sound);
        }

        @Override
        protected void onDataBind(Object obj, int position) {
            ClubActivityEntity.ActivityInfo item = (ClubActivityEntity.ActivityInfo) obj;

            if (StringUtils.isNotBlank(item.title)) {
                tv_title.setText(item.title);
            }

            if (StringUtils.isNotBlank(item.commentCnt)) {
                tv_comment_count.setText(item.commentCnt + "条评论");
            }

            if (StringUtils.isNotBlank(item.duration)) {
                tv_sound_time.setText(item.duration + "\"");
                // the sound bar grows with the clip duration
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ACommonHelper.dp2px(ClubActivitysListActivity.this, 120 + Integer.valueOf(item.duration).intValue() * 2),
                        ACommonHelper.dp2px(ClubActivitysListActivity.this, 40)
                );
                iv_sound.setLayoutParams(params);
            }

            if (StringUtils.isNotBlank(item.commentUser) && StringUtils.isNotBlank(item.contents)) {
                tv_comment.setText(item.commentUser + ":" + item.contents);
                tv_comment.setVisibility(View.VISIBLE);
            } else {
                tv_comment.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(item.doctorImageUrl)) {
                HelperFactory.getInstance().getImaghelper().load(item.doctorImageUrl, iv_head);
            }
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        pageId = 1;
        request(clubId, String.valueOf(pageId));
    }

    private class RefreshListener implements ListViewLayout.PullDownListener {
        @Override
        public void onPullDown() {
            pageId = 1;
            request(clubId, String.valueOf(pageId));
        }
    }

    private class LoadListener implements ListViewLayout.PullUpListener {
        @Override
        public void onPullUp() {
            pageId++;
            request(clubId, String.valueOf(pageId));
        }
    }

    private static final class ClubActivityEntity extends ResponseEntity {
        public Content content;

        public static final class Content {
            public List<ActivityInfo> activity;
            public PageInfo pageInfo;
        }

        public static final class ActivityInfo {
            public String activityId;
            public String commentUser;
            public String contents;
            public String doctorImageUrl;
            public String duration;
            public String title;
            public String commentCnt;
        }

        public static final class PageInfo {
            public String pageId;
            public String size;
            public String total;
            public String totalPage;
        }
    }
}
