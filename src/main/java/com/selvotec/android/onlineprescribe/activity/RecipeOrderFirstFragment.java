/*
 * First fragment of the order flow. It binds its invite button and sets the success status at
 * once. On each tap it reports the click to the monitoring agent and to Umeng, then has a
 * CRMHelper built around this fragment make its request. onDestroyView unbinds the views.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.Utils.CRMHelper;

import java.util.ArrayList;
import java.util.List;

public class RecipeOrderFirstFragment extends AbsBaseFragment {
    @InjectView(R.id.btn_invite)
    Button mBtnInvite;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Nothing is loaded here, so the success status is set directly after binding.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件交给监控代理记录
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The strings name this listener's class, method and signature so the monitor can
                // identify the click.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/RecipeOrderFirstFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "jiaowokuang_click");
                new CRMHelper(RecipeOrderFirstFragment.this).requestCRMHelper();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_order_first;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
