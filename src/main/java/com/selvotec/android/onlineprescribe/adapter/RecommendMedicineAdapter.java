/*
 * Fills a list of drug rows for a search screen hosted by MedicalSearchFragment and runs each
 * row's action button in one of three modes. isPrescribe selects the prescription mode and
 * add2Page the electronic prescription page; when both are false the rows act as the common-drug
 * list. getView binds the drug's text, image, stock label and doctor count, then sets the button
 * from the mode's membership test. That test uses the shared PrescribeInfoHelper singleton,
 * drugPageList, or the row's isInCommonDrug flag. The click listener repeats the same test, then
 * opens a fragment dialog, shows a toast or starts AddMedicalActivity.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.activity.AddMedicalActivity;
import com.selvotec.android.onlineprescribe.activity.MedicalSearchFragment;
import com.selvotec.android.onlineprescribe.entity.DrugListEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendMedicineAdapter extends BaseAdapter {

    private MedicalSearchFragment fragment;
    private List<DrugListEntity.DrugEntity> datas;
    /**
     * isPrescribe takes precedence over add2Page in both getView and the click handler.
     */
    private boolean isPrescribe;
    private boolean add2Page;
    /**
     * Kept by reference, so entries the caller adds later are seen at the next bind; null counts
     * as empty in the page checks.
     */
    private List<PrescribeDrugEntity> drugPageList;
    private String comRecipeId;

    public RecommendMedicineAdapter(MedicalSearchFragment fragment, List<DrugListEntity.DrugEntity> datas, boolean isPrescribe, boolean add2Page, List<PrescribeDrugEntity> drugPageList, String comRecipeId) {
        this.fragment = fragment;
        this.datas = datas;
        this.isPrescribe = isPrescribe;
        this.add2Page = add2Page;
        this.drugPageList = drugPageList;
        this.comRecipeId = comRecipeId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than drugs.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row brings its holder as the tag. Every mode below therefore sets both the
        // button's text and its background, so nothing from a previously bound drug remains.
        if (view == null) {
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_common_medicine, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null or empty doctorNum shows 0; otherwise the raw string is prefixed, so "12" gives
        // 12 followed by the "doctors have added" suffix.
        if (TextUtils.isEmpty(datas.get(position).doctorNum)) {
            viewHolder.tv_add_count.setText("0个医生已添加");
        } else {
            viewHolder.tv_add_count.setText(datas.get(position).doctorNum + "个医生已添加");
        }
        // Both branches load through Picasso with medicine_pic as placeholder and error image, so
        // a recycled ImageView always gets a new load for the current drug.
        if (!TextUtils.isEmpty(datas.get(position).imgUrl)) {
            Picasso.with(fragment.getActivity()).load(datas.get(position).imgUrl).placeholder(R.drawable.medicine_pic).error(R.drawable.medicine_pic).into(viewHolder.iv_medicine);
        } else {
            Picasso.with(fragment.getActivity()).load(R.drawable.medicine_pic).placeholder(R.drawable.medicine_pic).error(R.drawable.medicine_pic).into(viewHolder.iv_medicine);
        }
        viewHolder.tv_common_name.setText(datas.get(position).drugName);
        viewHolder.tv_standard.setText(datas.get(position).specification);
        viewHolder.tvManufacturer.setText(datas.get(position).describe);

        //判断该药品是否该下架
        if ("1".equals(datas.get(position).hasStock)) {
            // Reached only when hasStock is exactly "1"; null or any other value shows the
            // out-of-stock label.
            viewHolder.tvMedicineLost.setVisibility(View.GONE);
        } else {
            viewHolder.tvMedicineLost.setVisibility(View.VISIBLE);
        }


        // In prescription mode, a drugCatalogueId already held by the helper shows the gray
        // remove-from-prescription button; otherwise the blue add button shows, with white text.
        if (isPrescribe) {
            //对处方单的处理
            if (PrescribeInfoHelper.getInstance().exisDrug(datas.get(position).drugCatalogueId)) {
                viewHolder.bt_add_remove.setText("移出处方笺");
                viewHolder.bt_add_remove.setBackgroundResource(R.drawable.ptt_button_bg_gray_shape);
                viewHolder.bt_add_remove.setTextColor(fragment.getActivity().getResources().getColor(R.color.gray_666666));
            } else {
                viewHolder.bt_add_remove.setText("加入处方笺");
                viewHolder.bt_add_remove.setBackgroundResource(R.drawable.med_button_blue);
                viewHolder.bt_add_remove.setTextColor(fragment.getActivity().getResources().getColor(com.suirui.zhumu.R.color.white));
            }
        } else if (add2Page) {
            //对电子处方单的处理
            if (pageExistDrug(drugPageList, datas.get(position).drugCatalogueId)) {
                // Already on the page: the gray button is labelled as added, and a click on it
                // does nothing.
                viewHolder.bt_add_remove.setText("已添加");
                viewHolder.bt_add_remove.setBackgroundResource(R.drawable.med_button_bg_gray_shape);
            } else {
                viewHolder.bt_add_remove.setText("添加");
                viewHolder.bt_add_remove.setBackgroundResource(R.drawable.med_button_blue);
            }
        } else {
            //对于常用药的处理
            viewHolder.tv_add_count.setVisibility(View.VISIBLE);
            // Only this mode sets tv_add_count visible; the other two modes leave its visibility
            // untouched.
            if ("1".equals(datas.get(position).isInCommonDrug)) {
                viewHolder.bt_add_remove.setText("已加入");
                viewHolder.bt_add_remove.setBackgroundResource(R.drawable.med_button_bg_gray_shape);
            } else {
                viewHolder.bt_add_remove.setText("加入常用药");
                viewHolder.bt_add_remove.setBackgroundResource(R.drawable.med_button_blue);
            }
        }
        // Each bind replaces the listener with one that captures this call's position, so a click
        // acts on the drug the row currently shows, read from datas at click time.
        viewHolder.bt_add_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the click, with its view and method signature, to a monitoring
                // dispatcher before any handling.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/adapter/RecommendMedicineAdapter$1", "onClick", "onClick(Landroid/view/View;)V");
                /**
                 * isPrescribe处方单为ture
                 * add2Page为true，电子处方
                 *
                 */
                if (isPrescribe) {
                    //处方单的点击添加和移出
                    if (PrescribeInfoHelper.getInstance().exisDrug(datas.get(position).drugCatalogueId)) {
                        // The drug is already in the prescription, so removal goes through the
                        // fragment's delete dialog.
                        fragment.showDeletePresribeDialog(datas.get(position).drugCatalogueId, 0);
                    } else {
                        // Checks run in order: network, then a cap of 5 drugs in the helper, then
                        // a drug sharing commonNameId. With 5 already present, only the toast
                        // shows. AddMedicalActivity starts only when all checks pass, with false
                        // as its fifth argument.
                        if (!NetWorkUtil.isNetworkConnected()) {
                            ToastUtil.longShow(R.string.net_break);
                        } else if (PrescribeInfoHelper.getInstance().getDrugInfos().size() >= 5) {
                            ToastUtil.longShow(R.string.most_drug_count);
                        } else if (PrescribeInfoHelper.getInstance().exisSimilarDrug(datas.get(position).commonNameId)) {
                            ToastUtil.longShow(R.string.exist_same_drug);
                        } else {
                            AddMedicalActivity.startActivityForResult(fragment.getActivity(), datas.get(position).drugCatalogueId, true, 2305, false, comRecipeId);
                        }
                    }
                } else if (add2Page) {
                    //电子处方的点击添加
                    if (!pageExistDrug(drugPageList, datas.get(position).drugCatalogueId)) {
                        // Same order as the prescription branch, but with no count cap and with
                        // similarity checked against drugPageList; the fifth argument is true
                        // here.
                        if (!NetWorkUtil.isNetworkConnected()) {
                            ToastUtil.longShow(R.string.net_break);
                        } else if (pageSimilarDrug(drugPageList, datas.get(position).commonNameId)) {
                            ToastUtil.longShow(R.string.exist_same_drug);
                        } else {
                            AddMedicalActivity.startActivityForResult(fragment.getActivity(), datas.get(position).drugCatalogueId, true, 2305, true, comRecipeId);
                        }
                    }
                } else {
                    //常用药的点击
                    if (!"1".equals(datas.get(position).isInCommonDrug)) {
                        // Only drugs whose isInCommonDrug is not "1" open the fragment's add
                        // dialog.
                        fragment.showAddDialog(datas.get(position), 0);
                    }
                }
            }
        });
        return view;
    }

    //判断电子处方单是否存在相同的药品
    private boolean pageExistDrug(List<PrescribeDrugEntity> drugList, String drugCatalogueId) {
        // Returns true at the first entry whose drugCatalogueId equals the given id, and false for
        // a null or empty list. For entries [A, B] and id B, the loop stops at index 1 and returns
        // true. The id must be non-null whenever the list has entries.
        int matchIndex = -1;
        if (drugList == null || drugList.size() == 0) {
            return false;
        }
        for (int i = 0; i < drugList.size(); i++) {
            if (drugCatalogueId.equals(drugList.get(i).drugCatalogueId)) {
                matchIndex = i;
                break;
            }
        }
        if (matchIndex == -1) {
            return false;
        } else {
            return true;
        }
    }

    //判断电子处方单中是否存在相似药品
    private boolean pageSimilarDrug(List<PrescribeDrugEntity> drugList, String commonNameId) {
        // Same scan, matching on commonNameId, so a different product with the same common name
        // counts as similar.
        int matchIndex = -1;
        if (drugList == null || drugList.size() == 0) {
            return false;
        }
        for (int i = 0; i < drugList.size(); i++) {
            if (commonNameId.equals(drugList.get(i).commonNameId)) {
                matchIndex = i;
                break;
            }
        }
        if (matchIndex == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Holds one row's views so recycled rows skip the lookups; the fields are filled when the
     * constructor runs.
     */
    class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
