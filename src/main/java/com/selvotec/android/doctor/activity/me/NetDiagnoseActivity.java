/*
 * Runs a network diagnosis from a screen with one action button whose meaning follows the
 * four-state mCurrentStatus. The first tap creates and executes an LDNetDiagnoService with this
 * activity as its listener. Each progress callback appends text to mShowInfo and scrolls the
 * result view, and the finish callback moves to success so that the next tap uploads mShowInfo.
 * switchButtonStatus keeps the button label, fill colour and copy button in step with the state.
 * The result text can be copied to the clipboard by a long press or by the copy button.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.http.VolleyNetWorker;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.upload.FileUploader;
import com.selvotec.android.flow.upload.UploadCallback;
import com.selvotec.android.onlineprescribe.Utils.DateFormatUtil;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * 描述：医生端网络诊断界面
 */
public class NetDiagnoseActivity extends BaseActivity implements LDNetDiagnoListener{

    @InjectView(R.id.ll_before_diagnose)
    LinearLayout llBeforeDiagnose;
    @InjectView(R.id.ll_complete_diagnose)
    LinearLayout llCompleteDiagnose;
    @InjectView(R.id.ll_success_notice)
    LinearLayout llSuccessNotice;
    @InjectView(R.id.tv_info_notice)
    TextView tvInfoNotice;
    @InjectView(R.id.sv_diagnose)
    ScrollView svDiagnose;
    @InjectView(R.id.tv_diagnose_result)
    TextView tvDiagnoseResult;
    @InjectView(R.id.tv_start_diagnose)
    TextView tvStartDiagnose;
    @InjectView(R.id.tv_copy_result)
    TextView tvCopyResult;
    /**
     * 保存诊断结果用户展示
     */
    private String mShowInfo = "";
    /**
     * 网络诊断Service
     */
    private LDNetDiagnoService mDiagnoseService;

    /**
     * 当前状态切换
     */
    private enum DiagnoseStatus{
        BEFORE_DIAGNOSE,
        IN_DIAGNOSE,
        DIAGNOSE_SUCCESS,
        DIAGNOSE_FAILURE
    }
    /**
     * Null until onViewCreated sets it, and onViewClicked switches on it, which throws on null.
     */
    DiagnoseStatus mCurrentStatus;
    @Override
    protected int getLayoutId() {
        // This layout must contain every id the view injector requires, or injection fails.
        return R.layout.activity_net_diagnose;
    }

    @Override
    protected void onViewCreated(View rootView) {
        // Must come first, since every following line reads the injected view fields.
        ButterKnife.inject(this, rootView);
        mCurrentStatus = DiagnoseStatus.BEFORE_DIAGNOSE;
        llBeforeDiagnose.setVisibility(View.VISIBLE);
        llCompleteDiagnose.setVisibility(View.GONE);
        switchButtonStatus(mCurrentStatus);
        // Captured by both copy listeners below, so it is looked up once per view creation.
        final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        tvDiagnoseResult.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reports the listener call to MobileDispatcher with the view, the listener's
                // class path and its method signature before doing the copy.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/NetDiagnoseActivity$1",
                        "onLongClick", "onLongClick(Landroid/view/View;)Z");
                //将诊断结果复制到剪切板
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", tvDiagnoseResult.getText()));
                ToastUtil.shortShow("已将结果复制到剪切板");
                // Returning true consumes the long press, so no ordinary click is delivered for
                // it.
                return true;
            }
        });
        // Same copy as the long press, but reachable only while the copy button is visible, which
        // switchButtonStatus allows only in DIAGNOSE_SUCCESS.
        tvCopyResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/NetDiagnoseActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                //将诊断结果复制到剪切板
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", tvDiagnoseResult.getText()));
                ToastUtil.shortShow("已将结果复制到剪切板");
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("网络诊断");
    }

    @OnClick(R.id.tv_start_diagnose)
    public void onViewClicked(View view) {
        // Only BEFORE_DIAGNOSE starts a run and only DIAGNOSE_SUCCESS uploads; taps in IN_DIAGNOSE
        // and DIAGNOSE_FAILURE do nothing.
        switch (mCurrentStatus) {
            case BEFORE_DIAGNOSE:// 诊断之前,开始诊断
                // The state moves to IN_DIAGNOSE before execute, so repeated taps during the run
                // fall into the empty case instead of starting a second service.
                mCurrentStatus = DiagnoseStatus.IN_DIAGNOSE;
                switchButtonStatus(mCurrentStatus);
                llBeforeDiagnose.setVisibility(View.GONE);
                llCompleteDiagnose.setVisibility(View.VISIBLE);
                //首先对展示条件进行初始化
                mShowInfo = "";
                //版本号和client stamp为统计使用
                try{
                    // Passing this as the listener routes OnNetDiagnoUpdated and
                    // OnNetDiagnoFinished back to this activity; the user id is turned into a
                    // string by concatenation with an empty string.
                    mDiagnoseService = new LDNetDiagnoService(getApplicationContext(),"614","示例医生版","6.1.4",User.getInstance().getUserId()+"",this);
                    mDiagnoseService.setIfUseJNICTrace(false);
                    //执行诊断操作
                    mDiagnoseService.execute();
                }catch(Exception e){
                    // On any exception the layouts stay switched to the result view, only the
                    // button changes. Any created service is cancelled and its reference dropped.
                    e.printStackTrace();
                    // 网络诊断启动失败,设置按钮可点击
                    mCurrentStatus = DiagnoseStatus.DIAGNOSE_FAILURE;
                    switchButtonStatus(mCurrentStatus);
                    if (null != mDiagnoseService) {
                        mDiagnoseService.cancel(true);
                        mDiagnoseService = null;
                    }
                }
                break;
            case IN_DIAGNOSE:
                break;
            case DIAGNOSE_SUCCESS:// 诊断成功
                // Taps that ClickUtil counts as too fast are ignored, so quick repeats do not send
                // duplicate uploads.
                if(!ClickUtil.isFastClick()){
                    requestUploadLog(mShowInfo);
                }
                break;
            case DIAGNOSE_FAILURE:
                break;
            default:
                break;
        }
    }

    /**
     * 上传结果日志
     * @param logFileContent
     */
    private void requestUploadLog(String logFileContent){
        // Request fields are userId and the fixed logNameKey, plus whatever public parameters
        // VolleyNetWorker adds to the same map.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", User.getInstance().getUserId() + "");
        params.put("logNameKey", "net_diagnose");
        VolleyNetWorker.addPublicParams(params);
        // The transcript string is passed as the file content. Success closes the screen, while
        // failure only shows a toast and keeps DIAGNOSE_SUCCESS, so the user can tap again or copy
        // the text.
        FileUploader.getInstance().uploadFile(generateUploadUrl("main_addAppLogFile"), logFileContent, params, new UploadCallback<ResponseEntity>() {
            @Override
            public void onUploadSuccess(ResponseEntity response) {
                ToastUtil.longShow("诊断结果上传成功");
                finish();
            }

            @Override
            public void onUploadFail(int errorNo, String errorMsg) {
                ToastUtil.longShow("诊断结果上传失败，请复制结果发送给客服");
            }

            @Override
            public void onUpdate(long progress, long total, boolean done) {

            }

        },ResponseEntity.class);
    }
    /**
     * 生成上传链接
     */
    private String generateUploadUrl(String suffixUrl) {
        // A fresh random UUID goes in the ck query parameter, so two uploads with the same suffix,
        // such as main_addAppLogFile, still get different URLs.
        return "http://upload-api.example/doctorapi/"+suffixUrl + "?ck=" + UUID.randomUUID().toString();
    }

    /**
     * 按钮状态切换
     * @param status
     */
    private void switchButtonStatus(DiagnoseStatus status) {
        // Each case sets the label, copy-button visibility and fill colour. IN_DIAGNOSE uses its
        // own fill, while the other three share one.
        switch (status){
            case BEFORE_DIAGNOSE:
                tvStartDiagnose.setText("开始诊断");
                tvCopyResult.setVisibility(View.GONE);
                // The cast assumes the button background is a GradientDrawable; setColor changes
                // that drawable, and the set call reapplies it.
                GradientDrawable drawable1 = (GradientDrawable) tvStartDiagnose.getBackground();
                drawable1.setColor(Color.parseColor("#48aeff"));
                tvStartDiagnose.setBackground(drawable1);
                break;
            case IN_DIAGNOSE:
                tvStartDiagnose.setText("诊断中");
                tvCopyResult.setVisibility(View.GONE);
                GradientDrawable drawable2 = (GradientDrawable) tvStartDiagnose.getBackground();
                drawable2.setColor(Color.parseColor("#9195A0"));
                tvStartDiagnose.setBackground(drawable2);
                break;
            case DIAGNOSE_SUCCESS:
                tvStartDiagnose.setText("上传结果");
                tvCopyResult.setVisibility(View.VISIBLE);
                GradientDrawable drawable3 = (GradientDrawable) tvStartDiagnose.getBackground();
                drawable3.setColor(Color.parseColor("#48aeff"));
                tvStartDiagnose.setBackground(drawable3);
                break;
            case DIAGNOSE_FAILURE:
                tvStartDiagnose.setText("重新诊断");
                tvCopyResult.setVisibility(View.GONE);
                GradientDrawable drawable4 = (GradientDrawable) tvStartDiagnose.getBackground();
                drawable4.setColor(Color.parseColor("#48aeff"));
                tvStartDiagnose.setBackground(drawable4);
                break;
            default:
                break;
        }
    }


    @Override
    public void OnNetDiagnoFinished(String log) {
        // The success notice replaces the info notice. The shown text is rebuilt from mShowInfo,
        // which already holds every update; the log argument is not read.
        llBeforeDiagnose.setVisibility(View.GONE);
        llCompleteDiagnose.setVisibility(View.VISIBLE);
        tvInfoNotice.setVisibility(View.GONE);
        llSuccessNotice.setVisibility(View.VISIBLE);
        //更新UI界面
        tvDiagnoseResult.setText(mShowInfo);
        // 网络诊断完成,设置按钮可点击
        mCurrentStatus = DiagnoseStatus.DIAGNOSE_SUCCESS;
        switchButtonStatus(mCurrentStatus);
    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        //记录诊断结果，包含各种统计参数，随后发送给服务器
        mShowInfo = mShowInfo + log;
        tvDiagnoseResult.setText(mShowInfo);
        // The scroll runs 20 ms later, after the new text has had a chance to lay out, so it
        // reaches the real bottom.
        svDiagnose.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scroll is bracketed by MobileDispatcher thread start and end calls.
                MobileDispatcher.CloudwiseThreadStart();
                svDiagnose.fullScroll(ScrollView.FOCUS_DOWN);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        },20);
    }
    /**
     * The file lives in a fixed folder under external storage.
     */
    private void saveLogToFile(String logs){
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "Example_a" + File.separator + "diagnose_doctor";
        // Joins the user name, the user id and the current time to the second, so writes within
        // the same second for one user target the same file name.
        String fileName = User.getInstance().getUserName() + User.getInstance().getUserId() + DateFormatUtil.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        File logFile = new File(filePath, fileName);
        try {
            FileUtils.writeStringToFile(logFile, logs);
        } catch (IOException e) {
            // The IOException is only printed, so nothing signals to the caller that the write
            // failed.
            e.printStackTrace();
        }
    }
}
