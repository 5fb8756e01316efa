/*
 * A dialog to preview a recorded voice file before sending it. showAllFill stores the path and
 * listener, then shows the dialog. Play animates three icon frames while the audio plays. Send
 * stops playback, dismisses, and hands the path to onSend. Cancel stops playback, dismisses,
 * deletes the file on a new thread, then posts a message whose handler calls onColse.
 */
package com.selvotec.android.prehospital.base.test;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.AudioPlayUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

import java.io.File;

public class VoiceShowDialog extends BaseDialog {

    private Context mContext;
    @InjectView(R.id.pre_dialog_voice_play)
    LinearLayout pre_dialog_voice_play;

    @InjectView(R.id.pre_dialog_voice_play_iv)
    ImageView pre_dialog_voice_play_iv;

    @InjectView(R.id.pre_dialog_voice_cancel)
    TextView pre_dialog_voice_cancel;

    @InjectView(R.id.pre_dialog_voice_send)
    TextView pre_dialog_voice_send;

    /**
     * Animation frames passed to the audio player while the file plays.
     */
    int[] imagds;
    private MyHandler myHandler;

    public VoiceShowDialog(Context context) {
        super(context, android.R.style.Animation_Toast);
        mContext = context;
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {

        View view = View.inflate(mContext, R.layout.pre_dialog_voice, null);
        // Binds the annotated fields and click methods to the inflated view before it becomes the
        // content.
        ButterKnife.inject(this, view);

        setContentView(view);

        imagds = new int[]{R.drawable.pre_icon_voice_play_left1, R.drawable.pre_icon_voice_play_left2, R.drawable.pre_icon_voice_play_left3};
    }


    private String filePath;
    private IOnVoiceListener listener;

    public void showAllFill(String filePath, IOnVoiceListener listener) {
        // A null listener keeps the one from an earlier call.
        if (listener != null)
            this.listener = listener;
        // A null or empty path neither shows the dialog nor replaces the stored path.
        if (filePath != null && !filePath.equals("")) {
            this.filePath = filePath;
            super.showAllFill();
        }
    }

    @OnClick(R.id.pre_dialog_voice_play)
    public void onPlay(View view) {
        // Plays whatever path the last successful showAllFill stored.
        AudioPlayUtil.getInstance().playAudio(pre_dialog_voice_play_iv, filePath, imagds, R.drawable.pre_icon_play, 0);
    }

    @OnClick(R.id.pre_dialog_voice_cancel)
    public void onCance(View view) {
        AudioPlayUtil.getInstance().stopPlay();
        dismiss();

        // Created once and reused on later cancels.
        if (myHandler == null)
            myHandler = new MyHandler(VoiceShowDialog.class, this);
        // Deletion runs off the calling thread, and the listener hears of it through the handler.
        new Thread(new DeleteFileTask(myHandler)).start();
    }


    @OnClick(R.id.pre_dialog_voice_send)
    public void onSend(View view) {

        AudioPlayUtil.getInstance().stopPlay();
        dismiss();

        if (listener != null)
            listener.onSend(filePath);
    }

    public interface IOnVoiceListener {
        void onSend(String filePath);

        void onColse();
    }


    /**
     * 容错删除
     * 原理：通过rename方式在线程中删除
     */
    private void deleteFile(File f) {
        // Each file is renamed with the current millisecond count appended, for example "/a/v.amr"
        // to "/a/v.amr12345", and then deleted. Directories are emptied recursively.
        if (f.exists()) {
            if (f.isFile())//如果是文件直接删除
            {
                File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
                f.renameTo(to);
                to.delete();
            } else if (f.isDirectory())//如果是文件夹，递归删除其下文件
            {
                // listFiles returns null when the directory cannot be listed, and the loop would
                // then fail.
                File fs[] = f.listFiles();
                for (int i = 0; i < fs.length; i++) {
                    deleteFile(fs[i]);
                }
            }
        }
        // For a directory this removes it once it is emptied. For a file, the original path is
        // already gone, so this rename and delete do nothing.
        File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
        f.renameTo(to);
        to.delete();
    }


    /**
     * Holds the dialog strongly. Any message it receives, whatever its code, calls onColse.
     */
    private static class MyHandler extends BaseHandler {


        VoiceShowDialog voiceShowDialog;

        public MyHandler(Object object, VoiceShowDialog voiceShowDialog) {
            super(object);
            this.voiceShowDialog = voiceShowDialog;
        }

        @Override
        protected void handleMessage(Object object, Message msg) {
            if (voiceShowDialog.listener != null)
                voiceShowDialog.listener.onColse();
        }
    }

    private class DeleteFileTask implements Runnable {

        Handler mHandler;

        public DeleteFileTask(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // Reads filePath when the thread runs, not when the task was created.
            deleteFile(new File(filePath));
            if (mHandler != null)
                mHandler.sendEmptyMessage(0);
            // Pairs with the start call above so the monitoring agent can bracket this thread's
            // work.
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }
}
