/*
 * Shows one member-club order, identified by orderId, and lets the doctor accept or refuse it.
 * Each resume or reload sends getMemberInfo, and the success callback fills the header, disease
 * and photo sections. The same callback stores the refusal reasons, confirmation items and flow id
 * that gate the buttons handled in onClick. Accept opens a dialog that lists the confirmation
 * items; confirming there sends confirmOrder and, when a flow id comes back, replaces this screen
 * with the flow screen. Refuse opens ClubMemberRefuseActivity for a result, and a "close" value of
 * "1" in that result finishes this screen.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClubMemberDetailsActivity extends BaseActivity {

    @InjectView(R.id.tv_status)
    TextView tv_status;
    @InjectView(R.id.tv_name_info)
    TextView tv_name_info;
    @InjectView(R.id.tv_buy_time)
    TextView tv_buy_time;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.tv_dangan)
    TextView tv_dangan;
    @InjectView(R.id.tv_expand_close)
    TextView tv_expand_close;

    @InjectView(R.id.tv_disease_name)
    TextView tv_disease_name;
    @InjectView(R.id.tv_disease_condition)
    TextView tv_disease_condition;
    @InjectView(R.id.tv_disease_description)
    TextView tv_disease_description;
    @InjectView(R.id.tv_disease_range)
    TextView tv_disease_range;
    @InjectView(R.id.tv_has_treat_title)
    TextView tv_has_treat_title;
    @InjectView(R.id.tv_has_treat)
    TextView tv_has_treat;
    @InjectView(R.id.ll_close_pan)
    LinearLayout ll_close_pan;

    @InjectView(R.id.tv_accept_member)
    TextView tv_accept_member;
    @InjectView(R.id.tv_refuse_member)
    TextView tv_refuse_member;
    @InjectView(R.id.tv_look_flow)
    TextView tv_look_flow;

    @InjectView(R.id.fl_list_photo)
    FlowLayout fl_list_photo;


    /**
     * Starts empty so that refusing is disabled until the server supplies at least one reason.
     */
    private ArrayList<String> reasons = new ArrayList<>();
    private String baseFlowId;
    /**
     * Stays null until a response carries confirm items; while it is null the accept button does
     * nothing.
     */
    private List<String> mConfirmStr;
    /**
     * Request code 257, shared by both ways of opening the refuse screen and matched in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 0x101;

    /**
     * The views must be bound before anything touches them. orderId is then read from the
     * launching intent; getStringExtra returns null when the extra is missing, which replaces the
     * "" default, and request() treats null as blank.
     */
    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_memeber_details_layout;
    }

    @Override
    protected void onResume() {
        // Loading on every resume also refreshes the data when the user returns from the refuse
        // screen without closing this one.
        super.onResume();
        request(orderId);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("会员信息");
    }

    /**
     * Public so that the Router's inject can set it from outside the class.
     */
    public String orderId = "";

    @OnClick({R.id.tv_look_flow, R.id.tv_refuse_member, R.id.tv_accept_member, R.id.tv_expand_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expand_close:
                // Toggles the collapsible panel. While it is visible, the label switches to expand
                // with a down arrow and the panel hides; otherwise the label switches to collapse
                // with an up arrow and the panel shows.
                if (ll_close_pan.getVisibility() == View.VISIBLE) {
                    tv_expand_close.setText("展开");
                    Drawable draw = getResources().getDrawable(R.drawable.arrow_down);
                    tv_expand_close.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
                    ll_close_pan.setVisibility(View.GONE);
                } else {
                    tv_expand_close.setText("收起");
                    Drawable draw = getResources().getDrawable(R.drawable.arrow_up);
                    tv_expand_close.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
                    ll_close_pan.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_look_flow:
                // baseFlowId is set only by a successful load whose flow id is not blank, so the
                // button does nothing before that.
                if (StringUtils.isNotBlank(baseFlowId)) {
                    MultiOwnFlowActivity.startActivity(this, baseFlowId);
                }
                break;
            case R.id.tv_refuse_member:
                // Needs at least one server-provided reason and an order id; if either is missing,
                // the tap does nothing.
                if (reasons.size() > 0 && orderId != null) {
                    ClubMemberRefuseActivity.startActivityForResult(this, reasons, orderId, REQUEST_CODE);
                }
                break;
            case R.id.tv_accept_member:
                // An empty confirm list still opens the dialog, just with no rows in it.
                if (mConfirmStr != null) {
                    showAccpptDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every tap. It holds one read-only row per confirm item: each row's
     * box is checked and cannot be toggled, so the rows act as statements the doctor acknowledges,
     * not as choices.
     */
    private void showAccpptDialog() {
        final Dialog dialog = new Dialog(this, R.style.FloatNormalDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout
                .dialog_club_member_details_accept, null);

        LinearLayout ll_confirm_list = (LinearLayout) view.findViewById(R.id.ll_confirm_list);
        // Rows follow the order of mConfirmStr.
        for (int i = 0; i < mConfirmStr.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_club_refuse_reason, null);
            TextView reason = (TextView) v.findViewById(R.id.tv_reason);
            CheckBox cb = (CheckBox) v.findViewById(R.id.cb_check_reason);
            cb.setChecked(true);
            cb.setClickable(false);
            reason.setText(this.mConfirmStr.get(i));
            ll_confirm_list.addView(v);
        }

        TextView tv_can_not_do = (TextView) view.findViewById(R.id.tv_can_not_do);
        TextView tv_can_do = (TextView) view.findViewById(R.id.tv_can_do);
        // The decline button dismisses the dialog and takes the same guarded path as the refuse
        // button.
        tv_can_not_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (reasons.size() > 0 && orderId != null) {
                    ClubMemberRefuseActivity.startActivityForResult(ClubMemberDetailsActivity.this,
                            reasons, orderId, REQUEST_CODE);
                }
            }
        });
        // Dismissing before the request starts keeps the dialog from staying on screen while the
        // accept call runs.
        tv_can_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestAccept();
            }
        });

        // 30 px side padding on the decor view, together with MATCH_PARENT width, gives a centred
        // dialog inset 30 px from each screen edge.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(30, 0, 30, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // A stray touch outside cannot dismiss the dialog; only its two buttons, or the back key,
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends confirmOrder for the current orderId. Without a network the method returns and nothing
     * happens.
     */
    private void requestAccept() {
        if (NetWorkUtil.checkNetWork()) {
            // Uses the same status codes as request(): 2 before sending, 3 on success, 4 on
            // failure.
            setStatus(2);
            new BaseRequest.Builder().api("doctormemberclub_confirmOrder").clazz(AcceptEntity
                    .class).put("orderId", orderId).callback(new RequestCallbackV2<AcceptEntity>() {
                @Override
                public void onSuccess(long id, BaseRequest request, AcceptEntity entity) {
                    setStatus(3);
                    // If the response has no flow id, only the status changes and the screen stays
                    // open.
                    if (StringUtils.isNotBlank(entity.content.baseFlowId)) {
                        finish();
                        Intent it = new Intent(ClubMemberDetailsActivity.this, MultiOwnFlowActivity
                                .class);
                        it.putExtra("baseFlowId", entity.content.baseFlowId);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MultiOwnFlowActivity and
                        // removes the activities above it, instead of stacking a new copy.
                        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent
                                .FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                    }
                }

                @Override
                public void onFailed(long id, BaseRequest request, AcceptEntity entity) {
                    setStatus(4);
                    ToastUtil.longShow(entity.msg);
                }
            }).request();
        }
    }

    /**
     * Loads the member details. The request is skipped silently when there is no network or when
     * orderId is null, empty or whitespace.
     */
    private void request(String orderId) {
        if (NetWorkUtil.checkNetWork() && !StringUtils.isBlank(orderId)) {
            setStatus(2);
            new BaseRequest.Builder().api("doctormemberclub_getMemberInfo").put("orderId",
                    orderId).clazz(ClubMemberDetailsEntity.class).callback(new
                    RequestCallbackV2<ClubMemberDetailsEntity>() {
                        @Override
                        public void onSuccess(long id, BaseRequest request, final
                        ClubMemberDetailsEntity entity) {
                            // initOtherInfo must complete before the refuse, accept and look-flow
                            // buttons can act, because it stores the data those buttons check.
                            setStatus(3);
                            initBaseInfo(entity);
                            initDiseaseInfo(entity);
                            initOtherInfo(entity);
                            initPhoto(entity);
                        }

                        @Override
                        public void onFailed(long id, BaseRequest request, final
                        ClubMemberDetailsEntity entity) {
                            ToastUtil.longShow(entity.msg);
                            setStatus(4);
                        }
                    }).request();
        }
    }

    /**
     * Shows one thumbnail per image when the disease section has a non-empty image list; otherwise
     * it hides the photo strip.
     */
    private void initPhoto(final ClubMemberDetailsEntity entity) {
        if (entity.content.disease != null && entity.content.disease.imageUrl != null && entity
                .content.disease.imageUrl.size() > 0) {
            fl_list_photo.setVisibility(View.VISIBLE);
            // Clearing first is needed because every resume reloads the data; without it,
            // thumbnails would pile up on each return to the screen.
            fl_list_photo.removeAllViews();
            final int photoListSize = entity.content.disease.imageUrl.size();
            for (int i = 0; i < photoListSize; i++) {
                // A final copy of the index lets each click listener open the viewer at its own
                // photo; for example, the third thumbnail passes 2.
                final int position = i;
                View photoView = View.inflate(ClubMemberDetailsActivity.this, R.layout
                        .item_consultation_flow_header_photo, null);
                ImageView photo = (ImageView) photoView.findViewById(R.id
                        .iv_consultation_flow_header_image);
                // The thumbnail URL is shown here; icon_load_fail appears if loading fails.
                HelperFactory.getInstance().getImaghelper().load(entity.content.disease
                        .imageUrl.get(position).thumbnailUrl, photo,
                        R.drawable.icon_load_fail);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On one specific device model the click opens BrowsePicturesActivity; on
                        // all others it opens FlowBrowsePictureActivity. Both get the same start
                        // index and the full converted list.
                        if (Build.MODEL.equals("Redmi Note 4")) {
                            BrowsePicturesActivity
                                    .startBrowsePicturesActivity(ClubMemberDetailsActivity
                                                    .this,
                                            position,
                                            goToBrowsePictureDataHandle(entity.content.disease
                                                    .imageUrl));
                        } else {
                            FlowBrowsePictureActivity.startBrowsePicturesActivity
                                    (ClubMemberDetailsActivity.this,
                                            position,
                                            goToBrowsePictureDataHandle(entity.content.disease
                                                    .imageUrl));
                        }
                    }
                });
                fl_list_photo.addView(photoView);
            }
        } else {
            fl_list_photo.setVisibility(View.GONE);
        }

    }

    // 跳转到图片浏览界面的数据封装
    private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(List<ClubMemberDetailsEntity
            .ImageInfo> attachmentUrls) {
        // Converts the image list, keeping its order so the clicked index still points at the same
        // picture. url maps to net_url, while murl and thumbnailUrl keep their names. An empty
        // input gives an empty list.
        ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();

        for (int i = 0; i < attachmentUrls.size(); i++) {
            ClubMemberDetailsEntity.ImageInfo entity = attachmentUrls.get(i);
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.net_url = entity.url;
            photoEntity.murl = entity.murl;
            photoEntity.thumbnailUrl = entity.thumbnailUrl;
            mPhotoEntitys.add(photoEntity);
        }
        return mPhotoEntitys;
    }

    /**
     * Stores the data the action buttons depend on and fills the help-request text.
     */
    private void initOtherInfo(ClubMemberDetailsEntity entity) {
        if (entity.content.info != null && entity.content.info.cancelReason != null && entity
                .content.info.cancelReason.size() > 0) {
            // The reasons are replaced only when the response has at least one; otherwise the list
            // from the last load, empty at first, is kept.
            reasons = (ArrayList<String>) entity.content.info.cancelReason;
        }
        if (entity.content.disease != null && StringUtils.isNotBlank(entity.content.disease
                .hopeHelp)) {
            // A blank value leaves the text from the last load in place.
            tv_dangan.setText(entity.content.disease.hopeHelp);
        }
        // An empty but non-null confirm list is also stored, and it still enables the accept
        // dialog.
        if (entity.content.info != null && entity.content.info.confirm != null) {
            mConfirmStr = entity.content.info.confirm;
        }
        // When the flow id is blank the button is hidden, which keeps any flow id stored earlier
        // from being used.
        if (StringUtils.isNotBlank(entity.content.baseFlowId)) {
            tv_look_flow.setVisibility(View.VISIBLE);
            baseFlowId = entity.content.baseFlowId;
        } else {
            tv_look_flow.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header only when the basic section exists; each blank field leaves its view
     * unchanged. isTreated comes from content, not basic, but is shown only under the same check.
     */
    private void initBaseInfo(ClubMemberDetailsEntity entity) {
        if (entity.content.basic != null) {
            if (StringUtils.isNotBlank(entity.content.isTreated)) {
                tv_status.setText(entity.content.isTreated);
            }
            // Builds the summary line from its parts. For example, name "A", gender "F", age "30",
            // province "P" and city "C" give "A F 30 PC": the city is joined to the province with
            // no space, and a blank name leaves a leading space.
            StringBuilder stringBuilder = new StringBuilder();
            if (StringUtils.isNotBlank(entity.content.basic.name)) {
                stringBuilder.append(entity.content.basic.name);
            }
            if (StringUtils.isNotBlank(entity.content.basic.gender)) {
                stringBuilder.append(" ").append(entity.content.basic.gender);
            }
            if (StringUtils.isNotBlank(entity.content.basic.age)) {
                stringBuilder.append(" ").append(entity.content.basic.age);
            }
            if (StringUtils.isNotBlank(entity.content.basic.province)) {
                stringBuilder.append(" ").append(entity.content.basic.province);
            }
            if (StringUtils.isNotBlank(entity.content.basic.city)) {
                stringBuilder.append(entity.content.basic.city);
            }
            tv_name_info.setText(stringBuilder);
            if (StringUtils.isNotBlank(entity.content.basic.paytime)) {
                tv_buy_time.setText("购买时间: " + entity.content.basic.paytime);
            }
            if (StringUtils.isNotBlank(entity.content.basic.price)) {
                tv_price.setText("服务价格: " + entity.content.basic.price);
            }
        }
    }

    /**
     * Does nothing when the disease section is missing, and that includes leaving the treated-at
     * rows in their current visibility.
     */
    private void initDiseaseInfo(ClubMemberDetailsEntity entity) {
        if (entity.content.disease != null) {
            if (StringUtils.isNotBlank(entity.content.disease.diseaseName)) {
                tv_disease_name.setText(entity.content.disease.diseaseName);
            }
            if (StringUtils.isNotBlank(entity.content.disease.diseaseChange)) {
                tv_disease_condition.setText(entity.content.disease.diseaseChange);
            }
            if (StringUtils.isNotBlank(entity.content.disease.diseaseDescription)) {
                tv_disease_description.setText(entity.content.disease.diseaseDescription);
            }
            if (StringUtils.isNotBlank(entity.content.disease.diseaseTime)) {
                tv_disease_range.setText(entity.content.disease.diseaseTime);
            }
            // The faculty is shown only next to a hospital that is not blank; for example,
            // hospital "H" and faculty "F" give "H F". With no hospital, both the title and the
            // value are hidden.
            if (StringUtils.isNotBlank(entity.content.disease.hospital)) {
                StringBuilder sb = new StringBuilder();
                sb.append(entity.content.disease.hospital);
                if (StringUtils.isNotBlank(entity.content.disease.faculty)) {
                    sb.append(" ");
                    sb.append(entity.content.disease.faculty);
                }
                tv_has_treat.setText(sb);
                tv_has_treat.setVisibility(View.VISIBLE);
                tv_has_treat_title.setVisibility(View.VISIBLE);
            } else {
                tv_has_treat_title.setVisibility(View.GONE);
                tv_has_treat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the screen with a plain start, so no result comes back, unlike the Router's start,
     * which starts it for a result.
     */
    public static void startActivity(Activity act, String orderId) {
        Intent intent = new Intent(act, ClubMemberDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        act.startActivity(intent);
    }

    @Override
    protected void onBackKeyPressed() {
        // The consult screen is started before the base handling of the back key runs.
        Intent intent = new Intent(this, NetConsultActivity.class);
        //回到已有的咨询页并关闭其上的页面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackKeyPressed();
    }

    /**
     * Only a successful result from the refuse screen is examined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String close = data.getStringExtra("close");
            // Any "close" value other than "1" keeps this screen open, and onResume then reloads
            // it.
            if ("1".equals(close)) {
                finish();
            }
        }
    }

    /**
     * Sends the same load that onResume sends, using the current orderId.
     */
    @Override
    public void onReload() {
        super.onReload();
        request(orderId);
    }

    /**
     * Shape of the getMemberInfo response that the init methods read; they dereference content
     * without first checking it for null.
     */
    public static final class ClubMemberDetailsEntity extends ResponseEntity {

        public Content content;

        /**
         * Each section may be null, and every init method checks for its own section before
         * reading it.
         */
        public static final class Content {
            public BasicInfo basic;
            public DiseaseInfo disease;
            public ConfirmInfo info;
            public String baseFlowId;
            public String isTreated;
        }

        public static final class BasicInfo {
            public String name;
            public String gender;
            public String age;
            public String province;
            public String city;
            public String paytime;
            public String price;
            public String status;
        }

        /**
         * imageUrl drives the photo strip, and its order matches the index passed to the picture
         * viewers.
         */
        public static final class DiseaseInfo {
            public String diseaseChange;
            public String diseaseTime;
            public String diseaseDescription;
            public String diseaseName;
            public String hospital;
            public String hopeHelp;
            public String faculty;
            public List<ImageInfo> imageUrl;
        }

        public static final class ImageInfo {
            public String url;
            public String murl;
            public String thumbnailUrl;
        }

        /**
         * confirm lists the items shown in the accept dialog, and cancelReason lists the options
         * passed to the refuse screen.
         */
        public static final class ConfirmInfo {
            public List<String> confirm;

            public List<String> cancelReason;
        }
    }


    /**
     * The confirmOrder response. A flow id that is not blank makes the screen close and open the
     * flow screen.
     */
    public static final class AcceptEntity extends ResponseEntity {

        public Content content;

        public static final class Content {
            public String baseFlowId;
        }
    }

}
