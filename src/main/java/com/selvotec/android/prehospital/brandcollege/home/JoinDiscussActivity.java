/*
 * Screen for writing a reply in a discussion, with text, emoji, photos picked from a local album,
 * and voice input into the same edit box. Intent extras supply the communication and reply ids,
 * and the title bar's right item publishes. With no photos, publishing calls send() directly. With
 * photos, uploadImage() hands them to UploadManager, whose onSuccess callback fills
 * attachMentEntity from the returned URL string and then calls send(); on success the screen
 * finishes with RESULT_OK. mAttachments is the shared photo list, read by the grid adapter, the
 * preview click, EventBus delete events and isHasContent, which enables publishing and decides
 * whether leaving asks for confirmation.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.utils.FlyTekUtil;
import com.android.comm.view.XGridView;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.SuccesSetEntity;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.CommunicationPhotoAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.IDeletePhotoInterface;
import com.selvotec.android.prehospital.brandcollege.entity.AttachMentEntity;
import com.selvotec.android.prehospital.brandcollege.home.view.EmojiBoardFragment;
import com.selvotec.android.prehospital.brandcollege.home.view.EmojiParser;
import com.selvotec.libs.utils.GsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Implements UploadRequest to receive upload results, OnTouchListener for the edit box, and
 * OnInputResultCallBack for text from the emoji board.
 */
public class JoinDiscussActivity extends BaseActivity implements UploadManager.UploadRequest, View.OnTouchListener, EmojiBoardFragment.OnInputResultCallBack {

    private static final String TAG = "JoinDiscussActivity";
    @InjectView(R.id.gv_photo)
    public XGridView mGvPhoto;
    @InjectView(R.id.et_communication_content)
    EditText mEtCommunicationContent;
    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(R.id.iv_emoji)
    ImageView mIvEmoji;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    private CommunicationPhotoAdapter mPhotoAdapter;
    /**
     * Created on the first showEmojiBoard call; after that it is only shown and hidden, not
     * recreated.
     */
    private EmojiBoardFragment mEmojiBoardFragment;    // 表情栏Fragment

    private static final int PREVIEW_PHOTO_REQUEST_CODE = 257;
    private TitleBarItem mRightItem;
    /**
     * Latest reply text, at most 500 characters, written by the text watcher and the emoji
     * callback and sent as replyContent.
     */
    private String mReplyContent;
    private String mReplyId;
    private String mReplyUserId;
    private String mCommunicationId;
    private AwaitingDialog mLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_discuss_layout;
    }

    @Override
    protected void onViewCreated(View rootView) {
        // Injection must come before anything below reads the bound views. The EventBus
        // registration is paired with unregister in onDestroy.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // Both arrays must exist before the first text change, because afterTextChanged writes
        // screen positions into them.
        lineLocation=new int[2];
        menuLocation = new int[2];
        mLoadingDialog = new AwaitingDialog();
        handleIntent();
        initAdapter();

        mEtCommunicationContent.addTextChangedListener(mTextWatcher);
        mEtCommunicationContent.setOnTouchListener(this);
        mEtCommunicationContent.setFocusable(true);
        mEtCommunicationContent.requestFocus();
        // The 500 ms delay lets the focused edit box get attached and laid out before the soft
        // keyboard is toggled.
        mEtCommunicationContent.postDelayed(new Runnable() {
            public void run() {
                showKeyboard();
            }
        }, 500);
    }

    /**
     * A missing extra leaves the matching field null. A null or empty replyId makes send() leave
     * out replyId and replyUserId.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mReplyId = intent.getStringExtra("replyId");
            mReplyUserId = intent.getStringExtra("replyUserId");
            mCommunicationId = intent.getStringExtra("communicationId");
            mTvTitle.setText(intent.getStringExtra("title"));
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("参与讨论");
        titleBar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
        mRightItem = titleBar.newRightItem();
        mRightItem.setText("发表");
        mRightItem.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Utils.isFastClick reports as rapid repeats are ignored, so one tap
                // starts at most one publish.
                if (!Utils.isFastClick()) {
                    hideEmojiBoard();
                    // Re-reads the ids just before sending. The loading dialog opened here is
                    // closed in send's callback or in onError.
                    handleIntent();
                    showLoadingDialog(true);
                    // With no attachments, the request goes out with attachMentEntity untouched;
                    // otherwise send() runs only from onSuccess once the upload finishes.
                    if (mAttachments.size() <= 0) {
                        send();
                    } else {
                        uploadImage();
                    }
                }
            }
        });
        // Publish starts disabled. The text watcher, album result, grid delete callback and delete
        // event re-enable it through isHasContent.
        setActionBarRightClickAble(false);
    }

    @Override
    protected void onBackKeyPressed() {
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听手机上返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Closes the emoji board and keyboard first. Then it asks for confirmation when there is text
     * or a photo, and otherwise finishes straight away.
     */
    private void finishActivity() {
        hideEmojiBoard();
        hiddenKeyboard();
        if (isHasContent()) {
            finishDialog();
        } else {
            finish();
        }
    }

    /**
     * The dialog is built once and reused. The first button only cancels it so editing continues;
     * the second cancels it and finishes the activity.
     */
    public void finishDialog() {
        if (finishDialog == null) {
            finishDialog = DialogUtils.get2BtnDialog(JoinDiscussActivity.this, "已编辑的内容将不会被保存？", null,
                    "继续编辑", "去意已决", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finishDialog.cancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finishDialog.cancel();
                            JoinDiscussActivity.this.finish();
                        }
                    });
        }
        finishDialog.show();
    }

    /**
     * Colour and clickability change together, so the grey state also ignores taps.
     */
    private void setActionBarRightClickAble(boolean isClickAble) {
        if (isClickAble) {
            mRightItem.getTextView().setTextColor(getResources().getColor(R.color.color_48aeff));
        } else {
            mRightItem.getTextView().setTextColor(getResources().getColor(R.color.color_999999));
        }
        mRightItem.getTextView().setClickable(isClickAble);
    }

    /**
     * replyAttachment is always the JSON of attachMentEntity, which stays as constructed when no
     * photo was uploaded. communicationId is always added.
     */
    private void send() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("communication_replyCommunicationNew");
        builder.put("replyAttachment", GsonUtil.toJson(attachMentEntity));
        builder.put("replyContent", mReplyContent);
        if (!TextUtils.isEmpty(mReplyId)) {
            builder.put("replyId", mReplyId);
            builder.put("replyUserId", mReplyUserId);
        }
        builder.put("communicationId", mCommunicationId);
        builder.clazz(SuccesSetEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                // The dialog, emoji board and keyboard are closed before the response is examined,
                // whatever the outcome.
                showLoadingDialog(false);
                hideEmojiBoard();
                hiddenKeyboard();
                if (response == null) {
                    ToastUtil.longShow("发布失败");
                } else {
                    // Only errorCode 0 with content.isSuccess equal to "1" shows success, sets
                    // RESULT_OK and finishes. Null content shows a failure toast, and a nonzero
                    // errorCode shows the server's msg.
                    if (response.errorCode == 0) {
                        SuccesSetEntity successSetEntity = (SuccesSetEntity) response;
                        if(successSetEntity.content==null){
                            ToastUtil.longShow("发布失败");
                        }else{
                            if(StringUtils.isNotEmpty(successSetEntity.content.isSuccess) && "1".equals(successSetEntity.content.isSuccess)){
                                ToastUtil.longShow("发布成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        }

                    } else {
                        ToastUtil.longShow(response.msg);
                    }
                }
            }
        });
        builder.request();
    }

    @OnClick({R.id.iv_content_voice, R.id.iv_pic, R.id.iv_emoji})
    public void onClick(View view) {
        // The voice and picture buttons close the keyboard and emoji board before opening their
        // own UI.
        switch (view.getId()) {
            case R.id.iv_content_voice:
                hiddenKeyboard();
                hideEmojiBoard();
                showTalkDialog(mEtCommunicationContent);
                break;
            case R.id.iv_pic:
                hiddenKeyboard();
                hideEmojiBoard();
                // With the cap of 12, holding 12 photos shows the over-limit toast. Holding 5
                // opens the album with 5 counted as selected, leaving room for 7. Request code 17
                // is the one handled in onActivityResult.
                if (getPhotos().size() >= MAX_SELECTED_COUNT) {
                    ToastUtil.longShow(getString(R.string.album_over_selected_count));
                } else {
                    mHasSelectedCount = getPhotos().size();
                    LocalPhotoWallActivity.startActivityForResult(this, mHasSelectedCount, MAX_SELECTED_COUNT, 17, "JoinDiscussActivity");
                }
                break;
            case R.id.iv_emoji:
                // mContainer's visibility records whether the board is open. When it is GONE, the
                // board is opened 300 ms after the keyboard is hidden; otherwise the keyboard
                // comes back and the board closes.
                KeyBoardManager.hide(this);
                if (mContainer.getVisibility() == View.GONE) {
                    mEtCommunicationContent.setFocusable(true);
                    mEtCommunicationContent.requestFocus();
                    hiddenKeyboard();
                    mEtCommunicationContent.postDelayed(new Runnable() {
                        public void run() {
                            showEmojiBoard();
                        }
                    }, 300);
                } else {
                    showKeyboard();
                    hideEmojiBoard();
                }
                break;
        }
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already
     * showing can close it.
     */
    public void showKeyboard() {
        mEtCommunicationContent.requestFocus();
        InputMethodManager manager = (InputMethodManager) mEtCommunicationContent.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hiddenKeyboard(){
        // The icon shows what a tap will open, so with the keyboard hidden it goes back to the
        // emoji picture.
        mIvEmoji.setImageDrawable(getResources().getDrawable(R.drawable.join_discuss_emoji));
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The first call adds the fragment into the container with replace; later calls show the kept
     * instance. The 45 passed here matches the size used when re-parsing capped text in the
     * watcher.
     */
    private void showEmojiBoard() {
        if (mContainer.getVisibility() != View.VISIBLE) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (mEmojiBoardFragment == null) {
                mEmojiBoardFragment = EmojiBoardFragment.getInstance(this, mEtCommunicationContent, 45,this);
                ft.replace(R.id.container, mEmojiBoardFragment);
            } else {
                ft.show(mEmojiBoardFragment);
            }
            ft.commit();
            mIvEmoji.setImageDrawable(getResources().getDrawable(R.drawable.join_discuss_key_board));
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts while the container is not GONE. The fragment is hidden rather than removed, so
     * showEmojiBoard can reuse it.
     */
    private void hideEmojiBoard() {
        if (mContainer.getVisibility() != View.GONE) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(mEmojiBoardFragment);
            ft.commit();
            mIvEmoji.setImageDrawable(getResources().getDrawable(R.drawable.join_discuss_emoji));
            mContainer.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // The adapter is given mAttachments itself, so every change to that list is followed by
        // notifyDataSetChanged. The delete callback also refreshes the publish state.
        mPhotoAdapter = new CommunicationPhotoAdapter(this, mAttachments, new IDeletePhotoInterface() {
            @Override
            public void onPhotoDelete() {
                setActionBarRightClickAble(isHasContent());
            }
        });
        mGvPhoto.setAdapter(mPhotoAdapter);

        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                // Copies the attachments into mPhotos and opens the preview at the tapped index.
                // Nothing opens while the list is empty.
                if (!mAttachments.isEmpty()) {
                    mPhotos.clear();
                    mPhotos.addAll(mAttachments);
                    mData.list = mPhotos;
                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(JoinDiscussActivity.this, mData, index, PREVIEW_PHOTO_REQUEST_CODE, true, true, false);
                }
            }
        });
    }
    /**
     * Called through EventBus when a DeletePhotoCallBack is posted. Removes that index from
     * mAttachments, redraws the grid and re-checks whether publishing is allowed.
     */
    public void onEvent(DeletePhotoCallBack deletePhotoCallBack) {
        mAttachments.remove(deletePhotoCallBack.getIndex());
        mPhotoAdapter.notifyDataSetChanged();
        setActionBarRightClickAble(isHasContent());
    }
    /**
     * Filled by transformAttachment after an upload, and serialized into the request by send().
     */
    private AttachMentEntity attachMentEntity = new AttachMentEntity();

    private static final int MAX_SELECTED_COUNT = 12;
    private int mHasSelectedCount = 0;
    /**
     * mAttachments is the working list of selected photos. mPhotos is a scratch copy rebuilt from
     * it by getPhotos and by the grid click.
     */
    private List<BaseEntity> mAttachments = new ArrayList<BaseEntity>();
    private List<BaseEntity> mPhotos = new ArrayList<BaseEntity>();

    /**
     * Uploads the current photo list. UploadManager reports back through onSuccess, onError or
     * cancel on this activity.
     */
    private void uploadImage() {
        UploadResManager mUploadResManager = new UploadResManager();
        UploadManager mUploadManager = new UploadManager(mUploadResManager, (ArrayList) getPhotos(), this);
        mUploadResManager.upload(mUploadManager);
    }

    @Override
    public void onSuccess(String urlsStr, List<String> urls) {
        // An empty URL string leaves attachMentEntity unchanged, and the reply is still sent.
        if (!TextUtils.isEmpty(urlsStr)) {
            transformAttachment(urlsStr);
        }
        send();
    }

    @Override
    public void onError() {
        // Only closes the dialog and shows a toast; mAttachments is kept, so publishing again
        // retries the upload.
        showLoadingDialog(false);
        ToastUtil.longShow("上传图片失败");
    }

    @Override
    public void cancel() {

    }

    private void transformAttachment(String urlsStr) {
        // attachmentId is cleared first. When the string is non-empty, the whole string becomes
        // the id and the type is set to "Attachment".
        attachMentEntity.attachmentId = "";
        if (StringUtils.isNotEmpty(urlsStr)) {
            attachMentEntity.attachmentType = "Attachment";
            attachMentEntity.attachmentId = urlsStr;
        }
    }

    /**
     * Returns the shared mPhotos list rather than a new one, so each call refills the list a
     * caller may still be holding.
     */
    private List<BaseEntity> getPhotos() {
        mPhotos.clear();
        mPhotos.addAll(mAttachments);
        return mPhotos;
    }

    private void showTalkDialog(EditText editText) {
        FlyTekUtil.showDialog(this, editText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 17 is the album request code from onClick. The returned selected_photos list is
            // appended to mAttachments. resultCode is not checked, and a null data intent changes
            // nothing.
            case 17:
                if (data != null) {
                    ArrayList<PhotoEntity> photoEntityArrayList = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
                    mAttachments.addAll(photoEntityArrayList);
                    mPhotoAdapter.notifyDataSetChanged();
                    setActionBarRightClickAble(isHasContent());
                }
                break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable arg0) {
            // Keeps view_tag from going below rl_refer on screen. For example, with the tag at y
            // 900 and the reference at y 800, the scroll view moves 100 pixels further down.
            rl_refer.getLocationOnScreen(menuLocation);
            view_tag.getLocationOnScreen(lineLocation);
            if(lineLocation[1]>menuLocation[1]){
                sl_content.smoothScrollTo(0,sl_content.getScrollY()+lineLocation[1]-menuLocation[1]);
            }
            String text = arg0.toString();
            setActionBarRightClickAble(isHasContent());
            // For a 520-character entry, the text is cut to 500, re-parsed into emoji images at
            // size 45, the cursor moves to the end and a toast is shown. setText runs this watcher
            // again, but the 500-character text then passes the check.
            if (text.length() > 500) {
                text = text.substring(0,500);
                mEtCommunicationContent.setText(EmojiParser.getInstance(JoinDiscussActivity.this).getImageStyleChar(text, 45));
                mEtCommunicationContent.setSelection(text.length());
                ToastUtil.longShow("最多可输入500字");
            }
            // Stores the possibly shortened text as the reply to send.
            mReplyContent = text;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_communication_content:
                // While a finger is on the edit box, the parent may not intercept the gesture, so
                // the box scrolls its own text; interception is allowed again on ACTION_UP.
                // ACTION_DOWN also closes the emoji board.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        hideEmojiBoard();
                        break;
                }
                break;
        }
        // Returning false lets the EditText handle the touch as usual, including cursor placement.
        return false;
    }

    @Override
    protected boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Returns false for every view and event, so whatever BaseActivity does on a true answer
        // never happens here.
        return false;
    }

    @Override
    public void onInputResult(CharSequence inputContent) {
        // The emoji board reports the full edit content, which replaces the stored reply text.
        mReplyContent = inputContent.toString();
    }

    /**
     * Pass a null or empty replyId to reply to the discussion itself. The caller receives
     * RESULT_OK under requestCode after a successful publish.
     */
    public static void startActivityForResult(Activity activity, String communicationId, String replyId, String replyUserId, String title, int requestCode) {
        Intent intent = new Intent(activity, JoinDiscussActivity.class);
        intent.putExtra("communicationId", communicationId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("replyUserId", replyUserId);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    private Dialog finishDialog;

    private boolean isHasContent() {
        // Whitespace-only text counts as empty, and any attachment counts as content. For example,
        // "  " with no photos gives false.
        return !TextUtils.isEmpty(mEtCommunicationContent.getText().toString().trim()) || mAttachments.size() > 0;
    }

    public void showLoadingDialog(boolean isShow) {
        if (isShow) {
            mLoadingDialog.show(this, null);
        } else {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so no further events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @InjectView(R.id.sl_content)
    ScrollView sl_content;
    /**
     * rl_refer and view_tag are used only for their on-screen positions in the text watcher's
     * scroll check.
     */
    @InjectView(R.id.rl_refer) View rl_refer;
    @InjectView(R.id.view_tag) View view_tag;
    private int [] lineLocation;
    private int [] menuLocation;
}
