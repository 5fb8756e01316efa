/*
 * Binds the four views of a NetConsultGradOrderKnowledgeAdapterItem by resource id and clears them
 * again. inject fetches each view from the source through the ButterKnife finder as a required
 * view, then casts it to the matching field type. reset sets those same four fields back to null,
 * so the item no longer holds any of the views.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NetConsultGradOrderKnowledgeAdapterItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NetConsultGradOrderKnowledgeAdapterItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_remain_time, "field 'tvRemainTime'");
        target.tvRemainTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bonus, "field 'tvBonus'");
        target.tvBonus = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_answering, "field 'ivAnswering'");
        target.ivAnswering = (ImageView) view;
    }

    public static void reset(NetConsultGradOrderKnowledgeAdapterItem target) {
        target.tvTitle = null;
        target.tvRemainTime = null;
        target.tvBonus = null;
        target.ivAnswering = null;
    }
}
