/*
 * Plays the recordings attached to an order or record. After the layout is bound, four identifying
 * strings are read from the intent and sent in one API request, whose response fills a player view
 * and a list of all recordings. Picking a list item switches and starts the player directly, while
 * a play click first goes through an agreement window showing the server's notice. Resume, pause
 * and destroy are forwarded to RecordingHelperManager, and pause also pauses the player.
 */
package com.selvotec.android.onecase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onecase.adapter.RecordPlayerAdapter;
import com.selvotec.android.onecase.entity.RecordDetailEntity;
import com.selvotec.android.onecase.util.RecordingAgreementHelper;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;
import com.selvotec.android.patienteducation.audio.view.RecordingPlayer2;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;

public class RecordPlayActivity extends BaseActivity implements RecordingPlayer2.OnPlayClickListener {

    /**
     * RecordPlayActivity$$Router writes and reads these same strings as literals, so changing a
     * value here without changing it there splits the two launch paths.
     */
    public static final String DOCTOR_TEAM_HOT_ID = "doctorTeamHotId";
    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String KEY_SOURCE_ID = "sourceId";
    public static final String KEY_SOURCE_TYPE = "sourceType";

    /**
     * ButterKnife.inject fills this field in onViewCreated and ButterKnife.reset clears it in
     * onDestroy; layout_player hosts the player view and lv_record shows the recording list.
     */
    @InjectView(R.id.layout_player)
    ViewGroup layout_player;
    @InjectView(R.id.lv_record)
    ScrollViewWithListView lv_record;
    private RecordingPlayer2 recordingPlayerView;
    private RecordPlayerAdapter adapter;
    /**
     * Holds the id of the latest record request, so onRequestSuccess acts only on that response.
     */
    private long getOrderDetailRequestId;
    /**
     * 录音播放警告
     */
    public String notice;

    /**
     * 来源订单id
     */
    String sourceId;

    /**
     * 来源订单类型
     */
    String sourceType;

    /**
     * 业务类型
     */
    String bizType;

    /**
     * 病历id
     */
    String doctorTeamHotId;

    /**
     * 是否已经提示过警告
     */
    public boolean isHaveShowed = false;

    /**
     * 启动本activity
     *
     * @param context        上下文
     * @param sourceId       来源订单id
     * @param sourceType     来源订单类型
     * @param bizType        业务类型
     * @param doctorTeamHotId 病历id
     */
    public final static void startActivity(Context context, String sourceId, String sourceType, String bizType, String doctorTeamHotId) {
        // Both static starters put the same four extras as the URL router, so every launch path
        // sets the same fields.
        Intent intent = new Intent(context, RecordPlayActivity.class);
        intent.putExtra(KEY_SOURCE_ID, sourceId);
        intent.putExtra(KEY_SOURCE_TYPE, sourceType);
        intent.putExtra(KEY_BIZ_TYPE, bizType);
        intent.putExtra(DOCTOR_TEAM_HOT_ID, doctorTeamHotId);

        context.startActivity(intent);
    }

    /**
     * 启动本activity
     *
     * @param context         上下文
     * @param sourceId        来源订单id
     * @param sourceType      来源订单类型
     * @param bizType         业务类型
     * @param doctorTeamHotId 病历id
     * @param requestCode     请求码
     */
    public final static void startActivityForResult(Activity context, String sourceId, String sourceType, String bizType, String doctorTeamHotId, int requestCode) {
        Intent intent = new Intent(context, RecordPlayActivity.class);
        intent.putExtra(KEY_SOURCE_ID, sourceId);
        intent.putExtra(KEY_SOURCE_TYPE, sourceType);
        intent.putExtra(KEY_BIZ_TYPE, bizType);
        intent.putExtra(DOCTOR_TEAM_HOT_ID, doctorTeamHotId);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_play;
    }

    @Override
    protected void onViewCreated(View v) {
        // Views must be bound first, because the end of this method adds the player into
        // layout_player.
        ButterKnife.inject(this);
        Router.inject(this);
        //初始化下载器
        RecordingHelperManager.initDownloader();
        Intent intent = getIntent();
        // Assigns the four fields directly from the extras, null where one is absent, before the
        // request below reads them.
        getExtras(intent);
        // The request goes out before the player exists, but its success path calls into
        // recordingPlayerView, so that field must be assigned by the time the response is handled.
        getOrderDetailRequest();
        //播放界面
        recordingPlayerView = new RecordingPlayer2(this);
        recordingPlayerView.setOnPlayClickListener(this);
        View playView = recordingPlayerView.getContentView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playView.setLayoutParams(params);
        layout_player.addView(playView);
    }

    /**
     * 获得外部参数
     *
     * @param intent
     */
    private void getExtras(Intent intent) {
        sourceId = intent.getStringExtra(KEY_SOURCE_ID);
        sourceType = intent.getStringExtra(KEY_SOURCE_TYPE);
        bizType = intent.getStringExtra(KEY_BIZ_TYPE);
        doctorTeamHotId = intent.getStringExtra(DOCTOR_TEAM_HOT_ID);
    }

    @Override
    public void onReload() {
        // Repeats the request with the same four fields and replaces getOrderDetailRequestId, so
        // only the newest response is handled.
        getOrderDetailRequest();
    }

    /**
     * 获取录音的参数
     */
    private void getOrderDetailRequest() {
        // Status 2 is set while waiting; success sets 3, and a failure or an empty list sets 4.
        setStatus(2);
        BaseRequest.Builder builder = newRequestBuilder();
        builder.api("doctorconsultcommoninfo_getUserRecordsByOrder");
        builder.clazz(RecordDetailEntity.class);
        builder.put("sourceId",sourceId);
        builder.put("bizType",bizType);
        builder.put("doctorTeamHotId",doctorTeamHotId);
        builder.put("sourceType",sourceType);
        getOrderDetailRequestId = builder.request();

    }

    @Override
    protected void onTitleBarCreated(final TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("播放录音");
    }

    @Override
    public void onBackPressed() {
        // Finishing without calling super sets no result here, so the caller gets RESULT_CANCELED
        // unless the failure path set RESULT_OK first.
        finish();
    }

    @Override
    protected void onRequestSuccess(long requestId, BaseRequest request, ResponseEntity entity) {
        // Status 3 is set for every successful response, even one whose id does not match.
        setStatus(3);

        if (requestId == getOrderDetailRequestId) {
            // The cast holds because the request was built with RecordDetailEntity.class; notice
            // is kept for the agreement window shown on play.
            RecordDetailEntity recordDetailEntity = (RecordDetailEntity) entity;
            notice = recordDetailEntity.content.recordListenNotice;
            ArrayList<RecordingBaseEntity> recordingList = recordDetailEntity.content.recordsInfo;
            initRecordingViews(recordingList);
        }
    }

    @Override
    protected boolean onRequestFailed(long requestId, BaseRequest request, ResponseEntity entity) {
        // Every failure shows the server's message and returns true; error code 50003 also reports
        // RESULT_OK to the caller and closes the screen.
        setStatus(4);
        ToastUtil.shortShow(entity.msg);
        if (entity.errorCode == 50003) {
            setResult(RESULT_OK);
            finish();
        }
        return true;
    }

    /**
     * 初始化页面
     * @param list
     */
    private void initRecordingViews(final ArrayList<RecordingBaseEntity> list ) {
        // A null or empty list sets status 4 and hides the list; otherwise the first recording is
        // loaded into the player with setDataView.
        if (list != null && !list.isEmpty()) {
            setStatus(3);
            //初始化演示页面
            recordingPlayerView.setDataView(list.get(0));
            lv_record.setVisibility(View.VISIBLE);
            // Selecting an item stops current playback before swapping data, then makes the player
            // seekable, resets its views and plays at once without the agreement window. It also
            // sets isHaveShowed, so later play clicks pass true to that window.
            adapter = new RecordPlayerAdapter(RecordPlayActivity.this, list, new RecordPlayerAdapter.OnSelectedCallback() {
                @Override
                public void onClick(RecordingBaseEntity recordingBaseEntity) {
                    isHaveShowed = true;
                    recordingPlayerView.stopRecording();
                    recordingPlayerView.setDataView(recordingBaseEntity);
                    recordingPlayerView.setSeekable(true);
                    recordingPlayerView.resetPlayerViews();
                    recordingPlayerView.playRecording();
                }
            });
            lv_record.setAdapter(adapter);
        } else {
            setStatus(4);
            lv_record.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onRecordingPlayClick(final RecordingPlayer2 player) {
        // Only a start from idle, neither playing nor paused, is intercepted: it logs the Umeng
        // event and opens the agreement window, and playback begins only in onAgree. True marks
        // the click as handled; in any other state false is returned.
        if (!player.isPlaying() && !player.isPausing()) {
            UmengUtil.umengClick(this, "UmengeventTelRecX");
            RecordingAgreementHelper recordingAgreementHelper=new RecordingAgreementHelper(this);
            recordingAgreementHelper.setOnAgreedCallback(new RecordingAgreementHelper.OnAgreedCallback() {
                @Override
                public void onAgree() {
                    isHaveShowed = true;
                    recordingPlayerView.setSeekable(true);
                    player.playRecording();
                }
            });
            // Passes whether onAgree or a list selection has already run on this screen, along
            // with the server's notice, which stays null until the request succeeds.
            recordingAgreementHelper.showRecordingNoticeWindow(isHaveShowed,notice);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //切回前台，开启下载器
        RecordingHelperManager.onAppResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //切换后台，关闭下载器
        RecordingHelperManager.onAppPause();
        //切换后台，暂停播放录音
        if (recordingPlayerView != null){
            recordingPlayerView.pauseRecording();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the view injector's reset, so layout_player and lv_record no longer hold view
        // references.
        ButterKnife.reset(this);
        RecordingHelperManager.onDestory();
    }
}
