/*
 * Shows a set of images in a swipeable full-screen pager, lets the user pick images to return to
 * the caller, and can save the current image or attach it to a patient's record. The launching
 * intent supplies parallel lists (image paths, attachment ids, names, thumbnails) and flags; the
 * ViewPager's page index (image_index) picks the entry that every action uses. Attaching first
 * looks up the local patient; if none exists it checks whether a sync is needed, may offer to
 * sync, and then retries once. State is shared through static fields (content, ok, num,
 * bitmapCache), so only one live instance is expected at a time.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.DialogFragmentAddPatientSuccess;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.LinePageIndicator;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynCheckData;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patients.DoctorCanAddAttachResult;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.sqlite.SearchPatientAttachmentRequest;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientCourseEntity;
import com.selvotec.android.doctor.sqlite.sync.CheckLocalSqliteIsUpload;
import com.selvotec.android.doctor.sqlite.sync.GetNeedUploadCountRequest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.course.BitmpCacheHelp;
import com.selvotec.android.posttreatment.casefolder.patients.DoctorsListFragment;
import com.selvotec.android.posttreatment.sqliterequest.CreateAttechmentPatientCourseRequest;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.AddOrUpdateLocalPatientCourseActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCaseUtil;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.AddOnlinePatientCourseActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity that pages through images from the launching intent, returns the picked paths as its
 * result, and offers save and add-to-patient actions for the current page.
 */
@Deprecated
public class ShowphotosActivity extends ProfileActivity {

    /**
     * Set from the "fromTel" extra; when true, leaving after a successful attach also opens the
     * patient's detail screen.
     */
    public Boolean isFromTel = false;

    TextView add_to_patient;
    LinearLayout ll_bottom;
    View view_split_line;
    TextView tv_save;
    RelativeLayout rl_time;
    TextView tv_date;

    boolean showBottom = false;
    boolean isShare = false;

    /**
     * Static cache of decoded bitmaps keyed by image path; this class only reads it in saveImage
     * and clears it in onDestroy, so entries do not outlive the activity.
     */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * Static so the page-change listener reads it as ShowphotosActivity.content; one ImageSelect
     * per entry of the "image" list, in the same order.
     */
    static ArrayList<ImageSelect> content;
    int screenWidth;
    int screenHeight;
    /**
     * Static so the static setbuttontext can update the confirm button; it stays bound to the most
     * recently created instance's view.
     */
    static TextView ok;
    static int num = 0; //被选中的数量

    LinePageIndicator mIndicator;
    /**
     * These lists are read in parallel by image_index, so each one that an action touches must
     * have an entry at every index of "image".
     */
    ArrayList<String> image;
    ArrayList<String> realAttachmentId;
    ArrayList<String> attachmentId;
    ArrayList<String> name;
    ArrayList<String> canClick;
    ArrayList<String> thumbnailUrl;

    /**
     * Current pager position, seeded from the intent and updated in onPageSelected; save and
     * add-to-patient act on this entry.
     */
    int image_index;
    boolean image_network;
    boolean image_fragment;

    String patientCaseId;
    String time;
    String refPatientId;
    ViewPager mPager;
    /**
     * Course record built by addPatientCourseToLocal and handed to the insert request; kept as a
     * field but rebuilt on each call.
     */
    private CreatePatientCourseEntity mEntityAdd;

    boolean show;

    MyAdapter adapter;
    boolean isSaveCase;

    /**
     * Local sync version as a string, read by getVer just before the sync-check request is built.
     */
    private String mLocVer;
    /**
     * Count of locally pending uploads, stored by SynMyGetNeedUploadCountRequest and sent as the
     * "cnt" parameter.
     */
    private Long mSyn_NewDataCound;
    /**
     * Pending sync-check request; reused while non-null and cleared only after a successful
     * response.
     */
    private SynIsCheckAPI mIsCheckSyn;
    /**
     * True when the server reported needUpdate == 1 in the last sync check.
     */
    private boolean mServiceHasDataDownLod;


    /**
     * Label for the confirm button: a count of 0 or less gives plain "确定", a count of 3 gives
     * "确定(3)".
     */
    private static void setbuttontext(int num) {
        if (num <= 0) {
            ok.setText("确定");
        } else {
            ok.setText("确定(" + num + ")");
        }
    }

    /**
     * Recounts checked entries in content into the static num and refreshes the button label; exit
     * relies on num matching this count.
     */
    public void check() {
        num = 0;
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).isIscheck()) {
                num++;
            }
        }
        setbuttontext(num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped when the inherited mIsFinishing flag is set, so no views or lists are
        // bound in that case.
        if (!mIsFinishing) {
            init();
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
    }

    /**
     * Reads every extra from the intent, builds content and the pager, and sets which bottom
     * controls are visible. Each ImageSelect is created with state 1, and num starts at the full
     * list size, so the button begins with the total count.
     */
    private void init() {
        setChildContentView(R.layout.show_images_detail);
        Bundle bundle = getIntent().getExtras();
        image = bundle.getStringArrayList("image");
        realAttachmentId = bundle.getStringArrayList("realAttachmentId");
        attachmentId = bundle.getStringArrayList("attachmentId");
        name = bundle.getStringArrayList("name");
        canClick = bundle.getStringArrayList("canClick");
        thumbnailUrl = bundle.getStringArrayList("thumbnailUrl");
        image_index = bundle.getInt("image_index");
        image_network = bundle.getBoolean("image_network");
        image_fragment = bundle.getBoolean("image_fragment");
        // Confirm button visibility defaults to shown when the extra is absent; displayView
        // applies it before the title and pager are set up.
        show = bundle.getBoolean("show_button", true);
        isFromTel = bundle.getBoolean("fromTel", false);
        time = bundle.getString("time");
        patientCaseId = bundle.getString("patientCaseId");
        refPatientId = bundle.getString("refPatientId");
        // Passing the current value as default keeps isShare false unless the extra is present.
        isShare = bundle.getBoolean("isShare", isShare);
        displayView(show);
        // Replaced on each init, so a new instance discards the previous instance's selections.
        content = new ArrayList<ImageSelect>();
        for (String string : image) {
            content.add(new ImageSelect(string, 1));
        }
        initTitle();
        ok = (TextView) findViewById(R.id.finish_btn);

        // Starts at the full list size; check() must be called after any selection change to keep
        // num in step with content.
        num = image.size();
        setbuttontext(num);

        mPager = (ViewPager) findViewById(R.id.ViewPager_show_image);
        // Keeps one page on each side alive; FragmentStatePagerAdapter releases pages further
        // away.
        mPager.setOffscreenPageLimit(1);
        adapter = new MyAdapter(getSupportFragmentManager(), content);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onPageSelected(int arg0) {

                // Title shows the 1-based page over the total, e.g. page index 2 of 5 gives "3/5".
                int size = ShowphotosActivity.content.size();
                TextView tv = (TextView) findViewById(R.id.outpatient_title);
                tv.setText((arg0 + 1) + "/" + size);
                image_index = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Jumps to the requested start page; onPageSelected then updates image_index and the
        // title.
        mPager.setCurrentItem(image_index);

        if (image_fragment) {
            ok.setVisibility(View.GONE);
        }

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        add_to_patient = (TextView) findViewById(R.id.add_to_patient);
        view_split_line = findViewById(R.id.view_split_line);
        tv_save = (TextView) findViewById(R.id.tv_save);
        showBottom = bundle.getBoolean("showBottom", false);
        isSaveCase = bundle.getBoolean("isSaveCase", true);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        tv_date = (TextView) findViewById(R.id.tv_date);
        if (time != null) {
            // Keeps the part before the first space and turns the Chinese date markers into
            // dashes, so "Y年M月D日 hh:mm" is shown as "Y-M-D".
            time = time.split(" ")[0];
            tv_date.setText(time.replace("年", "-").replace("月", "-").replace("日", ""));
        }

        if (showBottom) {
            ll_bottom.setVisibility(View.VISIBLE);
            add_to_patient.setVisibility(isSaveCase ? View.VISIBLE : View.GONE);
            rl_time.setVisibility(View.VISIBLE);
        }

        // Bottom actions start non-clickable and greyed out; setBottomButtonClickable(true) is the
        // way to enable them.
        setBottomButtonClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared cache here drops bitmaps held for this screen once it is destroyed.
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    /**
     * Builds the initial "position/total" title from image_index and content size; an index of 0
     * is shown as 1, other indexes are appended as they are.
     */
    @SuppressWarnings("deprecation")
    private void initTitle() {

        TextView tv = (TextView) findViewById(R.id.outpatient_title);
        StringBuilder sb = new StringBuilder();
        if (image_index == 0) {
            sb.append(1);
        } else {
            sb.append(image_index);
        }
        sb.append("/");
        sb.append(content.size());
        tv.setText(sb.toString());
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
     */
    private void displayView(boolean isShow) {
        if (isShow) {
            ((TextView) findViewById(R.id.finish_btn)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.finish_btn)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the checked paths with result code 1 and closes. Paths fill the array from its end:
     * with 3 entries all checked and num = 3, entry 0 goes to slot 2 and entry 2 to slot 0, so the
     * order is reversed.
     */
    private void exit() {
        Intent i = new Intent();
        // Array size comes from num, so num must equal the number of checked entries or the loop
        // indexes outside the array or leaves null slots.
        String[] paths = new String[num];
        int count = num;
        for (int j = 0; j < content.size(); j++) {
            if (content.get(j).isIscheck()) {
                count--;
                paths[count] = new String(content.get(j).getPath());
            }
        }
        i.putExtra("image", paths);
        setResult(1, i);
        finish();
    }

    /**
     * Single click handler for the layout's buttons; both the title back button and the confirm
     * button return the selection through exit.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_save:
                saveImage();
                break;
            case R.id.add_to_patient:
                addToPatientInfo();
                break;
            case R.id.outpatient_title_back:
                exit();
                break;
            case R.id.finish_btn:
                exit();
                break;
        }
    }

    //调用添加病历的接口
    private void addToPatientInfo() {

        //添加病历到本地
        CallAddPhotosToPatient(true);
    }

    /**
     * Local row id of the patient found by CallAddPhotosToPatient; later used as the course's
     * patient id and copied to LocalPatientCaseUtil.
     */
    long _Id;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 99 (online course) and 100 (local course) match the two launches in
        // CallAddPhotosToPatient; any other code or a non-OK result is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 99 || requestCode == 100)) {
            ToastUtil.longShow("已添加到备注");
            LocalPatientCaseUtil.patientId = _Id;
        }
    }

    /**
     * 加入到备注里面去
     * 1.根据refPatientId取得本地patient
     */
    private void CallAddPhotosToPatient(final boolean isFrist) {

        // Looks up the patient for refPatientId in the local database; the result decides between
        // opening a course editor and starting the sync check.
        HelperFactory.getInstance().getDbHelper().exe(new AddPhotosToPatientCourseRequest(refPatientId) {

            @Override
            public void onCallBack(Patient patient) {

                if (patient != null) {
                    _Id = patient.getId();
                    patientCaseId = patient.getSid();

                    ArrayList<BaseEntity> baseEntities = new ArrayList<BaseEntity>();
                    PhotoEntity photoEntity = new PhotoEntity();
                    // Only the current page's image is attached, so image, realAttachmentId and
                    // thumbnailUrl must all have an entry at image_index.
                    photoEntity.net_url = image.get(image_index);
                    photoEntity.server_id = realAttachmentId.get(image_index);
                    photoEntity.thumbnailUrl = thumbnailUrl.get(image_index);
                    baseEntities.add(photoEntity);
                    // getIsDiscuss() == 1 opens the online course editor with the patient's sid
                    // and code 99; any other value opens the local editor under category "其他" with
                    // the current time and code 100.
                    if (patient.getIsDiscuss() == 1) {
                        AddOnlinePatientCourseActivity.startAddPatientActivity(ShowphotosActivity.this, patient.getSid(), baseEntities, 99);
                    } else {
                        AddOrUpdateLocalPatientCourseActivity.startNewPatientCourseActivityForResult(ShowphotosActivity.this, "其他", new Date().getTime(), patient.getId(), baseEntities, 100);
                    }
                } else {
                    // The first attempt falls back to the sync check; the retry after a sync
                    // passes false, so a second miss shows a toast instead of looping.
                    if (isFrist) {
                        isSynData();
                    } else {
                        ToastUtil.longShow("您尚未与该患者建立联系，无法添加备注");
                    }
                }
            }

            // A database error ends the attempt with a toast and no sync check.
            @Override
            public void onError(DbError error) {
                super.onError(error);
                removeProgress();
                UtilLog.e("查询本地病程失败---->" + error.msg.toString());
                ToastUtil.longShow("该患者本地没有病历，无法创建");
            }

        });
    }

    /**
     * Asks the user to sync before adding. The second button runs a full sync and, unless it ends
     * with result 5 or 8, retries the lookup once with isFrist false.
     */
    private void sync() {
        // 待同步数据--> 提醒同步
        simpleDialog = SimpleDialog.getDialog(this).setCotnentText("暂时无法添加到备注，请同步后再试").setButton1Text(getString(R.string.pre_drgroup_cancel)).setButton2Text("现在同步").
                setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        simpleDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        simpleDialog.dismissDialog();
                        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
                            @Override
                            public void onCheck() {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd(int result) {
                                // Result 5 and result 8 each end with a toast; every other result
                                // value leads to the single retry.
                                if (result == 5) {
                                    ToastUtil.longShow("该患者本地没有病历，无法创建");
                                } else if (result == 8) {
                                    ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                                } else {
                                    CallAddPhotosToPatient(false);
                                }
                            }
                        });
                    }
                });
        simpleDialog.showDialog();
    }


    /**
     * Entry to the sync check: with no network type reported it stops with a toast, otherwise it
     * counts locally pending uploads, which leads to checkSynDataTip.
     */
    public void isSynData() {
        UtilLog.i("SynManager --> isSynData");
        String mNetType = HelperFactory.getInstance().getAppInfoHelper().getNetType();
        if (mNetType == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
        } else {
            UtilLog.e("isSynData-->SynMyGetNeedUploadCountRequest");
            HelperFactory.getInstance().getDbHelper().exe(new SynMyGetNeedUploadCountRequest(this));
        }
    }

    /**
     * Static class that holds the activity explicitly and passes the pending-upload count into it.
     */
    static class SynMyGetNeedUploadCountRequest extends GetNeedUploadCountRequest {
        private ShowphotosActivity showphotosActivity;

        SynMyGetNeedUploadCountRequest(ShowphotosActivity showphotosActivity) {
            this.showphotosActivity = showphotosActivity;
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
        }

        @Override
        public void onCallBack(Long aLong) {
            // The count must be stored before checkSynDataTip, because the sync-check request is
            // built from mSyn_NewDataCound.
            showphotosActivity.mSyn_NewDataCound = aLong;
            UtilLog.e("SynMyGetNeedUploadCountRequest-->checkSynDataTip");
            showphotosActivity.checkSynDataTip();

        }


    }

    private void getVer() {
        mLocVer = String.valueOf(HelperFactory.getInstance().getGlobalHelper().getSynVersion());
        UtilLog.d("mlocVer=" + mLocVer);
    }


    /**
     * Builds the sync-check request from the local version and pending count only when none is
     * pending, then queues it. After an error the old request is kept, so a later call queues it
     * again with its original version and count.
     */
    public void checkSynDataTip() {
        if (mIsCheckSyn == null) {
            getVer();
            UtilLog.e("checkSynDataTip()-->SynIsCheckAPI");
            mIsCheckSyn = new SynIsCheckAPI(this, null, mLocVer, mSyn_NewDataCound);
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mIsCheckSyn);
    }

    /**
     * Server call that reports whether server data needs downloading; built with a null reference
     * and sends its results to the held activity.
     */
    static class SynIsCheckAPI extends AbsAPIRequestNew<AbsBaseFragment, SynCheckData> {
        ShowphotosActivity showphotosActivity;

        public SynIsCheckAPI(ShowphotosActivity showphotosActivity, AbsBaseFragment referencem, String ver, long count) {
            super(referencem);
            this.showphotosActivity = showphotosActivity;
            // Sends the current user id, the local sync version and the pending-upload count.
            putParams("userId", String.valueOf(User.getInstance().getUserId()));
            putParams("ver", ver);
            putParams("cnt", String.valueOf(count));
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public Class<SynCheckData> getClazz() {
            return SynCheckData.class;
        }

        @Override
        public String getApi() {
            return "syncaddshare_getStatusAndServerIds";
        }

        @Override
        public void onSuccess(AbsBaseFragment absBaseFragment, SynCheckData synCheckData) {
            // needUpdate == 1 means the server has data to download, which goes straight to the
            // sync prompt; otherwise the local database is checked for data awaiting upload.
            showphotosActivity.mServiceHasDataDownLod = synCheckData.content.needUpdate == 1;
            if (!showphotosActivity.mServiceHasDataDownLod) {
                UtilLog.e("没有数据可以下载");
                HelperFactory.getInstance().getDbHelper().exe(new MyIsCheckLocalSqliteIsUpload(showphotosActivity));
            } else {
                UtilLog.e("有数据可以下载");
                showphotosActivity.sync();

            }
            // Clearing the field lets the next checkSynDataTip build a request with fresh version
            // and count values.
            showphotosActivity.mIsCheckSyn = null;
        }

        @Override
        public void onError(AbsBaseFragment absBaseFragment, int errorCode, String msg) {
            UtilLog.e("SynIsCheckAPI-->onErroe-->checkSynOnError2() msg=" + msg);
        }

        /**
         * Checks the local database for data awaiting upload; true leads to the sync prompt, false
         * ends with a toast that the patient is not linked.
         */
        static class MyIsCheckLocalSqliteIsUpload extends CheckLocalSqliteIsUpload {
            ShowphotosActivity showphotosActivity;

            MyIsCheckLocalSqliteIsUpload(ShowphotosActivity showphotosActivity) {
                this.showphotosActivity = showphotosActivity;
            }

            @Override
            public void onError(DbError error) {
                super.onError(error);
            }

            @Override
            public void onCallBack(Boolean aBoolean) {

                if (aBoolean) {
                    showphotosActivity.sync();
                } else {
                    ToastUtil.longShow("您尚未与该患者建立联系，无法添加备注");
                }
            }

        }
    }

    /**
     * 在本地和服务器上面是否存在异个数据，如果存在的话，通知
     * 1.通过病程id和图片id去本地查询是否有对应的病程，如果有就不用添加了
     * 2.如果没有的话，再去服务器，查询是否可以添加
     */

    SimpleDialog simpleDialog;

    /**
     * Checks the current image against the local course records first, then the server, and
     * inserts a local course only when neither already holds it. Every end path removes the
     * progress indicator.
     */
    private void queryCourseExist() {

        // The local lookup keys on patientCaseId and the current thumbnail URL; true means the
        // image is already in a local course.
        HelperFactory.getInstance().getDbHelper().exe(new SearchPatientAttachmentRequest(patientCaseId, thumbnailUrl.get(image_index)) {
            @Override
            public void onCallBack(Boolean aBoolean) {

                if (aBoolean) {
                    ToastUtil.longShow("此图您已经加入本地病历了");
                    removeProgress();
                } else {
                    isServerExist();
                }
            }

            @Override
            public void onError(DbError error) {
                super.onError(error);
                removeProgress();
                UtilLog.e("查询本地病程失败---->" + error.msg.toString());
            }
        });
    }

    //访问服务器接口
    private void isServerExist() {
        // Asks the server whether the current attachment id can still be added to the case.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new FormDataAPI(null, patientCaseId, realAttachmentId.get(image_index)));
    }

    /**
     * Inner class, so its callbacks can call the activity's removeProgress and
     * addPatientCourseToLocal directly.
     */
    private class FormDataAPI extends AbsAPIRequestNew<DoctorsListFragment, DoctorCanAddAttachResult> {

        public FormDataAPI(DoctorsListFragment reference, String patientCaseId, String patientAttachmentId) {
            super(reference);
            putParams("patientCaseId", patientCaseId);
            putParams("attachmentId", patientAttachmentId);
        }

        public boolean mustCallback() {
            return true;
        }


        @Override
        public Class<DoctorCanAddAttachResult> getClazz() {
            return DoctorCanAddAttachResult.class;
        }

        @Override
        public String getApi() {
            return "patientcase_isExistPatientCourseContentAttachmentId";
        }

        @Override
        public void onSuccess(DoctorsListFragment questionnaireListFragment, DoctorCanAddAttachResult doctorInfos) {
            UtilLog.d("onSuccess--------------" + doctorInfos.toString());
            // isCanAddToPatientCase == 1 goes on to the local insert; any other value reports that
            // the image is already in the record.
            if (doctorInfos.content != null) {
                if (doctorInfos.content.isCanAddToPatientCase == 1) {
                    addPatientCourseToLocal();
                } else {
                    removeProgress();
                    ToastUtil.longShow("此图您已经加入本地病历了");
                }
            }
        }

        @Override
        public void onError(DoctorsListFragment questionnaireListFragment, int errorCode, String msg) {
            removeProgress();
            ToastUtil.longShow(msg);
        }
    }

    /**
     * 成功以后就更新到本地
     */

    public void addPatientCourseToLocal() {

        // Builds an "其他" course for the patient in _Id holding the current photo and an empty text
        // entry; on success it notifies listeners and offers to jump to the patient.
        mEntityAdd = new CreatePatientCourseEntity();
        mEntityAdd.category = "其他";
        mEntityAdd.p_id = _Id;
        // Photo first, then an empty InputEntity, so the course always has a text entry alongside
        // the image.
        mEntityAdd.baseEntities = new ArrayList<>();
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.url = image.get(image_index);
        photoEntity.thumbnailUrl = thumbnailUrl.get(image_index);
        mEntityAdd.baseEntities.add(photoEntity);
        InputEntity inputEntity = new InputEntity();
        inputEntity.content = "";
        mEntityAdd.baseEntities.add(inputEntity);

        Calendar mCalendar = Calendar.getInstance();
        // Stored in whole seconds: milliseconds divided by 1000 with the remainder dropped.
        mEntityAdd.time = mCalendar.getTimeInMillis() / 1000;
        mEntityAdd.createUserId = User.getInstance().getUserId();
        mEntityAdd.createUserName = User.getInstance().getDoctorName();

        // The server attachment id is passed separately from the entity to link the new course to
        // that attachment.
        HelperFactory.getInstance().getDbHelper().exe(new CreateAttechmentPatientCourseRequest(mEntityAdd, realAttachmentId.get(image_index)) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCallBack(Boolean aBoolean) {
                removeProgress();
                if (aBoolean) {
                    UtilLog.i("---->成功添加病历");
                    // Posts a change event and sets the changed flag so other screens can reload
                    // course data; the success dialog follows.
                    EventBus.getDefault().post(new PatientCourseChangedEvent());
                    LocalPatientCaseUtil.setIsDataChanged(true);
                    showSuccess(ShowphotosActivity.this);
                } else {
                    UtilLog.i("---->添加病历失败");
                }
            }

            @Override
            public void onError(DbError error) {
                super.onError(error);
                removeProgress();
                ToastUtil.longShow("该患者本地没有病历，无法加入");
                UtilLog.e("添加病历Error---->" + error.msg.toString());
            }
        });
    }

    /**
     * 成功后，提示dialog，选择跳转到哪里去
     */
    private void showSuccess(final Activity mActivity) {
        // The left button closes the dialog and leaves through backToPatientDetail; the right
        // button only closes it. onKeyBack returns false for the back key.
        final DialogFragmentAddPatientSuccess message = new DialogFragmentAddPatientSuccess();

        message.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                KeyBoardManager.hide(mActivity);
                switch (view.getId()) {
                    case R.id.dialog_edit_left:
                        message.dismiss();
                        backToPatientDetail();
                        break;
                    case R.id.dialog_edit_right:
                        message.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        });
        message.showNewD();
    }


    /**
     * Always finishes the activity. When opened from the "fromTel" path, it first starts a lookup
     * of the patient so the detail screen can open from the callback.
     */
    private void backToPatientDetail() {
        if (isFromTel) {
            // patientCaseId must hold a decimal number here, as Long.parseLong throws on anything
            // else; an id of 0 skips the lookup.
            long id = Long.parseLong(patientCaseId);
            if (id != 0) {
                HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(id, false));
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Looks up a patient by id; the boolean passed here is false, so patientCaseId is used with
     * isLocalPatientId false.
     */
    public class MyGetPatientRequest extends GetPatientByIdOrServerIdRequest {

        public MyGetPatientRequest(long patientId, boolean isLocalPatientId) {
            super(patientId, isLocalPatientId);
        }

        @Override
        public void onCallBack(Patient patient) {
            // getIsDiscuss() == 1 opens the online case detail by sid; any other value opens the
            // local course detail by row id.
            if (patient.getIsDiscuss() == 1) {
                OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(ShowphotosActivity.this, patient.getSid());
            } else {
                LocalPatientCourseDetailActivity.startActivity(ShowphotosActivity.this, patient.getId());
            }
        }
    }

    /**
     * Saves the current page's image. Paths starting with "http:" need a decoded bitmap already in
     * bitmapCache, otherwise a failure toast appears; all other paths are passed to BitmpCacheHelp
     * as local files.
     */
    public void saveImage() {
        String path = content.get(image_index).getPath();
        if (path.startsWith("http:")) {
            Bitmap bitmap = bitmapCache.get(path);
            if (bitmap != null) {
                savefile(bitmap);
            } else {
                ToastUtil.longShow("保存失败！");
            }
        } else {
            BitmpCacheHelp.saveLocalImage(path);
        }

    }

    /**
     * Inserts the bitmap into the media store under a timestamp name like "<millis>.png", then
     * broadcasts a media scan of external storage. The path in the toast is built from the file
     * name rather than read back from insertImage.
     */
    public static void savefile(Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".png";
        if (bitmap != null) {
            try {
                MediaStore.Images.Media.insertImage(HelperFactory.getInstance().getTopActivity().getContentResolver(),
                        bitmap, fileName, null);
                String path = "/sdcard/DCIM/CAMERA/" + fileName;
                HelperFactory.getInstance().getTopActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                ToastUtil.longShow("图片保存成功：" + path);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.longShow("内存已满，存储失败");
            }
        } else {
            ToastUtil.longShow("保存失败！");
        }
    }

    /**
     * Back goes through exit, so the result intent is set before the activity closes; other keys
     * use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Turns clickability and text color of both bottom actions on or off together: the blue
     * selector when enabled, flat gray when disabled.
     */
    public void setBottomButtonClickable(boolean bool) {
        add_to_patient.setClickable(bool);
        tv_save.setClickable(bool);
        if (bool) {
            ColorStateList cl = getResources().getColorStateList(R.color.ptt_selector_text_color_blue);
            add_to_patient.setTextColor(cl);
            tv_save.setTextColor(cl);
        } else {
            add_to_patient.setTextColor(getResources().getColor(R.color.white_gray));
            tv_save.setTextColor(getResources().getColor(R.color.white_gray));
        }
    }

    /**
     * Pager adapter that creates one item fragment per ImageSelect, passing the activity's display
     * flags into each.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        private ArrayList<ImageSelect> list;

        public MyAdapter(FragmentManager fm, ArrayList<ImageSelect> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than an exception.
            return list != null ? list.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created from show, image_fragment and image_network as they are at
            // creation time, so changing these flags later affects only pages created after the
            // change.
            return ShowPhotosItemFragment.newInstance(list.get(position), show, image_fragment, image_network);
        }
    }

}
