/*
 * Binds three views found by id to the public fields of ReplyWorkbenchFragment, and reset() clears
 * them again.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ReplyWorkbenchFragment$$ViewInjector
{
	/**
	 * findRequiredView throws if an id is missing from source, naming the field in the message.
	 * The casts fail if the view types change in the layout.
	 */
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.flow.ReplyWorkbenchFragment target, Object source)
	{
		View view;
		//找到被注解了id和类型对应的属性，强制转换成具体类型
		view = finder.findRequiredView(source, R.id.iv_pager_first, "field 'ivPagerFirst'");
		target.ivPagerFirst = (ImageView) view;
		view = finder.findRequiredView(source, R.id.iv_pager_second, "field 'ivPagerSecond'");
		target.ivPagerSecond = (ImageView) view;
		view = finder.findRequiredView(source, R.id.ll_pager_index_container, "field 'llPagerIndexContainer'");
		target.llPagerIndexContainer = (LinearLayout) view;

	}
	//资源回收，使其可以被垃圾回收
	public static void reset(com.selvotec.android.basic.flow.ReplyWorkbenchFragment target)
	{
		target.ivPagerFirst = null;
		target.ivPagerSecond = null;
		target.llPagerIndexContainer = null;

	}
}
