/*
 * Renders one questionnaire (scale) row with its title and a quote count, showing "暂无引用" when the
 * count is zero and otherwise the count followed by "次引用".
 */
package com.selvotec.android.pharma.activities.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.activities.entity.PhaQuestionnaireEntity;

public class PhaQuestionnaireAdapter extends AbsAdapterItem<PhaQuestionnaireEntity.ScaleListEntity> {
    private TextView mTitle;
    private TextView mQuoteNumber;

    @Override
    public int getItemLayout() {
        return R.layout.item_pha_questionnaire;
    }


    @Override
    public void init(View contentView) {
        mTitle = (TextView) contentView.findViewById(R.id.title);
        mQuoteNumber = (TextView) contentView.findViewById(R.id.quote_number);
    }

    @Override
    public void bindData(PhaQuestionnaireEntity.ScaleListEntity entity) {
        mTitle.setText(entity.title);
        // trim lets a padded " 0 " still count as zero, while any other text, including "00",
        // takes the count branch, e.g. "3" shows as "3次引用"; quoteCnt must be non-null because trim
        // is called on it.
        if ("0".equals(entity.quoteCnt.trim())) {
            mQuoteNumber.setText("暂无引用");
        }else {
            mQuoteNumber.setText(entity.quoteCnt + "次引用");        }
    }
}
