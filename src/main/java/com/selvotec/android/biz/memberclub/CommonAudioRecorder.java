package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.voice.SoundMeter;

import java.io.File;

/**
 * 按住录音: 按下录音按钮开始录音, 松开结束; 按住时手指移到按钮上方再松开则取消.
 * 不足 1 秒的录音丢弃并提示, 满 60 秒自动结束. 录好的文件经 RecordListener.onFinish 交给调用者.
 * 用法: CommonAudioRecorder.getInstance().setNeedCheckFirstUse(..).init(activity, btn, root).setListener(..)
 */
public class CommonAudioRecorder {

    private static final String RECORD_DIR = "SelvoTecAudio";
    private static final int MIN_RECORD_MILLIS = 1000;
    private static final int MAX_RECORD_SECONDS = 60;

    private static CommonAudioRecorder sInstance;

    private Activity mActivity;
    private View mBtn;
    private View mRoot;
    private boolean mNeedCheckFirstUse;
    private int mBtnBgPress;
    private int mBtnBgNormal;
    private RecordListener mListener;

    private SoundMeter mSensor;
    private final Handler mHandler = new Handler();
    private PopupWindow mHintWindow;
    private TextView mHintView;
    /** 正在录音(按下到松开之间) */
    private boolean mRecording;
    /** 手指在按钮上方, 松开即取消 */
    private boolean mWillCancel;
    private long mStartTime;

    private final Runnable mTickTask = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
            if (seconds >= MAX_RECORD_SECONDS) {
                finishRecord(false);
                return;
            }
            updateHint(seconds);
            mHandler.postDelayed(this, 500);
        }
    };

    public static CommonAudioRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAudioRecorder();
        }
        return sInstance;
    }

    /**
     * @param needCheckFirstUse true 时每次按下先问 RecordListener.isFirstUse(), 为 true 则这次不录音
     */
    public CommonAudioRecorder setNeedCheckFirstUse(boolean needCheckFirstUse) {
        mNeedCheckFirstUse = needCheckFirstUse;
        return this;
    }

    /**
     * @param activity 所在界面
     * @param btn      按住录音的按钮
     * @param root     录音提示显示在它的中间
     */
    public CommonAudioRecorder init(Activity activity, View btn, View root) {
        if (mRecording) {
            finishRecord(true);
        }
        mActivity = activity;
        mBtn = btn;
        mRoot = root;
        mHintWindow = null;
        mSensor = new SoundMeter();
        mSensor.setRecorderListener(new SoundMeter.IRecorderListener() {
            @Override
            public void beginRecorder(boolean isTrue) {
                if (!isTrue && mRecording) {
                    // 录音机没能及时启动
                    onRecordFailed();
                }
            }

            @Override
            public void cancleRecorder() {
                if (mRecording) {
                    onRecordFailed();
                }
            }
        });
        if (mBtn != null) {
            mBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onTouchEvent(v, event);
                    return true;
                }
            });
        }
        return this;
    }

    /**
     * 按住时按钮的背景
     */
    public CommonAudioRecorder setBtnBgPress(int drawableId) {
        mBtnBgPress = drawableId;
        return this;
    }

    /**
     * 平时按钮的背景
     */
    public CommonAudioRecorder setBtnBgNormal1(int drawableId) {
        mBtnBgNormal = drawableId;
        if (mBtn != null && drawableId != 0) {
            mBtn.setBackgroundResource(drawableId);
        }
        return this;
    }

    public CommonAudioRecorder setListener(RecordListener listener) {
        mListener = listener;
        return this;
    }

    private void onTouchEvent(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mRecording) {
                    return;
                }
                if (mNeedCheckFirstUse && mListener != null && mListener.isFirstUse()) {
                    return;
                }
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecording) {
                    boolean willCancel = event.getY() < 0;
                    if (willCancel != mWillCancel) {
                        mWillCancel = willCancel;
                        updateHint((int) ((System.currentTimeMillis() - mStartTime) / 1000));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRecording) {
                    finishRecord(mWillCancel || event.getAction() == MotionEvent.ACTION_CANCEL);
                }
                break;
        }
    }

    private void startRecord() {
        AudioPlayUtil.getInstance().stopPlay();
        File dir = new File(getRecordDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mRecording = true;
        mWillCancel = false;
        mStartTime = System.currentTimeMillis();
        if (mBtn != null && mBtnBgPress != 0) {
            mBtn.setBackgroundResource(mBtnBgPress);
        }
        showHint();
        if (mListener != null) {
            mListener.onStart();
        }
        mSensor.start(RECORD_DIR + "/" + mStartTime + ".amr");
        mHandler.post(mTickTask);
    }

    /**
     * @param cancel true 时丢弃录音
     */
    private void finishRecord(boolean cancel) {
        mRecording = false;
        mHandler.removeCallbacks(mTickTask);
        mSensor.stop();
        dismissHint();
        if (mBtn != null && mBtnBgNormal != 0) {
            mBtn.setBackgroundResource(mBtnBgNormal);
        }
        long millis = System.currentTimeMillis() - mStartTime;
        String filePath = mSensor.getFilePath();
        if (cancel) {
            deleteFile(filePath);
            if (mListener != null) {
                mListener.onCancel();
            }
            return;
        }
        if (millis < MIN_RECORD_MILLIS) {
            ToastUtil.longShow(R.string.record_short_error);
            deleteFile(filePath);
            if (mListener != null) {
                mListener.onCancel();
            }
            return;
        }
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists() || file.length() == 0) {
            // 没有录到数据, 多是没有录音权限
            deleteFile(filePath);
            ToastUtil.longShow(R.string.ptt_request_audio_permission);
            if (mListener != null) {
                mListener.onCancel();
            }
            return;
        }
        int seconds = (int) Math.min(millis / 1000, MAX_RECORD_SECONDS);
        if (mListener != null) {
            mListener.onFinish(filePath, seconds, millis);
        }
    }

    private void onRecordFailed() {
        mRecording = false;
        mHandler.removeCallbacks(mTickTask);
        mSensor.stop();
        dismissHint();
        if (mBtn != null && mBtnBgNormal != 0) {
            mBtn.setBackgroundResource(mBtnBgNormal);
        }
        deleteFile(mSensor.getFilePath());
        ToastUtil.longShow(R.string.ptt_request_audio_permission);
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    private static void deleteFile(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 与 SoundMeter 保存文件的位置一致
     */
    private static String getRecordDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory() + "/" + RECORD_DIR;
        }
        return Environment.getRootDirectory() + "/" + RECORD_DIR;
    }

    private void showHint() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        View anchor = mRoot != null ? mRoot : mBtn;
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (mHintWindow == null) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mActivity.getResources().getDisplayMetrics());
            mHintView = new TextView(mActivity);
            mHintView.setTextColor(Color.WHITE);
            mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setBackgroundColor(0xB0000000);
            mHintView.setPadding(padding, padding, padding, padding);
            mHintWindow = new PopupWindow(mHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHintWindow.setTouchable(false);
        }
        updateHint(0);
        mHintWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    private void updateHint(int seconds) {
        if (mHintView == null) {
            return;
        }
        if (mWillCancel) {
            mHintView.setText("松开手指，取消录音");
        } else if (seconds >= MAX_RECORD_SECONDS - 10) {
            mHintView.setText("还可以说" + (MAX_RECORD_SECONDS - seconds) + "秒");
        } else {
            mHintView.setText(seconds + "\"\n手指上滑，取消录音");
        }
    }

    private void dismissHint() {
        if (mHintWindow != null && mHintWindow.isShowing()) {
            mHintWindow.dismiss();
        }
    }

    public interface RecordListener {
        void onStart();

        /**
         * @param filePath 录音文件
         * @param time     时长(秒)
         * @param timeL    时长(毫秒)
         */
        void onFinish(String filePath, int time, long timeL);

        void onCancel();

        /**
         * setNeedCheckFirstUse(true) 时按下前询问; 返回 true 则这次按下不录音(调用者先做首次使用的引导)
         */
        boolean isFirstUse();
    }
}
