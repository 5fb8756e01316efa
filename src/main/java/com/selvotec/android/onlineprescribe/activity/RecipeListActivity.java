/*
 * Paged list of prescription records. doRequestRecipeList sends the list API with the user's space
 * id, a page number and a page size of 20. Its callback clears the list on page 1, appends the
 * results and installs a pull-up listener for the next page. Pull-down, reload and the first view
 * creation all restart at page 1, and tapping an item opens RecipeDetailActivity with that item's
 * recipe URL.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.divider.RecycleViewDivider;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.adapter.RecipeListItem;
import com.selvotec.android.onlineprescribe.entity.RecipeListEntity;
import com.selvotec.android.onlineprescribe.view.RecipeEmptyPage;

import java.util.ArrayList;
import java.util.List;

public class RecipeListActivity extends BaseListActivity {
    private static final String EMPTY_TITLE = "暂无处方记录";
    public static final String EMPTY_DESC = "";
    private RecipeEmptyPage mEmptyPage;

    @Override
    protected void onRecyclerViewCreated(View mListView) {
        // Status 2 is set before the first request; the callback moves it to 3, and to 4 on an
        // error for page 1.
        setStatus(2);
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
        titlebar.setTitle("处方记录");
        titlebar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
    }

    /**
     * Backing list returned by getData; the request callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<RecipeListEntity.Content> mContents = new ArrayList<>();

    @Override
    public List getData() {
        return mContents;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        return new RecipeListItem();
    }

    @Override
    public void onItemClickListener(int position, Object o) {
        // Items that are not RecipeListEntity.Content are ignored.
        if (o != null && o instanceof RecipeListEntity.Content) {
            RecipeDetailActivity.startActivity(this, ((RecipeListEntity.Content) o).recipeURL);
        }
    }

    @Override
    public void onReload() {
        doRequestRecipeList(1);
        super.onReload();
    }

    private void doRequestRecipeList(final int pageId) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_getRecipeDetailList");
        builder.put("spaceId", Str.toString(User.getInstance().getSpaceId()));
        builder.put("nowPage", Str.toString(pageId));
        builder.put("pageSize", "20");
        builder.clazz(RecipeListEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long RequestTime, BaseRequest request, ResponseEntity response) {
                // Status 3 is set on every response, including null or non-list ones, before the
                // checks below.
                setStatus(3);
                if (response != null && response instanceof RecipeListEntity) {
                    RecipeListEntity mEntity = (RecipeListEntity) response;
                    // An error code changes the status only on the first page; on later pages the
                    // entity is still checked for content.
                    if (response.errorCode != 0 && pageId == 1) {
                        setStatus(4);
                        return;
                    }
                    if (mEntity.content != null && !mEntity.content.isEmpty()) {
                        // Page 1 replaces the list, so a pull-down refresh does not duplicate
                        // rows.
                        if (pageId == 1) {
                            mContents.clear();
                        }
                        mContents.addAll(mEntity.content);
                        // Each nonempty page replaces the pull-up listener with one asking for
                        // pageId + 1; after page 2 loads, pulling up asks for page 3. An empty
                        // page keeps the previous listener, which asks for that same page again.
                        setCanPullUp(new ListViewLayout.PullUpListener() {
                            @Override
                            public void onPullUp() {
                                doRequestRecipeList(pageId + 1);
                            }
                        });
                    } else {
                        // An empty first page shows the empty view; an empty later page only shows
                        // a toast.
                        if (pageId == 1) {
                            // 无数据
                            mEmptyPage.disPlay(getContentView());

                        } else {
                            ToastUtil.longShow("没有更多数据了");
                        }
                    }
                }
                // Runs after every branch except the page-1 error return.
                notifyDataSetChanged();
                refreshComplete();
            }
        });
        builder.request();
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        RecycleViewDivider divider = RecycleViewDivider.newDivider(this);
        divider.setDividerSize(1);
        divider.setPadding(0, 0, 0, 0);
        divider.setDividerColorRecource(R.color.color_cccccc);
        divider.setHorizontal();
        return super.getListViewItemDivider();
    }

    /**
     * Starts the list with no extras; its content comes from the request.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RecipeListActivity.class);
        activity.startActivity(intent);
    }
}
