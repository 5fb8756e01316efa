/*
 * Binds the fragment's layout to its fields. inject looks up three required views by id, casts
 * them and stores them, and puts debouncing click listeners on the title background and the title
 * row, both of which call the fragment's onClick; reset later clears the three fields.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class BookingOrderHistoryListFragment$$ViewInjector {
    /**
     * Each description string names the field or method that needs the view, for use when the id
     * is missing from the source layout. The history_text_title_ll view only gets a listener and
     * is never stored.
     */
    public static void inject(ButterKnife.Finder finder, final BookingOrderHistoryListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.history_text_title, "field 'historyTextTitle'");
        target.historyTextTitle = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.history_text_title_listview, "field 'historyTextTitleListview'");
        target.historyTextTitleListview = (ListView) view;
        view = finder.findRequiredView(source, R.id.title_background, "field 'titleBackground' and method 'onClick'");
        target.titleBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.history_text_title_ll, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the stored fields are nulled; the click listeners stay attached to the views.
     */
    public static void reset(BookingOrderHistoryListFragment target) {
        target.historyTextTitle = null;
        target.historyTextTitleListview = null;
        target.titleBackground = null;
    }
}
