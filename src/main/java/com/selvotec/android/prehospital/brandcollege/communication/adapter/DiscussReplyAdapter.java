/*
 * Backs a list of discussion replies, binding each reply's avatar, names, hospital, date, text,
 * attachments or voice clip into a recycled row built through ViewHolder. The rows' reply and
 * delete taps, and each voice player, call back into the hosting DiscussDetailActivity, so the
 * Activity given to the constructor must be one. Two fields shared across rows,
 * lastRecordingPlayer and clickPosition, track the voice player last tapped, so only one clip
 * plays at a time and the playing player survives row recycling. stop() and reset() let the host
 * end playback and clear that tracking.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;
import com.selvotec.android.patienteducation.audio.view.RecordingPlayer;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.brandcollege.communication.activity.DiscussDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity.ReplyInfolist;
import com.selvotec.android.prehospital.brandcollege.home.view.EmojiParser;

import java.util.ArrayList;
import java.util.List;

public class DiscussReplyAdapter extends BaseAdapter
{
	private List<ReplyInfolist> dataList;
	private LayoutInflater inflater;
	private Activity context;
	/**
	 * Player whose play button was tapped last; getView reattaches its view instead of building a
	 * new one when its row is bound again.
	 */
	private RecordingPlayer lastRecordingPlayer = null;
	/**
	 * Row position of lastRecordingPlayer; it starts at 0 but is unused until a player is tapped,
	 * and reset() sets it to -1 so no row matches.
	 */
	private int clickPosition;

	public DiscussReplyAdapter(Activity context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * Keeps the given list reference itself, so a later addData appends into the caller's list.
	 */
	public void setData(List<ReplyInfolist> data)
	{
		this.dataList = data;
		notifyDataSetChanged();
	}

	public List<ReplyInfolist> getData(){
		return dataList;
	}
	
	/**
	 * Appends to the current list, creating an empty one first if setData was never called.
	 */
	public void addData(List<ReplyInfolist> replyInfolist)
	{
		if (dataList == null)
		{
			dataList = new ArrayList<CourseEntity.ReplyInfolist>();
		}
		dataList.addAll(replyInfolist);
		notifyDataSetChanged();
	}

	@Override
	public ReplyInfolist getItem(int position)
	{
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// All rows report the same id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater
					.inflate(R.layout.college_discuss_reply, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final ReplyInfolist item = getItem(position);
		HelperFactory.getInstance().getImaghelper()
				.load(item.collegeUserHeadImg, holder.ivDoctorFace);
		String tempName = "";
		// Poster names longer than six characters are cut to six plus an ellipsis, e.g. "ABCDEFGH"
		// becomes "ABCDEF...".
		if (item.collegeUserName.length() <= 6)
		{
			tempName = item.collegeUserName;
		} else
		{
			tempName = item.collegeUserName.substring(0, 6) + "...";
		}
		// With a reply target the header reads poster, the reply label, then the target, and the
		// target name is shortened by the same six-character rule.
		if (TextUtils.isEmpty(item.replyCollegeUserName))
		{
			holder.tvDoctorName.setText(tempName);
		} else
		{
			if (item.replyCollegeUserName.length() <= 6)
			{
				holder.tvDoctorName.setText(tempName + " 回复 "
						+ item.replyCollegeUserName);
			} else
			{
				String shortReplyName = item.replyCollegeUserName.substring(0, 6) + "...";
				holder.tvDoctorName.setText(tempName + " 回复 " + shortReplyName);
			}
		}
		holder.tvLevelHospital.setText(item.collegeUserHospitalFaculty);
		holder.tvDate.setText(item.ctime);
		// Only the value "1" marks the current user's own reply, which shows delete and hides
		// reply; any other value, null included, shows reply.
		if ("1".equals(item.isSelfReply))
		{
			holder.tv_delete.setVisibility(View.VISIBLE);
			holder.tv_reply.setVisibility(View.GONE);
		} else
		{
			holder.tv_reply.setVisibility(View.VISIBLE);
			holder.tv_delete.setVisibility(View.GONE);
			holder.tv_reply.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/prehospital/brandcollege/communication/adapter/DiscussReplyAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					((DiscussDetailActivity) context).replyOnClick(item);
				}
			});
		}

		// The delete listener is set on every bind, even when the button is hidden; it fires only
		// when Utils.isFastClick() returns false.
		holder.tv_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/communication/adapter/DiscussReplyAdapter$2",
						"onClick", "onClick(Landroid/view/View;)V");
				if (!Utils.isFastClick())
				{
					((DiscussDetailActivity) context).deleteOnClick(item);
				}
			}
		});

		// A voice attachment replaces the text and picture grid, so a reply shows either a voice
		// player or text with attachments.
		if(item.voiceAttachment != null){
			holder.tvReplyContent.setVisibility(View.GONE);
			holder.gv_picture_video.setVisibility(View.GONE);
			holder.ll_voice.setVisibility(View.VISIBLE);
			// Clears any player left from an earlier bind of this recycled row before adding one.
			holder.ll_voice.removeAllViews();
			// Rebinding the row of the last tapped player reuses that player so its playback state
			// is kept rather than replaced by a fresh one.
			if ((clickPosition == position) && lastRecordingPlayer != null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lastRecordingPlayer.getContentView().setLayoutParams(params);
				// A view can have only one parent, so it is detached from its old row before
				// addView, which would otherwise throw.
				if (lastRecordingPlayer.getContentView().getParent() instanceof ViewGroup) {
					((ViewGroup) lastRecordingPlayer.getContentView().getParent()).removeView(lastRecordingPlayer.getContentView());
				}
				holder.ll_voice.addView(lastRecordingPlayer.getContentView());
			} else {
				// Otherwise each bind builds a new player from the attachment's duration and url.
				RecordingBaseEntity voiceEntity = new RecordingBaseEntity();
				voiceEntity.duration = item.voiceAttachment.duration;
				voiceEntity.url = item.voiceAttachment.url;
				RecordingPlayer recordingPlayerView = new RecordingPlayer((DiscussDetailActivity)context, voiceEntity);
				recordingPlayerView
						.setOnPlayClickListener(new RecordingPlayer.OnPlayClickListener() {
							@Override
							public boolean onRecordingPlayClick(RecordingPlayer recordingPlayer) {
								// Tapping a player at another position stops the previous one
								// first, then records this player and position as the current
								// pair.
								if (clickPosition != position && lastRecordingPlayer != null) {
									lastRecordingPlayer.stopRecording();
								}
								lastRecordingPlayer = recordingPlayer;
								clickPosition = position;
								return false;
							}
						});
				View view = recordingPlayerView.getContentView();

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
				holder.ll_voice.addView(view);
			}
		}else{
			holder.tvReplyContent.setVisibility(View.VISIBLE);
			// Text is run through EmojiParser with size 45 before display.
			holder.tvReplyContent.setText(EmojiParser.getInstance(context)
					.getImageStyleChar(item.content, 45));
			holder.ll_voice.setVisibility(View.GONE);
			addAttachments(item, holder);
		}
		return convertView;
	}

	private void addAttachments(ReplyInfolist item, ViewHolder holder)
	{
		// The grid gets a new CaseHistoryPhotosAdapter on each bind; a null or empty attachment
		// list hides it.
		if (item.attachmentList != null && item.attachmentList.size() > 0)
		{
			holder.gv_picture_video.setVisibility(View.VISIBLE);
			holder.gv_picture_video
					.setAdapter(new CaseHistoryPhotosAdapter(context,
							item.attachmentList));
		} else
		{
			holder.gv_picture_video.setVisibility(View.GONE);
		}
	}

	class ViewHolder
	{
		public RoundImageView ivDoctorFace;
		public TextView tvDoctorName;
		public TextView tvLevelHospital;
		public TextView tvDate;
		public TextView tvReplyContent;
		public XGridView gv_picture_video;
		public TextView tv_reply;
		public TextView tv_delete;
		public LinearLayout ll_voice;
		public RelativeLayout rl_parent;
		public ViewHolder(View view)
		{
			rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
			ivDoctorFace = (RoundImageView) view
					.findViewById(R.id.iv_doctor_face);
			tvDoctorName = (TextView) view.findViewById(R.id.tv_doctor_name);
			tvLevelHospital = (TextView) view
					.findViewById(R.id.tv_level_hospital);
			tvDate = (TextView) view.findViewById(R.id.tv_date);
			tvReplyContent = (TextView) view.findViewById(R.id.tv_content);
			gv_picture_video = (XGridView) view
					.findViewById(R.id.gv_picture_video);
			ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice);
			tv_reply = (TextView) view.findViewById(R.id.tv_reply);
			tv_delete = (TextView) view.findViewById(R.id.tv_delete);
		}
	}

	/**
	 * Stops the last tapped player, if any; the host calls this to end playback.
	 */
	public void stop(){
		if(lastRecordingPlayer != null){
			lastRecordingPlayer.stopRecording();
		}
	}

	/**
	 * Forgets the tracked player without stopping it, so call stop() first if playback should end.
	 */
	public void reset() {
		lastRecordingPlayer = null;
		clickPosition = -1;
	}
}
