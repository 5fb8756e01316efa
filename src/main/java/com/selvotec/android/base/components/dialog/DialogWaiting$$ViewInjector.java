/*
 * Binds DialogWaiting's two views for ButterKnife. inject finds the caption TextView and the
 * GifImageView by id and stores them in the public fields that init reads. reset sets both back to
 * null.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

import pl.droidsonroids.gif.GifImageView;

public class DialogWaiting$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, DialogWaiting target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tv_dialog_waiting_name, "field 'dialogName'");
    target.dialogName = ((TextView)view);
    View view1 = finder.findRequiredView(source, R.id.giv_loading, "field 'gifImageView'");
    target.gifImageView = ((GifImageView)view1);
  }

  public static void reset(DialogWaiting target)
  {
    target.dialogName = null;
    target.gifImageView = null;
  }
}
