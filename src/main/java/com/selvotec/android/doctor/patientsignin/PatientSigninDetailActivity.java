/*
 * Shows one patient sign-in record and lets the doctor reply to it or move on to its conversation.
 * Each time the screen resumes, onResume fetches the detail by patientSigninId. A deleted record
 * opens a full-screen dialog whose confirm button finishes the screen. Otherwise showDetail fills
 * the views, the message text and the thumbnail strip, and stores flowId in caseId. The reply
 * button reads caseId: a value other than "0" opens the chat, and "0" reveals the input box.
 * Sending posts the text through VolleyProxy, and on success onEntityCallback clears the box, sets
 * isReply and opens the chat with the returned flowId.
 */
package com.selvotec.android.doctor.patientsignin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.api.PatientSigninDetailAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.util.ArrayList;
import java.util.Map;

@Deprecated
public class PatientSigninDetailActivity extends ProfileLogicActivity {
    private String patientSigninId;
    private String patientId;
    private TextView name;
    private TextView age;
    private TextView sex;
    private TextView illness;
    private TextView patient_number;
    private TextView disposition;
    private LinearLayout messageLayout;
    private RelativeLayout rlLine;
    private TextView reply;
    private TextView area;
    /**
     * Becomes true only after a reply is posted successfully; from then on, every showDetail call
     * hides the input box and shows the replied layout.
     */
    private boolean isReply = false;//是否是回复给患者过来的
    private String[] message;// 搭载的留言
    /**
     * Full-size image URLs, read by the thumbnail click handler at click time. Entry i is opened
     * for thumbnail i, so the two arrays are used as parallel lists.
     */
    private String[] originalImgUrl;
    private String[] thumbnailImgUrl;
    private AlertDialog alertDialog = null;
    private HorizontalListView listview;
    private PatientSignPhotoAdapter patientSignPhotoAdapter;
    private TextView tvShowLeaveMessage;
    /**回复框之前的布局*/
    private RelativeLayout mInputBoxLayout;
    /**回复好之后的显示*/
    private RelativeLayout mReplyLayout;
    private EditText mEdit;
    private TextView sendReplyMessage;
    /**
     * The record's flowId. "0" means there is no conversation yet, and null leaves the button text
     * unchanged and makes the reply button do nothing.
     */
    private String caseId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped when the superclass has already marked the activity as finishing.
        if (!mIsFinishing) {
            // Adjust-resize shrinks the window when the keyboard opens, so the reply input at the
            // bottom stays on screen.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setChildContentView(R.layout.activity_patient_signin_detail);
            initView();
        }
    }

    @Override
    protected String onInitTitle() {
        // Names of 10 or more characters are cut to their first 10 characters plus "..."; a
        // 12-character name becomes 13 characters.
        String name_title = getIntent().getExtras().getString("patientName");
        if (name_title != null && name_title.length() >= 10) {
            name_title = name_title.substring(0, 10) + "...";
        }
        return name_title;
    }

    /**
     * Creates the dialog once and reuses it on later calls. It is shown before its window gets the
     * inflated view and full-screen size.
     */
    private void initDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            View view = LayoutInflater.from(this).inflate(
                    R.layout.bas_dialog_patientsingndetail_dele, null);
            view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Confirming leaves the screen, since the record no longer exists.
                    finish();
                }
            });
            Window window = alertDialog.getWindow();
            android.view.WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            view.setLayoutParams(params);
            window.setContentView(view);
        } else {
            alertDialog.show();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from the chat or the photo viewer reloads the
        // record. Both callbacks remove the progress indicator.
        super.onResume();
        showProgress();
        getPatientSigninDetailRequest();
    }

    private void initView() {
        reply = (TextView) findViewById(R.id.btn_reply);
        name = (TextView) findViewById(R.id.name);
        age = (TextView) findViewById(R.id.age);
        sex = (TextView) findViewById(R.id.sex);
        area = (TextView) findViewById(R.id.area);
        illness = (TextView) findViewById(R.id.illness);
        messageLayout = (LinearLayout) findViewById(R.id.message_content1);
        rlLine = (RelativeLayout) findViewById(R.id.rlLine);
        patient_number = (TextView) findViewById(R.id.patient_number);// 病历号
        disposition = (TextView) findViewById(R.id.disposition);// 患者的所在处理情况
        // 回复患者
        mReplyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
        mInputBoxLayout = (RelativeLayout) findViewById(R.id.input_box);
        mEdit = (EditText) findViewById(R.id.et_content_thread);
        sendReplyMessage = (TextView) findViewById(R.id.tv_send_thread);

        patientId = getIntent().getStringExtra("patientId");
        patientSigninId = getIntent().getStringExtra("patientSigninId");

        listview = (HorizontalListView) findViewById(R.id.horizontal_listview);
        tvShowLeaveMessage = (TextView) findViewById(R.id.tvShowLeaveMessage);
        //初始化图片的数据
        patientSignPhotoAdapter = new PatientSignPhotoAdapter(thumbnailImgUrl);
        listview.setAdapter(patientSignPhotoAdapter);
    }

    public void getPatientSigninDetailRequest() {
        HelperFactory.getInstance().getAPIHelper()
                .putAPI(new PatientSigninDetailAPI(new PatientSigninDetailAPI.PatientSignDetailRequest() {
                    @Override
                    public String getPatientSignId() {
                        return patientSigninId;
                    }
                }, new PatientSigninDetailAPI.PatientSignDetailResponse() {
                    @Override
                    public void onSuccess(PatientSigninDetailEntity patientSigninDetailEntity) {
                        removeProgress();
                        // isDelete equal to "1" marks a deleted record; any other value, including
                        // null, shows the detail.
                        if (!TextUtils.isEmpty(patientSigninDetailEntity.content.isDelete) && "1".equals(patientSigninDetailEntity.content.isDelete)) {
                            initDialog();
                        } else {
                            showDetail(patientSigninDetailEntity);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        removeProgress();
                        ToastUtil.longShow(msg);
                    }
                }));
    }

    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();
        // Only a reply post reaches this branch; a non-zero errorCode is shown and the typed reply
        // is kept.
        if ("flowref_spaceReplyPatientSignin".equals(actionName)) {
            if (errorCode != 0) {
                showTip(errMsg);
                return;
            }
            showTip("回复成功");
            mEdit.setText("");
            isReply = true;
            // The chat opens with the flowId returned by the reply post, not with caseId, which
            // may still be "0".
            onCaseClick(entity.get("flowId").toString());
        }
    }

    /**
     * Fills the screen from one detail response. It runs on every load, so each view is set again
     * from the latest data.
     */
    public void showDetail(PatientSigninDetailEntity patientSigninDetailEntity) {
        name.setText(patientSigninDetailEntity.content.patientName);
        sex.setText(patientSigninDetailEntity.content.sex);
        age.setText(patientSigninDetailEntity.content.age);
        area.setText(patientSigninDetailEntity.content.city);
        illness.setText(patientSigninDetailEntity.content.disease);
        patient_number.setText(
                patientSigninDetailEntity.content.bingLiNo);
        disposition
                .setText(patientSigninDetailEntity.content.diseaseContent);
        caseId = patientSigninDetailEntity.content.flowId;
        //回复患者过来的
        if (true == isReply) {
            mInputBoxLayout.setVisibility(View.GONE);
            mReplyLayout.setVisibility(View.VISIBLE);
        }

        // "0" labels the button to reply now, and any other id labels it to go to the existing
        // conversation; onClick branches on the same test.
        if (caseId != null) {
            if (!caseId.equals("0")) {
                reply.setText("去交流");
            } else {
                reply.setText("马上回复");
            }
        }
        // The message section and its divider are shown when at least one of three lists is
        // non-empty: messages, thumbnails or original images.
        if ((patientSigninDetailEntity.content.message != null &&
                patientSigninDetailEntity.content.message.length > 0) || (patientSigninDetailEntity.content
                .imgUrl != null && patientSigninDetailEntity
                .content.imgUrl.thumbnailImgUrl != null &&
                patientSigninDetailEntity.content.imgUrl.thumbnailImgUrl.length > 0) || (patientSigninDetailEntity.content
                .imgUrl != null && patientSigninDetailEntity
                .content.imgUrl.originalImgUrl != null &&
                patientSigninDetailEntity.content.imgUrl.originalImgUrl.length > 0)) {
            messageLayout.setVisibility(View.VISIBLE);
            rlLine.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
            rlLine.setVisibility(View.GONE);
        }

        message = patientSigninDetailEntity.content.message;
        if (message != null && message.length > 0) {
            tvShowLeaveMessage.setVisibility(View.VISIBLE);
            // Joins the messages with a newline between them and none at the end: ["a", "b"] gives
            // "a\nb".
            StringBuffer mess = new StringBuffer();
            for (int i = 0; i < message.length; i++) {
                if (i != message.length - 1) {
                    mess.append(message[i]).append("\n");
                } else {
                    mess.append(message[i]);
                }
            }
            tvShowLeaveMessage.setText(mess.toString());
        } else {
            tvShowLeaveMessage.setVisibility(View.GONE);
        }
        //图片
        if (patientSigninDetailEntity.content.imgUrl != null) {
            thumbnailImgUrl = patientSigninDetailEntity.content.imgUrl.thumbnailImgUrl;
            originalImgUrl = patientSigninDetailEntity.content.imgUrl.originalImgUrl;
        } else {
            listview.setVisibility(View.GONE);
        }
        //刷新图片列表
        patientSignPhotoAdapter.settImgUrl(thumbnailImgUrl);
        patientSignPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑框输入文字弹出键盘
     */
    public void showMyDialog() {
        // Toggles the keyboard 100 ms later, so the toggle runs after the focus requests made just
        // before the call.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Handles the reply button and the send button; a null caseId makes the reply button do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                if (caseId != null) {
                    if (!caseId.equals("0")) {
                        // An existing conversation opens directly, with no reply box.
                        onCaseClick(caseId);
                    } else {
                        // Swaps the replied layout back to the input box and focuses the edit
                        // field so typing can start at once.
                        mReplyLayout.setVisibility(View.GONE);
                        mInputBoxLayout.setVisibility(View.VISIBLE);

                        mEdit.setFocusable(true);
                        mEdit.requestFocus();
                        mEdit.setFocusableInTouchMode(true);
                        showMyDialog();
                    }
                }
                break;
            case R.id.tv_send_thread:
                postReplyContent();
                // The keyboard is hidden even when postReplyContent rejects empty text.
                hideInputMethod(v);
                break;
        }
    }

    /**
     * 隐藏键盘
     */

    protected void hideInputMethod(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 转到聊天界面
     *
     * @param flowId
     */
    public void onCaseClick(String flowId) {
        // Opens the conversation for flowId with this record's patientId; the last two arguments
        // are passed as empty strings.
        FlowDetailActivity.startActivity(this, "flow", flowId,
                patientId, "", "");
    }

    /**
     * 提交回复请求
     */
    private void postReplyContent() {
        // Whitespace-only text is rejected, but the text that is sent is the untrimmed content.
        if (mEdit.getText().toString().trim().length() == 0) {
            showTip("发送内容不可为空");
        } else {
            VolleyProxy volley = new VolleyProxy(this);
            // This service name is the actionName that onEntityCallback matches when the reply
            // result comes back.
            volley.setServiceName("flowref_spaceReplyPatientSignin");
            volley.setPostParams("userId", User.getInstance().getUserId() + "");
            volley.setPostParams("patientSigninId", patientSigninId);
            try {
                String content = mEdit.getText().toString();
                volley.setPostParams("content", content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The progress message shows after commit; onEntityCallback removes it when the result
            // arrives.
            volley.commit();
            showProgress("信息提交中，请稍等。");
        }
    }

    /**
     * Feeds the horizontal strip from the thumbnail URLs. showDetail replaces the array through
     * settImgUrl and then calls notifyDataSetChanged.
     */
    private class PatientSignPhotoAdapter extends BaseAdapter {

        String[] tImgUrl;

        public PatientSignPhotoAdapter(String[] tImgUrl) {
            this.tImgUrl = tImgUrl;
        }

        public void settImgUrl(String[] tImgUrl) {
            this.tImgUrl = tImgUrl;
        }

        @Override
        public int getCount() {
            // A null array counts as empty, so the list can be set up before any detail has
            // loaded.
            return tImgUrl == null ? 0 : tImgUrl.length;
        }

        @Override
        public Object getItem(int position) {
            return tImgUrl[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Builds the view and its holder only for a fresh row; a recycled convertView
                // reuses the holder stored in its tag.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_singin_detail_photo, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.imageView.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image is loaded on every bind because a recycled view may still show another
            // thumbnail; default_doc is the placeholder.
            HelperFactory.getInstance().getImaghelper().load(tImgUrl[position], holder.imageView, R.drawable.default_doc);
            // A new listener is set on each bind so that the captured position matches the row now
            // shown.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<String>();
                    // Copies every original URL into the list, so the viewer gets all images and
                    // starts at the clicked position.
                    for (int i = 0; i < originalImgUrl.length; i++) {
                        list.add(originalImgUrl[i]);
                    }

                    Intent it = new Intent(PatientSigninDetailActivity.this, PatientSigninPhotosActivity.class);
                    it.putStringArrayListExtra("image_list", list);
                    it.putExtra("image_index", position);
                    startActivity(it);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
        }
    }

}
