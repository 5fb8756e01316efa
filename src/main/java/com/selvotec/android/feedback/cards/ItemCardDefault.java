/*
 * Fallback card placed on the left that binds no data. It inflates its own child layout but looks
 * up no views, and its bind step does nothing, so only the time line and side template set by
 * BaseCard reflect the post.
 */
package com.selvotec.android.feedback.cards;

import android.support.annotation.NonNull;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.feedback.activity.FeedbackFlowActivity;
import com.selvotec.android.feedback.entities.CustomerListEntity;

/**
 * 流水中提供的默认卡牌，不绑定任何数据
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class ItemCardDefault extends BaseCard {

	/**
	 * 构造函数，card显示在左边
	 *
	 * @param activity 调用者
	 */
	public ItemCardDefault(@NonNull final FeedbackFlowActivity activity) {
		super(activity, LEFT);
	}

	/**
	 * 返回该类型的Card展示流水的布局
	 *
	 * @return 布局的ID
	 */
	@Override
	protected int getChildLayoutId() {
		// BaseCard inflates this layout into the card container before calling onCreatedView.
		return R.layout.feedback_tpl_type_default_item;
	}

	/**
	 * 将数据进行显示
	 *
	 * @param entity 数据实体
	 * @param position position
	 */
	@Override
	protected void onBindData(
			@NonNull final CustomerListEntity.ContentEntity.PostEntity entity,
			final int position) {

	}

	/**
	 * 获取需要的View控件
	 *
	 * @param rootView rootView
	 */
	@Override
	protected void onCreatedView(View rootView) {

	}
}
