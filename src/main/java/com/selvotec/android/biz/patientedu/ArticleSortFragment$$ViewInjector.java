/*
 * Connects ArticleSortFragment to its inflated layout. inject finds each of the four sort
 * TextViews by id, stores it in the fragment's field, and gives it a click listener that calls
 * onSortClicked. It then attaches a listener to the mark view that calls onMarkClicked. reset
 * nulls the four view fields so the fragment stops holding them. The mark view has no field, so
 * reset has nothing to clear for it.
 */
package com.selvotec.android.biz.patientedu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ArticleSortFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ArticleSortFragment target, Object source)
	{
		 View	view;
		// All four sort buttons share onSortClicked, which tells them apart by the clicked view's
		// id. DebouncingOnClickListener filters rapid repeat clicks so one tap does not report
		// twice. The description string names the field and method in the error raised when the id
		// is absent from the layout.
		view = finder.findRequiredView(source, R.id.btn_sort_default, "field 'btnDefault' and method 'onSortClicked'");
			target.btnDefault = (TextView) view;
			view.setOnClickListener(new DebouncingOnClickListener(){
			@Override public void doClick(
				android.view.View p0
			)
			{
				target.onSortClicked(p0);
			}

		});
		
		view = finder.findRequiredView(source, R.id.btn_sort_time, "field 'btnTime' and method 'onSortClicked'");
			target.btnTime = (TextView) view;
			view.setOnClickListener(new DebouncingOnClickListener(){
			@Override public void doClick(
				android.view.View p0
			)
			{
				target.onSortClicked(p0);
			}

		});
		
		view = finder.findRequiredView(source, R.id.btn_sort_quote, "field 'btnQuote' and method 'onSortClicked'");
			target.btnQuote = (TextView) view;
			view.setOnClickListener(new DebouncingOnClickListener(){
			@Override public void doClick(
				android.view.View p0
			)
			{
				target.onSortClicked(p0);
			}

		});
		
		view = finder.findRequiredView(source, R.id.btn_sort_hint, "field 'btnHint' and method 'onSortClicked'");
			target.btnHint = (TextView) view;
			view.setOnClickListener(new DebouncingOnClickListener(){
			@Override public void doClick(
				android.view.View p0
			)
			{
				target.onSortClicked(p0);
			}

		});
		
		// Only the click is bound here, so this view keeps its listener after reset.
		view = finder.findRequiredView(source, R.id.mark, "method 'onMarkClicked'");
		view.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(
                    android.view.View p0
            )
            {
                target.onMarkClicked(p0);
            }

        });
        
		
	}

	public static void reset(ArticleSortFragment target)
	{
		target.btnDefault = null;
		target.btnTime = null;
		target.btnQuote = null;
		target.btnHint = null;
		
	}


}
