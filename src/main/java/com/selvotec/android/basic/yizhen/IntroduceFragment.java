/*
 * Shows the introduction page with two buttons: one opens SettingActivity and forwards the host's
 * isOpenPhone value, and the other closes the host activity.
 */
package com.selvotec.android.basic.yizhen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class IntroduceFragment extends AbsBaseFragment implements View.OnClickListener {

    @Override
    public void setFragmentType(int flag) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Marked successful at once, since nothing is loaded.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initView(contentView);
    }

    private void initView(View v) {
        v.findViewById(R.id.btnEnterSetting).setOnClickListener(this);
        v.findViewById(R.id.btnBackHomeIntroduce).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btnEnterSetting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // The cast requires the host to be IntroduceActivity, and any other host throws
                // ClassCastException; the value is passed on under the same key IntroduceActivity
                // read it from.
                intent.putExtra("isOpenPhone", ((IntroduceActivity) getActivity()).getIsOpenPhone());
                getActivity().startActivity(intent);
                break;
            case R.id.btnBackHomeIntroduce:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.bas_yz_fragment_introduce;
    }
}
