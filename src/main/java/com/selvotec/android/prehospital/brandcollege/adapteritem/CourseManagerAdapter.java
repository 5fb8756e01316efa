/*
 * Adapts a list of course entries for a list view on the course training home screen and draws
 * each one as a card. The card shows the author, title, time, price or paid state, like and
 * comment counts, attachment thumbnails and up to the full reply list. A single flag switches the
 * whole list to one "no courses" row. Taps on the card, the grid, the reply lines and the comment
 * label are passed to the hosting CourseTrainingHomeActivity, which must be the Context that this
 * adapter is given. The like label can call aboutVote instead, which sends an add-like or
 * cancel-like request and then patches the entry in place before redrawing.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.CommunicateListAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.entity.VideoEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.UpVoteEntity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.view.EmojiParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CourseManagerAdapter extends BaseAdapter {
	/**
	 * Backing rows, shared by getView, aboutVote and notifyData. It stays null until setDataList
	 * or addData is called.
	 */
	private List<CourseEntity.ContentList> mList;
	private LayoutInflater mInflater;
	private Context mCtx;
	/**
	 * When true, the adapter shows a single placeholder row and ignores mList.
	 */
	private boolean empty;
	/**
	 * Sent as schoolId with every like request.
	 */
	private String mSchoolId;

	public CourseManagerAdapter(Context mCtx, String schoolId) {
		this.mCtx = mCtx;
		this.mSchoolId = schoolId;
		mInflater = LayoutInflater.from(mCtx);
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
		notifyDataSetChanged();
	}

	public void setDataList(List<CourseEntity.ContentList> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, creating it on first use, so later pages extend what
	 * setDataList supplied.
	 */
	public void addData(List<CourseEntity.ContentList> list) {
		if (mList == null) {
			mList = new ArrayList<>();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The empty flag wins: with empty set the count is 1 even if mList holds rows. Otherwise a
		// null list gives 0.
		return empty ? 1 : mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override public int getItemViewType(int position) {
		// Type 0 is the placeholder and type 1 is a course card, which is why getViewTypeCount
		// reports two types.
		return empty ? 0 : 1;
	}

	@Override public int getViewTypeCount() {
		return 2;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Course cards reuse convertView through the holder stored in its tag. The placeholder
		// branch inflates a fresh view on every call.
		if (getItemViewType(position) == 1) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_course_manange, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final CourseEntity.ContentList course = mList.get(position);
			bindData(course, viewHolder, position);
		} else {
			convertView = mInflater.inflate(R.layout.course_tab_empty, parent, false);
			TextView tv_empty = (TextView) convertView.findViewById(R.id.tv_empty);
			tv_empty.setText("暂无课程");
		}
		return convertView;
	}

	/**
	 * Every listener and every visibility is set again on each bind, because holders are recycled
	 * across positions. Any branch that sets a view only on one side would leak the previous row's
	 * state.
	 */
	public void bindData(final CourseEntity.ContentList course, ViewHolder viewHolder, final int position) {
		if (course != null) {
			viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/brandcollege/adapteritem/CourseManagerAdapter$1", "onClick",
							"onClick(Landroid/view/View;)V");
					((CourseTrainingHomeActivity) mCtx).onItemCourseClick(course, position, false);
				}
			});

			// Returning true consumes every touch on the thumbnail grid, so it never scrolls and
			// its cells get no clicks. A finger lift anywhere on the grid opens the course like a
			// tap on the card.
			viewHolder.mGvPictureVideo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					list.add(event);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/brandcollege/adapteritem/CourseManagerAdapter$2", "onTouch",
							"onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");

					if (event.getAction() == MotionEvent.ACTION_UP) {
						((CourseTrainingHomeActivity) mCtx).onItemCourseClick(course, position, false);
					}
					return true;// 禁止GridView滚动
				}
			});


			//用户头像
			if (!TextUtils.isEmpty(course.headImg))
				HelperFactory.getInstance().getImaghelper().load(course.headImg, viewHolder.mIvDoctorHeader);
			//用户名称
			if (StringUtils.isNotEmpty(course.doctorName)) {
				viewHolder.mTvDoctorName.setVisibility(View.VISIBLE);
				viewHolder.mTvDoctorName.setText(course.doctorName);
			} else {
				viewHolder.mTvDoctorName.setVisibility(View.GONE);
			}

			//用户医院科室
			viewHolder.mTvDoctorHospital.setText(course.hospitalFaculty);
			//内容
			if (StringUtils.isNotEmpty(course.courseTitle)) {
				viewHolder.mTvDoctorPublishContent.setVisibility(View.VISIBLE);
				viewHolder.mTvDoctorPublishContent.setText(course.courseTitle);
			} else {
				viewHolder.mTvDoctorPublishContent.setVisibility(View.GONE);
			}
			//发布时间
			viewHolder.mTvReplyTime.setText(course.ctime);

			// The reply label is shown in all three price cases. Only one of free, paid and price
			// is visible at a time.
			if ("1".equals(course.isFree)) {  //课程免费
				viewHolder.tv_reply.setVisibility(View.VISIBLE);
				viewHolder.tv_free.setVisibility(View.VISIBLE);
				viewHolder.tv_price.setVisibility(View.GONE);
				viewHolder.tv_alpay.setVisibility(View.GONE);

			} else { //课程付费
				viewHolder.tv_free.setVisibility(View.GONE);

				if ("1".equals(course.isPay)) { //已付费
					viewHolder.tv_alpay.setVisibility(View.VISIBLE);
					viewHolder.tv_price.setVisibility(View.GONE);
					viewHolder.tv_reply.setVisibility(View.VISIBLE);

				} else {  //未付费
					viewHolder.tv_reply.setVisibility(View.VISIBLE);
					viewHolder.tv_alpay.setVisibility(View.GONE);
					viewHolder.tv_price.setVisibility(View.VISIBLE);
					// For example, a salePrice of " 12.50 " is trimmed and then rendered by
					// BigDecimal as "12.50", which shows "12.50元学习". An empty or unparsable price
					// such as "abc" falls back to "1".
					String salePrice = "1";
					if (!TextUtils.isEmpty(course.salePrice)) {
						try {
							salePrice = new BigDecimal(course.salePrice.trim()).toPlainString();
						} catch (NumberFormatException e) {
							salePrice = "1";
						}
					}
					viewHolder.tv_price.setText(salePrice+"元学习");

				}
			}
			//是否点赞
			if ("1".equals(course.isUpVote)) { //已经赞过
				// setCompoundDrawables needs explicit bounds, so the icon is sized to its
				// intrinsic width and height before it is placed left of the text.
				Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_zan_orange);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				viewHolder.tv_zan.setCompoundDrawables(drawable, null, null, null);
				viewHolder.tv_zan.setTextColor( mCtx.getResources().getColor(R.color.brand_ff8c28));
			} else {
				Drawable drawable = mCtx.getResources().getDrawable(R.drawable.icon_zan_gray);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				viewHolder.tv_zan.setCompoundDrawables(drawable, null, null, null);
				viewHolder.tv_zan.setTextColor( mCtx.getResources().getColor(R.color.hint_color));

			}

			// A count of "0" or an empty count shows the bare label. Any other string is appended
			// as is, for example "赞5".
			if ("0".equals(course.upVoteNum)||TextUtils.isEmpty(course.upVoteNum)) {
				viewHolder.tv_zan.setText("赞");
			} else {
				viewHolder.tv_zan.setText("赞"+course.upVoteNum);
			}

			if ("0".equals(course.replyNum)||TextUtils.isEmpty(course.replyNum)) {
				viewHolder.tv_reply.setText("评论");
			} else {
				viewHolder.tv_reply.setText("评论"+course.replyNum);
			}

			viewHolder.tv_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/brandcollege/adapteritem/CourseManagerAdapter$3", "onClick",
							"onClick(Landroid/view/View;)V");
					// Role "2" always opens the course. Role "1" opens it when the course is
					// neither free nor paid for. Every other case toggles the like state through
					// aboutVote, passing the current isUpVote.
					if("2".equals(((CourseTrainingHomeActivity) mCtx).role)){
						((CourseTrainingHomeActivity) mCtx).onItemCourseClick(course, position, false);
					}else {
						if("1".equals(((CourseTrainingHomeActivity) mCtx).role)&&"0".equals(course.isFree)&&"0".equals(course.isPay)){
							((CourseTrainingHomeActivity) mCtx).onItemCourseClick(course, position, false);
						}else {
							aboutVote(course.courseId, position, course.isUpVote);
						}
					}
				}
			});

			viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/brandcollege/adapteritem/CourseManagerAdapter$4", "onClick",
							"onClick(Landroid/view/View;)V");
					((CourseTrainingHomeActivity) mCtx).onItemCourseClick(course, position, true);
				}
			});
			//展示附件图片和视频
			addAttachments(course, viewHolder);
			// The reply panel is hidden only when there are no likes to list and no replies. A
			// like count of "3" with an empty upVoteList counts as no likes here.
			if(("0".equals(course.upVoteNum)||TextUtils.isEmpty(course.upVoteNum)||TextUtils.isEmpty(course.upVoteList))&&
					(course.replyList==null||course.replyList.size()<=0)){
				viewHolder.ll_reply.setVisibility(View.GONE);
			}else{
				viewHolder.ll_reply.setVisibility(View.VISIBLE);
				//增加跟多的回复
				addReplyContent(course, viewHolder, position);

				if("0".equals(course.upVoteNum)||TextUtils.isEmpty(course.upVoteNum)||TextUtils.isEmpty(course.upVoteList)){
					viewHolder.mllvote.setVisibility(View.GONE);
				}else{
					viewHolder.mllvote.setVisibility(View.VISIBLE);
					//赞的人信息
					viewHolder.mTvNoticePerson.setText(course.upVoteList);
				}

			}


		}
	}

	/**
	 * Builds one grid cell per attachment. Type "1" becomes a photo thumbnail and every other type
	 * becomes a video thumbnail, both using thumbnaiImg as the image URL. A new
	 * CommunicateListAdapter is set on each bind.
	 */
	private void addAttachments(CourseEntity.ContentList course, ViewHolder viewHolder) {
		if (course.attachmentList != null && course.attachmentList.size() > 0) {
			viewHolder.mGvPictureVideo.setVisibility(View.VISIBLE);
			List<BaseEntity> entityList = new ArrayList<>();
			for (CourseEntity.AttachmentList attach : course.attachmentList) {
				if (attach.attachmentType.equals("1")) {
					PhotoEntity photoEntity = new PhotoEntity();
					photoEntity.net_url = attach.thumbnaiImg;
					entityList.add(photoEntity);
				} else {
					VideoEntity videoEntity = new VideoEntity();
					videoEntity.net_url = attach.thumbnaiImg;
					entityList.add(videoEntity);
				}
			}

			CommunicateListAdapter adapter = new CommunicateListAdapter(mCtx, entityList);
			viewHolder.mGvPictureVideo.setAdapter(adapter);
		} else {
			viewHolder.mGvPictureVideo.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the reply lines from scratch on each bind. removeAllViews drops lines left over
	 * from a recycled row before the new lines are added.
	 */
	private void addReplyContent(final CourseEntity.ContentList course, ViewHolder viewHolder, final int position) {
		if (course.replyList != null && course.replyList.size() > 0) {
			viewHolder.mLlMoreReply.setVisibility(View.VISIBLE);
			viewHolder.mLlMoreReply.removeAllViews();
			int len = course.replyList.size();
			for (int i = 0; i < len; i++) {
				TextView textView = new TextView(mCtx);
				textView.setTextSize(15f);
				textView.setMaxLines(2);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setTextColor(0xff000000);
				textView.setPadding(0, 10, 0, 0);
				// These are character offsets into sb that mark the two names to tint. For
				// example, names "Ann" and "Bo" with content "hi" give "Ann回复Bo：hi", so end1=3,
				// start2=5 and end2=7.
				int end1 = 0, start2 = 0, end2 = 0;
				StringBuilder sb = new StringBuilder();
				CourseEntity.ReplyInfolist replyInfolist = course.replyList.get(i);
				if (StringUtils.isNotEmpty(replyInfolist.collegeUserName)) {
					sb.append(replyInfolist.collegeUserName);
					end1 = replyInfolist.collegeUserName.length();
				}
				if (StringUtils.isNotEmpty(replyInfolist.replyCollegeUserName)) {
					if (StringUtils.isNotEmpty(replyInfolist.collegeUserName)) {
						sb.append("回复" + replyInfolist.replyCollegeUserName);
					} else {
						sb.append(replyInfolist.replyCollegeUserName);
					}
					// The second span starts wherever the replied-to name first appears in the
					// built text. With no replied-to name, start2 and end2 stay 0.
					start2 = sb.indexOf(replyInfolist.replyCollegeUserName);
					end2 = start2 + replyInfolist.replyCollegeUserName.length();
				}
				if (StringUtils.isNotEmpty(replyInfolist.content)) {
					sb.append("：" + replyInfolist.content);
				}
				SpannableStringBuilder spannableString =
						new SpannableStringBuilder(EmojiParser
								.getInstance(mCtx).getImageStyleChar(sb.toString(), 45));
				ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ff8c28"));
				ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ff8c28"));
				// The author span is added only when there is an author name. The second span is
				// always added, even when start2 equals end2.
				if (end1 != 0)
					spannableString.setSpan(span1, 0, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				textView.setText(spannableString);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/prehospital/brandcollege/adapteritem/CourseManagerAdapter$5",
								"onClick", "onClick(Landroid/view/View;)V");
						((CourseTrainingHomeActivity) mCtx).onItemCourseClick(course, position, false);
					}
				});

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				viewHolder.mLlMoreReply.addView(textView,params);
			}
			// The "more" label depends on the total reply count, not on how many lines were drawn.
			// For example, replyNum "3" shows it and "2", empty or non-numeric text hides it.
			if (Str.toInt(course.replyNum, 0) >= 3) viewHolder.tv_more.setVisibility(View.VISIBLE);
			else viewHolder.tv_more.setVisibility(View.GONE);
		}else{
			viewHolder.mLlMoreReply.setVisibility(View.GONE);
			viewHolder.tv_more.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the views of one item_course_manange row. The row's tag keeps the holder so that
	 * getView can reuse it.
	 */
	static class ViewHolder {
		@InjectView(R.id.rl_item)
		RelativeLayout rl_item;
		@InjectView(R.id.iv_doctor_header)
		RoundImageView mIvDoctorHeader;
		@InjectView(R.id.tv_doctor_name)
		TextView mTvDoctorName;
		@InjectView(R.id.tv_doctor_hospital)
		TextView mTvDoctorHospital;
		@InjectView(R.id.tv_reply_time)
		TextView mTvReplyTime;
		@InjectView(R.id.tv_doctor_publish_content)
		TextView mTvDoctorPublishContent;
		@InjectView(R.id.gv_picture_video)
		XGridView mGvPictureVideo;
		@InjectView(R.id.tv_notice_person)
		TextView mTvNoticePerson;
		@InjectView(R.id.ll_vote)
		LinearLayout mllvote;
		@InjectView(R.id.ll_more_reply)
		LinearLayout mLlMoreReply;
		@InjectView(R.id.tv_free) TextView tv_free;
		@InjectView(R.id.tv_price) TextView tv_price;
		@InjectView(R.id.tv_alpay) TextView tv_alpay;
		@InjectView(R.id.tv_zan) TextView tv_zan;
		@InjectView(R.id.tv_reply) TextView tv_reply;
		@InjectView(R.id.tv_more) TextView tv_more;
		@InjectView(R.id.ll_reply) LinearLayout ll_reply;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * 赞
	 */
	public void aboutVote(String sourceId, final int position, final String isVote) {
		// A fast repeat tap or a missing network ends the call before any dialog or request. With
		// no network the user sees a toast.
		if(Utils.isFastClick())return;
		if(!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.ptt_video_net_error);
			return;
		}
		((CourseTrainingHomeActivity)mCtx).showLoadingDialog(true);
		BaseRequest.Builder builder = new BaseRequest.Builder();
		// A current value of "1" sends the cancel API, and anything else sends the add API. The
		// callback uses the same value to flip isUpVote.
		if ("1".equals(isVote))
			builder.api("doctorcollege_cancelUpVotePublish");
		else
			builder.api("doctorcollege_addUpVotePublish");
		builder.put("sourceType", "1");
		builder.put("sourceId", sourceId);
		builder.put("schoolId", mSchoolId);
		builder.clazz(UpVoteEntity.class);
		builder.callback(new RequestCallback() {
			@Override
			public void onReceived(long requestId, BaseRequest req, ResponseEntity resObj) {
				((CourseTrainingHomeActivity)mCtx).showLoadingDialog(false);
				// The loading dialog is closed for every response. A non-zero errorCode shows the
				// server message. A zero errorCode with isSuccess other than "1" changes nothing.
				if (resObj.errorCode == 0) {

					UpVoteEntity upVoteEntity = (UpVoteEntity) resObj;
					if (upVoteEntity.content != null && "1".equals(upVoteEntity.content.isSuccess)) {
						//点赞或者取消点赞成功刷新本地数据
						if ("1".equals(isVote))
							mList.get(position).isUpVote = "0";
						else
							mList.get(position).isUpVote = "1";
						// The count and liker names are taken from the server reply instead of
						// being computed locally. position must still index the same entry when
						// the response arrives.
						mList.get(position).upVoteNum = upVoteEntity.content.upVoteNum;
						mList.get(position).upVoteList = upVoteEntity.content.upVoteNameTen;
						notifyDataSetChanged();
					}
				} else
					ToastUtil.longShow(resObj.msg);
			}
		});

		builder.request();
	}

	/**
	 * Marks the row at position as paid and redraws it, so its price label gives way to the paid
	 * label. position must be a valid index into mList.
	 */
	public void notifyData(int position) {
		if (mList != null && mList.get(position) != null) {
			mList.get(position).isPay = "1";
			notifyDataSetChanged();
		}
	}
}
