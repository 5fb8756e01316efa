/*
 * Binds the views of the recruitment detail layout to the fragment's package-private fields and
 * clears them again. inject takes a finder and a source, looks up each id in turn and casts the
 * view to its field's type. reset nulls the same thirteen fields so the fragment keeps no view
 * references once its view is gone. Both methods must cover the same fields, or a view would
 * outlive its layout.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RecruitDetailFragment$$ViewInjector {
    /**
     * findRequiredView throws when an id is absent from the source, so every id below must exist
     * in the layout passed in; the text argument only names the field in that error.
     */
    public static void inject(ButterKnife.Finder finder, RecruitDetailFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recruit_info_title, "field 'recruitInfoTitle'");
        target.recruitInfoTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_info_detail, "field 'recruitInfoDetail'");
        target.recruitInfoDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_info_area, "field 'recruitInfoArea'");
        target.recruitInfoArea = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_info_grade, "field 'recruitInfoGrade'");
        target.recruitInfoGrade = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_info_num, "field 'recruitInfoNum'");
        target.recruitInfoNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_info_apply_num, "field 'recruitInfoApplyNum'");
        target.recruitInfoApplyNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_recruit_operation_detail, "field 'tvRecruitOperationDetail'");
        target.tvRecruitOperationDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_recruit_detail, "field 'rlRecruitDetail'");
        target.rlRecruitDetail = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.recruit_modify, "field 'recruitModify'");
        target.recruitModify = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_stop, "field 'recruitStop'");
        target.recruitStop = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_apply, "field 'recruitApply'");
        target.recruitApply = (TextView) view;
        view = finder.findRequiredView(source, R.id.recruit_bottom_layout, "field 'recruitBottomLayout'");
        target.recruitBottomLayout = (LinearLayout) view;
        // bottomLine is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.bottomLine = view;
    }

    /**
     * Called from the fragment's onDestroyView, after its view hierarchy is torn down.
     */
    public static void reset(RecruitDetailFragment target) {
        target.recruitInfoTitle = null;
        target.recruitInfoDetail = null;
        target.recruitInfoArea = null;
        target.recruitInfoGrade = null;
        target.recruitInfoNum = null;
        target.recruitInfoApplyNum = null;
        target.tvRecruitOperationDetail = null;
        target.rlRecruitDetail = null;
        target.recruitModify = null;
        target.recruitStop = null;
        target.recruitApply = null;
        target.recruitBottomLayout = null;
        target.bottomLine = null;
    }
}
