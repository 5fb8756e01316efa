/*
 * Hosts the quick-reply list. init sets up the header and then asks the fragment declared in the
 * layout to load its list. The right header text opens ManageReplyTemplateActivity, and the left
 * icon closes this screen.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用语
 */
public class LanguageActivity extends AbsDoctorActivity {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.tv_title)
    TextView title;

    @InjectView(R.id.tv_right)
    TextView rightTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.bas_common_language_listview;
    }

    @Override
    protected void init() {
        // The header goes first, because onInitHeader performs the view injection that the header
        // fields depend on.
        onInitHeader();
        LanguageFragment languageFragment = (LanguageFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_language_list);
        // Starts loading the list through the fragment that the layout declares under
        // fragment_language_list.
        languageFragment.getLanguageList();
    }

    protected void onInitHeader() {
        ButterKnife.inject(this);
        title.setText("选择常用语");
        // Each click handler first passes the clicked view to MobileDispatcher.monitorListener and
        // then performs its action.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> viewList = new ArrayList<>();
                viewList.add(v);
                MobileDispatcher.monitorListener(viewList, "com/selvotec/android/basic/flow/LanguageActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                gotoManageCommonMessageActivity();
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> viewList = new ArrayList<>();
                viewList.add(v);
                MobileDispatcher.monitorListener(viewList, "com/selvotec/android/basic/flow/LanguageActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });

    }

    private void gotoManageCommonMessageActivity() {
        ManageReplyTemplateActivity.startActivity(this);
    }

}
