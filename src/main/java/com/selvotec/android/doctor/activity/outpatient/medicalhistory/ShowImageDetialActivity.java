/*
 * Shows one selected photo full-screen and lets the user toggle whether it is chosen. onFindViews
 * looks up the views and then reads the intent: "path", "serverurl", "title", "check",
 * "show_check" and "finish_show". A local file is preferred; it loads through Picasso and becomes
 * zoomable once loaded. Otherwise a remote URL loads into a separate view through the app's image
 * helper. The result reports the choice: 1 for confirmed and chosen, 0 for confirmed and not
 * chosen, and 2 when the user backs out.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 选中图片后显示图片的界面
 */
public class ShowImageDetialActivity extends ProfileActivity {

    /**
     * Index 0 is the chosen icon and index 1 the unchosen icon. Every place that sets the check
     * image picks from this array by ischeck.
     */
    int[] id = {
            R.drawable.icon_duplate_chosen,
            R.drawable.icon_duplate_new_unchosen};
    /**
     * 选中照片按钮
     */
    ImageView check;
    /**
     * 展示照片
     */
    ImageView photo;
    /**
     * 完成照片上传 确定按钮
     */
    TextView finish;
    PhotoViewAttacher mAttacher;
    boolean ischeck;
    boolean normal;
    String path;
    Intent intent;
    SelvotecDialogNotifaction dialog;
    String serverurl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            init();
        }
    }

    private void init() {
        setChildContentView(R.layout.image_detail_layout);
        initTitle();

    }

    @Override
    protected void onFindViews() {
        // The check and finish views must be found before getIntentData, because it sets their
        // image, text and visibility.
        super.onFindViews();
        check = (ImageView) findViewById(R.id.check_imageView);
        photo = (ImageView) findViewById(R.id.show_photo_imageView);
        finish = (TextView) findViewById(R.id.finish_btn);
        getIntentData();
    }
    private void initTitle() {
        // Uses the title field, which getIntentData fills from the "title" extra. A null or empty
        // value shows the default heading.
        if (StringUtils.isNotEmpty(title)){
            ((TextView) findViewById(R.id.outpatient_title)).setText(title);
        }else{
            ((TextView) findViewById(R.id.outpatient_title)).setText("拍照上传");
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        serverurl = intent.getStringExtra("serverurl");
        // Defaults when extras are missing: the check box is shown, starts unchosen, and the
        // finish button is visible.
        boolean show = intent.getBooleanExtra("show_check", true);
        title = intent.getStringExtra("title");
        UtilLog.i(TAG, "path:" + path);
        ischeck = intent.getBooleanExtra("check", false);
        int imageNum = intent.getIntExtra("num", 0);
        normal = ischeck;
        check.setImageResource(ischeck ? id[0] : id[1]);
        check.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        boolean finish_show = intent.getBooleanExtra("finish_show", true);
        finish.setVisibility(finish_show ? View.VISIBLE : View.GONE);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // The local path wins only when it is non-empty and the file still exists on disk. The
        // image is resized to fit within 640×960.
        if (!TextUtils.isEmpty(path) && localFileExist(path)) {
            // 使用本地照片
            Picasso.with(this).load(new File(path)).resize(640, 960)
                    .error(R.drawable.icon_load_fail)
                    .placeholder(R.drawable.icon_load_image).centerInside()
                    .into(photo, new com.squareup.picasso.Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            UtilLog.i(TAG, "Success_Load_Path:" + path);
                            // The zoom attacher is created only after a successful load, so zoom
                            // works on the displayed image. A failed load leaves the error
                            // drawable without zoom.
                            mAttacher = new PhotoViewAttacher(photo);
                        }
                        @Override
                        public void onError() {
                            UtilLog.i(TAG, "Error_Load_Path:" + path);
                            super.onError();
                        }
                    });
        } else if (!TextUtils.isEmpty(serverurl)) {
            // Remote images load as a 200 dp square into the iv_doctor view, not into photo, so
            // this path never creates the zoom attacher.
            int px = UtilsContext.dip2px(this, 200);
            HelperFactory.getInstance().getImaghelper()
                    .load(serverurl,//加载的网络图片的地址
                            (ImageView) findViewById(R.id.iv_doctor),//加载图片用的控件
                            px,//宽度
                            px);//高度
        } else {
            ToastUtil.longShow("local url and server url all null");
        }
        showButtonNum(ischeck);

    }

    /**
     * 判断照片是否已被删除
     */
    private boolean localFileExist(String localFilePath) {
        File file = new File(localFilePath);
        return file.exists();

    }

    /**
     * The label shows a count of 1 when the photo is chosen and no count otherwise.
     */
    public void showButtonNum(boolean state) {
        if (state) {
            finish.setText("确定(" + 1 + ")");
        } else {
            finish.setText("确定");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outpatient_title_back:
                // The title back button reports 2, the same code the hardware back key sets, so
                // callers can tell backing out apart from confirming.
                setResult(2);
                finish();
                break;
            case R.id.finish_btn:
                setResult(ischeck ? 1 : 0);
                finish();
                break;
            case R.id.check_imageView:
                if(path!=null){
                    File file= new File(path);
                    // 10485760 bytes is 10 × 1024 × 1024. A larger file cannot be toggled and its
                    // state stays unchanged. File.length() returns 0 for a missing file, so
                    // toggling is then allowed.
                    if(file.length()>10485760L){
                        ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.more_than_twenty));
                        return;
                    }
                }
                ischeck = !ischeck;
                check.setImageResource(ischeck ? id[0] : id[1]);
                showButtonNum(ischeck);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a notification dialog with a single acknowledge button and the given message.
     */
    private void showDialogContent(String content) {
        Bundle bundle = new Bundle();

        bundle.putString("button", "我知道了");
        bundle.putString("rightTag", "notifaction");
        bundle.putString("content", content);
        dialog = SelvotecDialogNotifaction.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        dialog.dismiss();
    }

    public void onDialogRightClick(View v) {
        dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets result 2 and then lets the inherited key handling run, so the back key reports
            // the same code as the title back button.
            setResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }
}
