/*
 * Binds the ExportDataDialog's left and right TextViews and its content EditText from the layout
 * by id, failing with ButterKnife's error if any of them is missing; reset sets the three fields
 * back to null.
 */
package com.selvotec.android.doctor.patients;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ExportDataDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ExportDataDialog target, Object source)
  {
    target.mTvLeft = ((TextView)finder.findRequiredView(source, R.id.dialog_export_data_left, "field 'mTvLeft'"));
    target.mTvRight = ((TextView)finder.findRequiredView(source, R.id.dialog_export_data_right, "field 'mTvRight'"));
    target.mEtContent = ((EditText)finder.findRequiredView(source, R.id.et_dialog_data_content, "field 'mEtContent'"));
  }
  
  public static void reset(ExportDataDialog target)
  {
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mEtContent = null;
  }
}
