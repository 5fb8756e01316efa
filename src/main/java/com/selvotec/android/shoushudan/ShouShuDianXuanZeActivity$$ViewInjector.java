/*
 * Binds the screen's views to the activity's annotated fields, wires two click handlers, and
 * clears those fields again. inject needs the layout to exist already, because every lookup is by
 * id within source. reset only nulls the eleven view fields and leaves the listeners on the two
 * buttons in place.
 */
package com.selvotec.android.shoushudan;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ShouShuDianXuanZeActivity$$ViewInjector
{
    /**
     * Each findRequiredView call searches source for the id. The quoted text names the field or
     * method, so a missing view fails with a message that points at it. The cast then assigns the
     * view to the package-visible field on target, so a layout view of another type fails here
     * with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ShouShuDianXuanZeActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
        target.cbSelect = (android.widget.CheckBox)view;
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
        target.tvHospital = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.tv_shoushu_time, "field 'tvShouShuTime'");
        target.tvShouShuTime = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.tv_shoushu_time_no, "field 'tvShouShuTimeNo'");
        target.tvShouShuTimeNo = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
        target.tvEdit = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.tv_address_title, "field 'tvAddressTitle'");
        target.tvAddressTitle = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
        target.llAddress = (android.widget.LinearLayout)view;
        view = finder.findRequiredView(source, R.id.tv_yibao_tag, "field 'tv_yibao_tag'");
        target.tv_yibao_tag = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.tv_yibao_daixuanze, "field 'tv_yibao_daixuanze'");
        target.tv_yibao_daixuanze = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.ll_yibao, "field 'll_yibao'");
        target.ll_yibao = (android.widget.LinearLayout)view;
        // The add and send views are looked up only to attach listeners and are not stored. The
        // debouncing listener filters rapid repeat taps before forwarding to the target's method.
        view = finder.findRequiredView(source, R.id.tv_add_new, "method 'addNewClick'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener()
            {
                @Override public void doClick(
                    android.view.View view)
                {
                    target.addNewClick();
                }
            });
        view = finder.findRequiredView(source, R.id.tv_send, "method 'sendClick'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener()
            {
                @Override public void doClick(
                    android.view.View view)
                {
                    target.sendClick();
                }
            });
    }

    /**
     * After this runs, the fields stay null until inject runs again, so code that touches them in
     * between would throw.
     */
    public static void reset(ShouShuDianXuanZeActivity target)
    {
        target.cbSelect = null;
        target.tvHospital = null;
        target.tvDesc = null;
        target.tvShouShuTime = null;
        target.tvShouShuTimeNo = null;
        target.tvEdit = null;
        target.tvAddressTitle = null;
        target.llAddress = null;
        target.tv_yibao_tag = null;
        target.tv_yibao_daixuanze = null;
        target.ll_yibao = null;
    }
}
