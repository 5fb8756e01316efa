/*
 * Shows a QR code for either the signed-in doctor or a doctor team, chosen by requestType, with
 * the name, hospital text or team images beside it. The personal path first fills in the cached
 * name, hospital and avatar, then queues two old-style API calls. Their replies come back by API
 * name in onEntityCallback or onErrorCallBack. The team path sends one request keyed by requestId
 * and handles its reply in an inline callback. A failed QR request falls back to an image file
 * stored on the device, and the save button writes out the layout holding the code.
 */
package com.selvotec.android.doctor.activity.me;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;
import com.selvotec.libs.router.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息中，我的二维码界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyTwoDimensionalCodeActivity extends ProfileLogicActivity implements View.OnClickListener {

    private RelativeLayout new_layout_for_back_arrow;
    private ImageView    mTwoDcodeIma;      //二维码
    private Context context;
    private Button        mSaveTwodcodeBtn;//保存二维码
    private RoundImageView iv_doc;

    private TextView btn_title_left;
    private TextView mNoticetodoctor;


    private ScrollView    mScrollView;  //未控件外加ScrollView
    private LinearLayout      save_twodc_layout;
    private GroupView gv_team_logo_mytwo;
    private TextView  tv_scan_twodoc;

    /**
     * The companion router's inject sets these two fields from the 'type' and 'id' intent extras.
     * onInitialize takes "team" as the team path and anything else, null included, as the personal
     * path.
     */
    public String requestType;//uti中获取的代表是个人还是团队的参数
    public String requestId;//uti中获取团队id的参数

    private final String PERSION_TYPE = "personal";
    private final String TEAM_TYPE    = "team";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.inject(this);
        getWindow().setBackgroundDrawable(null);
        getScreenLayout().setBackgroundResource(R.color.white);

        if (!mIsFinishing) {
            context = this;
            setChildContentView(R.layout.activity_my_twodimensionalcode);
        }
    }

    @Override
    protected void onRequest() {
        super.onRequest();
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        initView();
        //个人
        if (PERSION_TYPE.equals(requestType)) {
            // Cached values appear at once. GetOrcodeByNet and requestDoctorInfo each show a
            // progress indicator, which onEntityCallback removes when a reply arrives.
            setDefaultDocInfo();
            GetOrcodeByNet();
            requestDoctorInfo();
            //团队
        } else if (TEAM_TYPE.equals(requestType)) {
            tv_scan_twodoc.setText("微信扫一扫，和专家团队保持联系");
            // An empty or missing team id stops here with only a toast, so no team request is
            // sent.
            if (Str.isEmpty(requestId)) {
                ToastUtil.shortShow("信息有误");
            } else {
                //没有问题，进行请求
                new BaseRequest.Builder().api("doctorteam_getTeamInfoAndQrCodeByTeamId").put("teamId", requestId).clazz(TeamResponseEntity.class).callback(new RequestCallbackV2<TeamResponseEntity>() {

                    @Override
                    public void onSuccess(long requestKey, BaseRequest request, TeamResponseEntity responseEntity) {
                        // The scroll view becomes visible only when QR text came back. The bitmap
                        // built from that text is shown, and a null bitmap leaves the image view
                        // unchanged.
                        if (responseEntity.content.teamQrCode != null) {
                            //显示二维码
                            mScrollView.setVisibility(View.VISIBLE);
                            Bitmap bitmap = TwoDimensionalCodeUtils.createTwodc(responseEntity.content.teamQrCode);
                            if (bitmap != null) {
                                mTwoDcodeIma.setImageBitmap(bitmap);
                            }
                        }
                        if (responseEntity.content.teamName != null) {
                            setTextValue(R.id.tv_doc, responseEntity.content.teamName);
                        }
                        //显示headimgs
                        if (responseEntity.content.teamHeadImage != null) {
                            //控件需要，最多传4个
                            if (responseEntity.content.teamHeadImage.size() > 4) {
                                // With six URLs, for example, only indices 0 to 3 are passed;
                                // subList gives a view of the list, not a copy.
                                gv_team_logo_mytwo.setImageUrls(responseEntity.content.teamHeadImage.subList(0, 4));
                            } else {
                                gv_team_logo_mytwo.setImageUrls(responseEntity.content.teamHeadImage);
                            }

                            gv_team_logo_mytwo.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(long requestKey, BaseRequest request, TeamResponseEntity responseEntity) {
                        // The server's message is shown as it is, and nothing else on screen
                        // changes.
                        ToastUtil.shortShow(responseEntity.msg);
                    }

                }).request();
            }

            //uti中没有传入type，显示个人。
        } else {
            setDefaultDocInfo();
            GetOrcodeByNet();
            requestDoctorInfo();
        }
    }

    //初始化视图
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.two_code_scroll);
        // Keeps the scroll position at the top when the screen opens.
        mScrollView.smoothScrollTo(0, 0);
        new_layout_for_back_arrow = (RelativeLayout) findViewById(R.id.new_layout_for_back_arrow);
        new_layout_for_back_arrow.setOnClickListener(this);
        btn_title_left = (TextView) this.findViewById(R.id.btn_title_left);
        btn_title_left.setOnClickListener(this);
        mSaveTwodcodeBtn = (Button) findViewById(R.id.save_twodcode_btn);
        mSaveTwodcodeBtn.setOnClickListener(this);
        mTwoDcodeIma = (ImageView) findViewById(R.id.per_twowei);
        iv_doc = (RoundImageView) findViewById(R.id.iv_doc);
        gv_team_logo_mytwo = (GroupView) findViewById(R.id.gv_team_logo_mytwo);
        mNoticetodoctor = (TextView) findViewById(R.id.notice_to_doctor);
        save_twodc_layout = (LinearLayout) findViewById(R.id.save_twodc_layout);
        tv_scan_twodoc = (TextView) findViewById(R.id.tv_scan_twodoc);
    }

    //从网络加载二维码
    private void GetOrcodeByNet() {
        // The reply arrives in onEntityCallback, or in onErrorCallBack on failure, under the API
        // name doctoruser_getWeixQrCodeUrl.
        BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    //从本地加载二维码
    private void GetOrcodeByLoc (String tip){
        // The path comes from the global helper, keyed by user id. If the path is empty or not a
        // regular file, the error text from the failed request is shown instead of an image.
        String twoCodeImageUrl = HelperFactory.getInstance().getGlobalHelper().getQRCImg(User.getInstance().getUserId());
        File file = new File(twoCodeImageUrl);
        if (twoCodeImageUrl.length() == 0 || !file.isFile()){
            showTip(tip);
        }else {
            mScrollView.setVisibility(View.VISIBLE);
            // BitmapInjector decodes the file; it receives the BitmapFactory class and method
            // names along with the path.
            Drawable drawable = new BitmapDrawable(BitmapInjector.decodeFile(twoCodeImageUrl,
                    "android.graphics.BitmapFactory", "decodeFile"));
            mTwoDcodeIma.setImageDrawable(drawable);
        }
    }

    //根据网络返回的内容生成二维码
    private void createTwodcByNet (String twoCode,String hasForEverErWeiMa){
        Bitmap bitmap = TwoDimensionalCodeUtils.createTwodc(twoCode);
        if (bitmap != null) {
            mTwoDcodeIma.setImageBitmap(bitmap);
        }
    }

    @Override
    protected String onInitTitle() {
        return getResources().getString(R.string.my_towdc_sf);
    }

    /**
     * 从本地sp中得到医生信息
     */
    private void setDefaultDocInfo() {
        String userName = User.getInstance().getDoctorName();
        setTextValue(R.id.tv_doc, userName);
        // onEntityCallback saves this hospital text under the same user id, so a cached value
        // shows before the network reply.
        String docInfo = HelperFactory.getInstance().getGlobalHelper().getDocHospitalInfo(User.getInstance().getUserId());
        setTextValue(R.id.tv_hospital, docInfo);
        updateUserHead();
    }

    private void requestDoctorInfo() {
        BaseAPIForOld api = new BaseAPIForOld(this, new DoctorInfoAPIRequest(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);

        showProgress();
    }

    private void updateUserHead() {
        // The 'headImage' entry in the 'User' preferences takes priority. When it is missing, the
        // default "" triggers the fallback to the User singleton's URL.
        String url = getSharedPreferences("User", Context.MODE_PRIVATE)
                .getString("headImage", "");
        if (url.length() == 0) {
            url = User.getInstance().getHeadImageUrl();
        }
        // Target size for the loader: 100 dp converted to pixels, used for both width and height.
        int px = UtilsContext.dip2px(this, 100f);

        HelperFactory.getInstance().getImaghelper().load(url, (ImageView) findViewById(R.id.iv_doc), px, px);
        iv_doc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The clicked view is reported to the monitoring dispatcher, with this class's path and
        // the method descriptor, before the click is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/MyTwoDimensionalCodeActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.save_twodcode_btn:
                // Saves the whole wrapping layout rather than just the image view, so the saved
                // picture holds everything that layout contains.
                TwoDimensionalCodeUtils.saveTwoCodeImg(save_twodc_layout);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.new_layout_for_back_arrow:
                finish();
                break;
        }
    }

    @Override
    public void onErrorCallBack(String url, int errorCode, String msg) {
        // For the QR API name, this removes the progress indicator and tries the stored image
        // file, showing msg if there is none. For other sources, msg is shown unless errorCode is
        // -1.
        if (url == "doctoruser_getWeixQrCodeUrl") {
            removeProgress();
            GetOrcodeByLoc(msg);
        } else
            if (errorCode != -1) {
                showTip(msg);
            }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEntityCallback(String url, int errorCode, String errMsg, Map<String, Object> entity) {
        // Progress is removed for every reply, whichever API it belongs to.
        super.onEntityCallback(url, errorCode, errMsg, entity);
        removeProgress();
        if ("doctoruser_getWeixQrCodeUrl".equals(url)) {
            mScrollView.setVisibility(View.VISIBLE);
            // QR replies are shown whatever the errorCode is, while doctor info is used only when
            // errorCode is 0.
            updateIndex(entity);
        } else if ("doctoruser_getDoctorInfos".equals(url) && errorCode == 0) {
            // A list is written out as JSON by Gson; a string is taken as the JSON text itself.
            Object hospitalValue = entity == null ? null : entity.get("hospital");
            // A null entity or an absent key gives Gson's "null" text. That parses to a null list,
            // so the hospital line is left unchanged.
            String hospital = hospitalValue instanceof String ? (String) hospitalValue : new Gson().toJson(hospitalValue);
            List<Object> list;
            try {
                list = new Gson().fromJson(hospital,
                        new TypeToken<List<Object>>() {}.getType());
            } catch (JsonSyntaxException e) {
                // Reported under a name that matches no API and with code 0, so onErrorCallBack
                // shows the parse-error tip.
                onErrorCallBack("JsonSyntaxException", 0, "数据解析错误");
                return;
            }
            StringBuffer str_hospital = new StringBuffer();
            if (null != list) {
                Map<String, Object> content;
                for (Object obj : list) {
                    // Each element is written back out as JSON by Gson and parsed again into a
                    // map.
                    content = new Gson().fromJson(new Gson().toJson(obj), new TypeToken<Map<String, Object>>() {}.getType());
                    String hospitalName = getMapValueByKey(content, "hospitalName");
                    String hospitalFacultyName = getMapValueByKey(content, "hospitalFacultyName");

                    // Two entries A/B and C/D build "A  B\nC  D\n". Each pass saves the text built
                    // so far, so the last save holds every entry.
                    str_hospital.append(hospitalName + "  " + hospitalFacultyName + "\n");
                    //存本地
                    HelperFactory.getInstance().getGlobalHelper().saveDocHospitalInfo(User.getInstance().getUserId(), str_hospital.toString());
                }
                // Drops the final newline, giving "A  B\nC  D". An empty list leaves an empty
                // buffer, which is still set as the hospital text.
                if (str_hospital.length() > 1) {
                    str_hospital.deleteCharAt(str_hospital.length() - 1);
                }
                setTextValue(R.id.tv_hospital, str_hospital.toString());
            }
        }
    }

    private void updateIndex(Map<String, Object> entity) {
        // If isQrcodeLimit is "1", the save button shows and the notice is hidden. Any other
        // value, null included, hides the button and shows the tempTip text instead.
        String hasForEverErWeiMa = getMapValueByKey(entity, "isQrcodeLimit");
        if ("1".equals(hasForEverErWeiMa)){
            mSaveTwodcodeBtn.setVisibility(View.VISIBLE);
            mNoticetodoctor.setVisibility(View.GONE);
        }else {
            mSaveTwodcodeBtn.setVisibility(View.GONE);
            mNoticetodoctor.setVisibility(View.VISIBLE);
            mNoticetodoctor.setText(getMapValueByKey(entity,"tempTip"));
        }


        String twoCode = getMapValueByKey(entity, "spaceQrCodeUrl");
        createTwodcByNet(twoCode, hasForEverErWeiMa);
    }

    /**
     * Old-style request for the QR data, sent with the current user id as userId.
     */
    private class APIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctoruser_getWeixQrCodeUrl";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(User.getInstance().getUserId()));
            return params;
        }
    }

    /**
     * Reply shape for the team request; Content holds the team name, the QR text and the member
     * image URLs.
     */
    final public class TeamResponseEntity extends ResponseEntity {

        public Content content;

        public class Content {

            public ArrayList<String> teamHeadImage; //图片.list
            public String            teamQrCode; //二维码
            public String teamName;
        }
    }

    /**
     * Old-style request for the doctor's hospital details, also keyed by userId; onEntityCallback
     * parses its reply.
     */
    private class DoctorInfoAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctoruser_getDoctorInfos";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(User.getInstance().getUserId()));
            return params;
        }
    }

}
