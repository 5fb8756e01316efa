/*
 * Renders a service-style flow row: post time, a title whose background follows the entry type,
 * the first itemNum content entries as HTML text, and, when more entries exist, a collapsible
 * lower section holding the remaining text plus photo, report and other-attachment sections.
 * getConvertView reuses a ViewHolder, then loadData splits the content list, fills the fold
 * preview, rebuilds the expandable layout in addView, and finally expand applies and wires the
 * expanded state. That state lives on the DetailInfoEntity, so each recycled view shows its own
 * row's state. mTopList, mBottomList and both adapter fields are overwritten on every bind and
 * reflect only the latest row.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BookIngItem extends BaseItem {

	private static int FOLD_HEIGHT = 164, LINE_COUNT = 2;

	private static class ViewHolder {
		TextView mTitle;
		TextView mPostTiem;
		TextView mTopContent;

		LinearLayout mExpandLayout; // 展开布局

		TextView mFoldText; // 折叠布局
		TextView mDividerLine;

		TextView mExpandBtn;
	}

	/**
	 * Adapter for the photo strip; a new one replaces it on each bind that has images, so it
	 * refers only to the latest such row.
	 */
	private SmallImageAdapter mImageAdapter;

	/**
	 * Adapter for the report strip, replaced the same way on each bind that has reports.
	 */
	private SmallImageAdapter mWriteReportAdapter;

	/**
	 * Working lists for the row being bound; loadData resets both on every call.
	 */
	List<ContentListEntity> mTopList, mBottomList;

	/**
	 * Views are inflated and cached only when convertView is null; every other call rebinds a
	 * cached holder, so each view state set below has to be set on every call or a previous row's
	 * values remain.
	 */
	@Override
	public View getConvertView(Activity activity, View convertView,
			int position, List<DetailInfoEntity> entity, String patientFlowId) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.ptt_flow_item_service, null);

			mHolder.mPostTiem = (TextView) convertView
					.findViewById(R.id.tv_post_time);
			mHolder.mTitle = (TextView) convertView
					.findViewById(R.id.id_flow_service_top);

			mHolder.mTopContent = (TextView) convertView
					.findViewById(R.id.id_top_content);

			mHolder.mExpandLayout = (LinearLayout) convertView
					.findViewById(R.id.auth_layout);
			mHolder.mDividerLine = (TextView) convertView
					.findViewById(R.id.id_divider_line);
			mHolder.mExpandBtn = (TextView) convertView
					.findViewById(R.id.id_expand_button);
			mHolder.mFoldText = (TextView) convertView
					.findViewById(R.id.id_bottom_content_fold);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		String postTime = FlowDetailHelper.getPostTime(position, entity);
		mHolder.mPostTiem.setText(postTime);
		String title = FlowDetailHelper.getPostTitle(position, entity);
		mHolder.mTitle.setText(title);
		String type = FlowDetailHelper.getType(position, entity);
		// The title's background drawable is chosen from the entry type via
		// FlowDetailHelper.getResId.
		int resId = FlowDetailHelper.getResId(type);
		mHolder.mTitle.setBackgroundResource(resId);

		loadData(activity, mHolder, position, entity);

		return convertView;
	}

	/**
	 * Splits the content list at itemNum: the first min(itemNum, size) entries become the
	 * always-visible top text, and any remaining entries feed the collapsible section. For
	 * example, itemNum 3 with five entries puts entries 0 to 2 on top and 3 to 4 below; itemNum 5
	 * or more with five entries leaves no bottom and hides the toggle button.
	 */
	private void loadData(Activity activity, ViewHolder mHolder, int position,
			List<DetailInfoEntity> entity) {
		mTopList = new ArrayList<ContentListEntity>();
		mBottomList = new ArrayList<ContentListEntity>();
		List<ContentListEntity> mContentList = FlowDetailHelper
				.getPostContentList(position, entity);
		int itemNum = entity.get(position).getItemNum();
		if (itemNum > mContentList.size()) {
			int count = mContentList.size();
			for (int i = 0; i < count; i++) {
				mTopList.add(mContentList.get(i));
			}
		} else {
			for (int i = 0; i < itemNum; i++) {
				mTopList.add(mContentList.get(i));
			}
		}

		String topContent = FlowDetailHelper.getAppandContentForTemplet2(mTopList);
		mHolder.mTopContent.setText(Html.fromHtml(topContent));

		// The bottom group is shown only when entries remain past itemNum; it is switched on as a
		// whole here and narrowed later by expand.
		boolean isShowBottom = itemNum < mContentList.size() ? true : false;
		setBottomLayoutVisiable(mHolder, isShowBottom);
		if (!isShowBottom) {
			mHolder.mExpandBtn.setVisibility(View.GONE);
		} else {
			// subList returns a view backed by mContentList rather than a copy.
			mBottomList = mContentList.subList(itemNum, mContentList.size());
			String bottomContent = FlowDetailHelper
					.getAllExpandContent(mBottomList);
			// The fold preview carries the same bottom text as the expanded section.
			loadFoldData(mHolder, bottomContent);
			addView(activity, mHolder, bottomContent, position, entity);
			// Runs after addView, so the entity's stored expand state decides which of the expand
			// layout and fold preview stays visible.
			expand(mHolder, position, entity);
		}

	}

	/**
	 * Rebuilds the expandable section from scratch: clears views left over from a recycled row,
	 * inflates a fresh bottom view, fills its text and the three attachment sections, attaches it,
	 * then decides whether the toggle button is needed.
	 */
	private void addView(Activity activity, final ViewHolder mHolder,
			String bottomContent, final int position,
			final List<DetailInfoEntity> entity) {
		mHolder.mExpandLayout.removeAllViews();

		View bottomView = LinearLayout.inflate(activity,
				R.layout.ptt_flow_item_service_bottom, null);
		TextView mBottomContent = (TextView) bottomView
				.findViewById(R.id.id_bottom_content);
		// Empty bottom text leaves the bottom TextView unset and records setHasExpandBtn(false) on
		// the entity itself.
		if (StringUtils.isEmpty(bottomContent)) {
			entity.get(position).setHasExpandBtn(false);
		} else {
			mBottomContent.setText(Html.fromHtml(bottomContent));
		}

		loadImages(activity, bottomView, position, entity);
		loadWriteReport(activity, bottomView, position, entity);
		loadOtherAttachment(bottomView, position, entity);
		mHolder.mExpandLayout.addView(bottomView);
		boolean isNullAttachment = FlowDetailHelper.isNullAtachment(entity, position);
		// Attachment presence is checked only after the bottom view has been attached.
		isHasExpandBtn(activity, mHolder, mBottomContent, bottomContent,isNullAttachment);
	}

	private void loadFoldData(ViewHolder mHolder, String bottomContent) {
		mHolder.mFoldText.setText(Html.fromHtml(bottomContent));
	}

	private void setFoldLayoutVisiable(ViewHolder mHolder, boolean isVisiable) {
		if (isVisiable) {
			mHolder.mFoldText.setVisibility(View.VISIBLE);
		} else {
			mHolder.mFoldText.setVisibility(View.GONE);
		}
	}

	private void setExpandLayoutVisiable(ViewHolder mHolder, boolean isVisiable) {
		if (isVisiable) {
			mHolder.mExpandLayout.setVisibility(View.VISIBLE);
		} else {
			mHolder.mExpandLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置展开收起状态
	 */
	private void expand(final ViewHolder mHolder, final int position,
			List<DetailInfoEntity> entity) {
		// Restores the layout from the entity's stored flag before any click, so a recycled view
		// matches this row.
		final DetailInfoEntity detailInfoEntity = entity.get(position);
		setLayoutVisiable(mHolder, detailInfoEntity);

		// Each bind replaces the previous listener, which captures this row's entity and holder,
		// so a click toggles the row currently shown.
		mHolder.mExpandBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击事件上报给监控组件
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/flow/item/BookIngItem$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// When expanded, collapses to the fold preview and labels the button 展开详情;
				// otherwise shows the full layout labelled 收起. The flag is flipped afterwards so
				// the next click reverses the change.
				if (detailInfoEntity.isExpand()) {
					setExpandLayoutVisiable(mHolder, false);
					setFoldLayoutVisiable(mHolder, true);
					mHolder.mExpandBtn.setText("展开详情");
				} else {
					setExpandLayoutVisiable(mHolder, true);
					setFoldLayoutVisiable(mHolder, false);
					mHolder.mExpandBtn.setText("收起");
				}
				detailInfoEntity
						.setIsExpand(detailInfoEntity.isExpand() ? false
								: true);
			}
		});
	}

	/**
	 * 设置是否有切换详情按钮
	 *
	 */
	private void isHasExpandBtn(Activity activity, ViewHolder mHolder,
			TextView mTextView, String bottomContent,boolean isNullAttachment) {
		// Any attachment keeps the toggle button visible. With none, text shorter than 38
		// characters hides the button and fold preview; longer text is measured from character 38
		// onward with the bottom TextView's paint and compared with the display width less 60dp,
		// so text that fits hides both and wider text shows the button. For example, on a 1080px
		// display where 60dp converts to 180px, the limit is 900px.
		if(!isNullAttachment){
			mHolder.mExpandBtn.setVisibility(View.VISIBLE);
		}else{
			int titleLength = 38;
			if (bottomContent.length() < titleLength) {
				mHolder.mExpandBtn.setVisibility(View.GONE);
				setFoldLayoutVisiable(mHolder, false);
			} else {
				String contentWithoutTitle = bottomContent.substring(38,
						bottomContent.length());
				TextPaint mTextPaint = mTextView.getPaint();
				int mTextViewWidth = (int) mTextPaint
						.measureText(contentWithoutTitle);
				int mLayoutWidth = getLayoutWidth(activity, mTextView);
				if (mTextViewWidth <= mLayoutWidth) {
					mHolder.mExpandBtn.setVisibility(View.GONE);
					setFoldLayoutVisiable(mHolder, false);
				} else {
					mHolder.mExpandBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private int getTextViewHeight(TextView pTextView) {
		Layout layout = pTextView.getLayout();
		int desired = layout.getLineTop(pTextView.getLineCount());
		int padding = pTextView.getCompoundPaddingTop()
				+ pTextView.getCompoundPaddingBottom();
		return desired + padding;
	}

	/**
	 * Exactly one of the expand layout and fold preview is made visible, chosen by isExpand, and
	 * the button label names the action the next click will take.
	 */
	private void setLayoutVisiable(ViewHolder mHolder,
			DetailInfoEntity detailInfoEntity) {
		if (detailInfoEntity.isExpand()) {
			setExpandLayoutVisiable(mHolder, true);
			setFoldLayoutVisiable(mHolder, false);
			mHolder.mExpandBtn.setText("收起");
		} else {
			setExpandLayoutVisiable(mHolder, false);
			setFoldLayoutVisiable(mHolder, true);
			mHolder.mExpandBtn.setText("展开详情");
		}
	}

	private int getLayoutHeight(ViewHolder mHolder) {
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHolder.mExpandLayout.measure(w, h);
		return mHolder.mExpandLayout.getMeasuredHeight();
	}

	/**
	 * Available width is the default display's width less 60dp converted through
	 * UtilsContext.dip2px.
	 */
	private int getLayoutWidth(Activity activity, TextView mTextView) {
		WindowManager wm = activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		width = width - UtilsContext.dip2px(activity, 60);
		return width;
	}

	/**
	 * The count label and photo strip are shown only for a non-empty image list, with the label
	 * 资料照片 followed by the count in full-width parentheses; a null or empty list hides both.
	 */
	private void loadImages(Activity activity, View bottomView, int position,
			List<DetailInfoEntity> entity) {
		List<AttachmentEntity> mImages = FlowDetailHelper.getImages(entity,
				position);

		TextView mPhotoCount = (TextView) bottomView
				.findViewById(R.id.id_photo_counts);
		HorizontalListView mPhotos = (HorizontalListView) bottomView
				.findViewById(R.id.id_photos);
		if (mImages != null && mImages.size() > 0) {
			mPhotoCount.setVisibility(View.VISIBLE);
			mPhotos.setVisibility(View.VISIBLE);

			mImageAdapter = new SmallImageAdapter(activity, mImages, "image");
			mPhotos.setAdapter(mImageAdapter);
			mPhotoCount.setText("资料照片（" + mImages.size() + "）");
		} else {
			mPhotoCount.setVisibility(View.GONE);
			mPhotos.setVisibility(View.GONE);
		}
	}

	/**
	 * Same pattern for reports, using adapter tag "writereport" and the label 检查报告 with its count.
	 */
	private void loadWriteReport(Activity activity, View bottomView,
			int position, List<DetailInfoEntity> entity) {
		List<AttachmentEntity> mWriteReports = FlowDetailHelper
				.getWritereports(entity, position);

		TextView mHandWriteCount = (TextView) bottomView
				.findViewById(R.id.id_handwright_count);
		HorizontalListView mHandWrites = (HorizontalListView) bottomView
				.findViewById(R.id.id_handwrights);
		if (mWriteReports != null && mWriteReports.size() > 0) {
			mHandWriteCount.setVisibility(View.VISIBLE);
			mHandWrites.setVisibility(View.VISIBLE);
			mHandWriteCount.setText("检查报告（" + mWriteReports.size() + "）");
			mWriteReportAdapter = new SmallImageAdapter(activity, mWriteReports,
					"writereport");
			mHandWrites.setAdapter(mWriteReportAdapter);
		} else {
			mHandWriteCount.setVisibility(View.GONE);
			mHandWrites.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles only the count label and container, with the label 档案资料 plus the count.
	 */
	private void loadOtherAttachment(View bottomView,
			int position, List<DetailInfoEntity> entity) {
		List<AttachmentEntity> mOthers = FlowDetailHelper.getOtherAttachments(
				entity, position);

		TextView mOtherCount = (TextView) bottomView
				.findViewById(R.id.id_other_count);

		LinearLayout mOtherLayout = (LinearLayout) bottomView
				.findViewById(R.id.id_other_layout);
		if (mOthers != null && mOthers.size() > 0) {
			mOtherCount.setVisibility(View.VISIBLE);
			mOtherLayout.setVisibility(View.VISIBLE);

			mOtherCount.setText("档案资料（" + mOthers.size() + "）");
		} else {
			mOtherCount.setVisibility(View.GONE);
			mOtherLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the divider, expand layout and fold preview together as one group.
	 */
	private void setBottomLayoutVisiable(ViewHolder mHolder, boolean isVisiable) {
		if (isVisiable) {
			mHolder.mDividerLine.setVisibility(View.VISIBLE);
			mHolder.mExpandLayout.setVisibility(View.VISIBLE);
			mHolder.mFoldText.setVisibility(View.VISIBLE);
		} else {
			mHolder.mDividerLine.setVisibility(View.GONE);
			mHolder.mExpandLayout.setVisibility(View.GONE);
			mHolder.mFoldText.setVisibility(View.GONE);
		}
	}
}
