/*
 * Binds one disease row: its name, case count, last week's increase, a progress bar measured
 * against a capped maximum, and a rank badge.
 */
package com.selvotec.android.basic.me.servicestar.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.basic.me.servicestar.entity.ServiceStarEntity;
import com.selvotec.android.basic.me.servicestar.widget.RoundCornerProgressBar;
import com.selvotec.android.doctor.R;

/**
 * @desc 病种列表Item
 */
public class ServiceStarDiseaseItem extends AbsAdapterItem<ServiceStarEntity.ContentEntity.DiseaseInfoEntity> {
    @InjectView(R.id.tv_disease_name)
    TextView tvDiseaseName;//病种名字
    @InjectView(R.id.tv_last_week_num)
    TextView tvLastWeekNum;//与上周对比+ 23
    @InjectView(R.id.tv_patient_num)
    TextView tvPatientNum;//累计就诊人数 1670例
    @InjectView(R.id.tv_rank)
    TextView tvRank;//排名
    @InjectView(R.id.tv_rank_number)
    TextView tvRankNumber;//排名数
    @InjectView(R.id.progress_bar)
    RoundCornerProgressBar progressBar;
    /**
     * Upper bound on the progress bar maximum, whatever maximum the entity reports.
     */
    private final int DEFAULT_MAX_PROGRESS = 500;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_service_star_disease;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(ServiceStarEntity.ContentEntity.DiseaseInfoEntity entity) {
        int maxDiseaseCase = entity.getMaxDiseaseCase();
        if (maxDiseaseCase > DEFAULT_MAX_PROGRESS) {
            maxDiseaseCase = DEFAULT_MAX_PROGRESS;
        }
        int diseaseCase = entity.getDiseaseCase();
        tvPatientNum.setText(diseaseCase + "例");
        progressBar.setMax(maxDiseaseCase);
        // For example, a reported max of 800 is capped to 500, so 620 cases show a full bar in the
        // first color. With a max of 300 and 120 cases, the bar shows 120 of 300 in the second
        // color.
        if (diseaseCase >= maxDiseaseCase) {
            progressBar.setProgress(maxDiseaseCase);
            progressBar.setProgressColor(0xFFFFAA25);
        } else {
            progressBar.setProgress(diseaseCase);
            progressBar.setProgressColor(0xFF59A4FD);
        }
        tvDiseaseName.setText(entity.getDiseaseName());
        // Prefixes the weekly increase with a plus sign, so 23 shows as + 23.
        tvLastWeekNum.setText("+ " + entity.getAddCase4LastWeek());
        int rankNumber = entity.getDiseaseRankList();
        // A rank of 0 clears the number and hides tvRank. Ranks above 99 show as 99+, so 150 shows
        // 99+ and 7 shows 7.
        if (rankNumber == 0) {
            tvRankNumber.setText("");
            tvRank.setVisibility(View.GONE);
        } else {
            if (rankNumber > 99) {
                tvRankNumber.setText("99+");
            } else {
                tvRankNumber.setText(rankNumber + "");
            }
            tvRank.setVisibility(View.VISIBLE);
        }
    }

}
