/*
 * Shows a list of Bean records for ShowInputDataActivity and builds a fresh row on every getView
 * call without reusing convertView. A text bean gets a mark, its text and a modify button that is
 * always visible. Any other bean gets a title and an image grid backed by GridNormalAdapter. A
 * bean that is neither image nor text gets a strip of voice clips instead of the grid. For each
 * clip, a MediaPlayer reads the duration to size the clip's bubble and label, and tapping the
 * bubble plays the file through AudioPlayUtil. Every modify button calls the activity's
 * modifyPatientCourseDetail with the bean's id.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.Bean;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.ShowInputDataActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GridShowAllInfoAdapter extends BaseAdapter {
	ArrayList<Bean> content;
	ShowInputDataActivity mContext;

	String TAG = "GridShowAllInfoAdapter";

	private GridShowAllInfoAdapter mythis;

	public GridShowAllInfoAdapter(ArrayList<Bean> content, ShowInputDataActivity context) {
		this.content = content;
		mContext = context;
		mythis = this;

	}

	@Override
	public int getCount() {
		return content.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the Bean, so a caller that needs the record must index
		// content directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A position past the end, or a null entry, yields a null row instead of an exception.
		if (content.size() <= position) {
			return null;
		}
		if (content.get(position) == null) {
			return null;
		}
		final Bean detail = content.get(position);
		UtilLog.i(TAG, "position:" + position);

		UtilLog.i(TAG, "getMark:" + detail.getMark());

		View view = null;

		// istext() picks the layout: true gives the plain text row and false gives the grid row,
		// which then branches again on isimage().
		if (detail.istext()) {
			view = textView(detail);
		} else {
			view = muiltView(detail);
		}

		return view;

	}

	private View textView(final Bean b) {
		View view = View.inflate(mContext, R.layout.text_course_item_layout, null);
		TextView mark = (TextView) view.findViewById(R.id.mark);
		mark.setText(b.getMark());

		TextView text = (TextView) view.findViewById(R.id.course_info_view);
		text.setText(b.getText());

		TextView moidfy = (TextView) view.findViewById(R.id.btn_modify_View);
		moidfy.setVisibility(View.VISIBLE);
		moidfy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				mContext.modifyPatientCourseDetail(b.getId());
			}
		});

		return view;
	}

	@SuppressLint("NewApi")
	private View muiltView(final Bean b) {
		View view = View.inflate(mContext, R.layout.grid_show_detail_item_layout, null);

		GridView grid = (GridView) view.findViewById(R.id.show_image_gridView);
		grid.setVerticalSpacing(10);
		grid.setHorizontalSpacing(10);

		TextView moidfy = (TextView) view.findViewById(R.id.btn_modify_View);

		// Only the modify button depends on getModify(); when it is false the button is removed
		// from the layout entirely.
		if (b.getModify()) {
			moidfy.setVisibility(View.VISIBLE);

			moidfy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					mContext.modifyPatientCourseDetail(b.getId());
				}
			});
		} else {
			moidfy.setVisibility(View.GONE);
		}
		TextView content = (TextView) view.findViewById(R.id.tv_time_title);
		TextView time = (TextView) view.findViewById(R.id.time_view);
		time.setVisibility(View.GONE);

		content.setText(b.getText());

		// Clearing the background and compound drawables makes the title show as plain text.
		content.setBackgroundDrawable(null);
		content.setCompoundDrawables(null, null, null, null);

		final GridNormalAdapter madapter = new GridNormalAdapter(b.getContent(), mContext, false);

		grid.setAdapter(madapter);

		// muiltView is only reached when istext() is false, so this test comes down to !isimage().
		// Non-image beans are treated as voice, and their content strings as audio file paths.
		if (!b.isimage() && !b.istext()) {
			grid.setVisibility(View.GONE);

			LinearLayout ll_voice_context_play = (LinearLayout) view.findViewById(R.id.ll_voice_context_play);
			ll_voice_context_play.setVisibility(View.VISIBLE);
			addVoice(ll_voice_context_play, b.getContent());
		}

		return view;
	}

	private void addVoice(LinearLayout ly_image_context, List<String> list) {
		// Clearing first keeps a rebuild after a deletion from duplicating the clip views already
		// shown.
		ly_image_context.removeAllViews();
		for (String item : list) {
			// Each path gets its own item view and MediaPlayer, added in list order.
			getDuration(item, ly_image_context, list);
		}
	}

	/**
	 * 录音时长显示
	 */
	private void getDuration(final String path_str, final LinearLayout ll_context_item, final List<String> list) {

		final View inflate = View.inflate(mContext, R.layout.item_voice, null);
		// The item view is attached before its duration is known; its width, label and click
		// handlers are filled in only inside onPrepared.
		ll_context_item.addView(inflate);

		final MediaPlayer mp = new MediaPlayer();
		try {
			// Prepares the clip synchronously; each of the four caught failures is printed and the
			// player released.
			mp.setDataSource(path_str);
			mp.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mp.release();
		} catch (SecurityException e) {
			e.printStackTrace();
			mp.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mp.release();
		} catch (IOException e) {
			e.printStackTrace();
			mp.release();
		}
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				int size = mp.getDuration();
				mp.release();
				final RelativeLayout imageview_image = (RelativeLayout) inflate.findViewById(R.id.iv_voice);

				final TextView textview_time = (TextView) inflate.findViewById(R.id.tv_voice_name);
				TextView tv_delete = (TextView) inflate.findViewById(R.id.tv_delete);
				tv_delete.setVisibility(View.GONE);
				final ImageView iv_voice_animation = (ImageView) inflate.findViewById(R.id.iv_voice_animation);

				// size / 1000 is integer division, so only whole seconds survive the float
				// conversion: 45500 ms gives 45.0.
				float voicelong = size / 1000;

				// Fraction of a minute, capped at 1: 45 s gives 0.75, and 90 s gives 1.5, clamped
				// to 1.
				float min = voicelong / (float) 60;
				if (min > 1.0f) {
					min = 1.0f;
				}
				// Bubble width runs from 30 dp for a clip under a second to 250 dp at a minute or
				// more; 45 s gives 30 + 165 = 195 dp, converted to pixels.
				int minw = UtilsContext.dip2px(mContext, 30 + 220 * min);
				imageview_image.getLayoutParams().width = minw;
				imageview_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);

						int[] imagds = { R.drawable.icon_voice_play_left_1, R.drawable.icon_voice_play_left_2, R.drawable.icon_voice_play_left_3 };
						// Plays this path and cycles the three frames on iv_voice_animation; the
						// third frame is also passed as its own argument.
						AudioPlayUtil.getInstance().playAudio(
								iv_voice_animation,
								path_str,
								imagds,
								R.drawable.icon_voice_play_left_3,
								0);

					}
				});
				// The label shows whole seconds followed by a double-prime mark, for example 45″.
				textview_time.setText((size / 1000) + "″");
				// The delete view is hidden above. If it is clicked, the listener removes this
				// path from the shared list and rebuilds the whole strip from the remaining paths.
				tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);

						if (list != null) {
							list.remove(path_str);
						}
						addVoice(ll_context_item, list);

					}
				});
			}
		});

	}
}
