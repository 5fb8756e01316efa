/*
 * Shows the pharmacy hub: a five-cell grid of entries, an optional advert banner and a list of
 * refused recipes. onViewCreated first fills the grid list from initPharmacy with zero counts,
 * then calls getDrugNum. That request fetches the common and special drug totals and the banner
 * list, rebuilds the same list object in place and notifies the adapter. Separately, onResume
 * reloads the refused-recipe list each time the screen is shown and hides that list view when the
 * server returns no content. Each grid position opens a fixed destination, so the item order in
 * initPharmacy and the cases in initGridView must stay in step.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.adapter.DealingRecipeAdapter;
import com.selvotec.android.onlineprescribe.adapter.PharmacyAdapter;
import com.selvotec.android.onlineprescribe.entity.PharmacyBean;
import com.selvotec.android.onlineprescribe.entity.PharmacyDrugNumEntity;
import com.selvotec.android.onlineprescribe.entity.RefusedRecipeListEntity;

import java.util.ArrayList;
import java.util.List;

public class PharmacyActivity extends BaseActivity {

    private PharmacyAdapter mAdapter;
    private BannerView mBannerView;
    private GridView mGridView;
    private ListView lvDealingRecipe;

    /**
     * This same list object is handed once to PharmacyAdapter. initPharmacy therefore clears and
     * refills it rather than assigning a new list, which keeps that reference intact.
     */
    private List<PharmacyBean> mPharmacyEntities = new ArrayList<PharmacyBean>();
    /**
     * Both counts stay 0 until getDrugNum gets a zero error code, so the first grid build uses
     * zero.
     */
    private int commonDrugNum = 0;
    private int specialDrugNum = 0;

    private List<AdAboutInfoEntity.BannerListsBean> mBannerList;
    private List<RefusedRecipeListEntity.RefusedRecipeEntity> refusedRecipeEntities;
    private DealingRecipeAdapter dealingRecipeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_pharmacy;
    }

    @Override
    protected void onViewCreated(View view) {
        getWindow().setBackgroundDrawable(null);
        mGridView = (GridView) findViewById(R.id.pharmacy_gridview);
        mBannerView = (BannerView) findViewById(R.id.banner_view);
        lvDealingRecipe = (ListView) findViewById(R.id.lv_dealing_recipe);
        // The list must be filled before initGridView hands it to the adapter. getDrugNum then
        // updates it once its reply arrives.
        initPharmacy();
        initGridView();
        getDrugNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so the list shows changes made in screens opened from here.
        getDealingRecipeList();
    }

    private void initGridView() {
        mAdapter = new PharmacyAdapter(this, mPharmacyEntities);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/PharmacyActivity$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Positions follow the insertion order in initPharmacy: five cases, and any other
                // position does nothing.
                switch (position) {
                    case 0:// 处方记录
                        RecipeListActivity.startActivity(PharmacyActivity.this);
                        break;
                    case 1:// 药事服务费
                        ServiceChargeActivity.startActivity(PharmacyActivity.this);
                        break;
                    case 2:// 普通药品
                        MedicineSelectSectionActivity.startActivity(PharmacyActivity.this);
                        break;
                    case 3:// 特殊药品
                        MedicalListActivity.startActivity(PharmacyActivity.this);
                        break;
                    case 4:// 常用药品模板
                        MedicalTemplateListActivity.startActivity(PharmacyActivity.this, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("处方/药房");
        titlebar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
    }

    private void getDrugNum() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("medicine_getTotalDrugCatalogueNum");
        builder.clazz(PharmacyDrugNumEntity.class);

        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                int errorCode = entity.errorCode;
                // On a non-zero error code the counts and banner keep their earlier values, but
                // the grid and banner below are still rebuilt from them.
                if (errorCode == 0) {
                    PharmacyDrugNumEntity cityEntity = (PharmacyDrugNumEntity) entity;
                    commonDrugNum = cityEntity.content.commonDrugNum;
                    specialDrugNum = cityEntity.content.specialDrugNum;
                    mBannerList = cityEntity.getAdvertisementBannerList();
                }
                // Rebuilds the five items with the current counts. The grid only redraws them
                // after notifyDataSetChanged.
                initPharmacy();
                initBanner();
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.request();
    }

    private void initBanner() {
        // A null or empty list hides the banner, so a failed first request leaves it hidden.
        if (mBannerList != null && mBannerList.size() > 0) {
            mBannerView.setUmengClickKey("doctor_ad_04");
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setAdvertiseInfos(mBannerList);
        } else {
            mBannerView.setVisibility(View.GONE);
        }
    }

    private void initPharmacy() {
        // Clearing first keeps the list at exactly five items however often this runs.
        if (!mPharmacyEntities.isEmpty()) {
            mPharmacyEntities.clear();
        }
        // Entries without a fetched count pass -1 as the second argument. The two drug entries
        // pass the latest totals.
        PharmacyBean medicineEntity = new PharmacyBean("处方记录", -1, 1);
        PharmacyBean medicalExpenses = new PharmacyBean("药事服务费", -1, 1);
        PharmacyBean commonMedicine = new PharmacyBean("普通药品", commonDrugNum, 2);
        PharmacyBean specialMedicine = new PharmacyBean("特殊药品", specialDrugNum, 2);
        PharmacyBean commonPrescribe = new PharmacyBean("常用药品模板", -1, 3);
        mPharmacyEntities.add(medicineEntity);
        mPharmacyEntities.add(medicalExpenses);
        mPharmacyEntities.add(commonMedicine);
        mPharmacyEntities.add(specialMedicine);
        mPharmacyEntities.add(commonPrescribe);
    }

    private void getDealingRecipeList() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_getPrescriptionRefused");
        builder.clazz(RefusedRecipeListEntity.class);

        builder.request(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                if (PharmacyActivity.this == null || PharmacyActivity.this.isFinishing()) {return;}
                // A null reply, a reply of another type or a non-zero error code changes nothing,
                // so the previous list stays on screen.
                if (entity == null || !(entity instanceof RefusedRecipeListEntity)) {return;}
                if (entity.errorCode != 0) {return;}
                // With null content, the old items are cleared and the adapter is refreshed with
                // the emptied list before the view is hidden.
                if (((RefusedRecipeListEntity) entity).getContent() == null) {
                    if (refusedRecipeEntities != null && refusedRecipeEntities.size() > 0) {
                        refusedRecipeEntities.clear();
                    }
                    initListView();
                    lvDealingRecipe.setVisibility(View.GONE);
                } else {
                    lvDealingRecipe.setVisibility(View.VISIBLE);
                    if (refusedRecipeEntities != null && refusedRecipeEntities.size() > 0) {
                        refusedRecipeEntities.clear();
                    }
                    // The field now points at the response's own list, which a later reply may
                    // clear in place.
                    refusedRecipeEntities = ((RefusedRecipeListEntity) entity).getContent();
                    initListView();
                }
            }
        });
    }

    private void initListView() {
        // The adapter is created on the first reply and reused for every later one.
        if (dealingRecipeAdapter == null) {
            dealingRecipeAdapter = new DealingRecipeAdapter(this);
            lvDealingRecipe.setAdapter(dealingRecipeAdapter);
        }
        dealingRecipeAdapter.refreshData(refusedRecipeEntities);
    }


    /**
     * Hides the list until a later onResume fetch returns content, which makes it visible again.
     */
    public void hideListView() {
        lvDealingRecipe.setVisibility(View.GONE);
    }


    public static void startActivity(Activity startAct) {
        Intent intent = new Intent(startAct, PharmacyActivity.class);
        startAct.startActivity(intent);
    }

}
