/*
 * Connects ArticleTagFragment to its layout by storing the root view, the title TextView and the
 * TagFlowLayout in its fields. Clicks on the mark view go to onMarkClicked. reset clears the three
 * fields; the mark listener stays, as it has no field.
 */
package com.selvotec.android.biz.patientedu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.base.components.tag.TagFlowLayout;
import com.selvotec.android.doctor.R;

public class ArticleTagFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ArticleTagFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.ll_root, "field 'mRoot'");
		target.mRoot=view;
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tag_layout, "field 'mTagFlowLayout'");
		target.mTagFlowLayout = (TagFlowLayout) view;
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

	public static void reset(ArticleTagFragment target)
	{
		target.mRoot=null;
		target.tvTitle = null;
		target.mTagFlowLayout = null;
	}


}
