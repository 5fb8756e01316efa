/*
 * Shows audio paragraphs as AudioPlayItem rows, each given the paragraph's subtitle, its duration
 * in seconds and a formatted total time. getCount returns 1, so only the first entry of the list
 * is displayed.
 */
package com.selvotec.android.patienteducation.audio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvotec.android.patienteducation.audio.entity.NoteEntity;
import com.selvotec.android.patienteducation.audio.view.AudioPlayItem;

import java.util.List;

public class AudioExplainDetailAdapter extends BaseAdapter
{
	private List<NoteEntity> mData;
	private Activity mActivity;

	public AudioExplainDetailAdapter(List<NoteEntity> data, Activity activity) {
		this.mData = data;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		// mData must hold at least one entry, since getView reads index 0.
		return 1;
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		AudioDetailHolder audioDetailHolder;
		// Each AudioPlayItem is created once and found again later through its tag, so recycled
		// rows skip construction.
		if (view == null) {
			view = new AudioPlayItem(mActivity);
			audioDetailHolder = new AudioDetailHolder();
			audioDetailHolder.audioPlayItem = (AudioPlayItem) view;
			view.setTag(audioDetailHolder);
		} else {
			audioDetailHolder = (AudioDetailHolder) view.getTag();
		}

		audioDetailHolder.audioPlayItem.setTitle(mData.get(i).getSubTitle());

		// The duration string is parsed as whole seconds; a non-numeric value throws
		// NumberFormatException.
		int time = Integer.valueOf(mData.get(i).getParagraphDuration());
		audioDetailHolder.audioPlayItem.setLength(time);


		if (time > 0) {
			// For example, 75 seconds gives "0"+1 and 15, so "01:15", and 125 gives "02:05".
			audioDetailHolder.audioPlayItem.setTotalTime("0" + time / 60 + ":" + (time % 60 >= 10 ? time % 60 : "0" + time % 60));
		} else {
			audioDetailHolder.audioPlayItem.setTotalTime("00:00");
		}
		return view;
	}


	class AudioDetailHolder {
		public AudioPlayItem audioPlayItem;
	}
}
