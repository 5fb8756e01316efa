/*
 * Fills EditTitleItem's handle, title row and title text fields from a source by resource id and
 * casts each view to its field's type. reset nulls the same three fields. findRequiredView
 * receives the field description so that a missing view can be named in its error.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EditTitleItem$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final EditTitleItem target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_title_item, "field 'rl_title_item'");
    target.rl_title_item = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.edit_title, "field 'mContentEditText'");
    target.mContentEditText = (EditText) view;
      }

  public static void reset(EditTitleItem target) {
    target.handle = null;
    target.rl_title_item = null;
    target.mContentEditText = null;
      }
  }
