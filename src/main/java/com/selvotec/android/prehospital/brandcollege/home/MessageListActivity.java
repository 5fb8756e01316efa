/*
 * Shows message notices as a paged list. doRequestRecipeList sends a
 * doctorcollege_getHistoryMessageInfoListNew request for one page of 20, filtered by the intent's
 * schoolId when that is present. Its callback replaces mContents for page 1 or appends to it for
 * later pages, then redraws the list. Pull-down and reload fetch page 1 again, and each non-empty
 * response registers a pull-up listener for the next page. Tapping a message opens a course or
 * discussion detail screen unless it was deleted.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.view.RecipeEmptyPage;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.communication.activity.DiscussDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.adapter.MessageListEntity;
import com.selvotec.android.prehospital.brandcollege.home.adapter.MessageListItem;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseListActivity {
    private RecipeEmptyPage mEmptyPage;

    public static final String EMPTY_DESC = "";
    private static final String EMPTY_TITLE = "暂无消息";

    /**
     * Backing list handed to the base list through getData; the request callback changes it and
     * then calls notifyDataSetChanged.
     */
    private List<MessageListEntity.Content> mContents = new ArrayList<>();

    @Override
    protected void onRecyclerViewCreated(View beseListView) {
        setStatus(2);
        // Empty view, shown by the callback when the first page has no messages.
        mEmptyPage = new RecipeEmptyPage(EMPTY_TITLE, EMPTY_DESC);
        doRequestRecipeList(1);
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                doRequestRecipeList(1);
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("消息通知");
        titlebar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
    }

    @Override
    public List getData() {
        return mContents;
    }

    @Override
    public ListViewItem getAdapterItem(int position) {
        return new MessageListItem();
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        // Rows of any other type are ignored.
        if (data == null || !(data instanceof MessageListEntity.Content))
            return;
        MessageListEntity.Content content = (MessageListEntity.Content) data;
        // For deleteType "2" or "3", only a toast saying the article was deleted is shown.
        if ("2".equals(content.deleteType) || "3".equals(content.deleteType))
            ToastUtil.longShow("该文章已被删除");
        else {
            // Type "1" opens a course; every other type, null included, opens a discussion. Both
            // are opened by typeId.
            if ("1".equals(content.type)) {
                CourseDetailActivity.startActivity(this, content.typeId);
            } else {
                DiscussDetailActivity.startActivity(this, content.typeId);
            }
        }
    }


    @Override
    public void onReload() {
        doRequestRecipeList(1);
        super.onReload();
    }

    private void doRequestRecipeList(final int pageId) {
        BaseRequest.Builder request = new BaseRequest.Builder();
        request.api("doctorcollege_getHistoryMessageInfoListNew");
        // schoolId is sent only when non-empty, so a start without one fetches messages with no
        // school filter.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("schoolId"))) {
            request.put("schoolId", getIntent().getStringExtra("schoolId"));
        }
        request.put("nowPage", Str.toString(pageId));
        request.put("pageSize", "20");
        request.clazz(MessageListEntity.class);
        request.callback(new RequestCallback() {
            @Override
            public void onReceived(long callId, BaseRequest request, ResponseEntity entity) {
                setStatus(3);
                if (entity != null && entity instanceof MessageListEntity) {
                    MessageListEntity recipeListEntity = (MessageListEntity) entity;
                    // An error stops only the first page; on later pages it falls through to the
                    // content checks below.
                    if (entity.errorCode != 0) {
                        if (pageId == 1) {
                            setStatus(4);
                            return;
                        }
                    }
                    // An empty first page shows the empty view. An empty later page only shows a
                    // no-more-data toast and keeps the earlier pull-up listener, which asks for
                    // that same page again.
                    if (recipeListEntity.content == null || recipeListEntity.content.isEmpty()) {
                        if (pageId == 1) {
                            mEmptyPage.disPlay(getContentView());
                        } else {
                            ToastUtil.longShow("没有更多数据了");
                        }
                    } else {
                        if (pageId == 1) {
                            mContents.clear();
                        }
                        mContents.addAll(recipeListEntity.content);
                        // The listener captures this call's pageId. After page 1 loads, pulling up
                        // requests page 2; after page 2 loads, it requests page 3.
                        setCanPullUp(new ListViewLayout.PullUpListener() {
                            @Override
                            public void onPullUp() {
                                doRequestRecipeList(pageId + 1);
                            }
                        });
                    }
                }
                // Runs for every response except a first-page error, including null or
                // non-matching entities.
                notifyDataSetChanged();
                refreshComplete();
            }
        });
        request.request();
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }


    public static void startActivity(Activity activity) {
        // Passes an empty school id, which the isEmpty check leaves out of the request.
        startActivity(activity, "");
    }

    public static void startActivity(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }

}
