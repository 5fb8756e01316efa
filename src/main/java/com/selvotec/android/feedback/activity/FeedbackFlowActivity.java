/*
 * Shows the doctor's feedback thread with the oldest post first. The first load and every reload
 * request the newest page ("0"), and pulling down asks for posts before the current first one. All
 * responses go into mPosts, which is also the adapter's data. getItemViewType sorts each post into
 * one of four view types by tplType and author, and getAdapterItem builds the matching card for
 * each type, so the two methods must stay in step. mHasMore from the latest response decides
 * whether a pull-down sends a request at all.
 */
package com.selvotec.android.feedback.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.feedback.cards.ItemCard1002;
import com.selvotec.android.feedback.cards.ItemCard1005;
import com.selvotec.android.feedback.cards.ItemCardDefault;
import com.selvotec.android.feedback.entities.CustomerListEntity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生端意见反馈(联系助理)流水界面.
 * <p/>
 * 流水按时间先后排列, 最新的在最下面; 下拉加载更早的记录. 每条记录按 tplType 用对应的 card 显示:
 * 1002 文字图片气泡(医生自己发的在右边), 1005 带"已解决/未解决"按钮的处理卡片, 其余用默认卡片.
 */
public class FeedbackFlowActivity extends BaseListActivity {

    /** 未解决评价页的 requestCode, 见 ItemCard1005 */
    private static final int REQUEST_CODE_UNRESOLVED = 101;

    /**
     * tplType values come as strings, so they are compared with equals, never as numbers.
     */
    private static final String TPL_TEXT_IMAGE = "1002";
    private static final String TPL_HANDLE = "1005";

    /**
     * View type ids returned by getItemViewType and turned back into cards by getAdapterItem; a
     * new card needs a new id in both places.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_1002_LEFT = 1;
    private static final int TYPE_1002_RIGHT = 2;
    private static final int TYPE_1005 = 3;

    /**
     * Oldest post first. Index 0 is the earliest post loaded so far and is the anchor for fetching
     * older ones.
     */
    private final ArrayList<CustomerListEntity.ContentEntity.PostEntity> mPosts = new ArrayList<>();

    /** 服务器是否还有更早的记录("1" 为有) */
    private String mHasMore;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackFlowActivity.class);
        // Starting from a non-Activity context, such as the application or a service, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("联系助理");
    }

    @Override
    protected void onRecyclerViewCreated(View rootLayout) {
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                // With a non-empty list, the first post's id asks for posts before it. Otherwise
                // the pull ends straight away so the indicator does not keep spinning.
                if ("1".equals(mHasMore) && !mPosts.isEmpty()) {
                    request(mPosts.get(0).postId, false);
                } else {
                    refreshComplete();
                }
            }
        });
        // Status 2 is set before the first load and each reload; the request callbacks later set
        // 1, 3 or 4.
        setStatus(2);
        // Passing "0" loads the newest page.
        refresh("0");
    }

    /**
     * 重新加载流水
     *
     * @param lastPostId "0" 为从最新一页开始
     */
    public void refresh(String lastPostId) {
        // Always a reset, so this replaces whatever is shown, including older pages that were
        // loaded by pulling down.
        request(lastPostId, true);
    }

    /**
     * @param lastPostId 取这条之前的记录, "0" 为最新一页
     * @param reset      true 时用结果替换整个列表, false 时把更早的记录加在前面
     */
    private void request(String lastPostId, final boolean reset) {
        RequestBuilder builder = new RequestBuilder(this);
        builder.api("doctoradvice_getCustomerPostList");
        builder.put("lastPostId", lastPostId);
        builder.request(new RequestCallbackV3<CustomerListEntity>() {
            @NonNull
            @Override
            public Class<CustomerListEntity> getClazz() {
                return CustomerListEntity.class;
            }

            @Override
            public boolean onSuccess(@NonNull APIRequest request, @NonNull CustomerListEntity entity) {
                // Called first in both callbacks so the pull-down indicator stops whatever the
                // result.
                refreshComplete();
                List<CustomerListEntity.ContentEntity.PostEntity> posts =
                        entity.content == null ? null : entity.content.postList;
                // This is overwritten on every response, so a reset also restores the flag for the
                // newest page.
                mHasMore = entity.content == null ? null : entity.content.hasMore;
                if (reset) {
                    mPosts.clear();
                }
                if (posts != null) {
                    // The page is inserted at the front as a block, keeping its order. Shown [p5,
                    // p6] plus page [p3, p4] becomes [p3, p4, p5, p6]. After a reset the list is
                    // empty, so this is a plain add.
                    mPosts.addAll(0, posts);
                }
                notifyDataSetChanged();
                // An empty result sets status 1 and a non-empty one sets 3.
                setStatus(mPosts.isEmpty() ? 1 : 3);
                return false;
            }

            @Override
            public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String msg) {
                refreshComplete();
                // With nothing on screen the failure is shown through status 4. When posts are
                // already visible they stay, and only a toast with the message appears.
                if (mPosts.isEmpty()) {
                    setStatus(4);
                } else {
                    ToastUtil.longShow(msg);
                }
                return false;
            }
        });
    }

    @Override
    public void onReload() {
        setStatus(2);
        refresh("0");
    }

    @Override
    public List getData() {
        // This returns the live list, so the adapter sees every change made to mPosts.
        return mPosts;
    }

    @Override
    public int getItemViewType(int position) {
        CustomerListEntity.ContentEntity.PostEntity post = mPosts.get(position);
        if (TPL_TEXT_IMAGE.equals(post.tplType)) {
            // Posts of type 1002 are split by author: the doctor's own go right and others go
            // left.
            return isMine(post) ? TYPE_1002_RIGHT : TYPE_1002_LEFT;
        } else if (TPL_HANDLE.equals(post.tplType)) {
            return TYPE_1005;
        }
        return TYPE_DEFAULT;
    }

    /**
     * 当前医生自己发的记录
     */
    private boolean isMine(CustomerListEntity.ContentEntity.PostEntity post) {
        // The user id is compared as a string with String.valueOf. A post without userInfo counts
        // as someone else's and goes on the left.
        return post.userInfo != null
                && String.valueOf(User.getInstance().getUserId()).equals(post.userInfo.userId);
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        switch (type) {
            case TYPE_1002_LEFT:
                return ItemCard1002.newLeftCard(this);
            case TYPE_1002_RIGHT:
                return ItemCard1002.newRightCard(this);
            case TYPE_1005:
                return new ItemCard1005(this);
            default:
                return new ItemCardDefault(this);
        }
    }

    @Override
    public void onItemClickListener(int position, Object data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unresolved-feedback page returning OK reloads from the newest page, so the thread
        // shows the result of that action.
        if (requestCode == REQUEST_CODE_UNRESOLVED && resultCode == RESULT_OK) {
            refresh("0");
        }
    }
}
