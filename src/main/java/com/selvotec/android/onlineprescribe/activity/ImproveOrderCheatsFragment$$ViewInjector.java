/*
 * Binds views for ImproveOrderCheatsFragment with ButterKnife: inject fills mIvGuide and
 * mBtnInvite from iv_guide_img and btn_invite in the given source view and fails if either is
 * missing, and reset sets both back to null.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ImproveOrderCheatsFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ImproveOrderCheatsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guide_img, "field 'mIvGuide'");
    target.mIvGuide = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite'");
    target.mBtnInvite = (Button) view;
  }

  public static void reset(ImproveOrderCheatsFragment target) {
    target.mIvGuide = null;
    target.mBtnInvite = null;
  }
}
