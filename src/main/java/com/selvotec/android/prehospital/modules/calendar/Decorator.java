/*
 * Calendar cell decorator that restyles only the cell the picker reports as today, leaving every
 * other cell untouched.
 */
package com.selvotec.android.prehospital.modules.calendar;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

public class Decorator implements CalendarCellDecorator {
    // Marks today's cell with a smaller "today" label and red text
    @Override
	public void decorate(CalendarCellView cellView, Date date) {
		if (cellView.isToday()) {
			String text = Integer.toString(date.getDate()) + "\n今天";
			SpannableString ss = new SpannableString(text);
			// The size span covers only the last two characters, the label; for day 5 the text
			// "5\n今天" has length 4, so the label spans 2 to 4 while the red colour spans 0 to 4.
			ss.setSpan(new RelativeSizeSpan(0.6f), text.length() - 2,
					text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffff0000), 0, text.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			cellView.getDayOfMonthTextView().setText(ss);
		}
	}

}
