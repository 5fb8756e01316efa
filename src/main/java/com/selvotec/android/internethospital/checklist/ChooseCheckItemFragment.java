/*
 * Lists the second-level check items of one first-level category, lets the user tick them into the
 * shared CheckDraft singleton, and lets them add, rename or delete their own items through server
 * APIs. init reads the intent extras, then initData queues a GetCheckItemListRequest that holds
 * this fragment. setList loads the rows and re-marks the ones the draft already holds. mList, the
 * adapter data and itemValueSet are kept in step with one another, while CheckDraft holds the
 * selection itself, keyed by mFirstCategoryId. init must run before setList or any click handler,
 * because it sets mActivity and the category fields that they read.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.entity.AddCheckItemEntity;
import com.selvotec.android.internethospital.checklist.entity.CheckItemEntity;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.internethospital.checklist.entity.RemoveCheckItemEntity;
import com.selvotec.android.internethospital.checklist.entity.UpdateCheckItemEntity;
import com.selvotec.android.internethospital.checklist.request.GetCheckItemListRequest;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.dialog.CustomDialog;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The host must be a ChooseCheckItemActivity: init casts getActivity() to that type, and
 * refreshBottomInfo writes to its tvBottomInfo field.
 */
public class ChooseCheckItemFragment extends AbsPreBaseListFragment implements View.OnClickListener {
    /**
     * True only when the intent extra "type" equals "1". It picks the analytics event names, the
     * bottom label, the "EXAMINE" or "CHECK" request type, the activity saveAndNext opens, and
     * whether the index row is shown.
     */
    private boolean isJianYanType;
    private ChooseCheckItemActivity mActivity;
    /**
     * Used only in the hint text of the add/edit dialog.
     */
    private String mFirstCategory;
    /**
     * Key for every CheckDraft call, and the parentItemId sent when a new item is added.
     */
    private String mFirstCategoryId;
    /**
     * Backing list given to setData, so its indexes match the positions seen in the click
     * handlers. Its isSelected flags mirror CheckDraft.
     */
    private final List<CheckItemEntity.ItemBean> mList = new ArrayList<>();
    /**
     * Holds the last dialog opened by showDetail, so onClick can dismiss it when btn_ok is tapped.
     */
    private Dialog mDetailDialog;
    /**
     * Names of every item now in mList, rebuilt by collectAllItemValues and handed to each edit
     * dialog. Repeated names collapse into one entry.
     */
    private Set<String> itemValueSet = new HashSet<>();

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        // The footer row holds the add-item entry point that onInitFooter wires up.
        return R.layout.add_exam_item_layout;
    }

    @Override
    protected void onInitFooter(View view) {
        TextView tvAddItem = view.findViewById(R.id.tv_add_item);
        tvAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the click and its argument to MobileDispatcher before any app logic
                // runs. Every listener in this class does the same.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/ChooseCheckItemFragment$1", "onClick", "onClick(Landroid/view/View;)V");
                // The dialog opens only when Utils.isFastClick returns false, so taps it flags are
                // dropped without an event or a dialog.
                if (!Utils.isFastClick()) {
                    UmengUtil.umengClick(getActivity(), isJianYanType ? "workstation_entercheckitems2" : "workstation_entercheckitems1");
                    showAddItemDialog();
                }
            }
        });
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new SecondaryExamItem(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The base setup runs first, so the list view exists before its divider and background are
        // changed.
        super.init(savedInstanceState, contentView);
        // The ListView styling applies only when the content view really is a ListView. Any other
        // view is left as it is.
        if (contentView instanceof ListView) {
            ListView mListView = (ListView) contentView;
            mListView.setDividerHeight(0);
            mListView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        }
        // This throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (ChooseCheckItemActivity) getActivity();
        // Calling equals on the literal means a missing extra gives false instead of a
        // NullPointerException.
        isJianYanType = "1".equals(getActivity().getIntent().getStringExtra("type"));
        mFirstCategory = getActivity().getIntent().getStringExtra("firstCategory");
        mFirstCategoryId = getActivity().getIntent().getStringExtra("firstCategoryId");
        UmengUtil.umengClick(getActivity(), isJianYanType ? "workstation_Addcheckitems2" : "workstation_Addcheckitems1");
        // Loading starts last, after every field that setList and the click handlers depend on has
        // been set.
        initData();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    public void initData() {
        // Reads the category id from the intent again; it is the same value that init stored in
        // mFirstCategoryId.
        String firstCategoryId = getActivity().getIntent().getStringExtra("firstCategoryId");
        // The request is given this fragment, so the response can reach it.
        GetCheckItemListRequest getCheckItemListRequest = new GetCheckItemListRequest(this, firstCategoryId);
        // Queued through the API helper from the HelperFactory singleton. No result is awaited
        // here.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getCheckItemListRequest);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh reloads the whole list from the server. Rows added only on this screen are
        // replaced by what the server returns.
        initData();
    }

    /**
     * Replaces the rows with content, then sets isSelected on every row whose twoLevelItemId
     * CheckDraft holds for this category. For example, if the draft has A and C under this
     * category and content is [A, B, C], then A and C are ticked and B keeps its own flag. After
     * that it renders, rebuilds the name set and updates the activity's bottom bar.
     */
    public void setList(List<CheckItemEntity.ItemBean> content) {
        mList.clear();
        // A null content throws a NullPointerException here, after mList has already been cleared.
        mList.addAll(content);
        for (CheckItemEntity.ItemBean itemBean : mList) {
            if (CheckDraft.getInstance().containsSecondItem(mFirstCategoryId, itemBean.twoLevelItemId)) {
                itemBean.isSelected = true;
            }
        }
        setData(mList);
        collectAllItemValues();
        mActivity.setBottomVisible();
        // The count shown comes from CheckDraft, not from the rows in mList.
        refreshBottomInfo(CheckDraft.getInstance().getSelectCount());
        mActivity.dealNextShow();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        List<Object> list = new ArrayList<>();
        list.add(adapterView);
        list.add(view);
        list.add(Integer.valueOf(i));
        list.add(Long.valueOf(l));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/ChooseCheckItemFragment", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // The base handler runs before the selection toggle.
        super.onItemClick(adapterView, view, i, l);
        // Positions at or past the end of mList, such as the footer row, change nothing.
        if (i < mList.size()) {
            // Toggles the row. Its flag and CheckDraft change together: untick removes the id, and
            // tick adds the id with its name, both under mFirstCategoryId.
            if (mList.get(i).isSelected) {
                mList.get(i).isSelected = false;
                CheckDraft.getInstance().removeSecondItem(mFirstCategoryId, mList.get(i).twoLevelItemId);
                mActivity.dealNextShow();
            } else {
                mList.get(i).isSelected = true;
                CheckDraft.getInstance().addSecondItem(mFirstCategoryId, mList.get(i).twoLevelItemId, mList.get(i).twoLevelItemName);
                mActivity.dealNextShow();
            }
            // The bottom count is refreshed first, then updata redraws the rows with the new
            // flags.
            refreshBottomInfo(CheckDraft.getInstance().getSelectCount());
            updata();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/ChooseCheckItemFragment", "onItemLongClick", "onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
        boolean result;
        // Long-press deletion applies only to user-created items: those added on this screen, or
        // those whose isOrigin is "0". Any other row falls back to the base handler.
        if (position < mList.size()) {
            if (mList.get(position).isNewAddedItem || (!TextUtils.isEmpty(mList.get(position).isOrigin) && "0".equals(mList.get(position).isOrigin))) {
                final CustomDialog deleteDialog = new CustomDialog(getActivity(), R.style.BaseDialog);
                deleteDialog.setTitleIsShow(true);
                deleteDialog.setCanlceElable(true);
                deleteDialog.setLeftAndRightButtonText(getString(R.string.pre_notice_delete_dialog_cancel), getString(R.string.dialog_ok));
                deleteDialog.setTitleAndMsg(getString(R.string.choose_check_item_delete_dialog), "");
                deleteDialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
                    @Override
                    public void cuctomDialogLeftClick(View view) {
                        deleteDialog.dismissDialog();
                    }

                    @Override
                    public void cuctomDialogRightClick(View view) {
                        // The delete request sends the row's twoLevelItemId as "itemId".
                        RequestBuilder builder = new RequestBuilder();
                        builder.api("doctorchecksheet_deleteUserCheckItem");
                        builder.put("itemId", mList.get(position).twoLevelItemId);
                        builder.request(new RequestCallbackV3<RemoveCheckItemEntity>() {
                            @NonNull
                            @Override
                            public Class<RemoveCheckItemEntity> getClazz() {
                                return RemoveCheckItemEntity.class;
                            }

                            @Override
                            public boolean onSuccess(@NonNull APIRequest request, @NonNull RemoveCheckItemEntity removeCheckItemEntity) {
                                // Success counts only when the response has a non-empty
                                // content.checkItemId. Otherwise a failure toast is shown and the
                                // dialog stays open.
                                if (removeCheckItemEntity == null || removeCheckItemEntity.content == null || TextUtils.isEmpty(removeCheckItemEntity.content.checkItemId)) {
                                    ToastUtil.longShow("删除失败");
                                } else {
                                    // The id is dropped from the draft before the list reloads, so
                                    // setList cannot tick the deleted item again. mList is read at
                                    // the response's position.
                                    CheckDraft.getInstance().removeSecondItem(mFirstCategoryId, mList.get(position).twoLevelItemId);
                                    deleteDialog.dismissDialog();
                                    initData();
                                }
                                return false;
                            }

                            @Override
                            public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String message) {
                                ToastUtil.longShow(message);
                                return false;
                            }
                        });
                    }
                });
                deleteDialog.showDialog();
                // Returning true consumes the long press, so it does not also count as a normal
                // item click.
                result = true;
            } else {
                result = super.onItemLongClick(parent, view, position, id);
            }
        } else {
            result = super.onItemLongClick(parent, view, position, id);
        }

        return result;
    }


    /**
     * Static row binder. It keeps an explicit fragment reference so it can read isJianYanType and
     * open the fragment's private dialogs.
     */
    private static class SecondaryExamItem extends AbsAdapterItem<CheckItemEntity.ItemBean> {

        private TextView left_select;
        private TextView tv_item_name;
        private ImageView iv_edit_item;
        private LinearLayout ll_item_index;
        private final ChooseCheckItemFragment fragment;

        SecondaryExamItem(ChooseCheckItemFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemLayout() {
            return R.layout.record_item_layout;
        }

        @Override
        public void init(View convertView) {
            left_select = convertView.findViewById(R.id.left_select);
            tv_item_name = convertView.findViewById(R.id.item_name);
            iv_edit_item = convertView.findViewById(R.id.iv_edit_item);
            ll_item_index = convertView.findViewById(R.id.ll_item_index);
        }

        @Override
        public void bindData(final CheckItemEntity.ItemBean info) {
            if (null != info) {
                // Selection is cleared first and then set only for selected items, so a row's tick
                // comes only from its own info.
                left_select.setSelected(false);
                if (!TextUtils.isEmpty(info.twoLevelItemName)) {
                    tv_item_name.setText(info.twoLevelItemName);
                }

                if (info.isSelected) {
                    left_select.setSelected(true);
                }


                // The edit icon uses the same user-created test as the long-press delete. The
                // listener is set again on each bind, so it acts on the item bound now.
                if (info.isNewAddedItem || (!TextUtils.isEmpty(info.isOrigin) && "0".equals(info.isOrigin))) {
                    iv_edit_item.setVisibility(View.VISIBLE);
                    iv_edit_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/ChooseCheckItemFragment$SecondaryExamItem$1", "onClick", "onClick(Landroid/view/View;)V");
                            fragment.showEditItemDialog(info);
                        }
                    });
                } else {
                    iv_edit_item.setVisibility(View.GONE);
                }

                // The index row appears only in isJianYanType mode and only when the item has
                // non-empty detail text. Tapping it logs an event and opens showDetail.
                if (fragment.isJianYanType && !TextUtils.isEmpty(info.twoLevelInspectionDetail)) {
                    ll_item_index.setVisibility(View.VISIBLE);
                    ll_item_index.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/ChooseCheckItemFragment$SecondaryExamItem$2", "onClick", "onClick(Landroid/view/View;)V");
                            UmengUtil.umengClick(fragment.getActivity(), "workstation_Indexpage");
                            fragment.showDetail(info.twoLevelInspectionDetail);
                        }
                    });
                } else {
                    ll_item_index.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds HTML text with the count inside a colored font tag and the label chosen by
     * isJianYanType. For example, 3 puts "3" in the colored span. A negative count leaves the text
     * unchanged.
     */
    private void refreshBottomInfo(int seledNum) {
        if (seledNum >= 0) {
            String typeName = isJianYanType ? "检验" : "检查";
            mActivity.tvBottomInfo.setText(Html.fromHtml("您已勾选 <font color='#FF8c28'>" + seledNum + "</font> 个" + typeName + "项"));
        }
    }

    /**
     * Starts one of the two creation activities with the patient info and doctorTeamHotId taken
     * from this activity's intent. The chosen items are not passed in this call.
     */
    public void saveAndNext() {
        CheckListPatientInfo checkListPatientInfo = getActivity().getIntent().getParcelableExtra("patientInfo");
        String doctorTeamHotId = getActivity().getIntent().getStringExtra("doctorTeamHotId");
        if (isJianYanType) {
            CreateInspectionSheetActivity.startCreateInspectionSheetActivity(getActivity(), checkListPatientInfo, doctorTeamHotId);
        } else {
            CreateCheckSheetActivity.startCreateCheckSheetActivity(getActivity(), checkListPatientInfo, doctorTeamHotId);
        }
    }

    /**
     * Empty detail text opens nothing. The fragment itself is the button listener, so the tap
     * arrives in onClick.
     */
    private void showDetail(String detail) {
        if (!TextUtils.isEmpty(detail)) {
            mDetailDialog = DialogUtils.get1BtnDialog(getActivity(), "所含指标", detail, "知道了", this);
            mDetailDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/ChooseCheckItemFragment", "onClick", "onClick(Landroid/view/View;)V");
        // Only btn_ok is handled, and it dismisses the detail dialog. Any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_ok:
                mDetailDialog.dismiss();
                break;
            default: //ignore
                break;
        }
    }


    /**
     * The right button sends addUserCheckItem with the category id, the typed name and a type from
     * isJianYanType. Empty input sends nothing. The left button does nothing in this code.
     */
    private void showAddItemDialog() {
        final CustomEditTextDialog customEditTextDialog = getCustomEditDialog();
        customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {
            @Override
            public void customDialogLeftClick(View v) {
                //ignore
            }

            @Override
            public void customDialogRightClick(View v) {
                if (!TextUtils.isEmpty(customEditTextDialog.getEditContent())) {
                    RequestBuilder builder = new RequestBuilder();
                    builder.put("parentItemId", mFirstCategoryId);
                    builder.put("itemName", customEditTextDialog.getEditContent());
                    builder.put("type", isJianYanType ? "EXAMINE" : "CHECK");
                    builder.api("doctorchecksheet_addUserCheckItem");
                    builder.request(new RequestCallbackV3<AddCheckItemEntity>() {
                        @NonNull
                        @Override
                        public Class<AddCheckItemEntity> getClazz() {
                            return AddCheckItemEntity.class;
                        }

                        @Override
                        public boolean onSuccess(@NonNull APIRequest request, @NonNull AddCheckItemEntity addCheckItemEntity) {
                            if (addCheckItemEntity == null || addCheckItemEntity.content == null || TextUtils.isEmpty(addCheckItemEntity.content.checkItemId)) {
                                ToastUtil.longShow("添加失败");
                            } else {
                                // The name is read from the dialog again when the response
                                // arrives, and the server's checkItemId becomes the new row's id.
                                addItem(customEditTextDialog.getEditContent(), addCheckItemEntity.content.checkItemId);
                            }
                            return false;
                        }

                        @Override
                        public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String message) {
                            ToastUtil.longShow(message);
                            return false;
                        }
                    });
                }
            }
        });
        customEditTextDialog.showDialog();
    }

    /**
     * Opens the dialog filled with the item's current name. If the user confirms with the field
     * cleared, the item is deleted; if they confirm with any text, it is renamed to that text. On
     * success, both paths update CheckDraft and then reload the list.
     */
    private void showEditItemDialog(final CheckItemEntity.ItemBean item) {
        final CustomEditTextDialog customEditTextDialog = getCustomEditDialog();
        customEditTextDialog.setEditText(item.twoLevelItemName);
        customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {
            @Override
            public void customDialogLeftClick(View v) {
                //ignore
            }

            @Override
            public void customDialogRightClick(View v) {
                // An empty field is taken as a delete request, not as a rename to an empty name.
                if (TextUtils.isEmpty(customEditTextDialog.getEditContent())) {
                    RequestBuilder builder = new RequestBuilder();
                    builder.api("doctorchecksheet_deleteUserCheckItem");
                    builder.put("itemId", item.twoLevelItemId);
                    builder.request(new RequestCallbackV3<RemoveCheckItemEntity>() {
                        @NonNull
                        @Override
                        public Class<RemoveCheckItemEntity> getClazz() {
                            return RemoveCheckItemEntity.class;
                        }

                        @Override
                        public boolean onSuccess(@NonNull APIRequest request, @NonNull RemoveCheckItemEntity removeCheckItemEntity) {

                            if (removeCheckItemEntity == null || removeCheckItemEntity.content == null || TextUtils.isEmpty(removeCheckItemEntity.content.checkItemId)) {
                                ToastUtil.longShow("删除失败");
                            } else {
                                // The id is removed from the draft before initData, so the
                                // reloaded list cannot tick it again.
                                CheckDraft.getInstance().removeSecondItem(mFirstCategoryId, item.twoLevelItemId);
                                initData();
                            }

                            return false;
                        }

                        @Override
                        public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String message) {
                            ToastUtil.longShow(message);
                            return false;
                        }
                    });
                } else {
                    RequestBuilder builder = new RequestBuilder();
                    builder.api("doctorchecksheet_updateUserCheckItem");
                    builder.put("itemId", item.twoLevelItemId);
                    builder.put("itemName", customEditTextDialog.getEditContent());
                    builder.request(new RequestCallbackV3<UpdateCheckItemEntity>() {
                        @NonNull
                        @Override
                        public Class<UpdateCheckItemEntity> getClazz() {
                            return UpdateCheckItemEntity.class;
                        }

                        @Override
                        public boolean onSuccess(@NonNull APIRequest request, @NonNull UpdateCheckItemEntity updateCheckItemEntity) {

                            if (updateCheckItemEntity == null || updateCheckItemEntity.content == null || TextUtils.isEmpty(updateCheckItemEntity.content.checkItemId)) {
                                ToastUtil.longShow("更新失败");
                            } else {
                                // The draft keeps the new name under the same id, so the selection
                                // survives the reload that follows.
                                CheckDraft.getInstance().updateSecondItem(mFirstCategoryId, item.twoLevelItemId, customEditTextDialog.getEditContent());
                                initData();
                            }

                            return false;
                        }

                        @Override
                        public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String message) {
                            ToastUtil.longShow(message);
                            return false;
                        }
                    });
                }
            }
        });
        customEditTextDialog.showDialog();
    }

    /**
     * Builds a fresh dialog on each call and does not cancel on outside touches. It has a
     * 50-character limit, four lines, a title and hint from string resources (the hint names the
     * first category), and the current item-name set.
     */
    private CustomEditTextDialog getCustomEditDialog() {
        CustomEditTextDialog customEditTextDialog = new CustomEditTextDialog(getActivity());
        customEditTextDialog.setCanceledOnTouchOutside(false);
        customEditTextDialog.setLeftAndRightButtonText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok));
        String checkTypeName = getString(isJianYanType ? R.string.checklist_page_type_jianyan : R.string.checklist_page_type_jiancha);
        String titleString = getString(R.string.checklist_add_item_dialog_title, checkTypeName);
        customEditTextDialog.setTitleAndHint(titleString, getString(R.string.checklist_add_item_dialog_hint, mFirstCategory, checkTypeName));
        customEditTextDialog.setEditLimitedNum(50);
        customEditTextDialog.setEditLines(4);
        customEditTextDialog.setItemValues(itemValueSet);
        customEditTextDialog.setJianYanType(isJianYanType);
        return customEditTextDialog;
    }

    /**
     * Adds the server-created item locally rather than reloading. The new row is already ticked
     * and marked as new, and it is added to the draft, so the next-button state and the count
     * match at once.
     */
    private void addItem(String context, String serverItemId) {
        CheckItemEntity.ItemBean addedItem = new CheckItemEntity.ItemBean();
        addedItem.twoLevelItemName = context;
        addedItem.isSelected = true;
        addedItem.twoLevelItemId = serverItemId;
        // The comment says that marking the item as new lets it be deleted in the dialog, and that
        // only together with the back end is the item really deleted.
        addedItem.isNewAddedItem = true; //设置为new的那么就能在dialog里面进行删除操作，结合后台才能真正把item删除
        addDataToBottom(addedItem);
        CheckDraft.getInstance().addSecondItem(mFirstCategoryId, serverItemId, addedItem.twoLevelItemName);
        mActivity.dealNextShow();
        refreshBottomInfo(CheckDraft.getInstance().getSelectCount());
    }

    /**
     * A null item is ignored. The name set is rebuilt before setData, so the next dialog already
     * sees the new name.
     */
    private void addDataToBottom(CheckItemEntity.ItemBean addedItem) {
        if (addedItem != null) {
            mList.add(addedItem);
            collectAllItemValues();
            setData(mList);
        }
    }

    /**
     * Rebuilt in full from mList each time, so names of removed rows do not stay in the set.
     */
    private void collectAllItemValues() {
        itemValueSet.clear();
        for (CheckItemEntity.ItemBean itemBean : mList) {
            itemValueSet.add(itemBean.twoLevelItemName);
        }
    }

}
