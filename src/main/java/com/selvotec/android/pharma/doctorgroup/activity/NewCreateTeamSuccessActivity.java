/*
 * Confirms that a team was submitted and sends the user back to the home screen. The title bar's
 * back item, the back-home button and the hardware back key each go through goBackHome, so these
 * exits land on HomeActivity instead of the previous step of the creation flow.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class NewCreateTeamSuccessActivity extends BaseActivity
{
    public static void startActivity(Activity activity)
    {
        Intent intent = new Intent(activity, NewCreateTeamSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar)
    {
        titleBar.setTitle("提交成功");
        TitleBarItem backItem = titleBar.newLeftItem();
        backItem.setText("返回");
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/activity/NewCreateTeamSuccessActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                goBackHome();
            }
        });
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_new_create_team_success_layout;
    }

    @Override
    protected void onViewCreated(View parent)
    {
        parent.findViewById(R.id.tv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/activity/NewCreateTeamSuccessActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                goBackHome();
            }
        });
    }

    private void goBackHome()
    {
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and removes the
        // activities above it, delivering the intent through onNewIntent instead of recreating it;
        // the intent carries isJumpWorkFragment set to true.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isJumpWorkFragment",true);
        startActivity(intent);
        // Finishing here also removes this screen in case HomeActivity was not below it in the
        // task.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press, with repeat count 0, is intercepted; returning true skips the
        // default finish so goBackHome picks the destination, while held-key repeats and other
        // keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            goBackHome();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
}
