/*
 * Binds the views of one AllTeamPatientItem row to its fields and clears them again. inject looks
 * up each view by resource id in the given source through the Finder and assigns it, casting to
 * ImageView or TextView where the field is typed that way; reset sets the same fields back to
 * null. Both methods cover the same field set, so a field added to one must be added to the other.
 * The item's field names and types must match those used here.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Auto-Generated helper class for Butterknife injection
 */
public class AllTeamPatientItem$$ViewInjector {

    /**
     * Writes straight into the item's fields, which therefore cannot be private. Every lookup uses
     * findRequiredView, so a layout lacking any of these ids stops injection at that id with the
     * quoted field description in the error, and the fields after it stay unset.
     */
    public static void inject(final ButterKnife.Finder finder, final AllTeamPatientItem target, Object source) {

        View view;

        view = finder.findRequiredView(source, R.id.layoutFlowItem, "field 'layoutFlowItem'");
        target.layoutFlowItem = view;

        // Field names need not match ids: img_point fills ivFlowPoint and, further down, ivPoint
        // fills ivTeamPoint, so the quoted description names the field, not the id.
        view = finder.findRequiredView(source, R.id.img_point, "field 'ivFlowPoint'");
        target.ivFlowPoint = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;

        // The three tag views are kept as plain View with no cast; the item only changes their
        // visibility.
        view = finder.findRequiredView(source, R.id.ivTagPay, "field 'ivTagPay'");
        target.ivTagPay = view;

        view = finder.findRequiredView(source, R.id.ivTagMember, "field 'ivTagMember'");
        target.ivTagMember = view;

        view = finder.findRequiredView(source, R.id.ivTagPrivate, "field 'ivTagPrivate'");
        target.ivTagPrivate = view;

        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = (TextView) view;

        view = finder.findRequiredView(source, R.id.disease_title, "field 'tvDiseaseTitle'");
        target.tvDiseaseTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
        target.tvDisease = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_last_post, "field 'tvLastPost'");
        target.tvLastPost = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_at_content, "field 'tvAtContent'");
        target.tvAtContent = (TextView) view;

        // From here on the lookups fill the team-row half of the same layout; flow-row and
        // team-row views all come from one inflated item.
        view = finder.findRequiredView(source, R.id.layoutTeamItem, "field 'layoutTeamItem'");
        target.layoutTeamItem = view;

        view = finder.findRequiredView(source, R.id.layoutGroupTitle, "field 'layoutGroupTitle'");
        target.layoutGroupTitle = view;

        view = finder.findRequiredView(source, R.id.viewTopDiver, "field 'viewTopDiver'");
        target.viewTopDiver = view;

        view = finder.findRequiredView(source, R.id.tvGroupTitle, "field 'tvGroupTitle'");
        target.tvGroupTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = view;

        view = finder.findRequiredView(source, R.id.ivPoint, "field 'ivTeamPoint'");
        target.ivTeamPoint = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tvTeamName, "field 'tvTeamName'");
        target.tvTeamName = (TextView) view;

        view = finder.findRequiredView(source, R.id.tvTeamLeader, "field 'tvTeamLeader'");
        target.tvTeamLeader = (TextView) view;

        view = finder.findRequiredView(source, R.id.tvPatientAmount, "field 'tvPatientAmount'");
        target.tvPatientAmount = (TextView) view;
    }

    /**
     * Drops every reference set by inject; the item's bind code would then fail on these null
     * fields until inject runs again.
     */
    public static void reset(AllTeamPatientItem target) {
        target.layoutFlowItem = null;
        target.ivFlowPoint = null;
        target.tvName = null;
        target.ivTagPay = null;
        target.ivTagMember = null;
        target.ivTagPrivate = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvLocation = null;
        target.tvDiseaseTitle = null;
        target.tvDisease = null;
        target.tvLastPost = null;
        target.tvTime = null;
        target.tvAtContent = null;
        target.layoutTeamItem = null;
        target.layoutGroupTitle = null;
        target.viewTopDiver = null;
        target.tvGroupTitle = null;
        target.layoutContent = null;
        target.ivTeamPoint = null;
        target.tvTeamName = null;
        target.tvTeamLeader = null;
        target.tvPatientAmount = null;
    }
}
