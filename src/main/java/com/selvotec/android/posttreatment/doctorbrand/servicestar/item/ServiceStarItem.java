/*
 * Renders one disease entry of a service-star list: init injects the row views, then bindData
 * fills in the case count, a capped progress bar, the disease name, last week's increase and a
 * rank label. init must run before bindData, because bindData writes only to the injected fields.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.basic.me.servicestar.widget.RoundCornerProgressBar;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.ServiceStarEntity;

public class ServiceStarItem extends AbsAdapterItem<ServiceStarEntity.ContentEntity.DiseaseInfoEntity>{
    @InjectView(R.id.tv_disease_name)
    TextView tvDiseaseName;//疾病名称
    @InjectView(R.id.tv_last_week_num)
    TextView tvLastWeekNum;//上周入组病历数

    @InjectView(R.id.tv_patient_num)
    TextView tvPatientNum;//患者接受随访人数
    @InjectView(R.id.tv_rank)
    TextView tvRank;
    @InjectView(R.id.tv_rank_number)
    TextView tvRankNumber;//入组排名

    @InjectView(R.id.progress_bar)
    RoundCornerProgressBar progressBar;//随访病例进度

    /**
     * Upper bound for the bar's maximum; any larger maximum from the entity is clamped to it.
     */
    private final int DEFAULT_MAX_PROGRESS=500;


    @Override
    public int getItemLayout() {
        return R.layout.brand_item_service_star;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ServiceStarEntity.ContentEntity.DiseaseInfoEntity diseaseInfoEntity) {


        // Clamp example: an entity maximum of 800 becomes 500, while 300 stays 300.
        int maxDiseaseCase = diseaseInfoEntity.getMaxDiseaseCase();
        if(maxDiseaseCase>DEFAULT_MAX_PROGRESS){
            maxDiseaseCase = DEFAULT_MAX_PROGRESS;
        }
        int diseaseCase = diseaseInfoEntity.getDiseaseCase();

        tvPatientNum.setText(diseaseCase + "例");

        progressBar.setMax(maxDiseaseCase);
        // Once the count reaches the clamped maximum, the bar is pinned full and takes the first
        // color. For example, max 500 with 620 cases shows 500 of 500, while 120 cases of max 300
        // shows 120 in the second color.
        if(diseaseCase>=maxDiseaseCase){
            progressBar.setProgress(maxDiseaseCase);
            progressBar.setProgressColor(0xffffaa25);
        }else{
            progressBar.setProgress(diseaseCase);
            progressBar.setProgressColor(0xFF59A4FD);
        }

        tvDiseaseName.setText(diseaseInfoEntity.getDiseaseName());
        tvLastWeekNum.setText("+ "+diseaseInfoEntity.getAddCase4LastWeek());
        int rankList = diseaseInfoEntity.getDiseaseRankList();
        // A rank of 0 counts as no rank, so the number is cleared and the rank label hidden. Ranks
        // above 99 show "99+", so 150 reads "99+" and 7 reads "7".
        if(rankList==0){
            tvRankNumber.setText("");
            tvRank.setVisibility(View.GONE);
        }else {
            if(rankList>99){
                tvRankNumber.setText("99+");
            }else{
                tvRankNumber.setText(""+rankList);
            }
            tvRank.setVisibility(View.VISIBLE);
        }

    }
}
