/*
 * Binds the seven view fields of a ConsultDetailRightItem to views found by resource id in a
 * source object, and clears them again. inject looks up each id through the ButterKnife finder and
 * casts the result to the field's declared type. reset nulls the same seven fields so the item
 * holds no views afterwards.
 */
package com.selvotec.android.doctor.consultant.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.AmuseScrollGridView;

public class ConsultDetailRightItem$$ViewInjector
{
  /**
   * Each lookup is required, so a missing id fails with the quoted field description. A view of
   * another class under an id throws ClassCastException at its cast.
   */
  public static void inject(ButterKnife.Finder finder, ConsultDetailRightItem target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'mTvPostTime'");
    target.mTvPostTime = (TextView)view;
    view = finder.findRequiredView(source, R.id.id_content, "field 'mTvContent'");
    target.mTvContent = (TextView)view;
    view = finder.findRequiredView(source, R.id.id_icon_img, "field 'mIvHeader'");
    target.mIvHeader = (RoundImageView)view;
    view = finder.findRequiredView(source, R.id.gv_attachment, "field 'mGvAttachments'");
    target.mGvAttachments = (AmuseScrollGridView)view;
    view = finder.findRequiredView(source, R.id.iv_one_pic, "field 'mIvOnePic'");
    target.mIvOnePic = (SquareImageView)view;
    view = finder.findRequiredView(source, R.id.iv_two_pic, "field 'mIvTwoPic'");
    target.mIvTwoPic = (SquareImageView)view;
    view = finder.findRequiredView(source, R.id.ll_attachment_single, "field 'mLlAttachmentSingle'");
    target.mLlAttachmentSingle = (LinearLayout)view;
  }

  /**
   * Sets exactly the fields inject assigned back to null; the item's views are unusable until
   * inject runs again.
   */
  public static void reset(ConsultDetailRightItem target)
  {
    target.mTvPostTime = null;
    target.mTvContent = null;
    target.mIvHeader = null;
    target.mGvAttachments = null;
    target.mIvOnePic = null;
    target.mIvTwoPic = null;
    target.mLlAttachmentSingle = null;
  }
}
