/*
 * Shows the paged list of image-and-text consultations. It fetches one page at a time through
 * ConsultListApi, and the results arrive in requestSuccess or requestFail. mCurrentPage holds the
 * page being requested: a refresh resets it to 1, paging increments it, and a failed later page
 * rolls it back. Page 1 replaces the list and records the page count. Later pages append to both
 * contentList and the adapter, so a clicked position still maps to an advisory id. Every onResume
 * and every RefreshEvent on the event bus trigger a refresh. A tip dialog can appear at most once
 * per fragment instance.
 */
package com.selvotec.android.consultationonline.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.viewpager.UpdateTitleCount;
import com.selvotec.android.consultationonline.activity.ConsultationFlowActivity;
import com.selvotec.android.consultationonline.api.ConsultListApi;
import com.selvotec.android.consultationonline.entity.ConsultListEntity;
import com.selvotec.android.consultationonline.item.ConsultListItem;
import com.selvotec.android.consultationonline.util.RefreshEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 图文问诊列表
 *
 */
public class ConsultationOnlineListFragment extends AbsBaseDragListFragment {

    /**
     * Mirror of the rows given to the adapter, kept so onItemClick can look up an advisory by its
     * list position.
     */
    private List<ConsultListEntity.Advisory> contentList;
    private LinearLayout emptyContentContainer;
    private int mCurrentPage = 1;//加载更多的页数
    /**
     * Total page count, taken from the PageInfo of the first page and compared against in
     * onNextPage.
     */
    private int mPageCount;

    /**
     * Guards the tip dialog. It is cleared after the first page-1 response that carries content
     * and is never set again, so the tip is offered only once.
     */
    private boolean isShow = true;
    Dialog mCheckDialog;

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull to refresh reuses onFresh so it always restarts from page 1.
        onFresh();
    }

    @Override
    protected void onFresh() {
        //没网时提示
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
        }
        mCurrentPage = 1;
        requestData();
    }

    @Override
    protected void onNextPage() {
        //没网时提示
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);

        }
        // At or past the last page this only shows a toast. The counter still advances and a
        // request goes out, so with mPageCount 3 and page 3 loaded, page 4 is requested.
        if (mCurrentPage >= mPageCount) {
            ToastUtil.longShow(R.string.no_more);
        }
        mCurrentPage++;
        requestData();
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.layout_empty_consultation_online;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ConsultListItem(getActivity());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        openEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the list and its red dots reload after the user
        // comes back from a consultation.
        onRefresh();
    }

    private void requestData() {
        if(listView != null) {
            setDivider(null);
        }
        // The page number is sent as a string, and this fragment is handed to the API as the
        // receiver of the result.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ConsultListApi(this, String.valueOf(mCurrentPage)));
    }


    // 两种情况是请求成功页面加载空的情况。1、content为空 2、content不为空并且advisorList为空
    public void requestSuccess(ConsultListEntity consultListEntity) {
        // pullDone runs first so the pull indicator stops on every outcome, including an empty
        // one.
        pullDone();
        if (consultListEntity == null || consultListEntity.getContent() == null
                || consultListEntity.getContent().getAdvisoryList().isEmpty()) {
            // An empty first page shows the empty layout and posts a zero badge count. An empty
            // later page returns without touching the rows already shown.
            if (mCurrentPage == 1) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                EventBus.getDefault().post(new UpdateTitleCount(0, "0"));

                // The tip dialog can still appear on an empty list, as long as the response
                // carried content.
                if (consultListEntity != null && consultListEntity.getContent() != null) {
                    //网络请求数据拿到状态 判定是否要显示提示弹层
                    if ("1".equals(consultListEntity.getContent().getIsShowTipImage()) && isShow) {
                        initDia(consultListEntity.getContent().getTipImagePath());
                    }
                    isShow = false;
                }
            }
            return;
        }

        if (mCurrentPage == 1) {    // 刷新
            ConsultListEntity.PageInfo pageInfo = consultListEntity.getPageInfo();
            // Integer.parseInt throws NumberFormatException if the page count is not numeric text.
            mPageCount = Integer.parseInt(pageInfo.getPageCount());

            // A fresh list drops rows from the earlier refresh, so positions match the adapter's
            // new data.
            contentList = new ArrayList<ConsultListEntity.Advisory>();
            contentList.addAll(consultListEntity.getContent().getAdvisoryList());
            setData(consultListEntity.getContent().getAdvisoryList());

            if (consultListEntity.getContent() == null) {
                return;
            }
            //网络请求数据拿到状态 判定是否要显示提示弹层
            if ("1".equals(consultListEntity.getContent().getIsShowTipImage()) && isShow) {
                initDia(consultListEntity.getContent().getTipImagePath());
            }
            isShow = false;
            // After a refresh the list scrolls back to its first row.
            getPullListView().getRefreshableView().setSelection(0);
        } else { // 翻页

            // Appending to both contentList and the adapter keeps positions aligned for
            // onItemClick.
            contentList.addAll(consultListEntity.getContent().getAdvisoryList());
            addData(consultListEntity.getContent().getAdvisoryList());
        }
        // 刷新消息条数
        EventBus.getDefault().post(new UpdateTitleCount(0, consultListEntity.getContent().getAdvisoryRedPointCnt()));
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void initDia(String imgPath) {
        // Only one dialog exists at a time. Closing it nulls the field, which lets a later call
        // build a new one.
        if (mCheckDialog == null) {
            mCheckDialog = new Dialog(getActivity(), R.style.FloatNormalDialogStyle);
            // Touches outside do not close the dialog; it closes only through the close icon or
            // the image itself.
            mCheckDialog.setCanceledOnTouchOutside(false);
            mCheckDialog.setContentView(R.layout.note_dialog);
            ImageView ivClose = (ImageView) mCheckDialog.findViewById(R.id.iv_close);
            ImageView ivContent = (GifImageView) mCheckDialog.findViewById(R.id.iv_content);
            if (!TextUtils.isEmpty(imgPath)) {
                // Picasso loads the remote image asynchronously. With no path, the bundled
                // drawable is shown instead.
                Picasso.with(getActivity()).load(imgPath).into(ivContent);
            } else {
                ivContent.setImageResource(R.drawable.consultation_note);
            }

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckDialog.dismiss();
                    mCheckDialog = null;
                }
            });
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckDialog.dismiss();
                    mCheckDialog = null;
                }
            });
            mCheckDialog.show();
        }
    }


    public void requestFail(int errorCode, String errorMsg) {
        pullDone();
        // A failed later page rolls the counter back, so failing on page 3 leaves 2 and the next
        // scroll retries page 3. Only a failed first page shows the server message and the error
        // state.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            ToastUtil.longShow("加载失败,请重试");
        } else {
            ToastUtil.longShow(errorMsg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The red dot is hidden in the row right away; the server state is reloaded on the next
        // resume.
        ImageView redDot = ((ImageView) view.findViewById(R.id.red_dot));
        redDot.setVisibility(View.GONE);
        // The position indexes contentList, which is kept in the same order as the adapter rows.
        ConsultationFlowActivity.startActivity(getActivity(), contentList.get(position).getAdvisoryId());
    }

    public void onEvent(RefreshEvent refreshEvent) {
        // A RefreshEvent posted from elsewhere reloads the list from page 1.
        onFresh();
    }


}
