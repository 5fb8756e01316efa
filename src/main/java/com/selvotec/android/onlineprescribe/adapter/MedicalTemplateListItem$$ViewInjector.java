/*
 * Binds tvName, tvNum, tvContent1 and tvContent2 of a MedicalTemplateListItem through the
 * ButterKnife finder, casting each to TextView and naming the field in the error if its id is
 * missing. reset nulls all four fields so the item stops referring to its views.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicalTemplateListItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MedicalTemplateListItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content1, "field 'tvContent1'");
        target.tvContent1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'");
        target.tvContent2 = (TextView) view;
    }

    public static void reset(MedicalTemplateListItem target) {
        target.tvName = null;
        target.tvNum = null;
        target.tvContent1 = null;
        target.tvContent2 = null;
    }
}
