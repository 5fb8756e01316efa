/*
 * Binds the article detail screen's action-bar icons, title and send-to-patient row to the
 * activity's fields. It also attaches click handlers to the delete, share and back icons, and all
 * three call the activity's single onClick. inject must run before any of these fields are read,
 * and reset clears them again.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ArticleDetailPCActivity$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, which fails when the id is absent from the inflated
     * layout. Its last argument names the field and method so that the failure message points at
     * the binding.
     */
    public static void inject(ButterKnife.Finder finder, final ArticleDetailPCActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.action_bar_right_two, "field 'mDeleteImageView' and method 'onClick'");
        target.mDeleteImageView = (ImageView) view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so one press calls target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.action_bar_right_one, "field 'mShareImageView' and method 'onClick'");
        target.mShareImageView = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.action_back, "field 'mActionBack' and method 'onClick'");
        target.mActionBack = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // Only the three icons above get click listeners. The title, the share-to-patient text and
        // the send-to-patient row are just assigned to their fields.
        target.mActionTitle = ((TextView) finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'"));
        view = finder.findRequiredView(source, R.id.article_detail_share_to_patient, "field 'mArticleDetailShareToPatientTextView'");
        target.mArticleDetailShareToPatientTextView = ((TextView) view);
        view = finder.findRequiredView(source, R.id.send_to_patient_rl, "field 'mSendToPatientRl'");
        target.mSendToPatientRl = ((RelativeLayout) view);
    }

    /**
     * Nulls every field that inject set, so the activity stops holding references to those views.
     */
    public static void reset(ArticleDetailPCActivity target)
    {
        target.mDeleteImageView = null;
        target.mShareImageView = null;
        target.mActionBack = null;
        target.mActionTitle = null;
        target.mArticleDetailShareToPatientTextView = null;
        target.mSendToPatientRl = null;
    }
}
