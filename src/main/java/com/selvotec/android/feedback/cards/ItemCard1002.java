/*
 * Shows a feed post with optional text and optional image attachments, on either side through
 * newLeftCard or newRightCard. BaseCard inflates the child layout and calls onCreatedView to find
 * the text view and thumbnail grid. onBindData then shows or hides each of them from the post's
 * tplData. Tapping a thumbnail turns every attachment into a PhotoEntity and opens the picture
 * browser at the tapped index.
 */
package com.selvotec.android.feedback.cards;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.feedback.activity.FeedbackFlowActivity;
import com.selvotec.android.feedback.entities.CustomerListEntity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.libs.utils.Str;
import com.selvotec.libs.widgets.ThumbnailGridView;

import java.util.ArrayList;

/**
 * 只有文本、图片显示的普通气泡Card
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class ItemCard1002 extends BaseCard {

	/**
	 * 显示信息的文本框
	 */
	private TextView mTvContent;

	/**
	 * 展示图片的容器，可能会有多个
	 */
	private ThumbnailGridView mGridView;

	/**
	 * 私有构造函数
	 *
	 * @param activity 调用者
	 * @param leftOrRight 显示在左边还是右边
	 */
	private ItemCard1002(@NonNull FeedbackFlowActivity activity, int leftOrRight) {
		// The constructor is private, so cards are only made through the two factories with LEFT
		// or RIGHT.
		super(activity, leftOrRight);
	}

	/**
	 * 创建一个在左边的Card
	 *
	 * @param activity 调用者
	 *
	 * @return 创建的Card
	 */
	public static ItemCard1002 newLeftCard(@NonNull FeedbackFlowActivity activity) {
		return new ItemCard1002(activity, LEFT);
	}

	/**
	 * 创建一个在右边的Card
	 *
	 * @param activity 调用者
	 *
	 * @return 创建的Card
	 */
	public static ItemCard1002 newRightCard(@NonNull FeedbackFlowActivity activity) {
		return new ItemCard1002(activity, RIGHT);
	}

	/**
	 * 返回该类型的Card展示流水的布局
	 *
	 * @return 布局的ID
	 */
	@Override
	protected int getChildLayoutId() {
		return R.layout.feedback_tpl_type_1002_item;
	}

	/**
	 * 当数据绑定时，实际业务中的动作将会在这里完成
	 *
	 * @param entity 操作的实体类
	 * @param position position
	 */
	@Override
	protected void onBindData(
			@NonNull final CustomerListEntity.ContentEntity.PostEntity entity,
			final int position) {

		/* 文字的显示 */
		if (Str.isEmpty(entity.tplData.text)) {
			// Text that Str.isEmpty reports as empty hides the view. Both branches set visibility,
			// so each bind fully decides it.
			mTvContent.setVisibility(View.GONE);
		} else {
			mTvContent.setText(entity.tplData.text);
			mTvContent.setVisibility(View.VISIBLE);
		}

		/* 图片的显示 */
		final ArrayList<CustomerListEntity.ContentEntity.PostEntity.TPLData.Attachment> attachments = entity.tplData.attachments;
		// A null or empty attachment list hides the grid; otherwise the grid is shown with a new
		// adapter over this post's attachments.
		if (attachments == null || attachments.isEmpty()) {
			mGridView.setVisibility(View.GONE);
		} else {
			mGridView.setVisibility(View.VISIBLE);
			// Thumbnails are laid out four to a row.
			mGridView.setNumColumns(4); /* 列数 */
			mGridView.setImageAdapter(new ThumbnailGridView.ThumbnailAdapter<CustomerListEntity.ContentEntity.PostEntity.TPLData.Attachment>(
					attachments) {
				// Each thumbnail is loaded from the attachment's tUrl.
				@Override
				public String getThumbnailUrl(
						CustomerListEntity.ContentEntity.PostEntity.TPLData.Attachment data,
						int position) {

					/* 获取缩略图的url */
					return data.tUrl;
				}

				// The click passes the whole list, so the browser opens at the tapped image and
				// covers every attachment of the post.
				@Override
				public void onItemClick(int position) {

					/* 开始查看图片 */
					startPhotoBrowser(attachments, position);
				}
			});
		}
	}

	/**
	 * 启动查看大图界面
	 *
	 * @param attachments 图片实体列表
	 * @param position 查看大图的位置
	 */
	private void startPhotoBrowser(ArrayList<CustomerListEntity.ContentEntity.PostEntity.TPLData.Attachment> attachments, int position){
		// Attachments map one to one and in order to PhotoEntity objects, so position points at
		// the same image in both lists. tUrl, mUrl and srcUrl become thumbnailUrl, murl and
		// net_url.
		final ArrayList<PhotoEntity> photos = new ArrayList<>();
		if(attachments != null){
			for(CustomerListEntity.ContentEntity.PostEntity.TPLData.Attachment data : attachments){
				final PhotoEntity e = new PhotoEntity();
				e.thumbnailUrl = data.tUrl;
				e.murl = data.mUrl;
				e.net_url = data.srcUrl;
				photos.add(e);
			}
		}
		FlowBrowsePictureActivity.startBrowsePicturesActivity(getActivity(), position, photos, true);
	}

	/**
	 * child view创建完毕后调用该接口
	 *
	 * @param rootView rootView，调用者的rootView为整个card控件的根View
	 */
	@Override
	protected void onCreatedView(View rootView) {
		// Ids are looked up from the card root, into which BaseCard has already inflated this
		// card's child layout.
		mTvContent = (TextView) rootView.findViewById(R.id.dc_card_tv_content);
		mGridView = (ThumbnailGridView) rootView.findViewById(R.id.dc_card_thumbnail_gridview);
	}
}
