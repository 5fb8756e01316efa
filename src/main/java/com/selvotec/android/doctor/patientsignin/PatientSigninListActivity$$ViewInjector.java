/*
 * Binds and unbinds the four view fields that PatientSigninListActivity marks with @InjectView.
 * inject looks up each required view in the source by layout id and assigns it to the matching
 * field on the target; reset clears the same fields.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientSigninListActivity$$ViewInjector
{
    /**
     * Each lookup is a findRequiredView call, so an absent id fails with the quoted field
     * description instead of leaving a null field; the casts require the layout to hold a
     * RelativeLayout, ImageView and LinearLayout under those ids.
     */
    public static void inject(ButterKnife.Finder finder, PatientSigninListActivity target, Object source)
    {
        View rootView = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = ((RelativeLayout)rootView);
        View rewardIconView = finder.findRequiredView(source, R.id.iv_reward_icon, "field 'mIv_reward_icon'");
        target.mIv_reward_icon = ((ImageView)rewardIconView);
        View headerView = finder.findRequiredView(source, R.id.id_header, "field 'llHeader'");
        target.llHeader = ((LinearLayout)headerView);
        View gotoMaterialView = finder.findRequiredView(source, R.id.tv_goto_material, "field 'tv_goto_material'");
        // No cast here because the field is declared as a plain View.
        target.tv_goto_material = gotoMaterialView;
    }

    /**
     * Nulls every field set by inject, so the activity stops holding those views.
     */
    public static void reset(PatientSigninListActivity target)
    {
        target.rl_root = null;
        target.mIv_reward_icon = null;
        target.llHeader = null;
        target.tv_goto_material = null;
    }
}
