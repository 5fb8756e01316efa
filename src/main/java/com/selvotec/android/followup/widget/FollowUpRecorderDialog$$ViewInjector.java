/*
 * Copies the three required views, found by id in the inflated layout, into the recorder dialog's
 * fields, and reset() clears them again. The string passed to each lookup names the field being
 * filled.
 */
package com.selvotec.android.followup.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FollowUpRecorderDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, FollowUpRecorderDialog target, Object source)
  {
    View view;
    view = (View)finder.findRequiredView(source, R.id.tv_dialog_edit_title, "field 'tvDialogEditTitle'");
    target.tvDialogEditTitle = (TextView)view;
    view = (View)finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = (ImageView)view;
    view = (View)finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord'");
    // The record button is stored as a TextView, which is the type the dialog's field is declared
    // with.
    target.btnRecord = (TextView)view;
  }

  public static void reset(FollowUpRecorderDialog target)
  {
    target.tvDialogEditTitle = null;
    target.ivVoice = null;
    target.btnRecord = null;
  }
}
