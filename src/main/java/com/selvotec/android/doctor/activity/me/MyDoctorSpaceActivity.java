/*
 * Screen that shows the doctor workstation layout under an action bar titled by getActionBarTitle,
 * plus a static starter for it. init does nothing, so everything shown comes from the layout
 * alone.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Context;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * Description 我的医生工作站
 */
public class MyDoctorSpaceActivity extends AbsDoctorActivity{
    @Override
    protected int getLayoutID(){
        return R.layout.a_activity_my_doctor_space;
    }

    @Override
    protected void init(){

    }

    @Override
    protected boolean isOpenActionBar(){
        return true;
    }

    @Override
    protected String getActionBarTitle(){
        return "我的医生工作站";
    }

    /**
     * 启动我的医生工作站页面
     */
    public static void startMyDoctorSpaceActivity(Context ct){
        UtilLog.d("startMyDoctorSpaceActivity: ct=="+System.currentTimeMillis());
        // When offline, a long toast warns that the connection is broken, but the activity is
        // still started.
        if(!NetWorkUtil.isNetworkConnected()){
            ToastUtil.longShow(R.string.net_break);
        }

        Intent i = new Intent(ct,MyDoctorSpaceActivity.class);
        ct.startActivity(i);
    }
}
