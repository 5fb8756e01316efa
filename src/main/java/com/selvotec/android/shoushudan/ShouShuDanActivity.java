/*
 * Shows a paged list of surgery orders. Depending on whether the server reports the surgery
 * service as open, it switches between an introduction header, a price-submission header, an empty
 * view and the plain list. Each resume and each pull-down resets paging to page 1 and calls
 * loadDate. Each successful page advances mPageId and stores the total page count, which pull-up
 * checks to stop paging. The introduction header leads through gotoNextClick to the price header,
 * whose commitClick validates the price, opens the service and reloads.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.activity.SurgeryListActivity;
import com.selvotec.android.shoushudan.entity.ShouShuDanListEntity;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;
import com.selvotec.android.shoushudan.item.ShouShuDanItem;

import java.util.ArrayList;
import java.util.List;

public class ShouShuDanActivity extends BaseListActivity {
    @InjectView(R.id.layout_shoushudan_jieshao)
    LinearLayout layoutShoushudanJieshao;
    @InjectView(R.id.layout_shoushudan_tijiao)
    LinearLayout layoutShoushudanTijiao;
    @InjectView(R.id.shoushudan_empty)
    LinearLayout layoutShoushudanEmpty;
    @InjectView(R.id.tv_tijiao_desc)
    TextView tvTijiaoDesc;
    @InjectView(R.id.et_price)
    EditText etPrice;

    /**
     * Next page to request, starting at 1; it advances only after a page is applied, so mPageId -
     * 1 is the last page shown.
     */
    private int mPageId = 1;// 当前页码
    /**
     * Total page count as the server's string; it stays empty until a page arrives, so the pull-up
     * check cannot match before the first load.
     */
    private String mPageCount = ""; // 总页数
    /**
     * Backing list returned by getData; page 1 replaces it with the server's list and later pages
     * are appended to it.
     */
    private ArrayList<ShouShuDanListEntity.SurgeryBean> mData = new ArrayList<>();
    /**
     * Limits the scope dialog to one showing per activity instance, even though each resume
     * reloads and each response may ask for it again.
     */
    private boolean isHasShowRangeTip;//是否已经显示过一个范围提示

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoushudan;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, so this is the initial load as well as the refresh
        // after returning from any screen opened here.
        onReload();
    }
    @Override
    public void onReload() {
        super.onReload();
        mPageId = 1;
        mPageCount = "";
        loadDate();
    }

    @Override
    protected void onRecyclerViewCreated(View view) {
        setStatus(2);
        // Views are bound from the view passed in here, so the header fields used by the show
        // methods are set only after this call.
        ButterKnife.inject(this, view);
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                // Resets paging the same way onReload does, so the next response replaces the list
                // instead of appending to it.
                mPageId = 1;
                mPageCount = "";
                loadDate();
            }
        });
        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // Example: with pages "3", loading page 3 leaves mPageId at 4, and 4 - 1 gives
                // "3", which matches, so the toast shows and no request is made.
                if (TextUtils.equals(String.valueOf(mPageId - 1), mPageCount)) {
                    ToastUtil.longShow("没有更多了");
                    refreshComplete();// 隐藏脚部
                    return;
                } else {
                    loadDate();
                }
            }
        });
    }

    /**
     * 获取手术列表数据
     */
    private void loadDate() {
        // Requests page mPageId, 10 items at a time, for the current user; the callback then picks
        // which header to show from the response.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_getSurgeryList");
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.put("pageId", "" + mPageId);
        builder.put("pageSize", "10");
        builder.clazz(ShouShuDanListEntity.class);
        builder.callback(new RequestCallbackV2<ShouShuDanListEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, ShouShuDanListEntity entity) {
                // Status 3 is set before the body is checked, and status 4 replaces it when the
                // body or its content is missing.
                setStatus(3);
                if (entity == null || entity.content == null || entity.content == null) {
                    ToastUtil.longShow("数据出错了~");
                    setStatus(4);
                } else {
                    // Only an isOpenSurgery of "1" shows the list; any other value, null included,
                    // shows the introduction header instead.
                    if(TextUtils.equals("1", entity.content.isOpenSurgery)) {
                    	//开通了服务
                        showListHeader();
                        if (entity.content.data == null || entity.content.pageInfo == null) {
                            ToastUtil.longShow("数据出错了~");
                            setStatus(4);
                        } else {
                            // The scope flag is compared case-insensitively with "1"; whether the
                            // dialog opens also depends on isHasShowRangeTip.
                            dealShowSetRangeDialog("1".equalsIgnoreCase(entity.content.isNoticeScope), entity.content.noticeScopeContent);
                            // An empty first page shows the empty view; an empty later page falls
                            // through, appends nothing and still advances mPageId.
                            if (entity.content.data.isEmpty() && mPageId == 1) {
                                showEmpty();
                            } else {
                                if (mPageId == 1) {
                                    mData.clear();
                                    mData = entity.content.data;
                                } else {
                                    mData.addAll(entity.content.data);
                                }
                                refreshComplete();// 隐藏脚部
                                notifyDataSetChanged();

                                // A response with missing data leaves mPageId unchanged, while
                                // onFailed below resets paging to page 1.
                                mPageId++;
                                mPageCount = entity.content.pageInfo.pages;
                            }
                        }
                    } else {
                        // 没开通服务进行介绍页面
                        showJieshaoHeader();
                    }

                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, ShouShuDanListEntity entity) {
                setStatus(4);
                // After a network failure the next pull-up therefore asks for page 1 again and, on
                // success, replaces the list rather than appending.
                mPageId = 1;
                mPageCount = "";
            }
        });
        builder.request();
    }

    /**
     * 处理是否显示设置手术范围地址的弹窗
     * @param isSetNotice 服务器是否返回需要显示提示
     * @param noticeScopeContent 服务器返回的提示内容
     */
    private void dealShowSetRangeDialog(boolean isSetNotice, String noticeScopeContent) {
        if(isSetNotice) {
            showEditRangeDialog(noticeScopeContent);
        }
    }
    /**
     * 显示设置手术范围地址的弹窗
     * @param noticeScopeContent 提示文案
     */
    private void showEditRangeDialog(String noticeScopeContent) {
        if(!isHasShowRangeTip) {
            // The flag is set before the dialog is built, so later responses in this activity
            // never show it again, whichever button is pressed.
            isHasShowRangeTip = true;
            GeneralDialog generalDialog = new GeneralDialog(this).builder().setTitle("请填写手术预约范围")
                    .setMsg(noticeScopeContent).setCancelable(false)
                    .setNegativeButton("稍后处理", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<Object> list = new ArrayList<>();
                            list.add(view);
                            // The negative button only passes the click to MobileDispatcher with
                            // this listener's names; it opens no screen.
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDanActivity$5",
                                    "onClick", "onClick(Landroid/view/View;)V");
                        }
                    }).setPositiveButton("去填写", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<Object> list = new ArrayList<>();
                            list.add(view);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDanActivity$4",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            // 去页面填写手术范围
                            ShouShuDianListActicity.startActivity(ShouShuDanActivity.this);
                        }
                    });
            generalDialog.show();
        }
    }
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("手术单");

        TitleBarItem viewRight = titlebar.newRightItem();
        viewRight.setText("设置");
        // The 设置 item opens the same scope-editing screen as the dialog's positive button.
        viewRight.setTextColor(R.color.color_48aeff);
        viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDanActivity$6", "onClick",
                        "onClick(Landroid/view/View;)V");
                ShouShuDianListActicity.startActivity(ShouShuDanActivity.this);
            }
        });
    }

    @Override
    public List getData() {
        return mData;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        return new ShouShuDanItem();
    }

    @Override
    public void onItemClickListener(int position, Object object) {
        // The position indexes mData directly, and the surgeryId of that entry is passed to the
        // detail screen.
        ShouShuDanXiangQingActivity.startActivity(this, mData.get(position).surgeryId);// 跳转到详情
    }

    /**
     * 去顶和底部widget
     */
    // 介绍顶
    private void showJieshaoHeader() {
        // Each of the four show methods sets all three header layouts, so after any call at most
        // one of them is visible.
        layoutShoushudanJieshao.setVisibility(View.VISIBLE);
        layoutShoushudanTijiao.setVisibility(View.GONE);
        layoutShoushudanEmpty.setVisibility(View.GONE);
    }

    // 提交顶
    private void showTijiaoHeader() {
        layoutShoushudanJieshao.setVisibility(View.GONE);
        // The description comes from an HTML string resource and goes through Html.fromHtml, so
        // its markup shows as styled text.
        tvTijiaoDesc.setText(Html.fromHtml(getString(R.string.shoushudan_tijiao_content)));
        layoutShoushudanTijiao.setVisibility(View.VISIBLE);
        layoutShoushudanEmpty.setVisibility(View.GONE);
    }

    // 列表顶
    private void showListHeader() {
        layoutShoushudanJieshao.setVisibility(View.GONE);
        layoutShoushudanTijiao.setVisibility(View.GONE);
        layoutShoushudanEmpty.setVisibility(View.GONE);
    }

    // 空
    private void showEmpty() {
        layoutShoushudanJieshao.setVisibility(View.GONE);
        layoutShoushudanTijiao.setVisibility(View.GONE);
        layoutShoushudanEmpty.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_wo_shoushudan)
    void woShoushudanClick() {
        SurgeryListActivity.startActivity(this);
    }

    @OnClick(R.id.tv_goto_next)
    void gotoNextClick() {
        // Moves from the introduction header to the price-submission header without sending any
        // request.
        showTijiaoHeader();
    }

    @OnClick(R.id.tv_commit)
    void commitClick() {
        String price = etPrice.getText().toString();
        int intprice;
        try {
            // Text that is not a whole number, an empty field included, makes parseInt throw, and
            // the click is then ignored with no message.
            intprice = Integer.parseInt(price);
        } catch (Exception e) {
            return;
        }
        // The accepted range is 300 to 2000 inclusive: 299 and 2001 are rejected with a toast,
        // while 300 and 2000 go through.
        if(intprice < 300) {
            ToastUtil.longShow("预约价格不能低于300元哦");
            return;
        } else if(intprice > 2000) {
            ToastUtil.longShow("预约费不包含住院手术等费用哦，建议设置在2000以内");
            return;
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_openSurgeryProduct");
        builder.clazz(SurgerySubmitEntity.class);
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.put("price", etPrice.getText().toString());
        builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, SurgerySubmitEntity entity) {
                if (entity == null || entity.content == null) {
                    ToastUtil.longShow("数据出错啦~");
                } else if (TextUtils.equals("1", entity.content.isSuccess)) {
                    ToastUtil.longShow("提交申请成功，服务已开通");
                    onReload();
                } else {
                    ToastUtil.longShow("没成功，数据出错啦~");
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, SurgerySubmitEntity entity) {
                ToastUtil.longShow(entity.msg);
            }
        });
        builder.request();
    }

    public static void startActivity(Activity activity) {
        // Starts this screen from the given activity with an explicit intent and no extras.
        Intent intent = new Intent();
        intent.setClass(activity, ShouShuDanActivity.class);
        activity.startActivity(intent);
    }
}
