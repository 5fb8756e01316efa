/*
 * Adapter row for the student tab bar on the training home list. The fragment pushes state in
 * through setTabCount, setCurrentSelected and isShowEmpty, and bindData renders it: the three
 * labels with counts, the highlight on the selected tab, and which empty panel shows. A tab click
 * only forwards to the matching fragment method and is ignored while the fragment reports that its
 * last request has not returned. The highlight moves only after the type is set and the row is
 * bound again.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训班首页中学员（role "1"）看到的模块选择：未学课程（"3"）、已学课程（"4"）、病例讨论（"5"），
 * 各带数量；当前模块为空时显示对应的空页面。
 */
public class TrainingStudentTabItem extends AbsAdapterItem<Object> implements View.OnClickListener {
    private TextView unlearnedTv;
    private View unlearnedLine;
    private TextView learnedTv;
    private View learnedLine;
    private TextView discussTv;
    private View discussLine;
    private LinearLayout emptyCourseLayout;
    private LinearLayout emptyCaseLayout;

    /**
     * Supplies resources, the host activity and the tab actions, so the row works only while the
     * fragment is attached.
     */
    private final TrainingHomeListFragment fragment;
    private final String mSchoolID;
    /** 当前选中的模块，学员默认未学课程 */
    private String courseType = "3";
    private String role = "1";
    /**
     * Read by showEmpty during bindData, so a change shows only after the next bind.
     */
    public boolean isShowEmpty;

    private int countUnlearned;
    private int countStudied;
    private int countPatientCase;

    public TrainingStudentTabItem(TrainingHomeListFragment fragment, String schoolID) {
        this.fragment = fragment;
        mSchoolID = schoolID;
    }

    @Override
    public int getItemLayout() {
        return R.layout.tz_item_student_tab_layout;
    }

    @Override
    public void init(View contentView) {
        unlearnedTv = (TextView) contentView.findViewById(R.id.tz_student_tab_unlearned_tv);
        unlearnedLine = contentView.findViewById(R.id.tz_student_tab_unlearned_line);
        learnedTv = (TextView) contentView.findViewById(R.id.tz_student_tab_learned_tv);
        learnedLine = contentView.findViewById(R.id.tz_student_tab_learned_line);
        discussTv = (TextView) contentView.findViewById(R.id.tz_student_tab_discuss_tv);
        discussLine = contentView.findViewById(R.id.tz_student_tab_discuss_line);
        contentView.findViewById(R.id.tz_student_tab_unlearned_layout).setOnClickListener(this);
        contentView.findViewById(R.id.tz_student_tab_learned_layout).setOnClickListener(this);
        contentView.findViewById(R.id.tz_student_tab_discuss_layout).setOnClickListener(this);

        emptyCourseLayout = (LinearLayout) contentView.findViewById(R.id.empty_coures_layout);
        emptyCaseLayout = (LinearLayout) contentView.findViewById(R.id.empty_case_layout);
        TextView caseDiscuss = (TextView) contentView.findViewById(R.id.tv_case_discuss);
        caseDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to MobileDispatcher, with this listener's class and method
                // signature, before handling it.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/TrainingStudentTabItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                ((TrainingHomeActivity) fragment.getActivity()).startCaseDiscussActivity();
            }
        });
    }

    @Override
    public void bindData(Object o) {
        // The counts come from the last setTabCount call; before any call, each shows 0.
        unlearnedTv.setText("未学课程(" + countUnlearned + ")");
        learnedTv.setText("已学课程(" + countStudied + ")");
        discussTv.setText("病例讨论(" + countPatientCase + ")");
        showEmpty();
        select(courseType);
    }

    private void showEmpty() {
        int showType = isShowEmpty ? View.VISIBLE : View.GONE;
        // The discussion tab "5" uses the case empty panel, any other type uses the course panel,
        // and the other panel is always hidden.
        if ("5".equals(courseType)) {
            emptyCourseLayout.setVisibility(View.GONE);
            emptyCaseLayout.setVisibility(showType);
        } else {
            emptyCourseLayout.setVisibility(showType);
            emptyCaseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/adapteritem/TrainingStudentTabItem", "onClick",
                "onClick(Landroid/view/View;)V");
        // 上一次请求回来之前不切换
        if (!fragment.getIsRequestCallBack()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tz_student_tab_unlearned_layout:
                // These only notify the fragment; courseType stays unchanged here until
                // setCurrentSelected and the next bindData.
                fragment.unLearn();
                break;
            case R.id.tz_student_tab_learned_layout:
                fragment.alreadyLearn();
                break;
            case R.id.tz_student_tab_discuss_layout:
                fragment.tabItemSelectorDiscuss();
                break;
        }
    }

    private void select(String type) {
        // Exactly one tab is highlighted for "3", "4" or "5", and any other value leaves all three
        // plain.
        setSelector(unlearnedTv, unlearnedLine, "3".equals(type));
        setSelector(learnedTv, learnedLine, "4".equals(type));
        setSelector(discussTv, discussLine, "5".equals(type));
    }

    private void setSelector(TextView tv, View line, boolean selected) {
        if (selected) {
            tv.setTextColor(fragment.getResources().getColor(R.color.color_48aeff));
            line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(fragment.getResources().getColor(R.color.black));
            // INVISIBLE rather than GONE keeps the underline's space, so the labels do not shift
            // when the selection changes.
            line.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置当前选择项，下次 bindData 时生效
     */
    public void setCurrentSelected(String type) {
        courseType = type;
    }

    public void setUserRole(String role) {
        this.role = role;
    }

    /**
     * 未学课程数、已学课程数、病例讨论数
     */
    public void setTabCount(int countUnlearned, int countStudied, int countPatientCase) {
        this.countUnlearned = countUnlearned;
        this.countStudied = countStudied;
        this.countPatientCase = countPatientCase;
    }
}
