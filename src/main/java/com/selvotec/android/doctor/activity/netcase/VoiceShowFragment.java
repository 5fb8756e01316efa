/*
 * Previews a recorded voice file whose path is given to getInstance, and lets the user play it,
 * cancel, or send it. The views are looked up through the host activity in onActivityCreated. Play
 * swaps the option panel for the playing panel, creates a MediaPlayer, takes transient audio focus
 * and posts a runnable that copies the playback position onto the seek bar. stop undoes all of
 * this and restores the option panel. Send closes the fragment and then hands the path to the
 * listener, while close removes whichever fragment sits in the ll_voice_show container.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceShowFragment extends Fragment {

	/**
	 * Set by playVoice and reset to null by stop, so null means no playback is in progress.
	 */
	private MediaPlayer player = null;

	public interface VoiceShowFragmentListener {
		public void canSend(String path);
	}

	private VoiceShowFragmentListener vl;
	private View llShow;
	private View relPlaying;
	private SeekBar mSeekBar;

	public void setVoiceShowFragmentListener(VoiceShowFragmentListener vl) {
		this.vl = vl;
	}

	Handler handler = new Handler();
	/**
	 * The seek bar's units are milliseconds, because playVoice sets its max to the clip duration;
	 * the loop ends only when stop removes this callback.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			MobileDispatcher.CloudwiseThreadStart();
			mSeekBar.setProgress(player.getCurrentPosition());
			// 把线程自身再放入队列，每隔0.1秒执行一次
			handler.postDelayed(updateThread, 100);
			MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
		}
	};

	/**
	 * The path is kept in the arguments so the play and send handlers can read it again later.
	 */
	public static VoiceShowFragment getInstance(String path) {
		VoiceShowFragment f = new VoiceShowFragment();

		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_voice_show, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		llShow = getActivity().findViewById(R.id.ll_show);
		getActivity().findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/netcase/VoiceShowFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				llShow.setVisibility(View.GONE);
				// relPlaying is assigned further down in this method, and a click can only arrive
				// after the method returns.
				relPlaying.setVisibility(View.VISIBLE);
				playVoice(getArguments().getString("path"));
			}

		});

		getActivity().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/netcase/VoiceShowFragment$2",
						"onClick", "onClick(Landroid/view/View;)V");
				close();
			}
		});
		getActivity().findViewById(R.id.tv_send_voice).setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/netcase/VoiceShowFragment$3",
						"onClick", "onClick(Landroid/view/View;)V");
				// close removes the fragment first, and the path is still read from its arguments
				// for the callback.
				close();
				if (vl != null) {
					vl.canSend(getArguments().getString("path"));
				}
			}

		});
		relPlaying = getActivity().findViewById(R.id.rl_playing);
		getActivity().findViewById(R.id.tv_clolse).setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/netcase/VoiceShowFragment$4",
						"onClick", "onClick(Landroid/view/View;)V");
				stop();
				llShow.setVisibility(View.VISIBLE);
				relPlaying.setVisibility(View.GONE);
			}
		});
		mSeekBar = (SeekBar) getActivity().findViewById(R.id.sb);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// updateThread's setProgress calls arrive here with fromUser false, so only drags
				// by the user seek the player.
				if (fromUser) {
					player.seekTo(progress);
				}
			}
		});
	}

	/**
	 * Called on completion, by the close button and by close().
	 */
	protected void stop() {
		// Without a started player this only restores the views. The player is stopped and
		// released.
		if (player != null && handler != null) {
			player.stop();
			player.release();
			player = null;
			handler.removeCallbacks(updateThread);
			relaseAudioFocus();
		}
		llShow.setVisibility(View.VISIBLE);
		relPlaying.setVisibility(View.GONE);
	}

	protected void playVoice(String path) {
		final File file = new File(path);
		if (file != null && file.exists()) {
			// Each play creates a new MediaPlayer; stop releases it.
			player = MediaPlayer.create(getActivity(), Uri.fromFile(file));
			// MediaPlayer.create returns null when the file cannot be prepared; stop then only
			// puts the option panel back.
			if (player == null) {
				stop();
				return;
			}
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					stop();
				}
			});
			// For example, a clip lasting 5.2 seconds sets the max to 5200.
			mSeekBar.setMax(player.getDuration());
			player.start();
			requestAudioFocus(getActivity());
			// Starts polling at once; each run re-posts itself 100 ms later.
			handler.post(updateThread);
		} else {

			ToastUtil.longShow("文件不存在");
		}
	}

	private AudioManager systemService;
	private MyOnAudioFocusChangeListener mListener;

	/**
	 * desc：取消音频焦点抢占
	 */
	public void relaseAudioFocus() {
		// Nothing is abandoned if focus was never requested.
		if (systemService != null && mListener != null) {
			systemService.abandonAudioFocus(mListener);
		}
	}

	/**
	 * desc：请求音频焦点，获得，抢占成功
	 */
	public void requestAudioFocus(Context context) {
		if (context != null) {
			systemService = (AudioManager) context.getApplicationContext()
					.getSystemService(Context.AUDIO_SERVICE);
			mListener = new MyOnAudioFocusChangeListener();
			// Transient focus asks other audio to pause or lower only for this short clip; the
			// listener ignores focus changes, so losing focus does not stop playback.
			systemService.requestAudioFocus(mListener,
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	private class MyOnAudioFocusChangeListener implements
			AudioManager.OnAudioFocusChangeListener {
		public void onAudioFocusChange(int focusChange) {

		}
	}

	public void close() {
		stop();
		// The fragment found in ll_voice_show is removed, whether or not it is this instance.
		Fragment f = getFragmentManager().findFragmentById(
				R.id.ll_voice_show);
		getFragmentManager().beginTransaction().remove(f).commit();
	}

}
