/*
 * Shows a paged list of quick-reply templates and returns the chosen template's value under
 * RESULT_KEY_COMMON_WORDS. Each onResume resets to page 1 and reloads, so coming back from the
 * manage screen opened by the title bar shows fresh data. Pulling up loads the next page until
 * nowPage reaches the page count the server reports. Responses are matched to the latest request
 * id. Page 1 replaces the list and later pages are added to it, and a failed later page steps
 * nowPage back.
 */
package com.selvotec.android.flow.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.flow.ManageReplyTemplateActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.CommonWordsEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonWordsActivity extends BaseListActivity {
    public static final String RESULT_KEY_COMMON_WORDS = "RESULT_KEY_COMMON_WORDS";

    /**
     * The chosen text comes back to the caller's onActivityResult for this requestCode, under
     * RESULT_KEY_COMMON_WORDS with RESULT_OK.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CommonWordsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Id of the latest list request; onRequestSuccess handles the data only when the mark matches
     * it, so a response to an earlier request is not added.
     */
    private long getDataRequestId;
    private ArrayList<CommonWordsEntity.ReplyTemplate> mCommonWordsList = new ArrayList<>();

    /**
     * One-based page to request; pages holds the total count from the last response and starts at
     * 1.
     */
    private int nowPage = 1;

    private int pages = 1;

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("选择常用语");

        TitleBarItem titleBarItem = titlebar.newRightItem();
        titleBarItem.setText("管理");
        titleBarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/CommonWordsActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                ManageReplyTemplateActivity.startActivity(CommonWordsActivity.this);
            }
        });
    }

    @Override
    public List getData() {
        return mCommonWordsList;
    }

    @Override
    public ListViewItem getAdapterItem(int viewType) {
        return new CommonWordsItem();
    }

    @Override
    protected void onRecyclerViewCreated(View contentView) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatus(2);
        nowPage = 1;
        getDataRequest();
        // The listener is set again on every resume. Example: with pages 3 and nowPage 3 the test
        // is 4 > 3, so a toast shows and the pull ends; with nowPage 2 it moves to 3 and sends a
        // request.
        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                if ((nowPage + 1 > pages)) {
                    ToastUtil.longShow("没有更多数据了");
                    refreshComplete();
                } else {
                    nowPage++;
                    getDataRequest();
                }
            }
        });
    }

    private void getDataRequest() {
        BaseRequest.Builder builder = newRequestBuilder();
        builder.api("doctorbaseflow_quickReplyTemplate");
        // The page number is sent as text taken from nowPage, so the increment or reset made
        // before this call decides which page loads.
        builder.put("page", Str.toString(nowPage));
        builder.clazz(CommonWordsEntity.class);
        getDataRequestId = builder.request();
    }

    @Override
    protected void onRequestSuccess(long mark, BaseRequest request, ResponseEntity response) {
        if (getDataRequestId == mark) {
            onGetDataRequestSuccess((CommonWordsEntity) response);
        }
        super.onRequestSuccess(mark, request, response);
    }

    private void onGetDataRequestSuccess(CommonWordsEntity response) {
        // A missing or empty template list counts as no data: the current list is kept, and only
        // page 1 switches to status 1.
        if (response != null && response.content != null && response.content.quickReplyList != null && !response.content.quickReplyList.isEmpty()) {
            refreshComplete();
            setStatus(3);
            // Page 1 clears the list before adding, so a resume or reload replaces it instead of
            // doubling it.
            if (nowPage == 1) {
                mCommonWordsList.clear();
            }
            mCommonWordsList.addAll(response.content.quickReplyList);
            CommonWordsEntity.PageInfo responsePageInfo = response.content.pageInfo;
            if (responsePageInfo != null) {
                // A non-numeric pages value falls back to 1, which makes the next pull-up stop; a
                // missing pageInfo keeps the previous total.
                try {
                    pages = Integer.parseInt(responsePageInfo.pages);
                } catch (NumberFormatException e) {
                    pages = 1;
                }
            }
            notifyDataSetChanged();
        } else {
            refreshComplete();
            if (nowPage == 1) {
                setStatus(1);
            }
        }
    }

    @Override
    protected boolean onRequestFailed(long mark, BaseRequest request, ResponseEntity response) {
        refreshComplete();
        ToastUtil.shortShow(response.msg);
        // A failure on page 1 sets status 4; on a later page nowPage is stepped back, so the next
        // pull-up asks for the same page again.
        if (nowPage == 1) {
            setStatus(4);
        } else {
            nowPage--;
        }
        return super.onRequestFailed(mark, request, response);
    }

    @Override
    public void onReload() {
        nowPage = 1;
        getDataRequest();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.activity_layout_empty;
    }

    @Override
    public void onItemClickListener(int position, Object object) {
        // Clicks on anything other than a ReplyTemplate are ignored; the template's value is
        // returned, not the title shown in the row.
        if (object instanceof CommonWordsEntity.ReplyTemplate) {
            Intent data = new Intent();
            data.putExtra(RESULT_KEY_COMMON_WORDS, ((CommonWordsEntity.ReplyTemplate) object).value);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class CommonWordsItem extends ListViewItem {

        private TextView tvCommonWords;

        @Override
        protected int getLayoutId() {
            return R.layout.item_flow_common_words;
        }

        @Override
        protected void onViewCreated(View convertView) {
            tvCommonWords = (TextView) convertView.findViewById(R.id.tvCommonWords);

        }

        @Override
        protected void onDataBind(Object item, int position) {
            // Items come from mCommonWordsList, which holds only ReplyTemplate objects, so this
            // cast holds.
            CommonWordsEntity.ReplyTemplate replyTemplate = (CommonWordsEntity.ReplyTemplate) item;
            tvCommonWords.setText(replyTemplate.title);
        }
    }
}
