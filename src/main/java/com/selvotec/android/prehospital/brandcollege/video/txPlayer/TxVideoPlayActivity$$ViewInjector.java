/*
 * Binds the activity's view fields to views in its layout and later clears them. inject looks up
 * each view by id in source through the finder, casts it to the field's type and stores it on the
 * target. The back button also gets a click listener that forwards to the activity's onClick.
 * reset sets every injected field back to null. inject must run after the layout is in place,
 * because every lookup is required.
 */
package com.selvotec.android.prehospital.brandcollege.video.txPlayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.libs.txcloud.superplayer.view.SuperVideoPlayer;

public class TxVideoPlayActivity$$ViewInjector {
    /**
     * findRequiredView throws with the given description if the id is not found. Each cast throws
     * ClassCastException if the layout's view has a different type. So a layout change that drops
     * or retypes any of these views fails here, at injection.
     */
    public static void inject(ButterKnife.Finder finder, final TxVideoPlayActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_title_introduction_img, "field 'tabTitleIntroductionImg'");
        target.tabTitleIntroductionImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tab_title_assessment_img, "field 'tabTitleAssessmentImg'");
        target.tabTitleAssessmentImg = (ImageView) view;
        view = finder.findRequiredView(source, com.suirui.zhumu.R.id.back, "field 'back' and method 'onClick'");
        target.back = (ImageView) view;
        // The debouncing listener drops repeated clicks until the next main-thread frame, then
        // calls doClick, which hands the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoTitle = (TextView) finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
        view = finder.findRequiredView(source, R.id.lesson_introduction, "field 'lessonIntroduction'");
        target.lessonIntroduction = (TextView) view;
        view = finder.findRequiredView(source, R.id.teacher_introduction, "field 'teacherIntroduction'");
        target.teacherIntroduction = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_teacher_introduction, "field 'mTvTeacherIntroduction'");
        target.mTvTeacherIntroduction = (TextView) view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tab_content_1, "field 'tabContent1'");
        target.tabContent1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tab_content_2, "field 'tabContent2'");
        target.tabContent2 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tab_title, "field 'mTabTitle'");
        target.mTabTitle = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rl_empty_data, "field 'mRlEmptyData'");
        target.mRlEmptyData = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mLlContent = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.video_player, "field 'superVideoPlayer'");
        target.superVideoPlayer = (SuperVideoPlayer) view;
    }

    public static void reset(TxVideoPlayActivity target) {
        // Clearing the fields lets the activity drop its references to the views after unbinding.
        target.tabTitleIntroductionImg = null;
        target.tabTitleAssessmentImg = null;
        target.back = null;
        target.videoTitle = null;
        target.lessonIntroduction = null;
        target.teacherIntroduction = null;
        target.mTvTeacherIntroduction = null;
        target.titlebar = null;
        target.tabContent1 = null;
        target.tabContent2 = null;
        target.mTabTitle = null;
        target.mRlEmptyData = null;
        target.mLlContent = null;
        target.superVideoPlayer = null;
    }
}
