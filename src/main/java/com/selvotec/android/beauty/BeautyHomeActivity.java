/*
 * Shows a home screen with three entry rows, each with a red count badge. On every resume it
 * requests the badge counts and the beauty-service flags for the user's space. It writes the
 * counts into the badges and the flags into three public fields. The beauty row's click handler
 * later reads those fields to choose between the order list and a routed redirect. ButterKnife
 * fills the view fields in onViewCreated, and both the network callback and the click handlers
 * depend on that.
 */
package com.selvotec.android.beauty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.beauty.entity.BeautyHomePageResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.activity.SurgeryListActivity;
import com.selvotec.android.shoushudan.ShouShuDanActivity;
import com.selvotec.libs.router.Router;

public class BeautyHomeActivity extends BaseActivity {
    @InjectView(R.id.tv_order_red)
    TextView tvOrderRed;
    @InjectView(R.id.rl_order_surgery)
    RelativeLayout rlOrderSurgery;
    @InjectView(R.id.tv_open_red)
    TextView tvOpenRed;
    @InjectView(R.id.rl_open_surgery)
    RelativeLayout rlOpenSurgery;
    @InjectView(R.id.tv_beauty_point)
    TextView tvBeautyPoint;
    @InjectView(R.id.rl_beauty)
    RelativeLayout rlBeauty;
    private TitleBarItem rightTitleBarItem;
    /**
     * Set from the latest page response, and null until the first one with content arrives.
     */
    public String openBeautyUrl;
    public String settingUrl;
    /**
     * Only the value "1", in any letter case, means the service is open. Any other value,
     * including null, sends the beauty row to the redirect URL.
     */
    public String isOpenBeauty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_home;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("手术单");

    }

    @OnClick(R.id.rl_order_surgery)
    public void gotoOrderSurgery() {

        ShouShuDanActivity.startActivity(this);
    }

    @OnClick(R.id.rl_beauty)
    public void gotoBeautyConsult() {
        // Because the literal is on the left, a null flag goes to the else branch instead of
        // throwing. For example, a tap before the first response finds both isOpenBeauty and
        // openBeautyUrl null and only shows the toast.
        if ("1".equalsIgnoreCase(isOpenBeauty)) {
            BeautyOrderListActivity.startActivity(this, settingUrl);
        } else {
            if (TextUtils.isEmpty(openBeautyUrl)) {
                ToastUtil.shortShow("地址有误");
            } else {
                Router.go(this, -1, openBeautyUrl);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not just once, refreshes the badge counts after the user
        // returns from any screen opened here.
        fetchPageData();
    }

    private void fetchPageData() {
        // Status codes go to the base class: 2 before the request is sent, 4 on either failure
        // path, and 3 only after initDataToPage has applied the content.
        setStatus(2);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("cosmetology_getListRedPointAndIsOpenService");
        builder.clazz(BeautyHomePageResponseEntity.class);
        builder.put("spaceId", "" + User.getInstance().getSpaceId());
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity responseEntity) {
                // A null response and a non-zero errorCode both end in status 4, but only the
                // errorCode case shows the server's message.
                if (responseEntity == null) {
                    setStatus(4);
                    return;
                }
                if (responseEntity.errorCode != 0) {
                    ToastUtil.longShow(responseEntity.msg);
                    setStatus(4);
                    return;
                }
                BeautyHomePageResponseEntity entity = (BeautyHomePageResponseEntity) responseEntity;
                initDataToPage(entity);
            }
        });
        builder.request();
    }

    private void initDataToPage(BeautyHomePageResponseEntity entity) {
        // Returns without calling setStatus, so the page keeps the status that was set before the
        // request.
        if (entity == null || entity.content == null) {
            return;
        }
        dealRedPoint(tvOrderRed, entity.content.surgeryRedPoint);
        dealRedPoint(tvOpenRed, entity.content.operationExpertRedPoint);
        dealRedPoint(tvBeautyPoint, entity.content.cosmetologyRedPoint);
        isOpenBeauty = entity.content.isOpenCosmetology;
        openBeautyUrl = entity.content.redirectUrl;
        settingUrl = entity.content.settingUrl;
        // The beauty row is hidden unless the show flag is "1", so its click logic matters only
        // while the server shows it.
        if ("1".equalsIgnoreCase(entity.content.isShowCosmetology)) {
            rlBeauty.setVisibility(View.VISIBLE);
        } else {
            rlBeauty.setVisibility(View.GONE);
        }
        setStatus(3);
    }

    /**
     * Empty text or exactly "0" hides the badge, and any other string is shown as is. For example,
     * "12" shows "12", and "00" also shows because only the exact "0" hides.
     */
    private void dealRedPoint(TextView tv, String remindCount) {
        if (TextUtils.isEmpty(remindCount) || "0".equalsIgnoreCase(remindCount)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(remindCount);
        }
    }

    @OnClick(R.id.rl_open_surgery)
    public void gotoOpenSurgery() {

        SurgeryListActivity.startActivity(this);
    }

    /**
     * Starts the screen with no extras, because everything it displays comes from the fetch in
     * onResume.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BeautyHomeActivity.class);
        activity.startActivity(intent);
    }
}
