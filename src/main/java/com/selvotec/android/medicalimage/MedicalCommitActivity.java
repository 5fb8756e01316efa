/*
 * Screen for creating a new medical-image record, or for adding images to an existing one, with
 * the mode taken from the commitType intent extra. onViewCreated binds views, reads the extras and
 * configures the inputs; then create mode sets defaults, while alter mode loads the existing
 * record from the server. Submitting runs through commitCreate: network and field checks, an
 * optional photo upload whose callbacks (onSuccess, onError, cancel) come back to this activity,
 * then requestCommitApi, which posts to one of two APIs. Selected DICOM items arrive through
 * onActivityResult. Sex, birTime, isPrivateStr, mImageIds and dicomListEntities are the shared
 * form state that ends up in the request.
 */
package com.selvotec.android.medicalimage;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.XGridView;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.DateSelectDialog;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.medicalimage.adapter.DicomInCommitdapter;
import com.selvotec.android.medicalimage.adapter.DicomListAddedAdapter;
import com.selvotec.android.medicalimage.entity.AlterDicomResponseEntity;
import com.selvotec.android.medicalimage.entity.DicomCommitResponseEntity;
import com.selvotec.android.medicalimage.entity.DicomListEntity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;
import com.selvotec.android.utils.image.ImageBaseEntity;
import com.selvotec.android.utils.image.ImageSelectorFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * [影像资料上传创建、补充界面]
 */
public class MedicalCommitActivity extends BaseActivity implements UploadManager.UploadRequest
{
    /**
     * Sex codes sent to the server: "0" for male and "1" for female. setSexSelect and onCLick use
     * the same literals directly.
     */
    private final String man = "0";
    private final String woman = "1";
    /**
     * Values of the commitType extra. Any other value, including the default -1, puts the screen
     * in neither mode: initData sets nothing up and requestCommitApi sends no request.
     */
    public static final int COMMIT_TYPE_CREATE = 0;
    public static final int COMMIT_TYPE_ALTER = 1;
    /**
     * Both codes must match in onActivityResult before a returned DICOM selection is used.
     */
    public static final int SELECT_DICOM_REQUEST_CODE = 8;
    public static final int SELECT_DICOM_RESULT_CODE = 9;
    @InjectView(R.id.ll_name)
    LinearLayout llName;
    @InjectView(R.id.btn_man)
    Button btnMan;
    @InjectView(R.id.btn_woman)
    Button btnWoman;
    @InjectView(R.id.ll_sex)
    LinearLayout llSex;
    @InjectView(R.id.ll_date)
    LinearLayout llDate;
    @InjectView(R.id.edt_diagnose_input)
    EditTextPlus edtDiagnoseInput;
    @InjectView(R.id.ll_patient_diagnose)
    LinearLayout llPatientDiagnose;
    @InjectView(R.id.edt_disease_input)
    EditTextPlus edtDiseaseInput;
    @InjectView(R.id.ll_patient_disease)
    LinearLayout llPatientDisease;
    @InjectView(R.id.ll_set_open)
    RelativeLayout llSetOpen;
    @InjectView(R.id.ll_dicom_add)
    LinearLayout llAddDicom;
    @InjectView(R.id.ll_add_photo)
    LinearLayout llAddPhoto;
    @InjectView(R.id.tv_bir)
    TextView tvBir;
    @InjectView(R.id.ibtn_open)
    TextView btnOpen;
    @InjectView(R.id.ed_name)
    EditText edName;
    @InjectView(R.id.dicom_added_list)
    XGridView dicomAddedList;
    @InjectView(R.id.ll_dicom_added)
    LinearLayout llDicomAdded;
    @InjectView(R.id.dicom_add_list)
    XGridView dicomAddList;
    @InjectView(R.id.tv_woman)
    TextView tvWoman;
    /**
     * Adapter for the DICOM items picked in this session; its data supplies the dicomIds
     * parameter.
     */
    private DicomInCommitdapter dicomInCommitdapter;
    @InjectView(R.id.tv_sex_tip)
    TextView tvSexTip;
    /**
     * Birthday as year-month-day joined with "-", set only when the date dialog is confirmed. It
     * stays null until then and is sent as-is.
     */
    private String birTime;
    @InjectView(R.id.ll_alter_patient_info)
    LinearLayout llAterPatientInfo;
    @InjectView(R.id.ll_create_patient_info)
    LinearLayout llCreatePatientInfo;
    @InjectView(R.id.tv_alter_name)
    TextView tvAlterName;
    @InjectView(R.id.tv_alter_sex)
    TextView tvAlterSex;
    @InjectView(R.id.tv_alter_bir)
    TextView tvAlterBir;
    private ImageSelectorFragment imageSelectorFragment;
    private String alterPatientDicomId;
    private TitleBarItem titleBarItem;
    WaitingDialog waitingDialog;
    /**
     * Attachment id string handed back by the uploader. It is reset to "" before a commit without
     * photos, so an earlier value is not sent again.
     */
    private String mImageIds = "";
    private String sex = "0";
    private ArrayList<DicomListEntity> dicomListEntities = new ArrayList<>();
    /**
     * "0" means public: the switch is drawn on and the success page gets type=1. Any other value
     * counts as private.
     */
    private String isPrivateStr = "0";
    private int commitType = -1;
    /**
     * Both dialogs are built on first use and reused afterwards.
     */
    SimpleDialog backDialog;
    SimpleDialog reUploadDialog;
    /**
     * Read from the intent only in alter mode, so it stays null in create mode; it is sent as
     * medicalImagePatientId.
     */
    public String patientId;
    /**
     * The extra keys must match those read in intiIntentData. alterPatientDicomId and patientId
     * are only read back when intentCommitType is COMMIT_TYPE_ALTER.
     */
    public static void startActivity(Activity activity,String patientId, int intentCommitType, String alterPatientDicomId)
    {
        Intent intent = new Intent(activity, MedicalCommitActivity.class);
        intent.putExtra("commitType", intentCommitType);
        intent.putExtra("alterPatientDicomId", alterPatientDicomId);
        intent.putExtra("patientId",patientId);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
    {
        titlebar.setTitle("上传影像资料");

        // The right-hand submit item goes to commitCreate in both modes. requestCommitApi chooses
        // the API later from commitType.
        titleBarItem = titlebar.newRightItem();
        titleBarItem.setText("提交");
        titleBarItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                commitCreate();
            }
        });
        TitleBarItem backItem = titlebar.newLeftItem();
        backItem.setText("返回");
        backItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The left-hand back item shows the same discard confirmation as the hardware back
                // key.
                onBackKeyPressed();
            }
        });
    }

    @Override
    protected void onBackKeyPressed()
    {
        if (this == null || isFinishing())
            return;
        if (backDialog == null)
        {
            // Button 1 only closes the dialog and keeps the form. Button 2 logs an analytics event
            // and finishes without submitting anything.
            backDialog = SimpleDialog.getDialog(MedicalCommitActivity.this).setCotnentText("是否放弃上传？")
                    .setButton1Text("取消").setButton2Text("放弃").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck()
            {
                @Override
                public void onButton1Click()
                {
                    backDialog.dismissDialog();
                }

                @Override
                public void onButton2Click()
                {
                    UmengUtil.umengClick(MedicalCommitActivity.this,"yingxiang_upload_giveup");
                    finish();
                }
            });
        }
        backDialog.showDialog();
        backDialog.isCancelable(true);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_medical_image_commit;
    }

    private void commitCreate()
    {
        // Order matters here. Without a network it only shows a toast. isCanCommit shows its own
        // toast on failure. Only after both checks pass is the waiting dialog shown; the request
        // callbacks, onError or cancel dismiss it later. The retry in onError also re-enters here,
        // so every check runs again.
        if (!NetWorkUtil.isNetworkConnected())
        {
            ToastUtil.longShow(R.string.no_internet);
            return;
        } else if (isCanCommit())
        {
            if (waitingDialog == null)
                waitingDialog = WaitingDialog.getDialog(MedicalCommitActivity.this).setCotnentText("提交中");
            waitingDialog.showDialog();
            // When photos are selected they are uploaded first, and the commit continues from
            // onSuccess. Otherwise the commit is sent at once with an empty attachment list.
            if (imageSelectorFragment.getSelectedImages() != null
                    && imageSelectorFragment.getSelectedImages().size() > 0)
            {
                uploadImages();
            }
            else
            {
                mImageIds = "";
                requestCommitApi();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtil.hideSoftInput(this);
    }

    /**
     * 开始上传图片
     */
    private void uploadImages()
    {
        // Creates a new manager pair for each attempt, so a retry uploads every selected image
        // again. Results come back through the UploadRequest methods below, because this activity
        // is passed as the callback.
        UploadResManager mUploadResManager = new UploadResManager();
        UploadManager mUploadManager = new UploadManager(mUploadResManager, getBaseEntities(imageSelectorFragment.getSelectedImages()), this);
        mUploadResManager.upload(mUploadManager);
    }

    @Override
    public void onSuccess(String attachmentIds, List<String> attachmentIdList)
    {
        // Only the joined id string is kept; it becomes the attachmentIds parameter of the commit
        // request.
        this.mImageIds = attachmentIds;

        requestCommitApi();
    }

    @Override
    public void onError()
    {
        // Hides the progress and asks whether to retry. Retry runs commitCreate again from the
        // start. The dialog is set non-cancelable after showing, so one of the two buttons has to
        // be chosen.
        waitingDialog.dismissDialog();
        if (reUploadDialog == null)
        {
            reUploadDialog = SimpleDialog.getDialog(MedicalCommitActivity.this).setCotnentText("上传资源失败 是否重试")
                    .setButton1Text("取消").setButton2Text("重试").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck()
            {
                @Override
                public void onButton1Click()
                {
                    waitingDialog.dismissDialog();
                    reUploadDialog.dismissDialog();
                }

                @Override
                public void onButton2Click()
                {
                    reUploadDialog.dismissDialog();
                    commitCreate();
                }
            });
        }
        reUploadDialog.showDialog();
        reUploadDialog.isCancelable(false);
    }

    @Override
    public void cancel()
    {
        // An aborted upload only hides the progress; no commit request is sent.
        waitingDialog.dismissDialog();
    }

    /**
     * Makes one PhotoEntity per selected image, in the same order, with url set to the image's
     * local path. An empty selection gives an empty list.
     */
    private ArrayList<BaseEntity> getBaseEntities(
            ArrayList<ImageBaseEntity> imageBaseEntities)
    {
        ArrayList<BaseEntity> baseEntities = new ArrayList<>();
        for (int i = 0; i < imageBaseEntities.size(); i++)
        {
            BaseEntity baseEntity = new PhotoEntity();
            UtilLog.e("bx", "上传图片url=" + imageBaseEntities.get(i).path);
            baseEntity.url = imageBaseEntities.get(i).path;
            baseEntities.add(baseEntity);
        }
        return baseEntities;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case SELECT_DICOM_REQUEST_CODE:
                // Only the DICOM picker's result is handled, and only when its result code matches
                // and data is present. A result with no "selectData" list clears the current
                // selection and redraws the grid.
                if (data != null && resultCode == SELECT_DICOM_RESULT_CODE)
                {
                    if ((ArrayList) data.getParcelableArrayListExtra("selectData") != null)
                    {
                        // Replaces the field with the returned list, so later edits and the
                        // dicomIds string work on what the picker sent back.
                        dicomListEntities = data.getParcelableArrayListExtra("selectData");
                        dicomInCommitdapter.setData(dicomListEntities);
                        dicomInCommitdapter.notifyDataSetChanged();
                    } else
                    {
                        dicomListEntities.clear();
                        dicomInCommitdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends exactly one of two requests, depending on commitType. Create sends the full patient
     * data. Alter sends only the record id, the editable text, privacy and new attachments. In
     * both callbacks, a non-zero errorCode or an isSuccess other than "1" shows the server
     * message; a response of another type or null only dismisses the progress.
     */
    private void requestCommitApi()
    {
        //创建
        if (commitType == COMMIT_TYPE_CREATE)
        {
            UmengUtil.umengClick(this,"yingxiang_upload_submit");
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("medicalimage_uploadImage");
            builder.put("userId", "" + User.getInstance().getUserId());
            // birthday may still be null here if no date was picked, and sex defaults to "0" from
            // initData.
            builder.put("patientName", edName.getText() == null ? "" : edName.getText().toString());
            builder.put("sex", sex);
            builder.put("birthday", birTime);
            // Both texts are non-empty here, because isCanCommit blocked the commit otherwise.
            builder.put("diagnose", edtDiagnoseInput.getText().toString());
            builder.put("description", edtDiseaseInput.getText().toString());
            builder.put("isPrivate", isPrivateStr);
            // For example, picked ids "a" and "b" give "a,b"; no picked items give "".
            builder.put("dicomIds", getDicomCommitStr());
            builder.put("attachmentIds", mImageIds);
            builder.clazz(DicomCommitResponseEntity.class);
            builder.callback(new RequestCallback()
            {
                @Override
                public void onReceived(long flag, BaseRequest request, ResponseEntity entity)
                {
                    waitingDialog.dismissDialog();
                    setStatus(3);
                    if (entity != null && entity instanceof DicomCommitResponseEntity)
                    {
                        DicomCommitResponseEntity dicomCommitResponseEntity = (DicomCommitResponseEntity) entity;
                        if (entity.errorCode != 0)
                        {
                            ToastUtil.shortShow(entity.msg);
                        } else if ("1".equalsIgnoreCase(dicomCommitResponseEntity.content.isSuccess))
                        {
                            gotoSuccess();
                        } else
                        {
                            ToastUtil.shortShow(entity.msg);
                        }
                    }
                }
            });

            builder.request();
        }

        if (commitType == COMMIT_TYPE_ALTER)
        {
            UmengUtil.umengClick(this,"yingxiang_supplement_submit");
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("medicalimage_supplyImageAndModifyPrivacy");
            builder.put("medicalImagePatientId", patientId);
            builder.put("userId", "" + User.getInstance().getUserId());
            builder.put("diagnose", edtDiagnoseInput.getText().toString());
            builder.put("description", edtDiseaseInput.getText().toString());
            builder.put("isPrivate", isPrivateStr);
            builder.put("dicomIds", getDicomCommitStr());
            builder.put("attachmentIds", mImageIds);
            builder.clazz(DicomCommitResponseEntity.class);
            builder.callback(new RequestCallback()
            {
                @Override
                public void onReceived(long flag, BaseRequest request, ResponseEntity entity)
                {
                    setStatus(3);
                    waitingDialog.dismissDialog();
                    if (entity != null && entity instanceof DicomCommitResponseEntity)
                    {
                        DicomCommitResponseEntity dicomCommitResponseEntity = (DicomCommitResponseEntity) entity;
                        if (entity.errorCode != 0)
                        {
                            ToastUtil.shortShow(entity.msg);
                        } else if ("1".equalsIgnoreCase(dicomCommitResponseEntity.content.isSuccess))
                        {
                            gotoSuccess();
                        } else
                        {
                            ToastUtil.shortShow(entity.msg);
                        }
                    }
                }
            });
            builder.request();
        }
    }

    private void gotoSuccess()
    {
        // A public record ("0") opens the success page with type=1 and a private one with type=0.
        // The form then finishes, so back does not return to it.
        if ("0".equalsIgnoreCase(isPrivateStr))
        {
            MedicalDicomWebViewActivity.startActivity(MedicalCommitActivity.this, MedicalDicomUrls.DICOM_COMMIT_SUCCESS + "?type=1",
                    "发布成功", "", false);
        } else
        {
            MedicalDicomWebViewActivity.startActivity(MedicalCommitActivity.this, MedicalDicomUrls.DICOM_COMMIT_SUCCESS + "?type=0",
                    "发布成功", "", false);
        }
        finish();
    }

    /**
     * Bound through both the annotation and the view injector. In alter mode the birthday and sex
     * controls ignore taps, because the existing record is shown read-only.
     */
    @OnClick({R.id.tv_bir, R.id.btn_man, R.id.btn_woman, R.id.ll_content, R.id.ibtn_open})
    public void onCLick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_bir:
                if (commitType != COMMIT_TYPE_ALTER)
                {
                    selectDate(birTime);
                }

                break;
            case R.id.ll_content:
                KeyboardUtil.hideSoftInput(this);
                break;

            case R.id.ibtn_open:
                // Toggles between "0" and "1". Any value other than "0", including null loaded
                // from the server, becomes "0".
                if ("0".equalsIgnoreCase(isPrivateStr))
                {
                    isPrivateStr = "1";
                    setIsOpen();
                } else
                {
                    isPrivateStr = "0";
                    setIsOpen();
                }
                break;
            case R.id.btn_man:
                if (commitType != COMMIT_TYPE_ALTER)
                {
                    setSexSelect("0");
                }
                break;
            case R.id.btn_woman:
                if (commitType != COMMIT_TYPE_ALTER)
                {
                    setSexSelect("1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both fields must have at least one character; text made only of spaces passes, since
     * TextUtils.isEmpty checks length alone. A single toast covers both fields.
     */
    private boolean isCanCommit()
    {
        boolean canCommit = true;

        if (TextUtils.isEmpty(edtDiagnoseInput.getText())
                || TextUtils.isEmpty(edtDiseaseInput.getText()))
        {
            ToastUtil.shortShow("请完善临床诊断和病历疾病信息");
            canCommit = false;
        }
        return canCommit;
    }

    /**
     * Appends a comma after every id except the last. With no adapter or no data it returns "".
     */
    private String getDicomCommitStr()
    {
        StringBuilder stringBuilder = new StringBuilder();
        if (dicomInCommitdapter != null && dicomInCommitdapter.getData() != null)
        {
            int size = dicomInCommitdapter.getData().size();
            for (int i = 0; i < size; i++)
            {
                if (i == size - 1)
                {
                    stringBuilder.append(dicomInCommitdapter.getData().get(i).patientDicomId);
                } else
                {
                    stringBuilder.append(dicomInCommitdapter.getData().get(i).patientDicomId).append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onViewCreated(View view)
    {
        // Views must be bound before the later steps touch them, and commitType must be read
        // before initData branches on it.
        ButterKnife.inject(this);
        intiIntentData();
        initWidget();
        initData();
    }

    private void intiIntentData()
    {
        if (getIntent() != null)
        {
            // A missing extra gives -1, so neither mode is set up.
            commitType = getIntent().getIntExtra("commitType", -1);
            if (commitType == COMMIT_TYPE_ALTER)
            {
                alterPatientDicomId = getIntent().getStringExtra("alterPatientDicomId");
                patientId = getIntent().getStringExtra("patientId");
            }
        }
    }

    /**
     * 选择患方生日时间
     *
     * @param time
     */
    private void selectDate(String time)
    {
        Calendar c = Calendar.getInstance();
        final DateSelectDialog dateSelectDialog = new DateSelectDialog(1900, c.get(Calendar.YEAR) + 1, c.get(Calendar.YEAR) - 1900 + 1);
        dateSelectDialog.setMaximumTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        dateSelectDialog.setCanToNext(false);
        if (!TextUtils.isEmpty(time))
        {
            try
            {
                if (time.contains("-"))
                {
                    String[] times = time.split("-");
                    // Only three numeric parts are used. A value like "2000-05" is ignored, and a
                    // non-numeric part throws NumberFormatException, which is caught and printed,
                    // so the dialog keeps its own default.
                    if (times.length == 3)
                    {
                        dateSelectDialog.setCurrentItem(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else
        {
            dateSelectDialog.setCurrentItem(1987, 1, 1);
        }

        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener()
        {
            @Override
            public void onConfirm(String year, String month, String day)
            {
                String timeStr = year + "-" + DateUtil.dealTimeStr(month) + "-" + DateUtil.dealTimeStr(day);
                tvBir.setText(timeStr);
                birTime = timeStr;
            }
        });
        dateSelectDialog.show(getSupportFragmentManager(), "dateSelectDialog");
    }

    private void initWidget()
    {
        edtDiseaseInput.setOnTouchListener(onTouchListener);
        // The description allows up to 500 characters and the diagnosis up to 100, each with its
        // own tip. Both inputs share onTouchListener so they can scroll inside the page.
        edtDiseaseInput.setMaxAlertLength(500);
        edtDiseaseInput.setToastTip("疾病描述最多500字");
        edtDiseaseInput.initVoiceInput(this);
        edtDiseaseInput.setHint("请输入病历描述…");

        edtDiagnoseInput.setHint("请输入诊断结果…");
        edtDiagnoseInput.setToastTip("最多可填写100个字");
        edtDiagnoseInput.setMaxAlertLength(100);
        edtDiagnoseInput.initVoiceInput(this);
        edtDiagnoseInput.setOnTouchListener(onTouchListener);

        // The photo selector fragment is declared in the layout and found by id. It is limited to
        // 20 local images, with the network-image entrance and the hints turned off.
        imageSelectorFragment = (ImageSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentImageSelector);
        imageSelectorFragment.setShowNetImageEntrance(false);
        imageSelectorFragment.setCanSelectSame(true);
        imageSelectorFragment.setShowPhotographTip(false);
        imageSelectorFragment.setShowSelectorRightHint(false);
        imageSelectorFragment.setMaxLocalCount(20);
        // The adapter wraps the dicomListEntities list that onActivityResult later replaces or
        // clears.
        dicomInCommitdapter = new DicomInCommitdapter(this, dicomListEntities);
        dicomAddList.setAdapter(dicomInCommitdapter);
    }

    private void initData()
    {

        // Alter mode shows the read-only patient block, blocks keyboard input on the name field,
        // and loads the existing record. Create mode hides the already-added section and defaults
        // to male and public.
        if (commitType == COMMIT_TYPE_ALTER)
        {
            UmengUtil.umengClick(this,"yingxiang_upload_visit");
            llAterPatientInfo.setVisibility(View.VISIBLE);
            llCreatePatientInfo.setVisibility(View.GONE);
            edName.setInputType(InputType.TYPE_NULL);
            getCommitDataBefore();

        } else if (commitType == COMMIT_TYPE_CREATE)
        {
            UmengUtil.umengClick(this,"yingxiang_supplement_visit");
            llAterPatientInfo.setVisibility(View.GONE);
            llCreatePatientInfo.setVisibility(View.VISIBLE);
            llDicomAdded.setVisibility(View.GONE);
            setSexSelect("0");
            isPrivateStr = "0";
            setIsOpen();
        }

    }

    private void getCommitDataBefore()
    {
        // With no network it only shows a toast; nothing is loaded and there is no automatic
        // retry.
        if (!NetWorkUtil.isNetworkConnected())
        {
            ToastUtil.longShow(R.string.no_internet);
        } else
        {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("medicalimage_supplyImagePage");
            builder.put("userId", "" + User.getInstance().getUserId());
            builder.put("medicalImagePatientId", patientId);
            builder.clazz(AlterDicomResponseEntity.class);
            builder.callback(new RequestCallback()
            {
                @Override
                public void onReceived(long flag, BaseRequest request, ResponseEntity entity)
                {
                    // setStatus(3) runs for every response, before the type and error checks.
                    setStatus(3);
                    if (entity != null && entity instanceof AlterDicomResponseEntity)
                    {
                        AlterDicomResponseEntity alterDicomResponseEntity = (AlterDicomResponseEntity) entity;
                        if (entity.errorCode != 0)
                        {
                            ToastUtil.shortShow(entity.msg);
                        } else
                        {
                            initAlterDataToWidget(alterDicomResponseEntity);
                        }
                    }
                }
            });
            builder.request();
        }
    }

    private void initAlterDataToWidget(AlterDicomResponseEntity alterDicomResponseEntity)
    {
        // If content is null, nothing on screen changes. The patient fields are copied only when
        // patientInfo is present.
        if (alterDicomResponseEntity.content != null)
        {
            if (alterDicomResponseEntity.content.patientInfo != null)
            {
                tvAlterName.setText(alterDicomResponseEntity.content.patientInfo.patientName);
                tvAlterSex.setText(alterDicomResponseEntity.content.patientInfo.sex);
                tvAlterBir.setText(alterDicomResponseEntity.content.patientInfo.birthday);
                edtDiagnoseInput.setText(alterDicomResponseEntity.content.patientInfo.diagnose);
                edtDiseaseInput.setText(alterDicomResponseEntity.content.patientInfo.description);
            }
            // The server's privacy value replaces the local one, and the switch is redrawn to
            // match.
            isPrivateStr = alterDicomResponseEntity.content.isPrivate;
            setIsOpen();
            // Images already on the record go into the second grid; with none, that whole section
            // is hidden.
            if (alterDicomResponseEntity.content.alreadyAddedImages != null && alterDicomResponseEntity.content.alreadyAddedImages.size() > 0)
            {
                DicomListAddedAdapter dicomListAddedAdapter = new DicomListAddedAdapter(this, alterDicomResponseEntity.content.alreadyAddedImages);
                dicomAddedList.setAdapter(dicomListAddedAdapter);
            } else
            {
                llDicomAdded.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the switch on for "0" and off for anything else, null included.
     */
    private void setIsOpen()
    {
        if ("0".equalsIgnoreCase(isPrivateStr))
        {
            btnOpen.setBackgroundResource(R.drawable.filter_switch_on);
        } else
        {
            btnOpen.setBackgroundResource(R.drawable.filter_switch_off);
        }
    }

    /**
     * "0" selects male; any other value selects female and stores "1". The parameter shadows the
     * field, so the field is written through this.sex.
     */
    private void setSexSelect(String sex)
    {
        if ("0".equalsIgnoreCase(sex))
        {
            btnMan.setSelected(true);
            btnWoman.setSelected(false);
            this.sex = "0";
        } else
        {
            btnMan.setSelected(false);
            btnWoman.setSelected(true);
            this.sex = "1";
        }
    }

    /**
     * While a finger is down, the parent is told not to intercept touches, so the text field can
     * scroll its own content. Interception is allowed again on ACTION_UP. Returning false leaves
     * the event for the EditText's normal handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

}
