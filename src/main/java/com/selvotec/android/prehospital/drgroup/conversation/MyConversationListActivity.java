/*
 * Runs a conversation screen where text, photo and voice messages are composed and handed to the
 * embedded list fragment's sendToIntenet, along with a type code and either the typed text or Gson
 * JSON of attachment ids. The type codes are "0" for text, "1" for photos and "2" for voice.
 * Photos come back from the album screen through onActivityResult, and recordings come from the
 * shared recorder's onFinish. Both are first passed through UploadResManager, and the server ids
 * it returns become the attachments. Failed uploads open a retry dialog that re-reads the last
 * photos or recording kept in fields. The bottom bar switches between keyboard input, a
 * hold-to-talk button and a "more" panel.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.record.SelvotecAudioRecorder;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.test.VoiceShowDialog;
import com.selvotec.android.prehospital.base.test.WaitDialog;
import com.selvotec.android.prehospital.base.utils.PreAudioPlayUtil;
import com.selvotec.android.prehospital.modules.photo.PreSelectPhotoAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class MyConversationListActivity extends AbsPreBaseActivity {
    public TextView pre_inviteexperts_into;
    public WaitDialog waitDialog;
    /**
     * Set only when a returned result code is 100; nothing in this class reads it afterwards.
     */
    public int myresultcode;
    /**
     * Rebuilt from scratch in each upload response, so it only ever holds the attachments of the
     * message being sent.
     */
    public ArrayList<AttachmentInfos> attachmentInfos;
    public EditText pre_pulllist_shuru;
    SimpleDialog baseDialog;
    SimpleDialog voiceDialog;
    String patientname;
    TextView pre_pulllist_yuyin;
    LinearLayout pre_pulllist_gengduo_item;
    RelativeLayout pre_pulllist_list1;
    String conversationId;
    MyConversationFragmentList myConversationFragmentList;
    UploadResManager uploadResManager;
    /**
     * The last photo list returned by the album screen, kept so the photo retry button can upload
     * the same list again.
     */
    ArrayList<BaseEntity> photos;
    /**
     * The single-entry voice list handed to the uploader through getResList.
     */
    ArrayList<BaseEntity> result;
    TextView pre_pullist_camera;
    ImageView pre_pulllist_gengduo;
    ImageView pre_pulllist_item2;
    ImageView pre_pulllist_sendmessage;
    /**
     * A new popup is built on every title click; this field keeps only the most recent one.
     */
    private ConversationPop pop;
    VoiceShowDialog dialog;
    SelvotecAudioRecorder record;
    /**
     * Path and millisecond string of the latest recording; the voice retry dialog resends these
     * two values.
     */
    String filepath1;
    String time1;

    /**
     * The two extras set here are read back by key in init(), getActionBarTitle() and
     * initActionBarTitle().
     */
    public static void startMyConversationListAcitity(Activity activity, String consversationId, String patientname) {
        Intent intent = new Intent(activity, MyConversationListActivity.class);
        intent.putExtra("conversationId", consversationId);
        intent.putExtra("patientname", patientname);
        activity.startActivity(intent);
    }

    /**
     * 头部标题
     */
    @Override
    protected String getActionBarTitle() {
        // A space is appended so the title has a trailing character where initActionBarTitle can
        // place the down-arrow image.
        String patientname = getIntent().getStringExtra("patientname") ;
        return patientname+ " ";
    }

    /**
     * 标题右侧的下三角
     */
    @Override
    protected void initActionBarTitle(TextView mTv_titleOrCity) {
        if (getIntent().getStringExtra("patientname") != null) {
            patientname = getIntent().getStringExtra("patientname");
        } else {
            patientname = "";
        }
        Drawable imgDrawable = getResources().getDrawable(R.drawable.pre_arror_down);
        // The range passed starts and ends around the appended space. For the name "Li", length
        // becomes 3 and the range is 2..3, which covers the space after the name.
        int length = patientname.length() + 1;
        TextUtil.setImageTextView(mTv_titleOrCity, length - 1, length, imgDrawable);
    }

    @Override
    protected boolean isActionTitleClickable() {
        return true;
    }

    @Override
    protected void onActionTitleClick(View v) {
        super.onActionTitleClick(v);
        if (myConversationFragmentList != null) {
            // The popup opens only when the fragment has patient data with a non-null name;
            // otherwise the click does nothing beyond the superclass handling.
            ConversationMyItem.PatientArr pop_bean = myConversationFragmentList.getTitlePop();
            if (pop_bean != null && pop_bean.name != null) {
                pop = new ConversationPop(MyConversationListActivity.this);
                pop.setData(pop_bean);
                pop.show();
            }
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.aaa_test;
    }


    @Override
    protected void init() {
        waitDialog = new WaitDialog(this);
        // The fragment comes from the layout by id. The send buttons, upload callbacks and input
        // toggles below call it without a null check, so the layout must contain it.
        myConversationFragmentList = (MyConversationFragmentList) getSupportFragmentManager().findFragmentById(
                R.id.pre_pulllist_item1);
        // A missing extra becomes an empty string, so the sends below never pass null as the
        // conversation id.
        if (getIntent().getStringExtra("conversationId") != null) {
            conversationId = getIntent().getStringExtra("conversationId");
        } else {
            conversationId = "";
        }
        //上传资源管理器
        uploadResManager = new UploadResManager();
        pre_pulllist_list1 = (RelativeLayout) findViewById(R.id.pre_pulllist_list1);
        pre_pulllist_gengduo = (ImageView) findViewById(R.id.pre_pulllist_gengduo);
        pre_pulllist_item2 = (ImageView) findViewById(R.id.pre_pulllist_item2);
        pre_pulllist_yuyin = (TextView) findViewById(R.id.pre_pulllist_yuyin);
        pre_pulllist_shuru = (EditText) findViewById(R.id.pre_pulllist_shuru);
        pre_pulllist_sendmessage = (ImageView) findViewById(R.id.pre_pulllist_sendmessage);
        pre_inviteexperts_into = (TextView) findViewById(R.id.pre_inviteexperts_into);
        pre_inviteexperts_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteProfessorActivity.startActivity(MyConversationListActivity.this, conversationId);
            }
        });
        //语音部分
        dialog = new VoiceShowDialog(this);
        // The recorder is a shared instance bound to this activity and the hold-to-talk view. When
        // a recording ends, a preview dialog opens, and pressing send there starts the voice
        // upload.
        record = SelvotecAudioRecorder.getInstance()//
                .setContext(this)//
                .init(pre_pulllist_yuyin)
                .setListener(new SelvotecAudioRecorder.RecordListener() {
                    @Override
                    public void onFinish(String filePath, int time) {
                        // The recorder's time is multiplied by 1000 and later sent as
                        // soundMilliSecond, so a time of 5 becomes "5000".
                        time1 = time * 1000 + "";
                        filepath1 = filePath;
                        UtilLog.d("tag", filePath);
                        dialog.showAllFill(filePath, new VoiceShowDialog.IOnVoiceListener() {
                            @Override
                            public void onSend(String path) {
                                // The time is read from the field rather than the callback
                                // argument, and filepath1/time1 stay set so showDialog1's retry
                                // can reuse them.
                                douploadVoice(path, time1);
                            }

                            @Override
                            public void onColse() {
                            }

                        });
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean isFirstUse() {
                        return false;
                    }
                });
        //录音的时候 点击播放动画停止
        record.setOnStartListener(new SelvotecAudioRecorder.OnStartListener() {
            @Override
            public void onStart() {
                // Any message audio that is playing stops as soon as a new recording starts.
                PreAudioPlayUtil.getInstance().stopPlay();
            }
        });
        record.setBtnBgNormal(R.drawable.pre_huihua_yuyinshuohuapressed);
        record.setBtnBgPress(R.drawable.pre_huihua_yuyinshuohua);

        //设置点击文本输入框时的事件
        pre_pulllist_shuru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field collapses the "more" panel so it does not stay open under
                // the keyboard.
                if (pre_pulllist_gengduo_item.getVisibility() == View.VISIBLE) {
                    pre_pulllist_gengduo_item.setVisibility(View.GONE);
                }
            }
        });
        //设置输入框的输入监听事件
        pre_pulllist_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is empty, the "more" button replaces the send button. Typing any
                // character swaps them back.
                if (s.toString().equals("") || s == null) {
                    pre_pulllist_gengduo.setVisibility(View.VISIBLE);
                    pre_pulllist_sendmessage.setVisibility(View.GONE);
                } else {
                    UtilLog.d("=====================", s.toString());
                    pre_pulllist_gengduo.setVisibility(View.GONE);
                    pre_pulllist_sendmessage.setVisibility(View.VISIBLE);
                }

            }
        });
        //设置发送文本的点击事件
        pre_pulllist_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that trims to empty, such as only spaces, is refused with a toast and
                // nothing is sent.
                if (pre_pulllist_shuru.getText().toString().trim().equals("")) {
                    ToastUtil.shortShow("发送的信息不能为空");
                } else {
                    // Text messages use type "0" with an empty attachment string. Clearing the
                    // field afterwards fires the TextWatcher, which restores the "more" button.
                    myConversationFragmentList.sendToIntenet(HelperFactory.getInstance().getGlobalHelper().getSpaceId(), conversationId,
                            "0", pre_pulllist_shuru.getText().toString().trim(), "");
                    pre_pulllist_shuru.setText("");
                }
            }
        });
        //设置语音的点击事件
        pre_pulllist_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and the fragment's selectposition is called only when the
                // window already has a decor view.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    myConversationFragmentList.selectposition();

                }
                //如果出现的是文本输入框
                if (pre_pulllist_shuru.getVisibility() == View.VISIBLE) {
                    pre_pulllist_shuru.setVisibility(View.GONE);
                    pre_pulllist_yuyin.setVisibility(View.VISIBLE);
                    pre_pulllist_item2.setImageResource(R.drawable.pre_mykeyboard_icon);
                } else {
                    pre_pulllist_yuyin.setVisibility(View.GONE);
                    pre_pulllist_shuru.setVisibility(View.VISIBLE);
                    pre_pulllist_item2.setImageResource(R.drawable.pre_huihua_yuyin);
                }
            }
        });
        //设置发照相或者添加照片的点击事件
        pre_pullist_camera = (TextView) findViewById(R.id.pre_pullist_camera);
        pre_pullist_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_at = new Intent(MyConversationListActivity.this, PreSelectPhotoAlbumActivity.class);
                // The album screen's reply is handled in onActivityResult by its result code;
                // request code 0 is not checked there.
                startActivityForResult(intent_at, 0);
            }

        });
        //设置"更多"的点击事件
        pre_pulllist_gengduo_item = (LinearLayout) findViewById(R.id.pre_pulllist_gengduo_item);
        pre_pulllist_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    myConversationFragmentList.selectposition();
                }
                // Each tap flips the "more" panel between shown and gone.
                if (pre_pulllist_gengduo_item.getVisibility() == View.VISIBLE) {
                    pre_pulllist_gengduo_item.setVisibility(View.GONE);
                } else {
                    pre_pulllist_gengduo_item.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Pausing stops playback and lets the recorder save its state before the activity goes to
        // the background.
        PreAudioPlayUtil.getInstance().stopPlay();
        if (record != null)
            record.saveRecordState();
        super.onPause();
    }

    /**
     * touch 事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the recorder only while the hold-to-talk button is visible. The event
        // still goes on to the default handling either way.
        if (pre_pulllist_yuyin.getVisibility() == View.VISIBLE) {
            record.ontuch(event);
        }
        return super.onTouchEvent(event);
    }

    //发送语音
    public void douploadVoice(final String filePath, final String time) {
        waitDialog.show();
        VoiceEntity entity = new VoiceEntity();
        // The list is a field and not a local, so getResList returns this newly built list for the
        // current upload.
        result = new ArrayList<>();
        entity.url = filePath;
        entity.time = time;
        result.add(entity);
        // This uses the manager from init until the first photo upload, because douploadPic
        // replaces the field with a new manager on each call.
        uploadResManager.upload(new UploadResManager.UploadResRequest() {
            @Override
            public List<BaseEntity> getResList() {
                return result;
            }

            @Override
            public void onProgress(long total, long uploaded) {
                UtilLog.e(total + ":" + uploaded);
            }

            @Override
            public void onResponse(int errorType, List<BaseEntity> resList, int lastCompleteIndex, boolean isSuccess) {
                UtilLog.e(isSuccess + "//" + errorType + ":" + resList.get(lastCompleteIndex).server_id);
                attachmentInfos = new ArrayList<>();

                AttachmentInfos atach = new AttachmentInfos();
                // Only the entry at lastCompleteIndex is used. It is cast back to VoiceEntity
                // because the list holds the single VoiceEntity built above.
                atach.attachmentId = resList.get(lastCompleteIndex).server_id;
                atach.soundMilliSecond = ((VoiceEntity) resList.get(lastCompleteIndex)).time;
                UtilLog.e(isSuccess + "//" + errorType + ":" + atach.soundMilliSecond);
                attachmentInfos.add(atach);
                // Voice messages use type "2" with no text and a one-element JSON array carrying
                // the attachment id and duration.
                myConversationFragmentList.sendToIntenet(HelperFactory.getInstance().getGlobalHelper().getSpaceId(), conversationId,
                        "2", "", new Gson().toJson(attachmentInfos));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Upload errors open the voice retry dialog; the wait dialog shown at the start
                // stays up until the user cancels there.
                showDialog1();
            }
        });

    }

    /**
     * 使用activityresout跳转相册传值
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            myresultcode = resultCode;
        }
        if (3 == resultCode) {
            // The album screen returns the chosen photos under the "photos" extra with result code
            // 3. They are kept in a field before uploading so a retry can resend them.
            waitDialog.show();
            photos = (ArrayList<BaseEntity>) data.getSerializableExtra("photos");
            douploadPic(photos);
        }
    }

    /**
     * 上传照片失败的时候
     */
    public void showDialog() {
        // baseDialog is used for photo uploads only and built once; showDialog1() has its own
        // dialog for voice uploads.
        if (baseDialog == null) {
            baseDialog = SimpleDialog.getDialog(this)
                    .setButton1Text("取消").setButton2Text("重试").setCotnentText("上传失败，请重试").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            baseDialog.dismissDialog();
                            waitDialog.dismiss();
                        }

                        @Override
                        public void onButton2Click() {
                            baseDialog.dismissDialog();
                            // Retry uploads the photos field, which holds the most recent album
                            // result rather than the argument of the failed call.
                            douploadPic(photos);
                        }
                    });
            baseDialog.isCancelable(false);
        }
        baseDialog.showDialog();

    }

    /**
     * 上传录音失败的时候
     */
    public void showDialog1() {
        // The voice dialog is separate from the photo dialog, so its retry button always resends
        // the last recording.
        if (voiceDialog == null) {
            voiceDialog = SimpleDialog.getDialog(this)
                    .setButton1Text("取消").setButton2Text("重试").setCotnentText("上传失败，请重试").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {

                            voiceDialog.dismissDialog();
                            waitDialog.dismiss();
                        }

                        @Override
                        public void onButton2Click() {
                            voiceDialog.dismissDialog();
                            douploadVoice(filepath1, time1);
                        }
                    });
            voiceDialog.isCancelable(false);
        }
        voiceDialog.showDialog();

    }

    //发送图片
    public void douploadPic(final List<BaseEntity> photoss) {
        // A fresh manager is created for each photo upload and stored in the shared field that
        // voice uploads also use.
        uploadResManager = new UploadResManager();
        uploadResManager.upload(new UploadResManager.UploadResRequest() {
            @Override
            public List<BaseEntity> getResList() {
                return photoss;
            }

            @Override
            public void onProgress(long total, long uploaded) {
                UtilLog.e(total + ":" + uploaded);
            }

            @Override
            public void onResponse(int errorType, List<BaseEntity> resList, int lastCompleteIndex, boolean isSuccess) {
                UtilLog.e(isSuccess + "//" + errorType + ":" + resList.get(lastCompleteIndex).server_id);
                // Nothing is sent unless the upload succeeded. On success, each uploaded item
                // becomes one attachment, so three photos produce a three-element JSON array.
                if (isSuccess) {
                    attachmentInfos = new ArrayList<>();
                    for (int i = 0; i < resList.size(); i++) {
                        AttachmentInfos atach = new AttachmentInfos();
                        atach.attachmentId = resList.get(i).server_id;
                        // Photos carry no duration, so "0" fills the field that voice attachments
                        // use for milliseconds.
                        atach.soundMilliSecond = "0";
                        UtilLog.e(isSuccess + "//" + errorType + ":" + atach.soundMilliSecond);
                        attachmentInfos.add(atach);
                    }
                    // Photo messages use type "1" with no text; all photos from one album
                    // selection go out as a single message.
                    myConversationFragmentList.sendToIntenet(HelperFactory.getInstance().getGlobalHelper().getSpaceId(), conversationId,
                            "1", "", new Gson().toJson(attachmentInfos));
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Upload errors open the photo retry dialog.
                showDialog();
            }
        });

    }


}
