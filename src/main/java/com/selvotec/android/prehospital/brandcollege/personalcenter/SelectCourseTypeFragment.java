/*
 * Offers two buttons. Each one opens the matching publish screen for the schoolId read from the
 * host intent, and then finishes the host. Every click is first reported to MobileDispatcher, then
 * filtered for quick repeats, and only then routed by view id.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateActivity;
import com.selvotec.android.prehospital.brandcollege.home.PublishCourseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布课程前选择课程类型：文章课程进入文章编辑，视频/病历课程进入发布课程。
 * 培训班 id 取自宿主 intent 的 "schoolId"；选择后本页关闭。
 */
public class SelectCourseTypeFragment extends AbsPreBaseFragment implements View.OnClickListener {
    /** 只有管理员能发布课程 */
    private static final String ROLE_ADMIN = "0";
    /**
     * Request code used when PublishCourseActivity is started for a result.
     */
    private static final int PUBLISH_COURSE_REQUEST_CODE = 0x201;

    /**
     * Null if the host intent has no "schoolId". It is passed on as is to both screens.
     */
    private String schoolId;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        schoolId = getActivity().getIntent().getStringExtra("schoolId");
        contentView.findViewById(R.id.pre_select_course_type_article).setOnClickListener(this);
        contentView.findViewById(R.id.pre_select_course_type_video).setOnClickListener(this);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_select_course_type_layout;
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    public void onClick(View v) {
        // The clicked view is wrapped in a list and reported together with this class and method
        // signature, before any other step, so the repeat check and routing run only after it.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/personalcenter/SelectCourseTypeFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // Quick repeated taps are dropped after being reported, so at most one screen opens per
        // intent.
        if (isFastDoubleClick()) {
            return;
        }
        // An id matching neither case does nothing, after the report and the repeat check have
        // run.
        switch (v.getId()) {
            case R.id.pre_select_course_type_article:
                ArticleCreateActivity.startArticleCreateActivity(getActivity(), schoolId);
                // This page finishes as soon as the article editor starts, so back does not return
                // here.
                getActivity().finish();
                break;
            case R.id.pre_select_course_type_video:
                // ROLE_ADMIN is passed as the role string that PublishCourseActivity takes.
                PublishCourseActivity.startActivityForResult(getActivity(), schoolId, ROLE_ADMIN, PUBLISH_COURSE_REQUEST_CODE);
                getActivity().finish();
                break;
        }
    }
}
