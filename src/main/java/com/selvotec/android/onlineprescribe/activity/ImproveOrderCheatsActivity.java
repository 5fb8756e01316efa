/*
 * Screen with a fixed title and a back control, opened from any Context by the static
 * startActivity. init binds the views with ButterKnife before setting the title text, and a tap on
 * tv_back finishes the activity.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class ImproveOrderCheatsActivity extends AbsBaseActivity{


    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_improve_order_cheats;
    }

    @Override
    protected void init() {
        // The inject call must come before setText, because mTvTitle stays null until it is bound.
        ButterKnife.inject(this);
        mTvTitle.setText("提升订单量秘籍");
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, ImproveOrderCheatsActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }
}
