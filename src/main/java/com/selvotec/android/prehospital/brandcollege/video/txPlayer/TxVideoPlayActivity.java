/*
 * Shows a course video with its introduction and plays it in a SuperVideoPlayer. Callers start it
 * through startActivity, which puts sourceId and sourceType extras that init reads after injecting
 * the views; init then wires the player and sends a detail request. On success the response
 * content is stored in mEntity, and updateUI fills the texts and plays the hls URL, on a non-Wi-Fi
 * connection only after a confirmation dialog. Orientation changes requested by the player
 * callback or the back key are answered in onConfigurationChanged, which resizes the player and
 * toggles the title bar and fullscreen.
 */
package com.selvotec.android.prehospital.brandcollege.video.txPlayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.entity.GetVideoCourseInfoEntity;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;
import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;
import com.selvotec.libs.txcloud.superplayer.view.MediaController;
import com.selvotec.libs.txcloud.superplayer.view.SuperVideoPlayer;
import com.selvotec.libs.txcloud.superplayer.view.VodRspData;
import com.suirui.zhumu.R;

import java.util.HashMap;
import java.util.Map;

public class TxVideoPlayActivity extends Activity {
    @InjectView(com.selvotec.android.doctor.R.id.tab_title_introduction_img)
    ImageView tabTitleIntroductionImg;
    @InjectView(com.selvotec.android.doctor.R.id.tab_title_assessment_img)
    ImageView tabTitleAssessmentImg;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(com.selvotec.android.doctor.R.id.video_title)
    TextView videoTitle;
    @InjectView(com.selvotec.android.doctor.R.id.lesson_introduction)
    TextView lessonIntroduction;
    @InjectView(com.selvotec.android.doctor.R.id.teacher_introduction)
    TextView teacherIntroduction;
    @InjectView(com.selvotec.android.doctor.R.id.tv_teacher_introduction)
    TextView mTvTeacherIntroduction;
    @InjectView(com.selvotec.android.doctor.R.id.titlebar)
    RelativeLayout titlebar;
    @InjectView(com.selvotec.android.doctor.R.id.tab_content_1)
    LinearLayout tabContent1;
    @InjectView(com.selvotec.android.doctor.R.id.tab_content_2)
    RelativeLayout tabContent2;
    @InjectView(com.selvotec.android.doctor.R.id.video_player)
    SuperVideoPlayer superVideoPlayer;
    @InjectView(com.selvotec.android.doctor.R.id.tab_title)
    LinearLayout mTabTitle;
    @InjectView(com.selvotec.android.doctor.R.id.rl_empty_data)
    LinearLayout mRlEmptyData;
    @InjectView(com.selvotec.android.doctor.R.id.ll_content)
    LinearLayout mLlContent;


    /**
     * Set from the launching intent in init. getStringExtra gives null if the extra is absent, so
     * these can be null when the request parameters are built.
     */
    private String sourceId = "";
    private String sourceType = "";

    /**
     * Assigned only in the request's onSuccess, so updateUI and playVideo, which read it without a
     * null check, must run only after a successful response.
     */
    private GetVideoCourseInfoEntity.ContentBean mEntity; //需要展示的信息
    private SimpleDialog mPlayPromptDialog, mDownloadPromptDialog;


    /**
     * Only onSwitchPageType acts; the other player events are ignored here.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        public void onCloseVideo() {
        }

        public void onSwitchPageType() {
            // Decides from the requested orientation, not the current one. If nothing or portrait
            // was requested, the switch goes to landscape with the expanded controller; only a
            // prior landscape request goes back to portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                superVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                superVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }

        }

        public void onPlayFinish() {
        }

        @Override
        public void onBack() {
        }

        @Override
        public void onLoadVideoInfo(VodRspData data) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before init, because injection looks up views in it.
        setContentView(com.selvotec.android.doctor.R.layout.activity_tx_video_play);
        init();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    protected void init() {
        // Injection comes first, since the following lines use superVideoPlayer.
        ButterKnife.inject(this);
        sourceId = getIntent().getStringExtra("sourceId");
        sourceType = getIntent().getStringExtra("sourceType");
        superVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        superVideoPlayer.setAutoHideController(false);
        // The request is asynchronous; playback starts later from its success callback, not here.
        requestData();
        VideoHelper.getNewDownloadManager().init(this);
    }

    private void playVideo() {
        // Reads mEntity's hls URL, so it depends on a prior successful response.
        if (superVideoPlayer != null)
            superVideoPlayer.loadAndPlay(mEntity.hlsUrl, 0);

    }

    /**
     * 获取初始化数据
     */
    private void requestData() {
        // Builds one request for the video play detail. It passes the current user's id and the
        // source id and type from the intent as parameters, with a response handler typed to
        // GetVideoCourseInfoEntity.
        BaseAPI baseAPI = new BaseAPI(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "doctorcollege_getVideoPlayDetail";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Appending an empty string turns the user id into the String the map needs.
                params.put("userId", User.getInstance().getUserId() + "");
                params.put("sourceId", sourceId);
                params.put("sourceType", sourceType);
                return params;
            }
        }, new AbsAPIResponse<GetVideoCourseInfoEntity>() {
            @Override
            public void onSuccess(GetVideoCourseInfoEntity getVideoCourseInfoEntity) {
                mEntity = getVideoCourseInfoEntity.content;
                updateUI();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Every error shows its message, and the listed codes also close the activity. Any
                // other code leaves it open with no video loaded.
                ToastUtil.longShow(msg);
                if (81305 == errorCode || 81301 == errorCode) {
                    finish();
                } else if (81101 == errorCode || 81102 == errorCode || 81201 == errorCode
                        || 81205 == errorCode || 81313 == errorCode) {
                    finish();
                }
            }

            @Override
            public Class getClazz() {
                // Tells the API layer which class to parse the response into.
                return GetVideoCourseInfoEntity.class;
            }
        });
        // Queues the request with the shared API helper; the handler above receives the outcome.
        HelperFactory.getInstance().getAPIHelper().putAPI(baseAPI);
    }

    private void updateUI() {
        lessonIntroduction.setText(mEntity.intro);
        // With no teacher text, both the teacher text view and its label are hidden rather than
        // left empty.
        if (TextUtils.isEmpty(mEntity.teacherIntro)) {
            teacherIntroduction.setVisibility(View.GONE);
            mTvTeacherIntroduction.setVisibility(View.GONE);
        } else {
            teacherIntroduction.setText(mEntity.teacherIntro);
        }
        videoTitle.setText(mEntity.sourceName);
        // Three cases: connected but not on Wi-Fi asks first through the dialog, connected on
        // Wi-Fi plays at once, and not connected also calls playVideo directly.
        if (NetWorkUtil.isNetworkConnected()) {
            if (!NetWorkUtil.isWifiConnected()) {
                showPlayPromptDialog();
            } else {
                playVideo();
            }
        } else {
            playVideo();
        }
    }

    private void showPlayPromptDialog() {
        // The dialog is built once and reused on later calls.
        if (mPlayPromptDialog == null) {
            mPlayPromptDialog = SimpleDialog.getDialog(TxVideoPlayActivity.this)
                    .setCotnentText("目前非wifi，播放可能由运营商收取费用").setButton1Text("确定").
                            setButton2Text("取消").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            // The fast-click check keeps a double tap from acting twice; confirm
                            // plays, and cancel closes the activity.
                            if (!CollegeUtils.isFastClick()) {
                                mPlayPromptDialog.dismissDialog();
                                playVideo();
                            }
                        }

                        @Override
                        public void onButton2Click() {
                            if (!CollegeUtils.isFastClick()) {
                                mPlayPromptDialog.dismissDialog();
                                finish();
                            }
                        }
                    });
            // Not cancelable, so the user must pick one of the two buttons to leave the dialog.
            mPlayPromptDialog.setCancelable(false);
        }
        mPlayPromptDialog.showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player receives the activity's resume, pause and destroy events through these
        // null-checked calls.
        if (superVideoPlayer != null) {
            superVideoPlayer.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (superVideoPlayer != null) {
            superVideoPlayer.onPause();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (superVideoPlayer != null) {
            superVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key first returns to portrait with the title bar and shrunken
        // controller; only in portrait does it close the activity.
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            titlebar.setVisibility(View.VISIBLE);
            superVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            this.finish();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (superVideoPlayer != null) {
            // Runs when the activity handles the rotation itself. Landscape hides the title bar,
            // expands the controller, turns on fullscreen and sizes the player to the screen;
            // portrait undoes each step.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                titlebar.setVisibility(View.GONE);
                superVideoPlayer.setPageType(MediaController.PageType.EXPAND);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
                // The local names are swapped: the player's height ends up as getHeightInPx and
                // its width as getWidthInPx.
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                superVideoPlayer.getLayoutParams().height = (int) width;
                superVideoPlayer.getLayoutParams().width = (int) height;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                titlebar.setVisibility(View.VISIBLE);
                superVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // ANDing with the inverted flag clears just the fullscreen bit and keeps every
                // other window flag.
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                // In portrait the player spans the screen width with a fixed height of 200 dp
                // converted to pixels.
                float height = DensityUtil.dip2px(this, 200.f);
                superVideoPlayer.getLayoutParams().height = (int) height;
                superVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        // The fast-click check adds to the injector's debounce; the back view closes the activity.
        if (!CollegeUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
            }
        }
    }

    /**
     * Launches the player; the extra keys must match those read in init.
     */
    public static void startActivity(Activity activity, String sourceId, String sourceType) {
        Intent intent = new Intent(activity, TxVideoPlayActivity.class);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("sourceType", sourceType);
        activity.startActivity(intent);
    }

    @Override
    public void onStart() {
        // Each lifecycle method is bracketed by monitoring calls: an enter call before super and
        // an insert call after it.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }

}
