/*
 * Hosts the album list for picking photos and lets the user take a new photo with the camera. init
 * reads the already-selected count, the maximum and the caller's type string from the launching
 * intent; the embedded album fragment reads these back through the public fields. A camera result
 * with request code 1 puts the photo path in mSelectImages, asks the media scanner to index the
 * file, and starts SaveFileThread. That thread turns the selection into PhotoEntity objects in
 * result and signals mHandler. The handler may open the create-patient screen, posts a
 * PhotoCallBack on EventBus, and clears the shared selected-path list before finishing.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.CameraUtil;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.patients.CreateCaseHelper;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.ImageSelect;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumListActivity extends AbsDoctorActivity {

    /**
     * Message code sent by SaveFileThread once result is filled; mHandler acts only on this value.
     */
    public static final int SAVE_PATIENT_COURSE_FINISH = 3;
    public static final String TYPE_OK = "TYPE_OK";
    public static final String TYPE_FLOW = "TYPE_FLOW";
	public static final String TYPE_CREATECOURSE = "TYPE_CREATECOURSE";
	public static final String TYPE_CAMERA = "TYPE_CAMERA";
	public static final String TYPE_CREATEPATIENT = "TYPE_CREATEPATIENT";
	public static final String HASSELECTCOUNT = "HASSELECTCOUNT";
	public static final String TYPE = "TYPE";
	public static final String GROUPID = "groupId";
	public static final String GROUPNAME = "groupName";
	public static final String MAXNUM = "MAX_NUM";
	@InjectView(R.id.r1_album_empty)
    RelativeLayout mEmptyLayout;

    private PhotoAlbumListFragment mFragment;//相册列表fragment

	public int hasSelectedCount =0;//选过的图片的数量
	/**
	 * Written on the worker thread in SaveFileThread and read in mHandler after the message
	 * arrives, so it must stay unchanged between those two steps.
	 */
	ArrayList<PhotoEntity> result; //选中图片的实体类
	public String type;

    private ArrayList<ImageSelect> mSelectImages;
    private int isSelect = 1;
    private CreateCaseHelper mHelper = new CreateCaseHelper();
    public int maxSelectedNum;//可以选择的总量

    //获取数据后封装成PatientCourseContentListEntity
	private PatientCourseContentListEntity result2PatientCourseContentListEntity(ArrayList<PhotoEntity> result) {

		UtilLog.e("result = "+result);

		// The entity gets a fresh list filled from result, so it does not hold the caller's
		// ArrayList itself; addAll throws if result is null.
		PatientCourseContentListEntity mEntity=new PatientCourseContentListEntity();
		List<BaseEntity> baseEntityList = new ArrayList<>();
		mEntity.baseEntityList = baseEntityList;
		mEntity.baseEntityList.addAll(result);

		return mEntity;
	}

	@Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_album_list;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择相册";
    }

    @Override
    protected void onActionBarLeft(View v) {
        super.onActionBarLeft(v);
		clearData();
    }

	/**
	 * Empties the application-wide selected-path list before finishing, so the next picker session
	 * starts with no leftover selections; reached from back, the action-bar left button and the
	 * save handler.
	 */
	public void clearData(){
		SelvotecApplication.mSelectedImagesPaths.clear();
		finish();
	}
	@Override
    public void onBackPressed() {
        // The shared selection is cleared here as well, so leaving with the back key drops any
        // paths picked in this session.
        super.onBackPressed();
		clearData();
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
		EventBus.getDefault().register(this);

        // With the extras absent, the already-selected count defaults to 0 and the maximum to 20;
        // the handler calls type.equals, so every launch must supply TYPE.
        hasSelectedCount = getIntent().getIntExtra(HASSELECTCOUNT,0);
		maxSelectedNum = getIntent().getIntExtra(MAXNUM,20);
		type = getIntent().getStringExtra(TYPE);
        // The album fragment is declared in the layout, so it is looked up by id rather than
        // created, then explicitly shown.
        mFragment = (PhotoAlbumListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_album_list);
        getSupportFragmentManager().beginTransaction().show(mFragment).commit();
    }

    @OnClick({R.id.ptt_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ptt_camera:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "AddRecord_TakePhoto");
                }
				// Camera capture is refused once 20 photos are already attached; this check
				// compares against the fixed 20, not maxSelectedNum.
				if(hasSelectedCount >= 20){
					ToastUtil.shortShow("最多只能添加20张照片");
					return;
				}
                // isFastDoubleClick stops quick repeated taps from opening the camera twice.
                if (!mHelper.isFastDoubleClick()) {
                    CameraUtil.startCamera(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is handled as the camera result; any code still reaches the superclass
        // afterwards.
        if (requestCode == 1) {
            UtilLog.e("requestCode:RESULT_CAPTURE_IMAGE --takePhonePath:" + CameraUtil.takePhonePath);
            // mSelectImages is recreated on every such result, so it holds at most the one
            // captured photo, at index 0, which SaveFileThread reads in TYPE_CAMERA mode.
            mSelectImages = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && CameraUtil.takePhonePath != null) {
                mSelectImages.add(0, new ImageSelect(CameraUtil.takePhonePath, isSelect));
                // The new file is handed to the media scanner so it can appear in gallery albums,
                // and the save then runs off the main thread.
                newScanFile();
				new SaveFileThread(this,TYPE_CAMERA).start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void newScanFile() {
        new SingleMediaScanner(getApplicationContext(), new File(CameraUtil.takePhonePath));
    }

    //单文件更新
    public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * The connection is opened in the constructor; scanning starts only in the
         * onMediaScannerConnected callback, and the connection is closed once the scan completes.
         */
        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            mMs.scanFile(mFile.getAbsolutePath(), null);

        }

        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }
    }

	/**
	 * Runs on a background thread and writes the activity's result field; the type chooses between
	 * the single captured photo and every selected entry of mSelectImages.
	 */
	public class SaveFileThread extends Thread {

		Context mContext;
		String mType;
		public SaveFileThread(Context context,String type) {
			super();
			this.mContext = context;
			this.mType = type;
		}

		@SuppressLint("NewApi")
		@Override
		public void run() {
			super.run();

			result = new ArrayList<>();
			// TYPE_CAMERA reads only index 0, which onActivityResult fills before starting this
			// thread with that type.
			if(mType.equals(TYPE_CAMERA)){
				PhotoEntity photoEntity = new PhotoEntity();
				photoEntity.url = mSelectImages.get(0).getPath();
				result.add(photoEntity);
			}else {
				// Other types keep only entries whose isIsSelected is true, in list order; for
				// example, three entries with the second unselected yield two PhotoEntity objects.
				for (int i = 0;i<mSelectImages.size();i++){
					if(mSelectImages.get(i).isIsSelected()){
						PhotoEntity photoEntity =new PhotoEntity();
						photoEntity.url = mSelectImages.get(i).getPath();
						result.add(photoEntity);
					}
				}
			}

			// The screen work is handed to mHandler so it runs on the handler's thread instead of
			// this worker thread.
			mHandler.sendEmptyMessage(SAVE_PATIENT_COURSE_FINISH);
		}
	}

	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so it is
	 * bound to the looper of the thread creating the activity.
	 */
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case SAVE_PATIENT_COURSE_FINISH:
					// Only the create-patient type opens the create-by-photo screen, passing the
					// group id (0 if absent) and name from this activity's intent; every type then
					// gets the event.
					if(type.equals(TYPE_CREATEPATIENT)){
						CreatePatientByPhotoActivity.startCreatePatientByPhotoActivity(PhotoAlbumListActivity.this, result2PatientCourseContentListEntity(result), getIntent().getLongExtra(GROUPID, 0), getIntent().getStringExtra(GROUPNAME));
					}
					// This activity also receives the PhotoCallBack in onEvent and finishes;
					// clearData right after empties the shared path list.
					EventBus.getDefault().post(new PhotoCallBack(result, type));
				clearData();
					break;
			}
		}
	};

    /**
     * Called by the album fragment: true shows the empty-state layout when no albums were found,
     * false hides it.
     */
    public void showEmptyLayout(boolean flag) {
        if (flag) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

	public static void startPhotoAlbumListActivity(Activity activity,int hasSelectedCount,String type){
		Intent intent = new Intent(activity, PhotoAlbumListActivity.class);
		intent.putExtra(HASSELECTCOUNT,hasSelectedCount);
		intent.putExtra(TYPE,type);
		intent.putExtra(MAXNUM,type);
		activity.startActivity(intent);
	}

	/**
	 * The only starter that passes an int maximum, which init reads into maxSelectedNum.
	 */
	public static void startPhotoAlbumListActivity(Activity activity,int hasSelectedCount,String type,int maxNum){
		Intent intent = new Intent(activity, PhotoAlbumListActivity.class);
		intent.putExtra(HASSELECTCOUNT,hasSelectedCount);
		intent.putExtra(TYPE,type);
		intent.putExtra(MAXNUM,maxNum);
		activity.startActivity(intent);
	}

	/**
	 * A non-zero group id with a non-null name makes the fragment's hasGroup true, so album taps
	 * forward both values.
	 */
	public static void startPhotoAlbumListActivity(Activity activity,int hasSelectedCount,String type,long groupID,String groupName){
		Intent intent = new Intent(activity, PhotoAlbumListActivity.class);
		intent.putExtra(HASSELECTCOUNT,hasSelectedCount);
		intent.putExtra(GROUPID,groupID);
		intent.putExtra(GROUPNAME,groupName);
		intent.putExtra(TYPE,type);
		intent.putExtra(MAXNUM,type);
		activity.startActivity(intent);
	}

	/**
	 * EventBus subscriber in the plain onEvent naming form, registered in init; any PhotoCallBack
	 * posted, including this activity's own, finishes the screen.
	 */
	public void onEvent(PhotoCallBack photoCallBack) {
		finish();
	}
}
