/*
 * Binds a group row's checkbox, name text and settings icon from source into
 * SelectGroupListAdapterItem's fields, with each view required; reset nulls those fields again.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SelectGroupListAdapterItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, com.selvotec.android.prehospital.managepatients.SelectGroupListAdapterItem target, Object source)
    {
        View view;
        // findRequiredView throws when the id is missing from the row layout, naming the field it
        // was looking for in the message.
        view = finder.findRequiredView(source, R.id.select_group, "field \'mCbSelect\'");
        target.mCbSelect = (CheckBox)view;
        view = finder.findRequiredView(source, R.id.group_name, "field \'mTvName\'");
        target.mTvName = (TextView)view;
        view = finder.findRequiredView(source, R.id.icon_settings, "field \'mIvSetting\'");
        target.mIvSetting = (ImageView)view;
    }

    public static void reset(com.selvotec.android.prehospital.managepatients.SelectGroupListAdapterItem target)
    {
        target.mCbSelect = null;
        target.mTvName = null;
        target.mIvSetting = null;
    }
}
