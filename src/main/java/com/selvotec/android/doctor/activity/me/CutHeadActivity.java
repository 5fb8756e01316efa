/*
 * Lets the user crop a head image. The path arrives in the "head_path" extra and a ClipImageView
 * shows it. The cut button clips the image, compresses it to JPEG and returns the bytes in the
 * "bitmap" extra with result code REQUEST_IMAGE_CROP before finishing, while the left button
 * finishes without setting a result. onCreate closes the screen at once when necessary permissions
 * are missing, permission results are handed to PermissionUtil, and lifecycle methods and clicks
 * are reported to MobileDispatcher.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CutHeadActivity extends Activity implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Passed as the result code rather than a request code, so a caller has to compare resultCode
     * against this value.
     */
    public static final int REQUEST_IMAGE_CROP = 2000;
    private ClipImageView civ_clipview;
    private TextView ibtn_left;
    private TextView tv_cut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports entry before calling super and reports exit afterwards.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // 检查是否有必要权限，没有则关闭页面
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            // PermissionUtil clears its fragments for this activity before it finishes. The exit
            // report is still sent because the method returns early.
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            finish();
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
            return;
        }
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 隐藏虚拟键盘
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 设置布局文件
        this.setContentView(R.layout.activity_me_cut_head);

        // The order matters: views are looked up before init hands the path to the clip view and
        // before the listeners are attached.
        findById();
        init();
        setListener();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    private void findById() {
        civ_clipview = (ClipImageView) this.findViewById(R.id.civ_clipview);
        ibtn_left = (TextView) this.findViewById(R.id.ibtn_left);
        tv_cut = (TextView) this.findViewById(R.id.tv_cut);
    }

    private void init() {
        // A missing extra yields null, which is passed to setFilePath as is.
        String head_path = getIntent().getStringExtra("head_path");
        civ_clipview.setFilePath(head_path);
    }

    private void setListener() {
        ibtn_left.setOnClickListener(this);
        tv_cut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Every click is reported before the switch on the view id. Any id other than the two
        // buttons does nothing.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/CutHeadActivity", "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;

            case R.id.tv_cut:
                // 获取截屏bitmap
                Bitmap bitmap = civ_clipview.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The quality is 50 on a 0–100 scale, and the whole encoded image travels inside
                // the result Intent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] bitmapByte = baos.toByteArray();
                Intent intent = new Intent();
                intent.putExtra("bitmap", bitmapByte);
                // The byte array is already copied out of the stream, so the bitmap can be
                // recycled right after the result is set.
                setResult(REQUEST_IMAGE_CROP, intent);
                // 回收bitmap空间
                bitmap.recycle();
                this.finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UtilLog.i("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, the results go to PermissionUtil together with this activity.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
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
