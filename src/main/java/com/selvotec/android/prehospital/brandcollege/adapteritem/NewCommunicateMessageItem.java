/*
 * Shows a single tappable line with the number of new messages for one school; a tap opens
 * MyNewMessageListActivity for the school id given at construction. init looks up the text view,
 * attaches the click, and then calls the fragment's setMessageNum. The count reaches the view only
 * through this item's setMessageNum, which does nothing until init has run, while bindData ignores
 * its data.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.home.MyNewMessageListActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description：大学交流消息item
 */
public class NewCommunicateMessageItem extends AbsAdapterItem<String> {

    private TrainingHomeListFragment mTrainingHomeListFragment;
    private String mSchoolId;
    private TextView mTvMessageNum;

    public NewCommunicateMessageItem(TrainingHomeListFragment trainingHomeListFragment,
            String schoolId) {
        mTrainingHomeListFragment = trainingHomeListFragment;
        mSchoolId = schoolId;
    }

    @Override
    public int getItemLayout() {
        return R.layout.brandcollege_new_communicate_message;
    }

    @Override
    public void init(View contentView) {
        // Stored in a field so that setMessageNum can update the text later, outside the bind
        // cycle.
        mTvMessageNum = (TextView) contentView.findViewById(R.id.tv_new_message);
        mTvMessageNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/NewCommunicateMessageItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Passes the fragment's host activity and the stored school id.
                MyNewMessageListActivity.startActivity(mTrainingHomeListFragment.getActivity(),
                        mSchoolId);
            }
        });

        //设置消息数量
        mTrainingHomeListFragment.setMessageNum();
    }

    /**
     * Left empty on purpose: the displayed text comes from setMessageNum, not from the bound
     * string.
     */
    @Override
    public void bindData(String course) {
    }

    //设置新消息的条数
    public void setMessageNum(String newMessageNum) {
        // A call made before init is silently ignored. For example, "3" produces 有3条新消息.
        if (mTvMessageNum != null) {
            mTvMessageNum.setText("有" + newMessageNum + "条新消息");
        }

    }
}
