/*
 * Fills the six view fields of ConsultDetailLeftItem from source by id through ButterKnife's
 * Finder, casting each to its declared type, and reset nulls the same six fields.
 */
package com.selvotec.android.doctor.consultant.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.AmuseScrollGridView;

public class ConsultDetailLeftItem$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, final ConsultDetailLeftItem target, Object source)
    {
        View view;
        // findRequiredView fails when an id is missing, so the item layout must contain all six
        // ids; the description string names the field in that failure.
        view = finder.findRequiredView(source, R.id.tv_post_time, "field 'mTvPostTime'");
        target.mTvPostTime = (TextView)view;
        view = finder.findRequiredView(source, R.id.id_content, "field 'mTvContent'");
        target.mTvContent = (TextView)view;
        view = finder.findRequiredView(source, R.id.gv_attachment, "field 'mGvAttachments'");
        target.mGvAttachments = (AmuseScrollGridView)view;
        view = finder.findRequiredView(source, R.id.iv_one_pic, "field 'mIvOnePic'");
        target.mIvOnePic = (SquareImageView)view;
        view = finder.findRequiredView(source, R.id.iv_two_pic, "field 'mIvTwoPic'");
        target.mIvTwoPic = (SquareImageView)view;
        view = finder.findRequiredView(source, R.id.ll_attachment_single, "field 'mLlAttachmentSingle'");
        target.mLlAttachmentSingle = (LinearLayout)view;
    }

    public static void reset(ConsultDetailLeftItem target)
    {
        // Clears every field that inject set, so the item holds no view references after reset.
        target.mTvPostTime = null;
        target.mTvContent = null;
        target.mGvAttachments = null;
        target.mIvOnePic = null;
        target.mIvTwoPic = null;
        target.mLlAttachmentSingle = null;
    }
}
