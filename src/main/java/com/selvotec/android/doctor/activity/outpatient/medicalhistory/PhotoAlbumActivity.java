/*
 * Lets a user pick up to six photos from a grid, take new ones with the camera, and then either
 * hand the chosen paths back to the caller or copy them and attach them to a patient course
 * record. On creation a worker thread lists the app's own photo folder and large camera photos
 * into the shared content list, marks any paths passed in the "pic" extra, and posts SEARCH_FINISH
 * so the main thread builds the grid adapter. Selection changes from the grid, camera and preview
 * screens all go through selectPhoto and showSelectNumber, which keep num and the button label in
 * step with content. Saving runs SaveFileThread, whose copied paths in result are read by mHandler
 * after it posts a finish code.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.consts.Config;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bingcheng.ThreadBingChengZongHeActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.activity.telorder.util.CameraUtil;
import com.selvotec.android.doctor.adapter.outpatient.PhotoAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PhotoAlbumActivity extends ProfileActivity {

    private boolean isPhotoPicker = false;

    /**
     * The what codes used with mHandler and the request codes used with startActivityForResult are
     * separate sets, so equal values such as SEARCH_FINISH and RESULT_CAPTURE_IMAGE do not clash.
     */
    public static final int CHECK_FINISH_SAVE = 4;
    public static final int CHECK_FINISH_CANCEL = 5;
    public static final int SAVE_PATIENT_COURSE_FINISH = 3;
    public static final int SAVE_PATIENT_PHOTO_FINISH = 2;
    public static final int SAVE_PATIENT_COURSE_DoctorApply = 6;
    private static final int SHOW_MUILT_SELECT_ACTIVITY = 14;
    private static final int RESULT_CAPTURE_IMAGE = 1;
    private static final int RESULT_SHOW_IMAGE = 2;
    private static final int RESULT_SHOW_IMAGES = 3;
    public static final int SEARCH_FINISH = 1;
    GridView grid;
    PhotoAdapter photoAdapter;
    TextView title;
    TextView ok;
    TextView show;
    String text = "确定";
    /**
     * Used both to build saveImageDir and to leave photos already in this folder out of the camera
     * scan, so they are not listed twice.
     */
    private String imgeDir = "/A_SelvoTec_Photo/";
    private String saveImageDir = Environment.getExternalStorageDirectory()
            .toString() + imgeDir;
    ArrayList<String> result;
    /**
     * Count of checked items in content, kept at six or below by showSelectNumber; onCreate first
     * seeds it with the size of the "pic" extra.
     */
    public int num = 0;

    SharedPreferences spHelper;
    SharedPreferences.Editor editor;
    int patientId;
    int courseID;
    private String group;
    private String remark;

    private boolean isPatient = false;

    /**
     * Filled by the worker thread started in init and read by the adapter and every selection
     * method; its index is the position the grid and the preview screens report.
     */
    private ArrayList<ImageSelect> content = null;

    private String takePhonePath;
    private ArrayList<String> selectImagePath;
    private ArrayList<String> temp;
    /**
     * Index of the item opened by showImageDetail, kept so the preview's result can check or
     * uncheck the same item.
     */
    int position;
    private SelvotecDialogNotifaction dialog;
    private SelvotecDialog dialogContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIsFinishing comes from the base class; when it is set nothing is built and the worker
        // thread is never started.
        if (!mIsFinishing) {
            init();
            isPhotoPicker = getIntent().getBooleanExtra("isPhotoPicker", false);
            // These paths are read on the main thread while init's worker is already running, and
            // the worker only uses them after its slow file and media-store scans.
            selectImagePath = getIntent().getStringArrayListExtra("pic");
            if (selectImagePath != null) {
                num = selectImagePath.size();
            }
        }
    }

    @SuppressLint("NewApi")
    private void init() {
        setChildContentView(R.layout.select_photo_layout);
        getSpDate();
        initTitle();
        ok = (TextView) findViewById(R.id.save_photo_btn);
        show = (TextView) findViewById(R.id.show_photo_btn);
        grid = (GridView) findViewById(R.id.gridView1);
        grid.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        grid.setOnItemClickListener(null);
        content = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                String[] fileName = FileUtil
                        .getFilesByDir(saveImageDir);
                List<ImageSelect> subList = null;
                // A folder with no files, or a null from FileUtil, leaves subList null, so nothing
                // from the folder is added.
                if (fileName != null && fileName.length > 0) {
                    subList = new ArrayList<>();
                    for (String subName : fileName) {
                        subList.add(new ImageSelect(saveImageDir + subName));
                    }
                    Collections.sort(subList);
                }
                if (subList != null) {
                    // The sorted folder entries go in first as one block; the camera photos found
                    // below are each put at index 0, so they end up ahead of them.
                    content.addAll(0, subList);
                }
                // 相册中 Camera 目录下大于 200KB 的照片
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        "mime_type=? or mime_type=?",
                        new String[]{"image/jpeg"}, "date_modified");
                while (mCursor != null && mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex("_data"));
                    File f = new File(path);
                    // The size test is strict, so a file of exactly 204800 bytes (200 × 1024) is
                    // left out; the path must also contain "Camera" and must not lie in the app
                    // folder.
                    if (f.length() > 204800L && -1 == path.indexOf(imgeDir)
                            && -1 != path.indexOf("Camera")) {
                        content.add(0, new ImageSelect(path));
                    }
                }
                if (mCursor != null) {
                    mCursor.close();
                }
                if (selectImagePath != null && selectImagePath.size() > 0) {
                    // Run before SEARCH_FINISH is posted, so the checks are already set when the
                    // main thread builds the adapter.
                    megerSelectImagePaht2Conent();
                }
                mHandler.sendEmptyMessage(SEARCH_FINISH);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }).start();
    }

    /**
     * Reads the patient and course context from the "PATIENTE_HISTORY_HEAD" preferences in private
     * mode; a missing key gives 0, an empty string or false.
     */
    private void getSpDate() {
        spHelper = getSharedPreferences(
                "PATIENTE_HISTORY_HEAD", 0);
        patientId = spHelper.getInt("PATIENT_ID", 0);
        courseID = spHelper.getInt("courseID", 0);
        group = spHelper.getString("courseSort",
                "");
        remark = spHelper.getString("courseRemark", "");
        isPatient = spHelper.getBoolean("SP_INTENT_KEY_IS_PATIENT", false);
    }

    /**
     * A content item is marked when its path ends with one of the passed paths, so a bare file
     * name also matches, and one passed path can mark several items.
     */
    private void megerSelectImagePaht2Conent() {
        for (String imagePath : selectImagePath) {
            Iterator<ImageSelect> iterator = content.iterator();
            while (iterator.hasNext()) {
                ImageSelect image = iterator.next();
                if (image.getPath().endsWith(imagePath)) {
                    image.setIscheck(true);
                }
            }
        }
    }
    /**
     * Grey style when nothing is checked, blue frame style otherwise.
     */
    private void changeShowPicBtnsrc(int num) {
        if (num == 0) {
            show.setBackgroundResource(R.drawable.shape_outpatient_gray_btn_pre);
            show.setTextColor(getResources().getColor(R.color.white));
        } else {
            show.setBackgroundResource(R.drawable.selector_outpatient_frameblu_btn);
            show.setTextColor(getResources().getColor(R.color.outpatient_blue_normal));
        }
    }

    private void initTitle() {
        title = (TextView) findViewById(R.id.outpatient_title);
        title.setText("拍照上传");
    }

    /**
     * An analytics event is logged only in release builds; if the camera is reported busy the user
     * only sees a toast.
     */
    public void cameraMethod() {

        if (Config.RELEASE) {
            MobclickAgent.onEvent(this, "AddRecord_TakePhoto");
        }
        if (CameraUtil.isCameraInUse()) {
            ToastUtil.longShow("摄像头已禁用,或其他应用在使用!");
            UtilLog.i(TAG, "摄像头已禁用,或其他应用在使用!");
        } else {
            Intent imageCaptureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The name has one-second resolution, so two captures in the same second get the same
            // file name.
            String fileName = "IMG_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + ".jpg";
            File out = new File(saveImageDir);
            if (!out.exists()) {
                out.mkdirs();
            }
            // takePhonePath is read back in onActivityResult, where a null value stops a result
            // from being added to the grid.
            takePhonePath = null;
            File out1 = new File(saveImageDir, fileName);
            takePhonePath = saveImageDir + fileName;
            Uri uri = Uri.fromFile(out1);
            // EXTRA_OUTPUT asks the camera app to write the picture to this file rather than
            // return a thumbnail.
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            imageCaptureIntent.putExtra("android.intent.extra.videoQuality", 1);

            startActivityForResult(imageCaptureIntent, RESULT_CAPTURE_IMAGE);
        }
    }

    /**
     * Opens the single-image preview with the item's path, check state and the current count; the
     * preview answers with resultCode 0 or 1, handled in onActivityResult.
     */
    public void showImageDetail(ImageSelect iSelect, int content, int selected,

                                int position) {

        Intent imageIntent = new Intent(this, ShowImageDetialActivity.class);

        this.position = position;
        imageIntent.putExtra("cortent", content);
        imageIntent.putExtra("selected", selected);
        imageIntent.putExtra("path", iSelect.getPath());
        imageIntent.putExtra("check", iSelect.isIscheck());
        imageIntent.putExtra("num", num);
        startActivityForResult(imageIntent, RESULT_SHOW_IMAGE);
    }

    /**
     * Recounts checked items from content instead of adjusting num, so it stays right whichever
     * path changed a check. If the count passes six, the item at id is unchecked again and the
     * count is held at 6; e.g. a seventh check gives 7, the item is cleared, num becomes 6 and a
     * dialog is shown. The button then reads text + "(6/40)" for a 40-item grid.
     */
    public void showSelectNumber(int id) {
        num = 0;
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).isIscheck()) {
                num++;
            }
        }

        changeShowPicBtnsrc(num);
        if (num > 6) {
            content.get(id).setIscheck(false);
            num = 6;
            showDialogContent("最多只能选择6张图片");
        }
        ok.setText(text + "(" + num + "/" + content.size() + ")");
        // The adapter may not exist yet if a selection arrives before SEARCH_FINISH; one is
        // created so notifyDataSetChanged has a target.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(content, this);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the item's check and then reapplies the six-item limit.
     */
    public void selectPhoto(int id) {
        content.get(id).changeIscheck();
        showSelectNumber(id);
    }

    public void selectPhoto(int id,boolean check) {
        content.get(id).setIscheck(check);
        showSelectNumber(id);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        UtilLog.i(TAG, "requestCode:" + requestCode + "  |  resultCode:"
                + resultCode);
        // Codes 100 and 200 are passed back up and end this screen whatever the request was; 200
        // is also what onDialogRightClick sets.
        if (resultCode == 100 || resultCode == 200) {
            setResult(resultCode);
            finish();
        }
        if (requestCode == SHOW_MUILT_SELECT_ACTIVITY) {
            // 101 from the composite screen closes this one without a result, while 103 is
            // forwarded to the caller.
            if (resultCode == 101) {
                finish();
            }
            if (resultCode == 103) {
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == RESULT_CAPTURE_IMAGE) {
            UtilLog.i(TAG, "requestCode:RESULT_CAPTURE_IMAGE --resultCode:" + resultCode);
            if (resultCode == RESULT_OK && takePhonePath != null) {
                // The new photo goes to index 0 and is checked only while fewer than six are
                // checked; the media scan lets it appear in the system gallery.
                content.add(0, new ImageSelect(takePhonePath));
                if (num < 6) {
                    selectPhoto(0,true);
                }
                newScanFile(takePhonePath);
            }
        } else if (requestCode == RESULT_SHOW_IMAGE) {

            // 0 from the preview means unchecked and 1 means checked; a 1 is ignored once six
            // items are checked.
            if (resultCode == 0) {
                selectPhoto(position,false);
            } else if (resultCode == 1) {
                if (num < 6) {
                    selectPhoto(position,true);
                }
            }
        } else if (requestCode == RESULT_SHOW_IMAGES) {

            if (data != null) {

                String[] tep = data.getStringArrayExtra("image");

                // Membership is a substring test on the array's text form; for a returned array of
                // a.jpg and b.jpg the buffer is "[a.jpg, b.jpg]", and each content path is checked
                // if found there and cleared if not.
                StringBuffer buffer = new StringBuffer(Arrays.toString(tep));

                for (int i = 0; i < content.size(); i++) {

                    if (buffer.indexOf(content.get(i).getPath()) < 0) {

                        selectPhoto(i,false);
                    } else {
                        selectPhoto(i,true);
                    }
                }
            }
        }

        // Every result ends with a grid refresh, or creates the adapter if none exists yet.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(content, this);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the checked paths to the multi-image screen, whose returned "image" array is applied
     * in the RESULT_SHOW_IMAGES branch.
     */
    private void showImages() {

        if (num == 0) {
            showTip("当前无选中图片");
        } else {
            temp = new ArrayList<>();

            for (int i = 0; i < content.size(); i++) {

                if (content.get(i).isIscheck()) {
                    temp.add(content.get(i).getPath());
                }
            }

            Intent in = new Intent(this, ShowphotosActivity.class);

            Bundle b = new Bundle();

            b.putStringArrayList("image", temp);

            // 将Bundle对象assign给Intent
            in.putExtras(b);

            startActivityForResult(in, RESULT_SHOW_IMAGES);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outpatient_title_back:
                finish();
                break;
            case R.id.show_photo_btn:
                showImages();
                break;
            case R.id.save_photo_btn:
                // In picker mode the checked paths go straight back to the caller with no copying;
                // getFilesPath gives null when content is empty.
                if (isPhotoPicker) {
                    //图片选择器返回
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("pic", getFilesPath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (num <= 0) {
                        showDialogContent("请选择照片");
                    } else {
                        showProgress();
                        // The editor is created here, before the thread starts, because
                        // SaveFileThread writes the new patient and course ids through it.
                        SharedPreferences sp = getSharedPreferences(
                                "PATIENTE_HISTORY_HEAD", 0);
                        editor = sp.edit();
                        patientId = sp.getInt("PATIENT_ID", 0);
                        // This local shadows the content list field only inside this branch.
                        String content = getIntent().getStringExtra("content");
                        state = getIntent().getBooleanExtra("intent_state",
                                false);
                        // A "content" extra longer than one character or a true "intent_state"
                        // selects mode 1, else mode 0; run itself branches on the activity's state
                        // and isPatient fields.
                        if (content != null && content.length() > 1 || state) {
                            new SaveFileThread(this, 1).start();
                        } else {
                            new SaveFileThread(this, 0).start();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the checked paths in grid order; null when content is empty, an empty list when
     * nothing is checked.
     */
    private ArrayList<String> getFilesPath() {
        ArrayList<String> list = null;
        if (content != null && content.size() != 0) {
            list = new ArrayList<>();
            StringBuffer buffer = new StringBuffer();

            for (ImageSelect img : content) {
                if (img.isIscheck()) {
                    list.add(img.getPath());
                }
            }
        }
        return list;
    }

    /**
     * Set from the intent in onClick before SaveFileThread starts; when true the thread only
     * copies the photos and returns their paths.
     */
    boolean state = false;

    /**
     * Each branch of run copies every checked photo to a new path from
     * FileUtil.genFilePath(".jpg") and collects those paths in result before posting its message.
     */
    public class SaveFileThread extends Thread {
        Context mContext;
        int State_litong;

        public SaveFileThread(Context mContext, int State) {

            this.mContext = mContext;

            this.State_litong = State;

        }

        @Override
        @SuppressLint("NewApi")
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            super.run();
            if (state) {

                result = new ArrayList<>();

                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).isIscheck()) {
                        String newPath = FileUtil
                                .genFilePath(".jpg");
                        FileUtil.copyFile(content.get(i).getPath(), newPath);
                        result.add(newPath);
                    }
                }
                mHandler.sendEmptyMessage(SAVE_PATIENT_COURSE_DoctorApply);
            } else if (isPatient) {
                result = new ArrayList<>();

                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).isIscheck()) {
                        String newPath = FileUtil
                                .genFilePath(".jpg");
                        FileUtil.copyFile(content.get(i).getPath(), newPath);
                        result.add(newPath);
                    }
                }
                PatientCaseSvc pcs = new PatientCaseSvc(mContext);
                // batchPatientCaseEmpty returns the patient id to use from here on, which is saved
                // back to preferences below.
                patientId = pcs.batchPatientCaseEmpty(patientId);
                Patient patient = Patient.find(patientId);
                // 增加新病例
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // The patient side always files the photos under "FIRST" with an empty remark,
                // whereas the outpatient branch uses the group and remark read in getSpDate.
                int sourceId = pcs.addPatientCourse(patient, "FIRST", day, "", "0", courseID);
                // 在该病例后面加上照片
                PatientCourse pCourse = PatientCourse.find(sourceId);
                pcs.appendPatientCourseDetail(pCourse, 0, day, "ATTACHMENT", result);
                // Storing the new ids lets later screens read the same patient and the newly added
                // course.
                editor.putInt("PATIENT_ID", patientId);
                editor.putInt("courseID", sourceId);
                editor.commit();
                mHandler.sendEmptyMessage(SAVE_PATIENT_PHOTO_FINISH);

            } else {
                result = new ArrayList<>();

                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).isIscheck()) {
                        String newPath = FileUtil
                                .genFilePath(".jpg");
                        FileUtil.copyFile(content.get(i).getPath(), newPath);
                        result.add(newPath);
                    }
                }
                PatientCaseSvc pcs = new PatientCaseSvc(mContext);
                patientId = pcs.batchPatientCaseEmpty(patientId);
                Patient patient = Patient.find(patientId);
                // 增加新病例
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                int sourceId = pcs.addPatientCourse(patient, group, day, remark, "0", courseID);
                // 在该病例后面加上照片
                PatientCourse pCourse = PatientCourse.find(sourceId);
                pcs.appendPatientCourseDetail(pCourse, 0, day, "ATTACHMENT", result);
                editor.putInt("PATIENT_ID", patientId);
                editor.putInt("courseID", sourceId);
                editor.commit();
                mHandler.sendEmptyMessage(SAVE_PATIENT_COURSE_FINISH);

            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
        }

        @Override
        public synchronized void start() {
            MobileDispatcher.CloudwiseThreadStart(this);
            super.start();
        }
    }

    /**
     * Built during activity construction on the main thread, so messages from the worker threads
     * run here on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SEARCH_FINISH) {

                // The list is complete at this point, so the label shows the final total, such as
                // text + "(2/15)".
                ok.setText(text + "(" + num + "/" + content.size() + ")");
                photoAdapter = new PhotoAdapter(content, PhotoAlbumActivity.this);
                grid.setAdapter(photoAdapter);
                removeProgress();

            } else if (msg.what == SAVE_PATIENT_PHOTO_FINISH) {
                UtilLog.i(TAG, "FinishSelectActivity");
                removeProgress();
                // 照片浏览页面
                Intent in = new Intent(PhotoAlbumActivity.this,
                        ShowDetailActivity.class);
                in.putExtra("load_state", true);
                // Request code 11 has no branch of its own in onActivityResult; only results 100
                // and 200 from this screen end the activity.
                startActivityForResult(in, 11);
            } else if (msg.what == SAVE_PATIENT_COURSE_FINISH) {
                removeProgress();
                if (!isPatient) {// 门诊
                    Intent in = new Intent(PhotoAlbumActivity.this,
                            ThreadBingChengZongHeActivity.class);
                    // Uses SHOW_MUILT_SELECT_ACTIVITY so that the 101 and 103 results from the
                    // composite screen are handled in onActivityResult.
                    startActivityForResult(in, SHOW_MUILT_SELECT_ACTIVITY);
                } else {// 患者端
                    UtilLog.i(TAG, "setResult");
                    Intent data = new Intent();
                    data.putExtra("array", result);
                    setResult(RESULT_OK, data);
                    finish();
                }
            } else if (msg.what == SAVE_PATIENT_COURSE_DoctorApply) {
                Intent data = new Intent();
                // result holds the copied paths, not the original grid paths.
                data.putExtra("array", result);
                setResult(RESULT_OK, data);
                finish();
            } else if (msg.what == CHECK_FINISH_SAVE) {
                newScanFile(saveImageDir);
            } else if (msg.what == CHECK_FINISH_CANCEL) {
            }
        }
    };

    /**
     * Asks the media scanner to index the path as a JPEG; the callback only logs the path and the
     * content URI it got.
     */
    private void newScanFile(String fName) {
        //扫描照片，只识别jpg
        MediaScannerConnection.scanFile(this, new String[]{fName}, new String[]{"image/jpeg"},
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        UtilLog.i("ExternalStorage", "Scanned " + path + ":");
                        UtilLog.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * The "rightTag" value "notifaction" is what the click handlers below test to tell this notice
     * apart from dialogContent.
     */
    private void showDialogContent(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        bundle.putString("rightTag", "notifaction");
        bundle.putString("content", str);
        dialog = SelvotecDialogNotifaction.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        // A view with no tag would throw here, unlike the null check in onDialogRightClick.
        if (v.getTag().toString().equals("notifaction")) {
            dialog.dismiss();
        } else {
            dialogContent.dismiss();
        }
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    /**
     * Any tag other than the notice tag closes the screen with result 200, which a parent screen's
     * onActivityResult above forwards in turn.
     */
    public void onDialogRightClick(View v) {
        UtilLog.i(TAG, "onDialogRightClick");

        if (v.getTag() != null && v.getTag().toString().equals("notifaction")) {
            dialog.dismiss();
        } else {
            dialogContent.dismiss();
            setResult(200);
            finish();
        }
    }
}
