/*
 * Shows a system note row in the consultation flow: init looks up the time and content labels
 * once, and bindData copies the post's dateTime and content into them.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.doctor.R;

public class SystemNoteFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> {

	private TextView tvPostTime;
	private TextView tvNoteContent;

	@Override
	public int getItemLayout() {
		return R.layout.consultation_item_system_note_flow;

	}

	@Override
	public void init(View view) {

		tvPostTime = (TextView) view.findViewById(R.id.tv_post_time);
		tvNoteContent = (TextView) view.findViewById(R.id.tv_note_content);
	}

	@Override
	public void bindData(ConsultationFlowEntity.Posts posts) {
		// Unlike the voice row, the time label stays visible even when dateTime is empty.
		tvPostTime.setText(posts.dateTime);
		tvNoteContent.setText(posts.content);

	}
}
