/*
 * Shows one replaceable drug in a list: its image, name, specification text and description, plus
 * a replace button. In onViewCreated, ButterKnife fills the view fields. onDataBind relies on
 * those fields and writes each drug into them. Tapping replace opens AddMedicalActivity for the
 * shown drug and carries the catalogue id of the drug being replaced.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.onlineprescribe.activity.AddMedicalActivity;
import com.selvotec.android.onlineprescribe.entity.GetReplaceableDrugList;

import java.util.ArrayList;
import java.util.List;

public class MedicineSimilarItem extends ListViewItem {

    @InjectView(R.id.tv_common_name)
    TextView tv_common_name;
    @InjectView(R.id.tv_standard)
    TextView tv_standard;
    @InjectView(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @InjectView(R.id.iv_medicine)
    ImageView iv_medicine;
    @InjectView(R.id.tv_replace)
    TextView tvReplace;
    private Activity mActivity;
    private String mOldRecipeDetailId;
    /**
     * Catalogue id of the drug being replaced. It is passed as the last argument to
     * AddMedicalActivity.startActivityForResult.
     */
    private String mReplaceOldDrugCatalogueId;

    public MedicineSimilarItem(Activity activity,String replaceOldDrugCatalogueId,String oldRecipeDetailId) {
        this.mActivity = activity;
        this.mReplaceOldDrugCatalogueId = replaceOldDrugCatalogueId;
        this.mOldRecipeDetailId = oldRecipeDetailId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_medicine_similar;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        // data must be a GetReplaceableDrugList.DrugInfo; anything else fails this cast.
        final GetReplaceableDrugList.DrugInfo getReplaceableDrugList = (GetReplaceableDrugList.DrugInfo) data;
        // Loads imgUrl into iv_medicine through the shared image helper, with
        // R.drawable.medicine_pic as the third argument.
        HelperFactory.getInstance().getImaghelper().load(getReplaceableDrugList.imgUrl, iv_medicine, R.drawable.medicine_pic);
        tv_common_name.setText(getReplaceableDrugList.drugName);
        tv_standard.setText(getReplaceableDrugList.drugSpacifictions);
        tvManufacturer.setText(getReplaceableDrugList.describe);
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a tap acts on the drug bound last.
        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/adapter/MedicineSimilarItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Taps that ClickUtil.isFastClick reports as too quick are ignored, so a double
                // tap does not open the screen twice.
                if (!ClickUtil.isFastClick()){
                    // 2306 is passed as the request code argument, together with the new and the
                    // replaced catalogue ids.
                    AddMedicalActivity.startActivityForResult(mActivity,getReplaceableDrugList.drugCatalogueId,2306,mReplaceOldDrugCatalogueId);
                }
            }
        });
    }
}
