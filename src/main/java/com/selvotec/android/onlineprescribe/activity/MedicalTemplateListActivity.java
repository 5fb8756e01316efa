/*
 * Shows the doctor's common drug templates as a paged list with pull to refresh, and lets the user
 * open a template or create one. The boolean extra isPrescribe, set in startActivity, picks the
 * mode. When it is true, the bottom create bar is hidden and a tap opens the template detail. When
 * it is false, a tap or a newly saved template opens the prescription editor for a result, and an
 * OK result reloads the list. loadData fetches one page per call into mDrugTemplates and updates
 * mCurrentPage, mPages and mTotal. Both create buttons check mTotal against a limit of 40 before
 * showing the name dialog, whose save goes through addComRecipe behind a time window and the
 * isClick flag.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.divider.RecycleViewDivider;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.adapter.MedicalTemplateListItem;
import com.selvotec.android.onlineprescribe.api.AddComRecipeNameApi;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.entity.DrugTemplatesEntity;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;
import com.selvotec.android.onlineprescribe.widget.CustomEditTextDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用药品模板
 */
public class MedicalTemplateListActivity extends BaseListActivity {

    /**
     * Page number, starting at 1, sent as nowPage; after each non-empty page it is overwritten
     * from the server's nowpage.
     */
    int mCurrentPage = 1;
    /**
     * Page count from the last response; it stays 0 until a page with items arrives, and onReload
     * sets it back to 0.
     */
    private int mPages = 0;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    private ArrayList<DrugTemplatesEntity.DrugTemplate> mDrugTemplates = new ArrayList<>();
    /**
     * Time in milliseconds of the last save tap, used for the 800 ms window in the save handler;
     * starting at 0 lets the first tap through.
     */
    private long preCurrentTime = 0;
    /**
     * Server's total template count; both create paths refuse to open the dialog once it reaches
     * 40, and a failed parse leaves the previous value.
     */
    private int mTotal = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template_list;
    }

    @Override
    protected int getEmptyLayoutId() {
        // In isPrescribe mode the base class's empty layout is used; otherwise a layout with its
        // own create button, which onEmptyLayoutCreated wires up.
        return getIntent().getBooleanExtra("isPrescribe", false) ? super.getEmptyLayoutId() : R.layout.activity_template_list_empty;
    }

    @Override
    protected void onEmptyLayoutCreated(View emptyView, int emptyType, String content, Object tag) {
        // Only the non-prescribe empty layout has this button, so the lookup is skipped in the
        // other mode.
        if (!getIntent().getBooleanExtra("isPrescribe", false)) {
            View viewById = emptyView.findViewById(R.id.tv_common_page_goto_empty);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/onlineprescribe/activity/MedicalTemplateListActivity$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Applies the same 40-template limit as createNewClick, so the empty screen's
                    // button cannot go past it.
                    if (mTotal >= 40) {
                        ToastUtil.longShow("常用药模板最多保存40个");
                    } else {
                        showEditTextDialog("");
                    }
                }
            });
        }
    }

    @Override
    protected void onRecyclerViewCreated(View view) {
        // Injection must run before llBottom is used below; the view passed in is the root that
        // the injector searches.
        ButterKnife.inject(this, view);
        if (getIntent().getBooleanExtra("isPrescribe", false)) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // Stops when the current page equals the page count. For example, with 3 pages, a
                // pull on page 3 only shows the toast and ends the refresh, while a pull on page 2
                // requests page 3 and appends it.
                if (mCurrentPage == mPages) {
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
        // Loads page 1 once the list and its pull listeners exist.
        loadData();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("常用药品模板");
    }

    @Override
    public List getData() {
        return mDrugTemplates;
    }

    @Override
    public ListViewItem getAdapterItem(int viewType) {
        return new MedicalTemplateListItem();
    }

    @Override
    public void onItemClickListener(int position, Object itemData) {
        if (getIntent().getBooleanExtra("isPrescribe", false)) {
            // position indexes mDrugTemplates directly, the same list that getData gives the
            // adapter.
            MedicalTemplateDetailActivity.startActivity(this, mDrugTemplates.get(position).commonPresId);
        } else {
            CommonRecipeInUseEntity commonRecipeInUseEntity = new CommonRecipeInUseEntity();
            commonRecipeInUseEntity.setCommonPresId(mDrugTemplates.get(position).commonPresId);
            commonRecipeInUseEntity.setCommonPresTitle(mDrugTemplates.get(position).commonPresTitle);
            // Request code 8 is the code that onActivityResult checks before reloading.
            PrescriptionPageDetailActivity.startActivityForResult(this, false, commonRecipeInUseEntity, 8);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Going back to page 1 makes the next response clear mDrugTemplates before adding, so a
        // pull down replaces the list instead of appending to it.
        mCurrentPage = 1;
        mPages = 0;
        loadData();
    }

    private void loadData() {
        final BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_getDrugTemplates");
        builder.put("nowPage", mCurrentPage + "");
        builder.clazz(DrugTemplatesEntity.class);
        builder.callback(new RequestCallbackV2<DrugTemplatesEntity>() {
            @Override
            public void onSuccess(long code, BaseRequest requestEntity, DrugTemplatesEntity result) {
                // A response missing any of these parts is treated as a data error, with status 4
                // and a toast.
                if (null != result && null != result.content && null != result.content.drugTemplates && null != result.content.pageInfo) {
                    // An empty first page clears the list and sets status 1; an empty later page
                    // falls into the else branch and appends nothing.
                    if (result.content.drugTemplates.isEmpty() && mCurrentPage == 1) {
                        mDrugTemplates.clear();
                        setStatus(1);
                    } else {

                        try {
                            // Parsed in its own try, so a bad total leaves mTotal unchanged and
                            // the page still loads.
                            mTotal = Integer.parseInt(result.content.pageInfo.total);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Page 1 replaces the list, and later pages are appended; for example,
                        // page 1 with 10 items and then page 2 with 5 items gives 15 rows.
                        if (mCurrentPage == 1) {
                            mDrugTemplates.clear();
                            setStatus(3);
                        }
                        mDrugTemplates.addAll(result.content.drugTemplates);
                        // The server's page numbers replace the local ones, so the next pull up
                        // asks for nowpage plus one.
                        mCurrentPage = Integer.parseInt(result.content.pageInfo.nowpage);
                        mPages = Integer.parseInt(result.content.pageInfo.pages);
                        notifyDataSetChanged();
                        refreshComplete();
                    }
                } else {
                    setStatus(4);
                    ToastUtil.longShow("数据出错啦~");
                }
            }

            @Override
            public void onFailed(long code, BaseRequest requestEntity, DrugTemplatesEntity result) {
                setStatus(4);
                ToastUtil.longShow(result.msg);
            }
        });
        builder.request();
    }

    public static void startActivity(Activity activity) {
        // Without the flag, the screen opens in isPrescribe mode.
        startActivity(activity, true);
    }

    public static void startActivity(Activity activity, boolean isPrescribe) {
        Intent intent = new Intent();
        intent.setClass(activity, MedicalTemplateListActivity.class);
        intent.putExtra("isPrescribe", isPrescribe);
        activity.startActivity(intent);
    }

    String customRecipeTitle;
    CustomEditTextDialog customEditTextDialog;

    @OnClick(R.id.tv_common_page_goto)
    void createNewClick() {
        if (mTotal >= 40) {
            ToastUtil.longShow("常用药模板最多保存40个");
        } else {
            showEditTextDialog("");
        }
    }

    private void showEditTextDialog(String title) {
        customEditTextDialog = new CustomEditTextDialog(MedicalTemplateListActivity.this);
        customEditTextDialog.setTitleAndHint("请输入常用药模板名称", "最多可输入10个字");
        customEditTextDialog.setEditMaxLines(1);
        // Both callers pass an empty string, so the field starts blank.
        customEditTextDialog.setEditText(title);
        customEditTextDialog.setCanceledOnTouchOutside(false);
        customEditTextDialog.setLeftAndRightButtonText("取消", "保存");
        customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {
            @Override
            public void customDialogLeftClick(View view) {
            }

            @Override
            public void customDialogRightClick(View view) {
                // The checks run in order: empty name, more than 10 characters, then an exact
                // match with any title in mDrugTemplates. Each failure shows a toast and leaves
                // the dialog open.
                customRecipeTitle = customEditTextDialog.getEditContent();
                if (TextUtils.isEmpty(customRecipeTitle)) {
                    ToastUtil.longShow("请输入常用处方名称");
                } else {
                    if (customRecipeTitle.length() > 10) {
                        ToastUtil.longShow(R.string.prescribe_name_limit_10);
                        return;
                    }
                    if (mDrugTemplates.size() > 0) {
                        for (int i = 0; i < mDrugTemplates.size(); i++) {
                            if (customRecipeTitle.equals(mDrugTemplates.get(i).commonPresTitle)) {
                                ToastUtil.longShow(R.string.prescribe_name_exist);
                                return;
                            }
                        }
                    }
                    customEditTextDialog.hideInputMethod();
                    // 防止快速点击保存按钮，生成多次相同处方名称的模板
                    if ((System.currentTimeMillis() - preCurrentTime) < 800) {
                        // A tap within 800 ms of the previous one is dropped but still moves the
                        // timestamp. For example, with taps at T, T+500 and T+1000, only the first
                        // saves, because each later tap is within 800 ms of the one before it.
                        preCurrentTime = System.currentTimeMillis();
                    } else {
                        preCurrentTime = System.currentTimeMillis();
                        // isClick stays true until a callback in addComRecipe clears it, so no
                        // second save starts while one is pending.
                        if (!isClick) {
                            isClick = true;
                            addComRecipe(customRecipeTitle);
                        }
                    }
                }
            }
        });
        customEditTextDialog.showDialog();
    }

    public void addComRecipe(final String customRecipeTitle) {
        final AddComRecipeNameApi addComRecipeNameApi = new AddComRecipeNameApi(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Cleared on both success and error, so the next save tap can go through.
                isClick = false;
                customEditTextDialog.dismissDialog();
                IsSuccessEntity isSuccessEntity = (IsSuccessEntity) responseData;
                // Only an isSuccess of "0" opens the editor with the returned id; any other value
                // just closes the dialog.
                if ("0".equals(isSuccessEntity.content.isSuccess)) {
                    CommonRecipeInUseEntity commonRecipeInUseEntity = new CommonRecipeInUseEntity();
                    commonRecipeInUseEntity.setCommonPresId(isSuccessEntity.content.comRecipeId);
                    commonRecipeInUseEntity.setCommonPresTitle(customRecipeTitle);
                    // Uses the same request code 8 as item taps, so an OK result from the editor
                    // reloads the list.
                    PrescriptionPageDetailActivity.startActivityForResult(MedicalTemplateListActivity.this, false, true, commonRecipeInUseEntity, 8);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                isClick = false;
                ToastUtil.longShow(errMsg);
            }
        }, customRecipeTitle);
        // The request is queued through the shared API helper, and its result comes back to the
        // callback above.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(addComRecipeNameApi);
    }

    /**
     * 设置处方recyclerview容器间隔
     */
    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        // A white horizontal divider of size zero with no padding, so rows have no visible gap
        // between them.
        RecycleViewDivider recycleViewDivider = RecycleViewDivider.newDivider(this);
        recycleViewDivider.setDividerSize(0);
        recycleViewDivider.setPadding(0, 0, 0, 0);
        recycleViewDivider.setDividerColorRecource(com.suirui.zhumu.R.color.white);
        recycleViewDivider.setHorizontal();
        return recycleViewDivider;
    }

    /**
     * Set when a save request starts and cleared by its success or error callback.
     */
    private boolean isClick;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the editor reloads from page 1, and the
        // type extra is read but not used.
        if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            data.getIntExtra("type", -1);
            onReload();
        }
    }
}
