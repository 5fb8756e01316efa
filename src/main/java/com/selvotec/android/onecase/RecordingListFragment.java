/*
 * Lets the user record up to ten voice clips, lists each clip as a playable row, and uploads them
 * all together when Send is pressed. Touches on the record button go to a shared
 * FlowAudioRecorder, and each finished recording becomes a VoiceEntity in mVoiceList plus a player
 * view. Upload results are mapped back onto the entities by position and reported through
 * OneCaseRecordingListener, and a reusable failure dialog offers a retry. Starting one player
 * stops all the others, and playback also stops when the fragment pauses or the audio output
 * becomes noisy.
 */
package com.selvotec.android.onecase;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.comm.imagedown.MD5;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.util.FlowAudioRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordingListFragment extends Fragment implements View.OnClickListener,OneCaseRecordingPlayer.PlayerCallback{

    private ScrollView scrollView;
    private View tvNoVoice;//没有语音时的提示
    private LinearLayout layoutRecordingList;
    private View btnVoice;
    private View btnSend;

    private View contentView;
    private Activity mActivity;
    private Handler mHandler = new Handler();

    /**
     * Entities in recording order; the cap check, the Send check and the upload all read this
     * list, and returned attachment ids are assigned to it by index.
     */
    private final ArrayList<BaseEntity> mVoiceList=new ArrayList<>();
    /**
     * Taken from FlowAudioRecorder.getInstance(), so the instance is shared rather than owned by
     * this fragment.
     */
    protected FlowAudioRecorder mRecorder;//录音工具类
    private OneCaseRecordingListener mOneCaseRecordingListener;

    private static final int MAX_REC_AMOUNT = 10;
    private Dialog mUploadFailedDialog;

    /**
     * One player per added recording, in the order added; stopPlaying walks this list.
     */
    private final ArrayList<OneCaseRecordingPlayer> mPlayers =new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

        //注册耳机插头广播监听器,监听语音播放时操作
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered here and unregistered in onDestroy, so the receiver is active for the
        // fragment's whole created lifetime, not only while it is visible.
        mActivity.registerReceiver(headsetPlugReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlaying();
        if (mRecorder != null)
        {
            // Ends a recording that is still in progress when the fragment leaves the foreground.
            mRecorder.stopRecordAndSend();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(headsetPlugReceiver);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and kept in contentView, so a later onCreateView returns
        // the same view and the listeners and recorder are not set up twice.
        if(contentView==null){
            contentView = inflater.inflate(R.layout.fragment_onecase_rec_list,container,false);

            scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
            tvNoVoice = contentView.findViewById(R.id.tvNoVoice);
            layoutRecordingList = (LinearLayout) contentView.findViewById(R.id.layoutRecordingList);



            btnVoice = contentView.findViewById(R.id.btnVoice);
            btnVoice.setOnTouchListener(voiceThreadTouchListener);
            btnSend=contentView.findViewById(R.id.btnSend);
            btnSend.setOnClickListener(this);
            //init the recorder
            initRecorder();


        }
        return contentView;
    }

    /**
     * 判定SP中的分贝值是否设置，并且是否符合大于该分贝值

     */
    private void judgeMaxAmp(double maxAmp) {
        if(mActivity!=null){
            String minPeakValueStr = SharedPreferencesHelper.getInstace().getValue("minPeakValue");
            String peakValueMsg = SharedPreferencesHelper.getInstace().getValue("peakValueMsg");
            if(minPeakValueStr!=null&&!("0".equals(minPeakValueStr))){
                double minPeakValue = Double.parseDouble(minPeakValueStr);
                if(maxAmp < minPeakValue){//如果当前分贝值小于SP中的分贝值，就弹窗提示
                    GeneralDialog dialog = new GeneralDialog(mActivity).builder();
                    // Falls back to the built-in message when the stored one is null or empty.
                    if(TextUtils.isEmpty(peakValueMsg)){
                        peakValueMsg = "您最新录制的一段语音声音太小，请删除后重新录制";
                    }
                    dialog.setTitle(peakValueMsg);
                    dialog.setPositiveButton("我知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordingListFragment$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    private void initRecorder() {
        mRecorder = FlowAudioRecorder.getInstance();
        mRecorder.setNeedCheckFirstUse(true);
        mRecorder.setContext(mActivity).init(btnVoice).setListener(new FlowAudioRecorder.RecordListener() {

            @Override
            public void onFinish(String localPath, int duration, double maxPeakValue) {
                VoiceEntity voiceEntity = new VoiceEntity();
                // Stores duration times 1000 as text; a duration of 7 gives "7000".
                voiceEntity.time = Str.toString(duration * 1000);
                voiceEntity.duationSeconds = duration;
                voiceEntity.url = localPath;
                voiceEntity.md5 = MD5.getFileMD5(new File(localPath));
                voiceEntity.maxPeakValue = String.valueOf(maxPeakValue);
                // The entity is added before the view and before onNewRecording fires, so
                // getAmount already counts the new clip when the listener runs.
                mVoiceList.add(voiceEntity);

                addVoiceView(localPath,duration);

                //比较最大分贝值
                judgeMaxAmp(maxPeakValue);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public boolean isFirstUse() {
                // Always answers false to the recorder's first-use query.
                return false;
            }
        });
        mRecorder.setBtnBgNormal(R.drawable.shape_black6e);
        mRecorder.setBtnBgPress(R.drawable.shape_black6f);

    }

    private void addVoiceView(String localPath, int duration) {
        final OneCaseRecordingPlayer player=new OneCaseRecordingPlayer(mActivity,localPath,duration);
        player.setPlayerCallback(this);
        // New rows go at the bottom, matching the position of their entity in mVoiceList.
        layoutRecordingList.addView(player.getContentView());
        mPlayers.add(player);
        tvNoVoice.setVisibility(View.GONE);
        scrollToEnd();
        if(mOneCaseRecordingListener!= null){
            mOneCaseRecordingListener.onNewRecording();
        }
    }

    //新增一段录音后滚动到底部
    private void scrollToEnd() {
        // Delayed by 200 ms; the target height is read only when the runnable runs, not when it is
        // posted.
        mHandler.postDelayed(mScrollToEndRunnable,200);
    }
    private Runnable mScrollToEndRunnable=new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // Scrolling to the full list height asks for at least the bottom; ScrollView clamps
            // the target to its maximum scroll, so the view ends at the last row.
            scrollView.smoothScrollTo(0, layoutRecordingList.getHeight());
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };


    private View.OnTouchListener voiceThreadTouchListener = new View.OnTouchListener() {

        // Decided on ACTION_DOWN and kept for the rest of the gesture, so move and up events reach
        // the recorder only if the press that started them was allowed.
        private boolean isCanRecording;// 录音数量未达上限时才可录音

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            list.add(event);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordingListFragment$4", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
            // view左上角的位置
            int[] l = new int[2];
            // Converts the event from view-relative to window coordinates before the recorder sees
            // it. Example: a button at window (0, 1500) touched at (30, 20) gives (30, 1520). The
            // event object itself is changed.
            v.getLocationInWindow(l);
            int btn_rc_Y = l[1];
            int btn_rc_X = l[0];

            // to get translated X,Y
            event.setLocation(btn_rc_X + event.getX(), btn_rc_Y + event.getY());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //若录音数量达到10
                    if(MAX_REC_AMOUNT==mVoiceList.size()){
                        isCanRecording =false;
                        ToastUtil.shortShow("最多只能录制" + MAX_REC_AMOUNT + "段语音");
                    }else{
                        isCanRecording =true;
                        //若播放中,则先停止播放音频
                        stopPlaying();
                        //请求权限
                        requestVoicePermission();
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
            if (isCanRecording && mRecorder != null) {
                mRecorder.ontuch(event);
            }
            // Returning true consumes every event, including ACTION_DOWN, so this view keeps
            // getting the rest of the gesture.
            return true;
        }
    };

    private void requestVoicePermission() {

        PermissionUtil.getInstance().requestMicroPhone(mActivity, new OnPermissionListener() {
            @Override
            public void onDenied() {
                mRecorder.setCanParse(false);
            }

            @Override
            public void onGranted() {
                mRecorder.setCanParse(true);


            }
        });
    }


    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordingListFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.btnSend:/**点击发送按钮**/
                if(isInputOk()){
                    uploadRequest();
                }
                break;
        }
    }


    /**
     * The only check is that at least one clip exists.
     */
    private boolean isInputOk() {
        boolean inputOk=true;
         if(mVoiceList.isEmpty()){
            ToastUtil.shortShow("请先录制语音");
            inputOk=false;
        }
        return inputOk;
    }

    /**
     * 设置录音回调
     */
    public void setOneCaseRecordingListener(OneCaseRecordingListener oneCaseVoiceFragmentListener) {
        this.mOneCaseRecordingListener = oneCaseVoiceFragmentListener;
    }
    /**
     * onNewRecording fires after a clip is added and onRecordingDelete after one is removed; the
     * upload callbacks follow uploadRequest.
     */
    public interface OneCaseRecordingListener{
        void onUploadSuccess(ArrayList<BaseEntity> files);
        void onRecordingDelete();
        void onUploadFailed();
        void onUploadStart();
        void onUploadCancel();
        void onNewRecording();
    }
    /**
     * Builds new managers on each call and sends the whole mVoiceList, so a retry from the failure
     * dialog uploads every clip again.
     */
    private void uploadRequest() {
        if(mOneCaseRecordingListener != null){
            mOneCaseRecordingListener.onUploadStart();
        }
        UploadResManager mUploadResManager=new UploadResManager();
        UploadManager mUploadManager=new UploadManager(mUploadResManager,mVoiceList,new UploadManager.UploadRequest(){

            @Override
            public void onSuccess(String response, List<String> attachmentIds) {
                // A null id list is handled as a failed upload.
                if(attachmentIds==null){
                    onError();
                }else{
                    int size=mVoiceList.size();
                    // Ids are matched to recordings by position, so the counts must agree; a
                    // mismatch is treated as a failed upload.
                    if(attachmentIds.size()==size){
                        for(int i=0;i<size;i++){
                            String serverId=attachmentIds.get(i);
                            // Any empty id stops the loop with onError; entries before it keep
                            // their newly set ids. Example: with three clips and ids ["a", "",
                            // "c"], entry 0 gets "a" and then the upload is reported as failed.
                            if(TextUtils.isEmpty(serverId)){
                                onError();
                                return;
                            }
                            mVoiceList.get(i).server_id=serverId;
                        }
                        if(mOneCaseRecordingListener!=null)
                            mOneCaseRecordingListener.onUploadSuccess(mVoiceList);
                    }else{
                        onError();
                    }

                }
            }
            @Override
            public void onError() {
                if(mOneCaseRecordingListener != null){
                    mOneCaseRecordingListener.onUploadFailed();
                }
                // Every failure both notifies the listener and shows the retry dialog.
                showUploadFailedDialog();
            }

            @Override
            public void cancel() {
                if(mOneCaseRecordingListener != null){
                    mOneCaseRecordingListener.onUploadCancel();
                }
            }
        });
        mUploadResManager.upload(mUploadManager,"main_uploadattach4article");
    }



    /**
     * 上传数据失败提示框
     */
    private void showUploadFailedDialog() {
        // Created lazily on the first failure and reused afterwards; its retry button closes it
        // and calls uploadRequest again.
        if(mUploadFailedDialog==null){
            mUploadFailedDialog = DialogUtils.get2BtnDialog(mActivity,"抱歉，录音发送失败，请重新发送",null,"返回","重新发送", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordingListFragment$6",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if(mUploadFailedDialog!=null&&mUploadFailedDialog.isShowing()){
                        mUploadFailedDialog.cancel();
                    }

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordingListFragment$7",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if(mUploadFailedDialog!=null&&mUploadFailedDialog.isShowing()){
                        mUploadFailedDialog.cancel();
                    }
                    uploadRequest();
                }
            });
        }

        // Keeps a second failure from showing the dialog while it is already on screen.
        if (!mUploadFailedDialog.isShowing())
            mUploadFailedDialog.show();
    }



    /**
     * 录音已添加的数量，最大为10
     */
    public int getAmount(){
        return mVoiceList.size();
    }
    public int getMaxAmount(){
        return MAX_REC_AMOUNT;
    }

    /***OneCaseRecordingPlayer回调*****/
    @Override
    public void onPlay(OneCaseRecordingPlayer player) {
        // Stops every other playing clip and leaves the one that is starting.
        stopPlaying(player);
    }

    @Override
    public void onStop(OneCaseRecordingPlayer player) {

    }

    @Override
    public void onDelete(int index) {
        // index is taken as a position in mVoiceList; a value outside the list throws
        // IndexOutOfBoundsException.
        mVoiceList.remove(index);
        if(mVoiceList.isEmpty()) {
            tvNoVoice.setVisibility(View.VISIBLE);
        }
        if(mOneCaseRecordingListener!=null){
            mOneCaseRecordingListener.onRecordingDelete();
        }
    }

    /**
     * 停止正在播放的音频
     */
    public void stopPlaying() {
        // Passes null so that no player is excluded from stopping.
        stopPlaying(null);
    }

    /**
     * 正在播放某段音频时，停止其他播放。
     *
     */
    public void stopPlaying(OneCaseRecordingPlayer notStopPlayer) {
        for (OneCaseRecordingPlayer player : mPlayers) {
            // Only players that are currently playing get stop().
            if(!player.equals(notStopPlayer)&&player.isPlaying()){
                player.stop();
            }
        }
    }

    //广播接收者，音频输出变化时停止音频播放
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Android sends this broadcast when audio output is about to change, for example when
            // headphones are unplugged, and all playback stops.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY
                    .equals(action)) {
                stopPlaying();
            }
        }
    };



}
