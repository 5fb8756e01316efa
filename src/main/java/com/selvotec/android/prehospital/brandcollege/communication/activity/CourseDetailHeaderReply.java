/*
 * Shows a comment-count header for a course detail list. The constructor inflates the layout
 * hidden and injects its views. bindData shows the header and passes the content's replyNum to
 * updateReplyNum, which can also be called later on its own to refresh the count.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.CourseDetailEntity;

public class CourseDetailHeaderReply {
	private int type;
	private View contentView;

	@InjectView(R.id.ll_empty)
	public LinearLayout ll_empty;

	@InjectView(R.id.tv_reply_count)
	public TextView rbReplyCount;

	private CourseDetailEntity.Content detailContent;

	public CourseDetailHeaderReply(Activity activity, int type) {
		this.type = type;
		contentView = View.inflate(activity, R.layout.college_course_detail_header_reply, null);
		contentView.setVisibility(View.GONE);
		ButterKnife.inject(this, contentView);
	}

	public View getHeaderView() {
		return contentView;
	}

	public void bindData(CourseDetailEntity.Content item) {
		this.detailContent = item;
		contentView.setVisibility(View.VISIBLE);
		setViewContent();
	}

	private void setViewContent() {
		if (detailContent == null) {
			return;
		}
		updateReplyNum(detailContent.replyNum);
	}

	/**
	 * Empty, non-numeric and non-positive values all count as zero. For example, "12" hides
	 * ll_empty and shows 全部评论(12), while "", "abc" or "-3" show 全部评论(0) with ll_empty visible. The
	 * constructor must have injected the views before this is called.
	 */
	public void updateReplyNum(String replyNum) {
		int replySize;
		try {
			replySize = TextUtils.isEmpty(replyNum) ? 0 : Integer.parseInt(replyNum);
		} catch (NumberFormatException e) {
			replySize = 0;
			e.printStackTrace();
		}
		if (replySize > 0) {
			ll_empty.setVisibility(View.GONE);
			String replyCountStr = String.format("全部评论(%d)", replySize);
			rbReplyCount.setText(replyCountStr);
		} else {
			rbReplyCount.setText("全部评论(0)");
			ll_empty.setVisibility(View.VISIBLE);
		}
	}

}
