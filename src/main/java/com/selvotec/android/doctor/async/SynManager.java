/*
 * Drives one data sync run between the local database and the server as a chain of asynchronous
 * database requests and API calls, where each callback starts the next step. A run prepares the
 * sync files, counts pending rows, asks the server for status and server ids, checks for local
 * changes when the server has nothing to send, may ask the user on a non-WIFI network, uploads
 * attachments, builds and posts the local JSON, then either downloads a zip or takes inline data
 * and writes it to the database entry by entry. The nested static classes keep a back reference to
 * the manager and change its fields directly, so every step shares its state; misStop is tested in
 * callbacks so that work arriving after stop() is dropped. Progress goes to SynState in bands:
 * 0–20 attachments, 20–30 local JSON, 30–50 upload, 50–60 download, 60–90 database writes. A run
 * is ended by stop(), which cancels pending work and reports a result code to the callback.
 */
package com.selvotec.android.doctor.async;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.api.SynData;
import com.selvotec.android.doctor.async.utils.SynRecordHelper;
import com.selvotec.android.doctor.async.utils.SynWifiConfigManager;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;
import com.selvotec.android.doctor.sqlite.sync.ChangePatientCourseContentRequest;
import com.selvotec.android.doctor.sqlite.sync.CheckLocalSqliteIsUpload;
import com.selvotec.android.doctor.sqlite.sync.DelAllDataRequest;
import com.selvotec.android.doctor.sqlite.sync.GetAllPatientCourseContentRequest;
import com.selvotec.android.doctor.sqlite.sync.GetNeedUploadCountRequest;
import com.selvotec.android.doctor.sqlite.sync.SetDataEntity2SqlRequest;
import com.selvotec.android.doctor.sqlite.sync.SetServerIdsRequest;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.libs.logs.LogUploader;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Des:同步管理器
 */
public class SynManager {
    public static final int ERROR_TYPE_DIALOG_UPLODRES = 0;
    public static final int ERROR_TYPE_DIALOG_UPLODEDATA = 1;
    public static final int ERROR_TYPE_DIALOG_DOWNZIP = 2;
    public static final int ERROR_TYPE_DIALOG_UPZIPANDANALYTICAL = 3;
    private static final int SYNDIALOGPROGRESS_FIRST = 20;
    private static final int SYNDIALOGPROGRESS_SECOND = 30;
    private static final int SYNDIALOGPROGRESS_THIRD = 50;
    private static final int SYNDIALOGPROGRESS_FOURTH = 60;
    private static final int SYNDIALOGPROGRESS_FIFTH = 90;
    /**
     * Result codes handed to SyncCallBack.onEnd and SynState.setSynResult through stop().
     */
    public static final int SYN_RESULT_SUCCESS = 4;// 成功
    public static final int SYN_RESULT_ERROR = 5;// 同步出错
    public static final int SYN_RESULT_SUCCESS_NOTHING = 6;// 无可同步数据
    public static final int SYN_RESULT_ERROR_PASSIVE = 7;// 被动终止，
    public static final int SYN_RESULT_ERROR_NETNULL = 8;// 网络不可用

    /**
     * Reported when a run ends with local changes still pending: an automatic run on mobile data
     * with the only-WIFI setting, or the user choosing to sync later.
     */
    public static final int SYN_RESULT_NEED = 9;// 有新数据待同步
    public static final int SYN_RESULT_SYNCING = 36;// 重复同步异常

    /**
     * SYN_FORCE_AUTO has the same value 9 as SYN_RESULT_NEED; they are compared against different
     * things, mIsForce versus a result code.
     */
    public static final int SYN_FORCE_AUTO = 9;// 自动同步
    public static final int SYN_FORCE_ONCLICK = 16;// 强制导出操作带返回值
    public static final int SYN_FORCE_HOME = 17;// 强制同步在home页无返回值
    /**
     * Set on every SynData call; decides whether a closed sync blocks the run, whether
     * setmSynIsOpen shows its dialog, and how showIsSynDialog handles a non-WIFI network.
     */
    private int mIsForce = SYN_FORCE_AUTO;// 标识是否为强制同步
    /**
     * Copied from the sync response. A value of 1 wipes local data before the download is written,
     * and makes stop() reset the stored version to 0 unless the run succeeded. Every stop() clears
     * it.
     */
    private int mForceUpdate = 0;


    /**
     * False while a run is live (set in SynData) and true after stop(); asynchronous callbacks
     * check it and ignore late results.
     */
    private boolean misStop;
    private SyncCallBack mCallBack;
    /**
     * True while a run is in progress; SynData sets it, stop() clears it, and stopSyn reads it.
     */
    boolean ServiceState;
    private String mLocVer;// 本地版本
    /**
     * Server ids from the check response; MySetServerIdsRequestJust stores them and
     * MySetServerIdsRequest turns them into the local upload JSON.
     */
    private List<String> mServerIds;
    private List<BaseEntity> mResourcesList;
    private String mJsonLocData;
    private long mSevrviceVer;// 服务器版本
    private SynAPI mSynAPI;
    private String mNetType;
    /**
     * Count of rows awaiting upload, read by MyGetNeedUploadCountRequest and sent as cnt to the
     * check API.
     */
    private Long mSyn_NewDataCound;
    /**
     * Held only in memory. After a 852 check error it is false, so automatic runs stop at once
     * with SYN_RESULT_ERROR until a manual run's check succeeds and sets it back to true.
     */
    private boolean mSynIsOpen = true;
    private boolean mServiceHasDataDownLod;
    private String mZipUrl;
    private String mZipMD5;
    private GetDataForServiceProgressLister mGetDataForServiceProgressLister;

    private SynCheckAPI mCheckSyn;
    private SyncUploadResRequest mUploadResRequestLister;
    private UploadResManager mUploadResManager;
    private MySetDataEntity2SqlRequest mSetDataEntity2SqlRequest;
    private SynGetServerDataManager mSynGetDataForService;
    /**
     * Three states: null when unknown (reset by stop(); the download path never sets it), true or
     * false from MyCheckLocalSqliteIsUpload. getLocDataJson reads it.
     */
    private Boolean mLocHasDataNeedUpLod;
    private Context mContext;
    private SimpleDialog askDialog;
    /**
     * Index of the last entry in the downloaded package; the write callback ends the run once a
     * write reaches it.
     */
    private int mAnalyticalMax;
    /**
     * Progress points given to each downloaded entry within the 60–90 band.
     */
    private double  writePosition ;//解析进度
    private SynFileManager.SynFileManagerInitListener mSynFileManagerInitListener;

    /**
     * Static and shared by the nested classes, which use it for the sync log.
     */
    private static SynRecordHelper recordHelper = SynRecordHelper.getInstance();
    /**
     * Sentinel position that marks inline JSON data. It makes the write callback end the run after
     * a single write.
     */
    private final int serviceDataTypeIsJson = -100;//服务器返回data类型的时候设置的
    /**
     * Shared progress and result holder that other code reads for display.
     */
    private SynState synState = SynState.getInstance();
    private GlobalConfigHelper mConfigHelper = HelperFactory.getInstance().getGlobalHelper();

    private void setSynState(boolean state) {
        ServiceState = state;
    }

    public boolean getSynState() {
        return ServiceState;
    }

    /**
     * 检查本地是否有未上传（待同步）的数据，结果以 SynTipCallBack 经 EventBus 发出：
     * 34 显示同步提示，35 隐藏
     */
    public void isSynData() {
        HelperFactory.getInstance().getDbHelper().exe(new CheckLocalSqliteIsUpload() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                // Boolean.TRUE.equals maps a null result to 35, the same as false.
                EventBus.getDefault().post(new SynTipCallBack().updateSynTip(Boolean.TRUE.equals(aBoolean) ? 34 : 35));
            }
        });
    }

    /**
     * 同步处理开始
     */
    public void SynData(Context context, int isForce, SyncCallBack callBack) {
        recordHelper.recordLog("SynManager SynData() isForce = " + isForce);

        mCallBack = callBack;
        mIsForce = isForce;
        mContext = context;
        // A closed sync only blocks automatic runs; ONCLICK and HOME runs go on and query the
        // server, and a successful check reopens sync.
        if (!mSynIsOpen && isForce == SYN_FORCE_AUTO) {
            recordHelper.recordLog("SynManager SynData() mSynIsOpen is false.");
            setSynState(false);
            stop(SynManager.SYN_RESULT_ERROR);
        } else {
            setSynState(true);
            mNetType = HelperFactory.getInstance().getAppInfoHelper().getNetType();
            // With no network the run ends as SYN_RESULT_ERROR_NETNULL; stop() clears the
            // ServiceState set just above.
            if (mNetType == null) {
                recordHelper.recordLog("net type is null");
                stop(SynManager.SYN_RESULT_ERROR_NETNULL);
            } else {
                // Cleared here so callbacks of this run are accepted; stop() sets it again.
                misStop = false;
                // Only code "2" counts as WIFI. The label appears in the ask dialog text.
                mNetType = mNetType.equals("2") ? "WIFI" : "非WIFI";
                // The listener is reused across runs. Its onInitFinish starts the chain with
                // getCount.
                if (mSynFileManagerInitListener == null) {
                    mSynFileManagerInitListener = new MySysFileManagerInitListener(this);
                }

                SynFileManager.getInstance().initSynFiles(mSynFileManagerInitListener);
            }
        }

    }


    /**
     * 获取同步统计数及版本号
     */
    private void checkSynData() {
        if (mCallBack != null) {
            mCallBack.onCheck();
        }
        // stop() and a successful check both null mCheckSyn, so a new request normally carries the
        // current version; a non-null one is posted again as it is.
        if (mCheckSyn == null) {
            getVer();
            mCheckSyn = new SynCheckAPI(this, null, mLocVer, mSyn_NewDataCound);
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mCheckSyn);
    }

    /**
     * 出错后停止同步
     *
     * @param errorMessage
     */
    private void showErrorDialog(String errorMessage) {
        // No dialog is shown here: each caller's error goes into stop(SYN_RESULT_ERROR), which
        // also uploads the sync logs.
        recordHelper.recordLog("error stop sync。");
        stop(SynManager.SYN_RESULT_ERROR);
    }

    /**
     * 判断是否需要退出
     */
    private boolean isLogOut(int status, String json) {
        // Returns true only for 800 and 888, after showing the matching dialog; callers then stop
        // with SYN_RESULT_ERROR.
        boolean isLogOut = true;
        switch (status) {
            // 800 shows the password-changed dialog.
            case 800: {
                UtilLog.e("stopSyn_isLongOut");
                recordHelper.recordLog("stopSyn_isLogOut");
                Dialog.getDialogPwdChanged().showD();
                break;
            }
            case 888: {
                UtilLog.e("stopSyn_isLongOut");
                recordHelper.recordLog("stopSyn_isLogOut");
                // 全角字符转半角
                char[] chars = json.replace("们0","们 0").toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // 12288 is the ideographic space U+3000; it becomes an ASCII space.
                    if (chars[i] == 12288) {
                        chars[i] = (char) 32;
                        continue;
                    }

                    // U+FF01–U+FF5E map onto ASCII 33–126 by subtracting 65248, e.g. full-width ０
                    // (65296) becomes 0 (48).
                    if (chars[i] > 65280 && chars[i] < 65375) chars[i] = (char) (chars[i] - 65248);
                }
                Dialog.getDialogOffLineNotification()
                        .setContent(String.valueOf(chars))
                        .showD();
                break;
            }
            default: {
                isLogOut = false;
            }
        }

        return isLogOut;
    }

    /**
     * 设置同步是否开启
     */
    private void setmSynIsOpen(boolean mSynIsOpen) {
        this.mSynIsOpen = mSynIsOpen;
        // Only a click-triggered run tells the user that sync is closed; automatic and home runs
        // stay silent.
        if (mIsForce == SYN_FORCE_ONCLICK) {
            if (!mSynIsOpen) {
                final SimpleDialog simpleDialog = new SimpleDialog(HelperFactory.getInstance().getTopActivity());
                simpleDialog.setCotnentText("很抱歉，同步功能已关闭。如需开起，请联系医生助理。")
                        .setButton1Text("我知道了")
                        .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                            @Override
                            public void onButton1Click() {
                                simpleDialog.dismissDialog();
                            }

                            @Override
                            public void onButton2Click() {

                            }
                        })
                        .showDialog();
            }

        }
    }

    /**
     * 是否需要弹出dialog
     */
    private void showIsSynDialog() {
        String net = HelperFactory.getInstance().getAppInfoHelper().getNetType();
        // Network code "1" is the case logged as 3G. Only that case is subject to the only-WIFI
        // setting.
        if ("1".equals(net) && SynWifiConfigManager.isOnlyWifiSyn()) {
            if (mIsForce == SYN_FORCE_AUTO) {
                recordHelper.recordLog( "current net is 3G and wifi only .");
                // stopSyn ends the run as SYN_RESULT_ERROR_PASSIVE while ServiceState is still
                // true, which reports PASSIVE to the callback and clears it; the
                // stop(SYN_RESULT_NEED) that follows only leaves NEED in SynState.
                stopSyn();
                stop(SynManager.SYN_RESULT_NEED);

            }else{//主动触发同步
                // The user is asked only when this device has never synced (version "0") and no
                // callback is attached; otherwise a manual run goes ahead on mobile data.
                if(mLocVer.equals("0") && mCallBack == null){//未同步过且处于后台
                    recordHelper.recordLog( "current net is 3G and local version is 0.");
                    showAskDialog();
                }else{
                    recordHelper.recordLog( "current net is 3G and sync");
                    synStart();
                }
            }

        } else {
            recordHelper.recordLog( "current net is wifi or sync always");
            synStart();
        }
    }

    /**
     * 弹出对话框
     */
    private void showAskDialog() {
        SpannableStringBuilder DiaLogContent = new SpannableStringBuilder(
                "数据需要同步," +
                    "网络为" + mNetType +
                    ",确定要同步到云端吗？");
        String first = mContext.getResources().getString(R.string.syn_locver0);
        // Appends the syn_locver0 resource text after a blank line and highlights it in
        // 0xFF0099FF.
        DiaLogContent = TextHelper.hightText(0xFF0099FF,DiaLogContent.append("\n\n"+first).toString(),first);
        String mIsSynButtonTwoContent = "继续同步";
        // Built once and kept until a button or stop() clears it, so its text shows the network
        // type from when it was created.
        if (askDialog == null) {
            askDialog =new SimpleDialog(HelperFactory.getInstance().getTopActivity());
            // Not cancelable, so one of the two buttons always decides between stopping and
            // continuing.
            askDialog.setCancelable(false);
            askDialog.setCotnentText(DiaLogContent)
                    .setButton1Text("稍后同步")
                    .setButton2Text(mIsSynButtonTwoContent)
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            if (askDialog != null) {
                                askDialog.dismissDialog();
                                askDialog = null;
                            }
                            recordHelper.recordLog("stop——dialog cancel by user");
                            // Choosing later ends the run as SYN_RESULT_NEED, leaving the local
                            // changes pending.
                            stop(SYN_RESULT_NEED);
                        }

                        @Override
                        public void onButton2Click() {
                            if (askDialog != null) {
                                askDialog.dismissDialog();
                                askDialog = null;
                            }
                            recordHelper.recordLog("stop——dialog confirm by user");
                            // synStart calls synOnStart as well, so on this path it runs twice.
                            synState.synOnStart();
                            SynManager.this.synStart();
                        }
                    });

        }
        askDialog.showDialog();
    }

    /**
     * 开始同步
     */
    private void synStart() {
        // Entry to the transfer phase; everything before it only queried state.
        if (mCallBack != null) {
            mCallBack.onStart();
        }
        synState.synOnStart();
        upLocRes();
    }

    /**
     * Wipes local data for a forced update. Its result is ignored, and it is queued without
     * waiting for completion.
     */
    private static class MyDelAllDataRequest extends DelAllDataRequest {
        MyDelAllDataRequest() {
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
        }
    }

    /**
     * Posts the local changes as infos with the local version and receives either a zip reference
     * or inline data from the server.
     */
    private static class SynAPI extends AbsAPIRequestNew<AbsBaseFragment, SynData> {
        SynManager mSynManager;

        private SynAPI(AbsBaseFragment reference, SynManager mSynManager, String mLocVer, String mJsonLocData) {
            super(reference);
            UtilLog.d("SynAPI: infos==" + mJsonLocData);
            this.mSynManager = mSynManager;
            putParams("userId", String.valueOf(User.getInstance().getUserId()));
            putParams("ver", mLocVer);
            putParams("infos", mJsonLocData);
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public Class<SynData> getClazz() {
            return SynData.class;
        }

        @Override
        public String getApi() {
            return "syncaddshare_getBaseInfosWithLocalData";
        }

        @Override
        public void onSuccess(AbsBaseFragment absBaseFragment, SynData synData) {
            // Responses that arrive after stop() are ignored.
            if (!mSynManager.misStop) {
                // The server version is saved only by endSyn, after every write has succeeded.
                mSynManager.mSevrviceVer = synData.content.ver;
                mSynManager.mForceUpdate = synData.content.forceUpdate;
                getServiceData(synData);
            }
        }

        @Override
        public void onError(AbsBaseFragment absBaseFragment, int status, String json) {
            recordHelper.recordLog( "SynApi_failed:" + getApi() + ",errorCode=" + status);
            // Both branches end as SYN_RESULT_ERROR; isLogOut has already shown a dialog for 800
            // and 888.
            if (mSynManager.isLogOut(status, json)) {
                mSynManager.stop(SynManager.SYN_RESULT_ERROR);
            } else {
                recordHelper.recordLog("SynAPI"+json);
                mSynManager.showErrorDialog("SynAPI"+json);
            }
        }

        private void getServiceData(SynData synData) {
            // Only "zip" and "data" are handled; other type values take neither branch.
            if (synData.content.type.equals("zip")) {
                recordHelper.recordLog( "SynApi_success：zip");
                mSynManager.mZipUrl = synData.content.url;
                mSynManager.mZipMD5 = synData.content.md5Token;
                mSynManager.downZipAndWrite();// 下载zip并写入本地
            } else if (synData.content.type.equals("data")) {
                recordHelper.recordLog( "SynApi_success：data");
                // Inline data skips the download and goes straight to the 60–90 write band.
                mSynManager.synState.setProgress(60, 90);
                // The sentinel position makes the write callback call endSyn after this single
                // write.
                mSynManager.writeServiceData(synData.content.data, mSynManager.serviceDataTypeIsJson);// 非zip,则直接写入数据库
            }
        }
    }

    /**
     * 下载数据包并写入数据库
     */
    private void downZipAndWrite() {
        recordHelper.recordLog("download zip");
        // Download band 50–60.
        synState.setProgress(50, 60);
        // stop() nulls these, so each run after a stop creates new instances.
        if (mSynGetDataForService == null) {
            mSynGetDataForService = new SynGetServerDataManager();
        }
        if (mGetDataForServiceProgressLister == null) {
            mGetDataForServiceProgressLister = new GetDataForServiceProgressLister(this);
        }
        mSynGetDataForService.getData(mZipUrl, mZipMD5, mGetDataForServiceProgressLister);

    }

    private static class GetDataForServiceProgressLister implements SynGetServerDataManager.IonProgresListener {
        private SynManager mSynManager;
        private GetDataForServiceProgressLister(SynManager synManager) {
            super();
            mSynManager = synManager;
        }

        @Override
        public void onDonwProgress(long totol, long bytesWritten) {

        }

        @Override
        public void onError(int getDataForServiceDownState) {
            recordHelper.recordLog("stop——file download failed or unzip failed. "+ getDataForServiceDownState);
            mSynManager.showErrorDialog("GetDataForServiceProgressLister"+getDataForServiceDownState);
        }

        @Override
        public void AnalyticalMax(int max) {
            // Splits the 30-point band 60–90 over max+1 entries, e.g. max 2 gives 10 points per
            // entry.
            mSynManager.mAnalyticalMax = max;
            mSynManager.writePosition = 30/((double)(mSynManager.mAnalyticalMax+1));
            // On a forced update the stored version is reset to 0 and all local data is deleted
            // before entries are written.
            if (mSynManager.mForceUpdate == 1) {
                recordHelper.recordLog( "SynApi_success_force update");
                mSynManager.mConfigHelper.setSynVersion(0);
                HelperFactory.getInstance().getDbHelper().exe(new MyDelAllDataRequest());
            }
        }



        @Override
        public void onAnalytical(UploadData synData, int position) {

            // Each entry is written on its own. The next entry is requested from the write
            // callback through getEntity, so writes are serialized.
            mSynManager.writeServiceData(synData, position);
        }
    }

    /**
     * 将数据写入数据库
     */
    private void writeServiceData(UploadData synData, int position) {
        // Ignored once stopped, so late entries are not written.
        if (!misStop) {
            // Kept in a field so stop() can cancel the write in flight.
            mSetDataEntity2SqlRequest = new MySetDataEntity2SqlRequest(synData, position, this);
            HelperFactory.getInstance().getDbHelper().exe(mSetDataEntity2SqlRequest);
        }
    }

    /**
     * 上传本地资源
     */
    private void upLocRes() {
        // Loads the course content records whose attachments need uploading. The callback decides
        // between uploading and going straight to the local JSON.
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllPatientCourseContentRequest(this));
    }

    private static class SyncUploadResRequest implements UploadResManager.UploadResRequest {
        double mPosition;
        private SynManager mSynManager;

        private SyncUploadResRequest(SynManager synManager) {
            super();
            mSynManager = synManager;
        }

        @Override
        public List<BaseEntity> getResList() {

            String info = "upload attach，size="+mSynManager.mResourcesList.size()+"，start upload";
            recordHelper.recordLog(info);
            // Each attachment gets 20/size points of the 0–20 band, e.g. 4 attachments give 5
            // each; the size-1 branch gives the same 20.
            if (mSynManager.mResourcesList.size()==1) {
                mPosition =20;
                }
            else{
                mPosition =20/(double)(mSynManager.mResourcesList.size());
            }
            mSynManager.synState.setProgress(0, mPosition);
            mSynManager.synState.setSrcSize(mSynManager.mResourcesList.size());
            // Attachment positions reported to SynState are 1-based.
            mSynManager.synState.setSrcPosition(1);
            return mSynManager.mResourcesList;
        }

        @Override
        public void onResponse(int i, List<BaseEntity> list, int position, boolean isComplete) {
            String info = "upload attach success "+(position+1)+"/"+list.size();
            recordHelper.recordLog(info);
            // position is 0-based, so +2 names the next attachment in 1-based terms.
            mSynManager.synState.setSrcPosition(position+2);
            BaseEntity entity = list.get(position);
            // Each uploaded attachment's record is updated in the database. Only the update
            // flagged isComplete moves on to getLocDataJson.
            HelperFactory.getInstance().getDbHelper().exe(new MyChangePatientCourseContentRequest(mSynManager, entity, isComplete));
            if (!isComplete) {
                // Moves to the next attachment's slice, e.g. with 5 points each, position 0 sets
                // 5–10.
                mSynManager.synState.setProgress((position+1)*mPosition,(position+2)*mPosition);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int i, String msg) {
            recordHelper.recordLog("stop——upload attach failed. +" + msg);
            // Errors that arrive after stop() do not stop the run a second time.
            if (!mSynManager.misStop) {
                mSynManager.showErrorDialog("SyncUploadResRequest"+msg);
            }
        }

        @Override
        public void onProgress(long l, long l1) {


        }


    }

    private static class MyGetAllPatientCourseContentRequest extends GetAllPatientCourseContentRequest {
        private SynManager mSynManager;

        private MyGetAllPatientCourseContentRequest(SynManager synManager) {
            super();
            mSynManager = synManager;
        }

        @Override
        public void onCallBack(List<BaseEntity> entities) {
            mSynManager.mResourcesList = entities;
            // A null or empty list skips the upload entirely.
            if (mSynManager.mResourcesList != null && mSynManager.mResourcesList.size() != 0) {
                if (mSynManager.mUploadResManager == null) {
                    mSynManager.mUploadResManager = new UploadResManager();
                }
                if (mSynManager.mUploadResRequestLister == null) {
                    mSynManager.mUploadResRequestLister = new SyncUploadResRequest(mSynManager);
                }
                //开始处理附件上传
                mSynManager.mUploadResManager.upload(mSynManager.mUploadResRequestLister);
            } else {
                // Fills the attachment band at once.
                mSynManager.synState.setProgress(0, 20);
                recordHelper.recordLog("no any attach need upload.");
                mSynManager.getLocDataJson();
            }
        }

        @Override
        public void onError(DbError error) {
            recordHelper.recordLog("stop——get attach list failed");
            mSynManager.stop(SYN_RESULT_ERROR);
            super.onError(error);
        }
    }

    /**
     * 本地数据更新完成
     */
    private static class MyChangePatientCourseContentRequest extends ChangePatientCourseContentRequest {
        SynManager mSynManager;
        boolean isComplete;

        private MyChangePatientCourseContentRequest(SynManager synManager, BaseEntity entity, boolean isComplete) {
            super(entity);
            mSynManager = synManager;
            this.isComplete = isComplete;
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            // Updates for earlier attachments do nothing more; the last one clears the list and
            // continues the chain.
            if (isComplete) {
                recordHelper.recordLog("attach upload completed.upload data");
                mSynManager.mResourcesList = null;
                mSynManager.getLocDataJson();
            }
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            recordHelper.recordLog("stopSyn——write attach id to database failed");
            mSynManager.stop(SYN_RESULT_ERROR);
        }
    }

    /**
     * 获取本地JSON数据
     */
    private void getLocDataJson() {
        // Local JSON band 20–30.
        this.synState.setProgress(20, 30);
        // Reset so that a null result from MySetServerIdsRequest sends empty infos rather than the
        // previous run's JSON.
        mJsonLocData = "";
        // Only an explicit false skips building the JSON; null (download path) or true builds it
        // from mServerIds.
        if (mLocHasDataNeedUpLod != null && !mLocHasDataNeedUpLod) {
            upLcoDataAndGetServiceData();
        } else {
            HelperFactory.getInstance().getDbHelper().exe(new MySetServerIdsRequest(mServerIds, this));
        }
    }

    /**
     * 上传本地数据获取线上数据
     */
    private void upLcoDataAndGetServiceData() {
        // Upload band 30–50.
        this.synState.setProgress(30, 50);
        // Not posted after stop(). mSynAPI is kept only until stop() clears it.
        if (!misStop) {
            mSynAPI = new SynAPI(null, this, mLocVer, mJsonLocData);
            recordHelper.recordLog( "SynApi_start");
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mSynAPI);// 连接线上的API进行同步
        }
    }

    private static class MySetDataEntity2SqlRequest extends SetDataEntity2SqlRequest {
        int position;
        private SynManager mSynManager;

        private MySetDataEntity2SqlRequest(UploadData data, int position, SynManager mSynmanager1) {
            super(data);
            this.position = position;
            mSynManager = mSynmanager1;
        }

        @Override
        public void onCallBack(Boolean data) {
            try {
            recordHelper.recordLog("write DAO ——"+position+"/"+ mSynManager.mAnalyticalMax+"成功");
            // Streamed zip entries carry their index; inline JSON carries the -100 sentinel.
            if (position != mSynManager.serviceDataTypeIsJson) {
                if (mSynManager.misStop) {
                    return;
                }
                // Fills this entry's slice above 60, e.g. writePosition 10 and position 1 give
                // 70–80.
                mSynManager.synState.setProgress((mSynManager.writePosition*position+60),
                        (mSynManager.writePosition*(position+1)+60));
                // Reaching mAnalyticalMax means the last entry has been written, so the run ends
                // as SYN_RESULT_SUCCESS.
                if (position >= mSynManager.mAnalyticalMax) {
                    mSynManager.endSyn();
                    mSynManager.mZipUrl = null;
                    mSynManager.writePosition = 0;
                } else {
                    // Asks the download manager for the next entry, which arrives through
                    // onAnalytical.
                    mSynManager.mSynGetDataForService.getEntity();
                }
            } else {
                mSynManager.endSyn();
            }
            mSynManager.mSetDataEntity2SqlRequest = null;
        } catch (Exception e) {
            // Exceptions in this callback are only reported through LogUploader; the run is not
            // stopped.
            LogUploader.uploadException(e,"MySetDataEntity2SqlRequest");
        }
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            recordHelper.recordLog("stop——write DAO error：" +error.msg);
            mSynManager.mSetDataEntity2SqlRequest = null;
            // A failed write ends the run as SYN_RESULT_ERROR; with a forced update, stop() also
            // resets the stored version to 0.
            mSynManager.showErrorDialog("SetDataEntity2SqlRequest"+error.msg);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            // stop() sets misStop before it cancels the pending write, so if that cancel comes
            // back here the run is not stopped again; other cancels end the run as
            // SYN_RESULT_ERROR.
            if (!mSynManager.misStop) {
                mSynManager.mSetDataEntity2SqlRequest = null;
                mSynManager.stop(SYN_RESULT_ERROR);
            }
        }

    }

    /**
     * 同步完成
     */
    private void endSyn() {
        UtilLog.i("endSyn");
        recordHelper.recordLog( "sync completed,write database version " + mSevrviceVer);

        // stop runs first with SUCCESS, so its forced-update reset is skipped. The server version
        // from the sync response is then stored and sent as ver on the next check.
        stop(SynManager.SYN_RESULT_SUCCESS);
        mConfigHelper.setSynVersion(mSevrviceVer);
    }

    /**
     * 强制停止
     */
    void stopSyn() {
        // Acts only while a run is active, ending it as SYN_RESULT_ERROR_PASSIVE.
        if (getSynState()) {
            stop(SynManager.SYN_RESULT_ERROR_PASSIVE);
        }
    }

    /**
     * 停止同步
     */
    private void stop(int result) {

        // A failed forced update may already have wiped local data in AnalyticalMax. Resetting the
        // version to 0 makes the next run send version 0.
        if (mForceUpdate == 1 && result != SYN_RESULT_SUCCESS) {
                mConfigHelper.setSynVersion(0);
        }
        mForceUpdate = 0;

        recordHelper.recordLog("finished ,result = " + result);
        if (result == SYN_RESULT_ERROR) {
            // Only generic errors upload the sync logs.
            recordHelper.uploadLogs();
        }
        recordHelper.synStopToWriteLog();
        setSynState(false);
        // Set before pending work is canceled, so callbacks fired by the cancels see the run as
        // stopped.
        misStop = true;
        mLocHasDataNeedUpLod = null;
        mCheckSyn = null;
        mSynAPI = null;
        // Closes an open ask dialog so its buttons cannot continue a stopped run.
        if(askDialog!=null && askDialog.isShowing()){
            askDialog.dismissDialog();
            askDialog = null;
        }
        if (mUploadResManager != null) {
            mUploadResManager.cancle();
            mUploadResManager = null;
            mUploadResRequestLister = null;
        }
        if (mSynGetDataForService != null) {
            mSynGetDataForService.cancle();
            mSynGetDataForService = null;
            mGetDataForServiceProgressLister = null;
        }
        if (mSetDataEntity2SqlRequest != null) {
            mSetDataEntity2SqlRequest.Cancel();
            mSetDataEntity2SqlRequest = null;
        }
        // The result is always recorded in SynState, even when no callback is attached.
        this.synState.setSynResult(result);
        if (mCallBack != null) {
            // The callback is nulled after one onEnd, so a later stop() records its result in
            // SynState but does not report again.
            mCallBack.onEnd(result);
            mCallBack = null;
        }
    }

    /**
     * 获取数据表中数据条数
     */
    private void getCount() {
        // First step after the files are ready. Its callback leads to checkSynData.
        HelperFactory.getInstance().getDbHelper().exe(new MyGetNeedUploadCountRequest(this));
    }

    static class MyGetNeedUploadCountRequest extends GetNeedUploadCountRequest {
        private SynManager mSynManager;

        MyGetNeedUploadCountRequest(SynManager synManager) {
            super();
            mSynManager = synManager;
        }

        @Override
        public void onCallBack(Long aLong) {
            recordHelper.recordLog("get nu-sync data success.");
            // The count is only passed on as cnt; a zero count still asks the server.
            mSynManager.mSyn_NewDataCound = aLong;
            mSynManager.checkSynData();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            recordHelper.recordLog("stop——get un-sync data failed.");
            // A failed count ends the run as SYN_RESULT_ERROR before any server call.
            mSynManager.stop(SYN_RESULT_ERROR);
        }
    }

    /**
     * 获取版本号
     */
    private void getVer() {
        // Refreshes the helper reference before reading, so the version comes from the current
        // global helper.
        mConfigHelper = HelperFactory.getInstance().getGlobalHelper();
        mLocVer= String.valueOf(mConfigHelper.getSynVersion());
        UtilLog.d("mlocVer=" + mLocVer);
        recordHelper.recordLog( "mlocVer=" + mLocVer);
    }

    /**
     * 获取版本号
     */
    public static String getSynVer(){

        // Static read of the stored sync version as a string, with no manager instance needed.
        return String.valueOf(HelperFactory.getInstance().getGlobalHelper().getSynVersion());
    }



    /**
     * Turns the server ids into the local upload JSON, which then becomes infos for SynAPI.
     */
    static class MySetServerIdsRequest extends SetServerIdsRequest {
        SynManager mSynManager;

        MySetServerIdsRequest(List<String> listServerIds, SynManager syFrom) {
            super(listServerIds);
            mSynManager = syFrom;
        }

        @Override
        public void onCallBack(String s) {
            if (s != null) {
                // A null result keeps the empty string set by getLocDataJson.
                mSynManager.mJsonLocData = s;
            }
            mSynManager.upLcoDataAndGetServiceData();
            mSynManager.mServerIds = null;
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            recordHelper.recordLog("stop——get upload data failed,error：" + error.msg);
            mSynManager.stop(SYN_RESULT_ERROR);
        }

    }

    /**
     * Stores the server ids from the check response without waiting. A failure is only logged and
     * does not stop the run.
     */
    private static class MySetServerIdsRequestJust extends SetServerIdsRequest {

        SynManager mSynManager;

        private MySetServerIdsRequestJust(List<String> listServerIds, SynManager synManager) {
            super(listServerIds);
            mSynManager = synManager;
        }

        @Override
        public void onCallBack(String s) {
            mSynManager.mServerIds = null;
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            recordHelper.recordLog("stop——insert serverIds failed.error："+error.msg);
        }
    }

    private static class MyCheckLocalSqliteIsUpload extends CheckLocalSqliteIsUpload {
        SynManager mSynManager;

        private MyCheckLocalSqliteIsUpload(SynManager synManager){
            mSynManager = synManager;
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            // The stored flag lets getLocDataJson skip building the JSON when it is false.
            mSynManager.mLocHasDataNeedUpLod = aBoolean;
            if (aBoolean) {
                recordHelper.recordLog("local need upload.");
                mSynManager.showIsSynDialog();
            } else {
                recordHelper.recordLog("local not need upload.");
                // Nothing to download and nothing to upload ends the run as
                // SYN_RESULT_SUCCESS_NOTHING.
                mSynManager.stop(SYN_RESULT_SUCCESS_NOTHING);
            }
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            recordHelper.recordLog("SynStop_MyCheckLocalSqliteIsUpload_error");
            mSynManager.stop(SYN_RESULT_ERROR);
        }
    }

    /**
     * Sends the user id, the local version and the pending count. The reply says whether the
     * server has data to send and lists the server ids.
     */
    private static class SynCheckAPI extends AbsAPIRequestNew<AbsBaseFragment, SynCheckData> {

        SynManager mSynManager;

        private SynCheckAPI(SynManager synManager, AbsBaseFragment reference, String locVer, long newDataCound) {
            super(reference);
            mSynManager = synManager;
            putParams("userId", String.valueOf(User.getInstance().getUserId()));
            putParams("ver", locVer);
            putParams("cnt", String.valueOf(newDataCound));
            recordHelper.recordLog("checkApi_start");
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
            recordHelper.recordLog("checkApi_success");
            // Only needUpdate 1 means the server has data to download.
            mSynManager.mServiceHasDataDownLod = synCheckData.content.needUpdate == 1;
            // A successful check reopens sync, so later automatic runs are no longer blocked.
            mSynManager.setmSynIsOpen(true);

            mSynManager.mServerIds = synCheckData.content.serverIds;
            // Queued alongside the next step and not awaited.
            HelperFactory.getInstance().getDbHelper().exe(new MySetServerIdsRequestJust(mSynManager.mServerIds, mSynManager));

            // With nothing to download, the run continues only if local changes exist; otherwise
            // it goes straight to the network check and the transfer.
            if (!mSynManager.mServiceHasDataDownLod) {
                recordHelper.recordLog("checkApi_no data need download");
                HelperFactory.getInstance().getDbHelper().exe(new MyCheckLocalSqliteIsUpload(mSynManager));
            } else {
                recordHelper.recordLog("checkApi_need download");
                mSynManager.showIsSynDialog();
            }
            // Cleared so the next checkSynData builds a new request with the current version.
            mSynManager.mCheckSyn = null;
        }

        @Override
        public void onError(AbsBaseFragment absBaseFragment, int status, String json) {
            recordHelper.recordLog("checkApi_error:" + getApi() + "," + status);

            if (mSynManager.isLogOut(status, json)) {
                mSynManager.stop(SynManager.SYN_RESULT_ERROR);
            } else if (status == 852) {
                UtilLog.e("SynStop_服务器关掉了同步");
                mSynManager.setmSynIsOpen(false);
                mSynManager.stop(SynManager.SYN_RESULT_ERROR);
            } else {
                mSynManager.stop(SynManager.SYN_RESULT_ERROR);
            }


        }
    }

    static class MySysFileManagerInitListener implements SynFileManager.SynFileManagerInitListener{

        private SynManager mSynManager;

        MySysFileManagerInitListener(SynManager synManager) {
            mSynManager = synManager;
        }

        @Override
        public void onFileDelFinish() {

        }

        @Override
        public void onInitFinish() {
            recordHelper.recordLog("Sync init , mkdirs");
            // The sync files are ready, so the chain continues by counting pending rows.
            mSynManager.getCount();
        }


    }
}
