/*
 * Binds the dialog's layout views to its fields and wires its two click targets. inject looks up
 * each view by id in source through the Finder, casts it to the field's type and assigns it. The
 * open button and the close view get debouncing listeners that call onOpenClick and onClose on the
 * target. reset nulls the five view fields but leaves the listeners on the views.
 */
package com.selvotec.android.biz.redpacket.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RedPacketDialog$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final RedPacketDialog target, Object source) {
        View view;
        // The quoted text names the target member in the error ButterKnife raises when a required
        // id is missing from source.
        view = finder.findRequiredView(source, R.id.packet_type, "field 'packageType'");
        target.packageType = (TextView) view;
        view = finder.findRequiredView(source, R.id.package_content, "field 'packageContent'");
        target.packageContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.package_msg, "field 'pacakgetMsg'");
        target.pacakgetMsg = (TextView) view;
        view = finder.findRequiredView(source, R.id.packet_bottom, "field 'packetBottom'");
        target.packetBottom = (TextView) view;
        view = finder.findRequiredView(source, R.id.red_packet_open_btn, "field 'openBtn' and method 'onOpenClick'");
        target.openBtn = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onOpenClick();
                    }
                });
        // The close view only gets a listener and no field keeps it, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.close, "method 'onClose'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClose();
                    }
                });
    }

    public static void reset(RedPacketDialog target) {
        target.packageType = null;
        target.packageContent = null;
        target.pacakgetMsg = null;
        target.packetBottom = null;
        target.openBtn = null;
    }
}
