/*
 * Draws one string in a popup row, using the a_item_pop_simple layout. init must run on the
 * inflated row before bindData, because it fills mTvContent.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.TextHelper;

public class PullDownPopAdapterItem extends AbsAdapterItem<String>
{
    @InjectView(R.id.tv_pop_content)
    TextView mTvContent;

    @Override
    public int getItemLayout()
    {
        return R.layout.a_item_pop_simple;
    }

    @Override
    public void init(View contentView)
    {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(String data)
    {
        // The shown text is whatever TextHelper.isBlank returns for the element.
        mTvContent.setText(TextHelper.isBlank(data));
    }
}
