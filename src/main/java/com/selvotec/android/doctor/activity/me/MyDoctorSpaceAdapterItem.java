/*
 * List row that shows one string per view. init binds mTvContent from the inflated row through
 * Butter Knife, and bindData then writes the text into it.
 */
package com.selvotec.android.doctor.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

/**
 * Description 我的医生工作站页面,ListView的Adapter Item与View的模型,一个View显示一条数据
 */
public class MyDoctorSpaceAdapterItem extends AbsAdapterItem<String>{
    @InjectView(R.id.tv_my_doctor_space_content)
    TextView mTvContent;

    @Override
    public int getItemLayout(){
        return R.layout.a_item_my_doctor_space;
    }

    @Override
    public void init(View contentView){
        ButterKnife.inject(this,contentView);
    }

    @Override
    public void bindData(String s){
        // Null, empty or whitespace-only strings are logged and skipped, so the row keeps whatever
        // text it held before. init must run first or mTvContent is null.
        if(StringUtils.isBlank(s)){
            UtilLog.d("bindData: s is null");
            return;
        }

        mTvContent.setText(s);
    }
}
