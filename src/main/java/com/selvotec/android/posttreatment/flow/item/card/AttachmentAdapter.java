/*
 * Shows a card's attachments as a row of thumbnails and opens them when tapped. The card gives the
 * adapter its attachment list and a tip text, and keeps the list by reference. Each bind loads the
 * thumbnail, shows the optional report title, and shows the tip only under the last item. A tap is
 * passed to the monitoring dispatcher first and is then routed by attachment type: images open a
 * picture browser, written reports open the report viewer with the whole list, and the "other"
 * type only shows a toast.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.ViewWriteRerportActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter <AttachmentAdapter.ViewHolder> {
	
	/**
	 * Kept as an Activity because the click handler starts activities from it.
	 */
	private Activity context;
	/**
	 * Replaced by the constructor argument, so this list is the caller's list and not a copy.
	 * Changes the caller makes are seen on the next bind or count.
	 */
	private List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> attachmentEntities = new ArrayList <>();
	/**
	 * The text shown under the last attachment only; empty or null hides it.
	 */
	private String otherTip;
	
	
	/**
	 * The given Context is cast to Activity, so callers must pass an Activity or construction
	 * fails with a ClassCastException.
	 */
	public AttachmentAdapter(Context context, List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> attachmentEntities, String content) {
		this.attachmentEntities = attachmentEntities;
		this.context = (Activity) context;
		otherTip = content;
	}
	
	
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		final View view = LayoutInflater.from(context).inflate(R.layout.item_flowcard_attachment_img, parent, false);
		
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final int pos = position;
		final FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity attachmentEntity = attachmentEntities.get(pos);
		/**
		 * 不管是什么类型，默认内容隐藏
		 */
		holder.tvOtherTip.setVisibility(View.GONE);
		// Both texts are hidden first because holders are recycled; without this, a holder that
		// once showed a title or the tip would keep showing it at another position.
		holder.tvText.setVisibility(View.GONE);
		
		HelperFactory.getInstance().getImaghelper().load(attachmentEntity.getTurl(), holder.ivImg, R.drawable.icon_load_fail);
		String title = attachmentEntity.getReportTitle();
		if (!TextUtils.isEmpty(title)) {
			holder.tvText.setVisibility(View.VISIBLE);
			holder.tvText.setText(title);
		}
		// For a list of 3 attachments only position 2 passes this check, so the tip appears once,
		// below the last thumbnail.
		if (pos == attachmentEntities.size() - 1 && !TextUtils.isEmpty(otherTip)) {
			holder.tvOtherTip.setVisibility(View.VISIBLE);
			holder.tvOtherTip.setText(otherTip);
		}
		
		
		holder.ivImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/card/AttachmentAdapter$1", "onClick", "onClick(Landroid/view/View;)V");
				// Attachment types other than the three listed do nothing on tap.
				switch (attachmentEntity.getType()) {
					case "image":
						// The browser gets photo entities built from the whole list plus the
						// tapped position, so it can open at that picture.
						ArrayList <PhotoEntity> mPhotoEntitys = FlowDetailHelper.getPhotoEntitys(attachmentEntities);
						// On one specific device model a different browser activity is used; both
						// take the same arguments.
						if (Build.MODEL.equals("Redmi Note 4")) {
							BrowsePicturesActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
						} else {
							FlowBrowsePictureActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
						}
						
						break;
					case "writeReport":
						Intent intent = new Intent();
						intent.setClass(context, ViewWriteRerportActivity.class);
						intent.putExtra("position", pos);
						// The whole list is sent with the tapped position, so the report screen
						// can find the tapped entry.
						intent.putExtra("attachment", (Serializable) attachmentEntities);
						context.startActivity(intent);
						break;
					case "other":
						ToastUtil.longShow("不支持文件格式");
						break;
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return attachmentEntities.size();
	}
	
	//定义内部类继承ViewHolder
	public static class ViewHolder extends RecyclerView.ViewHolder {
		
		/**
		 * The three view fields are set by ButterKnife.inject in the constructor, so they are
		 * ready once the holder exists.
		 */
		@InjectView(com.selvotec.media.R.id.image)
		ImageView ivImg;
		@InjectView(R.id.other_tip)
		TextView tvOtherTip;
		@InjectView(com.selvotec.media.R.id.text)
		TextView tvText;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			ButterKnife.inject(this, itemView);
		}
	}
}
