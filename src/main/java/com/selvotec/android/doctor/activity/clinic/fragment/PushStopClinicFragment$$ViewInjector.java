/*
 * Binds the stop-clinic fragment's fields to the views in its inflated layout and routes clicks on
 * nine of those views to the fragment's single onClick(View) handler. inject must run after the
 * layout exists, because every lookup is required and fails when its id is absent. reset later
 * nulls the same 21 fields so the fragment no longer holds the view tree. Both methods write the
 * fragment's package-private fields directly, which is why this class sits in the fragment's
 * package.
 */
package com.selvotec.android.doctor.activity.clinic.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.base.components.tag.TagFlowLayout;

public class PushStopClinicFragment$$ViewInjector
{
    /**
     * Each step looks up one id in source through finder, casts the result to the field's declared
     * type and stores it on target. The order of the lookups does not matter; each one is
     * independent. A layout that gives an id a view of a different class fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final PushStopClinicFragment target, Object source)
    {
        View view;
        // The third argument only describes the binding. findRequiredView uses it in the error it
        // raises when the id is missing from source.
        view = finder.findRequiredView(source, R.id.clinic_check_note, "field 'mClinicCheckNote'");
        target.mClinicCheckNote = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_reason_tagFlow, "field 'mLlReasonTagFlow'");
        target.mLlReasonTagFlow = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.short_reason_tagFlow, "field 'mReasonTagFlow'");
        target.mReasonTagFlow = (TagFlowLayout) view;
        view = finder.findRequiredView(source, R.id.tv_stopclinic_title, "field 'mTvStopCliniTitle'");
        target.mTvStopCliniTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_business, "field 'mLlBusiness'");
        target.mLlBusiness = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.clinic_business_time_layout, "field 'mLlBusinessTimes'");
        target.mLlBusinessTimes = (LinearLayout) view;
        // The description names both the field and 'onClick' because this view is stored and also
        // wired to the fragment's click handler just below.
        view = finder.findRequiredView(source, R.id.clinic_business_add_time, "field 'mTvBusinessAddTime' and method 'onClick'");
        target.mTvBusinessAddTime = (TextView) view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. It then passes the view to target.onClick, which switches on the view id to
        // decide what to do.
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_business_time_start, "field 'mEtBusinessStartTime' and method 'onClick'");
        target.mEtBusinessStartTime = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_business_time_end, "field 'mEtBusinessEndTime' and method 'onClick'");
        target.mEtBusinessEndTime = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_business_edit, "field 'mEtBusinessRemarks'");
        target.mEtBusinessRemarks = (EditText) view;
        view = finder.findRequiredView(source, R.id.ll_temporary_work, "field 'mLlTempWork'");
        target.mLlTempWork = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.clinic_temporary_work_data_layout, "field 'mLlTempWorkTimes'");
        target.mLlTempWorkTimes = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.clinic_temporary_work_add_time, "field 'mTvTempWorkAddTime' and method 'onClick'");
        target.mTvTempWorkAddTime = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_temporary_work_data, "field 'mEtTempWorkDate' and method 'onClick'");
        target.mEtTempWorkDate = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_temporary_work_time, "field 'mEtTempWorkTime' and method 'onClick'");
        target.mEtTempWorkTime = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_temporary_work_edit, "field 'mEtTempWorkRemarks'");
        target.mEtTempWorkRemarks = (EditText) view;
        view = finder.findRequiredView(source, R.id.ll_other, "field 'mLlOther'");
        target.mLlOther = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.clinic_other_edit, "field 'mEtOtherRemarks'");
        target.mEtOtherRemarks = (EditText) view;
        // The push-time text and its surrounding selector layout both forward to onClick, where
        // the two ids share one case. Tapping either one opens the same date picker.
        view = finder.findRequiredView(source, R.id.clinic_push_time, "field 'mClinicPushTime' and method 'onClick'");
        target.mClinicPushTime = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_push_time_selector, "field 'mClinicPushTimeSelector' and method 'onClick'");
        target.mClinicPushTimeSelector = (RelativeLayout) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.clinic_push_send, "field 'mClinicPushSend' and method 'onClick'");
        target.mClinicPushSend = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Nulls exactly the 21 fields that inject assigned. Click listeners already set on the views
     * are left as they are. After this call any fragment code that touches these fields would get
     * null.
     */
    public static void reset(PushStopClinicFragment target)
    {
        target.mClinicCheckNote = null;
        target.mLlReasonTagFlow = null;
        target.mReasonTagFlow = null;
        target.mTvStopCliniTitle = null;
        target.mLlBusiness = null;
        target.mLlBusinessTimes = null;
        target.mTvBusinessAddTime = null;
        target.mEtBusinessStartTime = null;
        target.mEtBusinessEndTime = null;
        target.mEtBusinessRemarks = null;
        target.mLlTempWork = null;
        target.mLlTempWorkTimes = null;
        target.mTvTempWorkAddTime = null;
        target.mEtTempWorkDate = null;
        target.mEtTempWorkTime = null;
        target.mEtTempWorkRemarks = null;
        target.mLlOther = null;
        target.mEtOtherRemarks = null;
        target.mClinicPushTime = null;
        target.mClinicPushTimeSelector = null;
        target.mClinicPushSend = null;
    }
}
