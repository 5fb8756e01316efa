/*
 * Shows one drug from a drug list as a row and turns its single button into an add, added or
 * remove action. Which action applies depends on the host activity and two constructor flags. init
 * must run before bindData, because the view fields stay empty until ButterKnife injects them.
 * bindData fills in the text and image, then attaches a click handler that makes the same choice
 * of mode again. The handler then either asks the fragment to show a removal dialog or runs a
 * chain of checks before starting AddMedicalActivity. There are two sources of state: drugPageList
 * holds the drugs already on the current page, and the PrescribeInfoHelper singleton holds the
 * current prescription.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.activity.AddMedicalActivity;
import com.selvotec.android.onlineprescribe.activity.CommonMedicalFragment;
import com.selvotec.android.onlineprescribe.activity.CommonMedicineActivity;
import com.selvotec.android.onlineprescribe.entity.DrugListEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommonMedicalResultItem extends AbsAdapterItem<DrugListEntity.DrugEntity> {
    @InjectView(R.id.tv_common_name)
    TextView tv_common_name;
    @InjectView(R.id.tv_standard)
    TextView tv_standard;
    @InjectView(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @InjectView(R.id.tv_medicine_lost)
    TextView tvMedicineLost;
    @InjectView(R.id.bt_add_remove)
    TextView bt_add_remove;
    @InjectView(R.id.tv_add_count)
    TextView tv_add_count;
    @InjectView(R.id.iv_medicine)
    ImageView iv_medicine;
    /**
     * Taken once from the fragment in the constructor; its instanceof check against
     * CommonMedicineActivity picks between the two families of modes.
     */
    private Activity activity;
    /**
     * Used only outside CommonMedicineActivity. When true, the button toggles the drug in or out
     * of the PrescribeInfoHelper prescription. When false, the button only removes.
     */
    private boolean isPrescribe;
    private CommonMedicalFragment fragment;
    /**
     * Used only inside CommonMedicineActivity. When true, the button is always a remove action
     * that opens the fragment's delete dialog.
     */
    private boolean drugRoom;
    /**
     * Drugs already on the page; the row compares them against its drug by drugCatalogueId for
     * "already added" and by commonNameId for "same common name".
     */
    private List<PrescribeDrugEntity> drugPageList;
    /**
     * Passed on to AddMedicalActivity only in the CommonMedicineActivity add path; the
     * prescription path passes an empty string instead.
     */
    private String comRecipeId;

    public CommonMedicalResultItem(CommonMedicalFragment fragment, boolean isPrescribe, boolean drugRoom, List<PrescribeDrugEntity> drugPageList, String comRecipeId) {
        activity = fragment.getActivity();
        this.isPrescribe = isPrescribe;
        this.fragment = fragment;
        this.drugRoom = drugRoom;
        this.drugPageList = drugPageList;
        this.comRecipeId = comRecipeId;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_common_medicine;
    }

    @Override
    public void init(View itemView) {
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindData(final DrugListEntity.DrugEntity t) {
        // The count label is hidden on every bind, so a recycled row never shows a stale count.
        tv_add_count.setVisibility(View.GONE);
        // Both the placeholder and the error image are the default medicine picture, so a failed
        // download looks the same as a drug without an image URL.
        if (!TextUtils.isEmpty(t.imgUrl)) {
            Picasso.with(activity).load(t.imgUrl).placeholder(R.drawable.medicine_pic).error(R.drawable.medicine_pic).into(iv_medicine);
        } else {
            Picasso.with(activity).load(R.drawable.medicine_pic).placeholder(R.drawable.medicine_pic).error(R.drawable.medicine_pic).into(iv_medicine);
        }
        tv_common_name.setText(t.commonName);
        tv_standard.setText(t.specification);
        tvManufacturer.setText(t.describe);
        // Only the exact string "1" hides the out-of-stock label; any other value, including null,
        // shows it.
        tvMedicineLost.setVisibility("1".equals(t.hasStock) ? View.GONE : View.VISIBLE);
        if (activity instanceof CommonMedicineActivity) {
            if (drugRoom) {
                bt_add_remove.setText("移出");
                bt_add_remove.setTextColor(activity.getResources().getColor(R.color.gray_666666));
                bt_add_remove.setBackgroundResource(R.drawable.ptt_button_bg_gray_shape);
            } else {
                // For example, if drugPageList already holds an entry with this drugCatalogueId,
                // the button reads "已添加" on gray; otherwise it reads "添加" on blue.
                if (pageExistDrug(drugPageList, t.drugCatalogueId)) {
                    bt_add_remove.setText("已添加");
                    bt_add_remove.setBackgroundResource(R.drawable.med_button_bg_gray_shape);
                } else {
                    bt_add_remove.setText("添加");
                    bt_add_remove.setBackgroundResource(R.drawable.med_button_blue);
                }
            }
        } else {
            if (isPrescribe) {
                // The label follows the current prescription: a drug already in it gets "移出处方笺" in
                // gray, and any other drug gets "加入处方笺" in blue with white text.
                if (PrescribeInfoHelper.getInstance().exisDrug(t.drugCatalogueId)) {
                    bt_add_remove.setText("移出处方笺");
                    bt_add_remove.setBackgroundResource(R.drawable.ptt_button_bg_gray_shape);
                    bt_add_remove.setTextColor(fragment.getActivity().getResources().getColor(R.color.gray_666666));
                } else {
                    bt_add_remove.setText("加入处方笺");
                    bt_add_remove.setBackgroundResource(R.drawable.med_button_blue);
                    bt_add_remove.setTextColor(fragment.getActivity().getResources().getColor(com.suirui.zhumu.R.color.white));
                }
            } else {
                bt_add_remove.setText("移出");
                bt_add_remove.setTextColor(activity.getResources().getColor(R.color.gray_666666));
                bt_add_remove.setBackgroundResource(R.drawable.ptt_button_bg_gray_shape);
            }
        }

        // A new listener is set on each bind so it captures the entity now shown in the row, not
        // the one from before the view was recycled.
        bt_add_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report the click to the monitoring agent
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/CommonMedicalResultItem$1", "onClick", "onClick(Landroid/view/View;)V");
                if (activity instanceof CommonMedicineActivity) {
                    if (drugRoom) {
                        fragment.showDeleteDialog(t);
                    } else {
                        //如果已经存在添加过不处理
                        if (pageExistDrug(drugPageList, t.drugCatalogueId)) {
                            return;
                        }
                        // The checks run in a fixed order: a drug already on the page is ignored
                        // with no message, then an offline device gets a network toast, then a
                        // drug sharing a common name gets a toast. Only a drug that passes all
                        // three opens AddMedicalActivity.
                        if (!NetWorkUtil.isNetworkConnected()) {
                            ToastUtil.longShow(R.string.net_break);
                            return;
                        }
                        //如果有同通用名药，提示已有同名药
                        if (pageSimilarDrug(drugPageList, t.commonNameId)) {
                            ToastUtil.longShow(R.string.exist_same_drug);
                            return;
                        }
                        // The fragment's activity starts AddMedicalActivity for a result with
                        // request code 2304, passing this page's comRecipeId.
                        AddMedicalActivity.startActivityForResult(fragment.getActivity(), t.drugCatalogueId, true, 2304, true, comRecipeId);
                    }
                } else {
                    if (isPrescribe) {
                        // This is the same test bindData used for the label, so a button reading
                        // "移出处方笺" always leads to the removal dialog.
                        if (PrescribeInfoHelper.getInstance().exisDrug(t.drugCatalogueId)) {
                            //移出效果
                            fragment.showDeletePresribeDialog(t.drugCatalogueId);
                        } else {
                            if (!NetWorkUtil.isNetworkConnected()) {
                                ToastUtil.longShow(R.string.net_break);
                                return;
                            }
                            // A null drug list means the prescription state is gone, so the user
                            // is told to go back and re-enter instead of adding to nothing.
                            if (PrescribeInfoHelper.getInstance().getDrugInfos() == null) {
                                ToastUtil.longShow("处方数据丢失，请返回到患者交流页面重新进入");
                                return;
                            }
                            // For example, with 5 drugs already in the prescription the add is
                            // refused with a toast, and AddMedicalActivity is not started.
                            if (PrescribeInfoHelper.getInstance().getDrugInfos().size() >= 5) {
                                ToastUtil.longShow(R.string.most_drug_count);
                                return;
                            }
                            if (PrescribeInfoHelper.getInstance().exisSimilarDrug(t.commonNameId)) {
                                ToastUtil.longShow(R.string.exist_same_drug);
                                return;
                            }
                            // The prescription path uses the same request code but passes false
                            // and an empty recipe id, unlike the page path.
                            AddMedicalActivity.startActivityForResult(fragment.getActivity(), t.drugCatalogueId, true, 2304, false, "");
                        }
                    } else {
                        fragment.showDeleteDialog(t);
                    }
                }
            }
        });
    }

    //过滤该页是否已经存在该品规 药
    private boolean pageExistDrug(List<PrescribeDrugEntity> datas, String drugCatalogueId) {
        if (datas == null || datas.size() == 0) {
            return false;
        }
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (drugCatalogueId.equals(datas.get(i).drugCatalogueId)) {
                index = i;
                break;
            }
        }
        return index != -1;
    }

    //过滤该页是否已经存在   通用名药
    private boolean pageSimilarDrug(List<PrescribeDrugEntity> datas, String commonNameId) {
        if (datas == null || datas.size() == 0) {
            return false;
        }
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (commonNameId.equals(datas.get(i).commonNameId)) {
                index = i;
                break;
            }
        }
        return index != -1;
    }


}
