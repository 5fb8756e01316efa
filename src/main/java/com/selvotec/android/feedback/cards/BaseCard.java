package com.selvotec.android.feedback.cards;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.feedback.activity.FeedbackFlowActivity;
import com.selvotec.android.feedback.entities.CustomerListEntity;
import com.selvotec.libs.imageloader.ImageLoader;

/**
 * 意见反馈流水界面，card的通式设置层。
 * <p/>
 * 该类主要提供下面的功能:<br/>
 * - 为Card屏幕分左右的呈现基础支持<br/>
 * - Card上部会有一行为显示数据生成时间<br/>
 * <p/>
 * 子类实现:
 * <ul>
 * <li>子类只需要提供在 {@link #onCreatedView(View)} 中对View进行改装，并在
 * {@link #onBindData(CustomerListEntity.ContentEntity.PostEntity, int)}中从
 * {@link CustomerListEntity.ContentEntity.PostEntity} 中取得相应数据，
 * 填充到View控件上</li>
 * <li> {@link #getChildLayoutId()} 方法返回child的Layout Id</li>
 * </ul>
 */
public abstract class BaseCard extends ListViewItem {

	/**
	 * 通用左边ItemCard
	 */
	protected final static int LEFT = 1;

	/**
	 * 通用右边ItemCard
	 */
	protected final static int RIGHT = 2;

	/**
	 * 整个Card的根节点View
	 */
	private View mRootView = null;

	/**
	 * 显示创建数据的时间
	 */
	private TextView mTvDataTime;

	/**
	 * 若显示位于右边，则有该ImageView显示Doctor Header
	 */
	private ImageView mDoctorHeader = null;

	/**
	 * 调用该card的界面的Activity
	 */
	private final FeedbackFlowActivity mActivity;

	/**
	 * 保存该card所显示的位置
	 */
	private final int mLeftOrRight;

	/**
	 * 构造函数，明确如何显示card，左边还是右边
	 *
	 * @param activity 调用者
	 * @param leftOrRight 显示在左边还是右边
	 *
	 * @see #RIGHT
	 * @see #LEFT
	 * @see #getLayoutId()
	 */
	public BaseCard(
			@NonNull final FeedbackFlowActivity activity,
			int leftOrRight) {
		mActivity = activity;
		mLeftOrRight = leftOrRight;
	}

	/**
	 * 根据显示的位置设置对应的布局
	 *
	 * @return 该控件显示在指定的位置上
	 *
	 * @see #LEFT
	 * @see #RIGHT
	 */
	@Override
	protected final int getLayoutId() {
		// Any value other than LEFT or RIGHT gets the left template too, so the default looks the
		// same as LEFT.
		if (mLeftOrRight == LEFT) {
			return R.layout.feedback_flow_card_template_left;
		} else if (mLeftOrRight == RIGHT) {
			return R.layout.feedback_flow_card_template_right;
		} else {
			return R.layout.feedback_flow_card_template_left;
		}
	}

	/**
	 * 完成通用card的设置.
	 * <ul>
	 * <li>获取数据时间控件</li>
	 * <li>加载子类的布局</li>
	 * <li>若位于右边则获取头像控件</li>
	 * </ul>
	 *
	 * @param rootView 根View
	 */
	@Override
	protected void onViewCreated(View rootView) {
		mRootView = rootView;

		mTvDataTime = (TextView) rootView.findViewById(R.id.dc_tpl_datatime);

		/* 封装View为子类提供的构件View */
		final FrameLayout child = (FrameLayout) mRootView.findViewById(R.id.dc_card_fl_container);
		// The child layout is inflated into the container before onCreatedView runs, so subclasses
		// can find their own views from the root.
		View.inflate(mRootView.getContext(), getChildLayoutId(), child);

		/* 调用子类获取其需要的View */
		onCreatedView(mRootView);

		/* 若位于右边则有医生头像 */
		if (mLeftOrRight == RIGHT) {
			// The header view is looked up only for RIGHT and stays null for LEFT, so any use of
			// it must check for RIGHT first.
			mDoctorHeader = (ImageView) rootView.findViewById(R.id.dc_card_doctor_header);
		}
	}

	/**
	 * 将entity中对应的数据填充到View控件上
	 * <ol>
	 * <li>将对包含的数据进行类型判断 {@link CustomerListEntity.ContentEntity.PostEntity} </li>
	 * <li>若数据类型和预期一致，则设置时间并分发给子界面中进行数据显示 - @seealso {@link
	 * #onBindData(CustomerListEntity.ContentEntity.PostEntity, int)} </li>
	 * </ol>
	 *
	 * @param object 需要显示的数据
	 * @param position 位置
	 */
	@Override
	protected final void onDataBind(Object object, int position) {

		// Data of any other type is ignored silently, and the views keep whatever they showed
		// before.
		if (object instanceof CustomerListEntity.ContentEntity.PostEntity) {

			/* 实体类 */
			final CustomerListEntity.ContentEntity.PostEntity entity = (CustomerListEntity.ContentEntity.PostEntity) object;

			/* 时间 */
			mTvDataTime.setText(entity.formatTime);

			/* 若位于右边则加载医生头像 */
			if (mLeftOrRight == RIGHT) {
				// Only right cards load the avatar, and userInfo must be non-null for them.
				ImageLoader.load(mDoctorHeader, entity.userInfo.headImage, R.drawable.biz_call_patient_doctor_icon);
			}

			/* 调用子类的绑定方法 */
			onBindData(entity, position);
		}
	}

	/**
	 * 获取调用该card的Activity
	 *
	 * @return Activity
	 */
	protected FeedbackFlowActivity getActivity() {
		return mActivity;
	}

	/**
	 * 获取card中部的board部分的layout页面
	 *
	 * @return layout id
	 */
	protected abstract int getChildLayoutId();

	/**
	 * 当所有标准card控件初始化完毕后调用该接口
	 *
	 * @param rootView rootView
	 */
	protected abstract void onCreatedView(View rootView);

	/**
	 * 当数据需要绑定到View上时，调用该接口。
	 *
	 * @param entity 包含数据的ViewItem
	 * @param position position
	 */
	protected abstract void onBindData(
			@NonNull CustomerListEntity.ContentEntity.PostEntity entity,
			int position);
}
