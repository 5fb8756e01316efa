/*
 * Renders one drug row of a search or list result and handles its add/remove button. bindData
 * fills the texts and the image from a DrugEntity. buttonShow then styles the button and
 * buttonClick attaches its listener. Both pick the same mode: prescribing when isPrescribe is set,
 * else add-to-page when add2Page is set, else the plain common-drug mode. Prescribing mode checks
 * chosen drugs through the PrescribeInfoHelper singleton, while add-to-page mode checks the
 * drugPageList given to the constructor. Dialogs and name highlighting go through the host
 * fragment, handled here as a MedicalSearchFragment or a MedicalListFragment.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.selvotec.android.onlineprescribe.activity.MedicalListFragment;
import com.selvotec.android.onlineprescribe.activity.MedicalSearchFragment;
import com.selvotec.android.onlineprescribe.entity.DrugListEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:药品添加移除列表的item
 */
public class SearchMedicalResultItem extends AbsAdapterItem<DrugListEntity.DrugEntity> {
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
    @InjectView(R.id.rl_button)
    RelativeLayout rl_button;
    @InjectView(R.id.rl_title)
    RelativeLayout rl_title;


    /**
     * Selects prescribing mode. It is checked before add2Page in both buttonShow and buttonClick.
     */
    private boolean isPrescribe;

    /**
     * Selects the add-to-page mode, but only when isPrescribe is false.
     */
    private boolean add2Page;

    /**
     * Drugs already on the page in add-to-page mode. Only pageExistDrug and pageSimilarDrug read
     * it, and a null list counts as holding nothing.
     */
    private List<PrescribeDrugEntity> drugPageList;

    /**
     * Passed on to AddMedicalActivity in both adding paths.
     */
    private String comRecipeId;

    private Fragment fragment;

    /**
     * Read only by commonShow, where the value 2 hides the button area.
     */
    private int listType;

    public SearchMedicalResultItem(Fragment fragment, boolean isPrescribe, boolean add2Page, List<PrescribeDrugEntity> drugPageList, String comRecipeId) {
        this.fragment = fragment;
        this.isPrescribe = isPrescribe;
        this.add2Page = add2Page;
        this.drugPageList = drugPageList;
        this.comRecipeId = comRecipeId;
    }


    /**
     * Leaves add2Page false and drugPageList and comRecipeId null. With isPrescribe false, a row
     * built this way therefore uses common-drug mode.
     */
    public SearchMedicalResultItem(Fragment fragment, boolean isPrescribe, int listType) {
        this.fragment = fragment;
        this.isPrescribe = isPrescribe;
        this.listType = listType;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_common_medicine;
    }

    /**
     * Must run before bindData, since it injects the row views that bindData writes to.
     */
    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(DrugListEntity.DrugEntity drugEntity) {
        // The title band shows only for drugSearchType "3". Any other value, null included, hides
        // it, so a recycled row never keeps a band from its previous drug.
        if (TextUtils.equals("3", drugEntity.drugSearchType)) {
            rl_title.setVisibility(View.VISIBLE);
        } else {
            rl_title.setVisibility(View.GONE);
        }
        // An empty or null doctorNum reads as zero doctors. Otherwise the string is put in front
        // of the suffix as it is, so "12" gives a count of 12.
        if (TextUtils.isEmpty(drugEntity.doctorNum)) {
            tv_add_count.setText("0个医生已添加");
        } else {
            tv_add_count.setText(drugEntity.doctorNum + "个医生已添加");
        }

        // Without a URL, the placeholder drawable is still loaded through Picasso. This replaces
        // any image a recycled row still showed.
        if (!TextUtils.isEmpty(drugEntity.imgUrl)) {
            Picasso.with(fragment.getActivity()).load(drugEntity.imgUrl).placeholder(R.drawable.medicine_pic).error(R.drawable.medicine_pic).into(iv_medicine);
        } else {
            Picasso.with(fragment.getActivity()).load(R.drawable.medicine_pic).placeholder(R.drawable.medicine_pic).error(R.drawable.medicine_pic).into(iv_medicine);
        }

        // In the search fragment the name is commonName and drugName joined with no separator
        // ("Foo" and "Tablet" give "FooTablet"), or drugName alone for search types "2" and "3".
        // Each occurrence of the fragment's searchStr is then wrapped in a blue font tag and
        // rendered through Html.fromHtml, so searchStr "oo" turns the "oo" of "FooTablet" blue.
        // The list fragment shows only commonName.
        if (fragment instanceof MedicalSearchFragment) {
            String commonName = drugEntity.commonName + drugEntity.drugName;
            if (TextUtils.equals("3", drugEntity.drugSearchType) || TextUtils.equals("2", drugEntity.drugSearchType)) {
                commonName = drugEntity.drugName;
            }
            String content = commonName.replace(((MedicalSearchFragment)fragment).searchStr,"<font color=\"#008eff\">" + ((MedicalSearchFragment)fragment).searchStr + "</font>");
            tv_common_name.setText(Html.fromHtml(content));
        } else if (fragment instanceof MedicalListFragment) {
            tv_common_name.setText(drugEntity.commonName);

        }

        tv_standard.setText(drugEntity.specification);
        tvManufacturer.setText(drugEntity.describe);
        // The out-of-stock label is hidden only when hasStock is exactly "1". Any other value,
        // null included, shows it.
        tvMedicineLost.setVisibility("1".equals(drugEntity.hasStock) ? View.GONE : View.VISIBLE);


        // Both steps are redone on every bind, so the button both shows and acts on the drug
        // currently bound.
        buttonShow(drugEntity);
        buttonClick(drugEntity);
    }


    /**
     * Scans the page list in order for a matching drugCatalogueId. A null or empty list returns
     * false before the id is read.
     */
    private boolean pageExistDrug(List<PrescribeDrugEntity> drugPageList, String drugCatalogueId) {
        int exisIndex = -1;
        if (drugPageList == null || drugPageList.size() == 0) return false;
        for (int i = 0; i < drugPageList.size(); i++) {
            if (drugCatalogueId.equals(drugPageList.get(i).drugCatalogueId)) {
                exisIndex = i;
                break;
            }
        }
        return exisIndex != -1;
    }

    /**
     * Same scan as pageExistDrug but it matches on commonNameId, so another catalogue entry with
     * the same common name counts as a duplicate.
     */
    private boolean pageSimilarDrug(List<PrescribeDrugEntity> drugPageList, String commonNameId) {
        int exisIndex = -1;
        if (drugPageList == null || drugPageList.size() == 0) return false;
        for (int i = 0; i < drugPageList.size(); i++) {
            if (commonNameId.equals(drugPageList.get(i).commonNameId)) {
                exisIndex = i;
                break;
            }
        }
        return exisIndex != -1;
    }


    private void buttonShow(DrugListEntity.DrugEntity drugEntity) {
        if (isPrescribe) { //开处方药品列表
            openPrescribe(drugEntity);
        } else if (add2Page) {
            add2Common(drugEntity);
        } else { //常用药品
            commonShow(drugEntity);
        }
    }

    private void buttonClick(final DrugListEntity.DrugEntity drugEntity) {
        // The listener captures this bind's drugEntity, so a recycled row acts on the drug it
        // shows now. Its mode order is the same as in buttonShow.
        bt_add_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/adapter/SearchMedicalResultItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (isPrescribe) { //开处方药品列表
                    openPrescribeClick(drugEntity);
                } else if (add2Page) {
                    add2CommonClick(drugEntity);
                } else {
                    commonClick(drugEntity);
                }
            }
        });
    }


    /**
     * The remove style with gray text is used when the helper already holds this drugCatalogueId;
     * otherwise the blue add style with white text is used.
     */
    private void openPrescribe(DrugListEntity.DrugEntity drugEntity) {
        //该药品已经加入处方笺
        if (PrescribeInfoHelper.getInstance().exisDrug(drugEntity.drugCatalogueId)) {
            bt_add_remove.setText("移出处方笺");
            bt_add_remove.setBackgroundResource(R.drawable.ptt_button_bg_gray_shape);
            bt_add_remove.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.gray_666666));
        } else {  //未加入处方签的列表中
            bt_add_remove.setText("加入处方笺");
            bt_add_remove.setBackgroundResource(R.drawable.med_button_blue);
            bt_add_remove.setTextColor(this.fragment.getActivity().getResources().getColor(com.suirui.zhumu.R.color.white));
        }

    }

    /**
     * Removing goes through a confirmation dialog on the host fragment. Adding passes four checks
     * in order, and each failure shows a toast and stops: no network, a null prescription drug
     * list, five or more drugs already (with four the add goes ahead, so at most five), and a drug
     * already present with the same commonNameId. Only after all four does AddMedicalActivity
     * start for a result from the host activity.
     */
    private void openPrescribeClick(DrugListEntity.DrugEntity drugEntity) {
        if (PrescribeInfoHelper.getInstance().exisDrug(drugEntity.drugCatalogueId)) {
            //移除处方笺中的药品
            if (fragment instanceof MedicalSearchFragment) ((MedicalSearchFragment)fragment).showDeletePresribeDialog(drugEntity.drugCatalogueId, 1);
            else if (fragment instanceof MedicalListFragment) ((MedicalListFragment)fragment).showDeletePresribeDialog(drugEntity.drugCatalogueId);
        } else {
            //1.检查网络
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow(R.string.net_break);
                return;
            }
            //2.一致性拦截
            if (PrescribeInfoHelper.getInstance().getDrugInfos() == null) {
                ToastUtil.longShow("处方数据丢失，请返回到患者交流页面重新进入");
                return;
            }
            //3.开处方超过5个拦截
            if (PrescribeInfoHelper.getInstance().getDrugInfos().size() >= 5) {
                ToastUtil.longShow(R.string.most_drug_count);
                return;
            }
            //4.开处方重复药品拦截
            if (PrescribeInfoHelper.getInstance().exisSimilarDrug(drugEntity.commonNameId)) {
                ToastUtil.longShow(R.string.exist_same_drug);
                return;
            }

            //开处方药
            AddMedicalActivity.startActivityForResult(fragment.getActivity(), drugEntity.drugCatalogueId, true, 2304, false, comRecipeId);


        }


    }


    /**
     * Shows the gray already-added style when drugPageList holds this drugCatalogueId, else the
     * blue add style. The text color is left as it is.
     */
    private void add2Common(DrugListEntity.DrugEntity drugEntity) {
        //添加常用药页面
        if (pageExistDrug(drugPageList, drugEntity.drugCatalogueId)) {
            bt_add_remove.setText("已添加");
            bt_add_remove.setBackgroundResource(R.drawable.med_button_bg_gray_shape);
        } else {
            bt_add_remove.setText("添加");
            bt_add_remove.setBackgroundResource(R.drawable.med_button_blue);

        }
    }


    /**
     * A click on a drug already on the page does nothing. Otherwise it checks the network and then
     * for a drug with the same commonNameId before starting AddMedicalActivity, whose fifth
     * argument here is true where the prescribing path passes false.
     */
    private void add2CommonClick(DrugListEntity.DrugEntity drugEntity) {
        //常用药添加
        if (!pageExistDrug(drugPageList, drugEntity.drugCatalogueId)) {
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow(R.string.net_break);
                return;
            }
            if (pageSimilarDrug(drugPageList, drugEntity.commonNameId)) {
                ToastUtil.longShow(R.string.exist_same_drug);
                return;
            }
            AddMedicalActivity.startActivityForResult(fragment.getActivity(), drugEntity.drugCatalogueId, true, 2304, true, comRecipeId);
        }
    }

    /**
     * Common-drug mode hides the add/remove button and shows the doctor count. listType 2 also
     * hides the whole button area.
     */
    private void commonShow(DrugListEntity.DrugEntity drugEntity) {
        tv_add_count.setVisibility(View.VISIBLE);
        bt_add_remove.setVisibility(View.GONE);
        if (listType == 2) {
            rl_button.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the host fragment's add dialog only when isInCommonDrug is not "1", so a drug already
     * marked as common is ignored.
     */
    private void commonClick(final DrugListEntity.DrugEntity drugEntity) {
        //常用药品
        if (!"1".equals(drugEntity.isInCommonDrug)) {
            if (fragment instanceof MedicalSearchFragment) ((MedicalSearchFragment)fragment).showAddDialog(drugEntity, 1);
            else if (fragment instanceof MedicalListFragment) ((MedicalListFragment)fragment).showAddDialog(drugEntity);

        }
    }

}
