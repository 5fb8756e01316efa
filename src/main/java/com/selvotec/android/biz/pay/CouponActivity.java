/*
 * Screen that shows coupons through a fragment declared in its layout. It is started either with
 * just a title, or for a result with order id, order type and class name. init reads these extras
 * and passes them to the fragment's getData. The left action-bar button and the back key both
 * finish the screen.
 */
package com.selvotec.android.biz.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends AbsBaseActivity {
    /**
     * Found in the inflated layout by init, not created here.
     */
    private MyCouponListFragment couponListFragment;

    private ArrayList<String> titles = new ArrayList<String>();

    @InjectView(com.selvotec.media.R.id.action_bar_title)
    TextView actionBarTitle;
    @InjectView(R.id.action_bar_right)
    TextView actionBarRight;
    @InjectView(R.id.action_bar_left)
    ImageView actionBarLeft;

    private String orderId;
    private String orderType;
    private String className;
    private String title;

    /**
     * Only the title is sent, so init later reads orderId, orderType and className as null and
     * passes them on that way.
     */
    static public void starActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     *
     * @param activity
     * @param title
     * @param resqusetCode
     * @param orderId
     * @param orderType
     * @param className 实体类名
     */
    static public void starActivityForResult(Activity activity, String title, int resqusetCode, String orderId, String orderType, String className) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("className", className);
        // The caller receives this screen's result under the given request code.
        activity.startActivityForResult(intent, resqusetCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_mycoupon;
    }

    @Override
    protected void init() {
        // The views must be injected before init touches actionBarTitle and the other fields
        // below.
        ButterKnife.inject(this);
        // The layout's fragment at couponlist_fragment must be a MyCouponListFragment, or this
        // cast throws.
        couponListFragment = (MyCouponListFragment) getSupportFragmentManager().findFragmentById(R.id.couponlist_fragment);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            orderId = getIntent().getStringExtra("orderId");
            orderType = getIntent().getStringExtra("orderType");
            className = getIntent().getStringExtra("className");

            actionBarTitle.setText(title);
            /**
             * 获取数据
             */
            couponListFragment.getData(title, orderId, orderType, className);
        }
        // The right action-bar item is always hidden, whichever way the screen was started.
        actionBarRight.setVisibility(View.GONE);

        actionBarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The click is reported to the dispatcher with its view argument before the screen
                // closes.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/pay/CouponActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed here (returns true) and finishes directly, so super never sees it;
        // every other key is left to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handled = true;
                finish();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
