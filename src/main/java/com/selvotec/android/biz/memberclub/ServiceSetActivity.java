/*
 * Builds the member-club settings screen in code as a vertical list of tappable text rows. One row
 * opens the service price page and one the service mode page; a third opens the service
 * introduction web page, and it appears only when an intro URL was passed in. starActivity packs
 * the club id and URL into the Intent, and init reads them back, builds each row with newRow and
 * sets the list as the content view. Each row's click first reports itself through monitor and
 * then starts its target screen.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.SelvotecWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员俱乐部设置: 服务价格、服务方式, 以及服务介绍页面(有地址时)
 */
public class ServiceSetActivity extends AbsBaseActivity {

    private static final String EXTRA_CLUB_ID = "clubId";
    private static final String EXTRA_INTRO_URL = "serviceIntroUrl";

    private String clubId;
    private String serviceIntroUrl;

    /**
     * Either value may be null; a missing URL only hides the intro row.
     */
    public static void starActivity(Activity activity, String clubId, String serviceIntroUrl) {
        Intent intent = new Intent(activity, ServiceSetActivity.class);
        intent.putExtra(EXTRA_CLUB_ID, clubId);
        intent.putExtra(EXTRA_INTRO_URL, serviceIntroUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        // No layout resource: init builds the views and calls setContentView itself.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "设置";
    }

    @Override
    protected void init() {
        clubId = getIntent().getStringExtra(EXTRA_CLUB_ID);
        serviceIntroUrl = getIntent().getStringExtra(EXTRA_INTRO_URL);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(newRow("服务价格", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monitor(v, "$1");
                ServiceModePriceSetActivity.starActivity(ServiceSetActivity.this, clubId);
            }
        }));
        root.addView(newRow("服务方式", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monitor(v, "$2");
                ServiceModeContentSetActivity.starActivity(ServiceSetActivity.this, clubId);
            }
        }));
        // TextUtils.isEmpty covers both null and "", so either one leaves just the two rows.
        if (!TextUtils.isEmpty(serviceIntroUrl)) {
            root.addView(newRow("服务介绍", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monitor(v, "$3");
                    SelvotecWebActivity.startActivity(ServiceSetActivity.this, serviceIntroUrl, "服务介绍");
                }
            }));
        }
        setContentView(root);
    }

    /**
     * Reports a click to MobileDispatcher. It passes the clicked view, a key made of this class's
     * path in slash form plus the row's suffix (the price row reports ...ServiceSetActivity$1),
     * the method name and its JVM descriptor.
     */
    private void monitor(View v, String suffix) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/ServiceSetActivity" + suffix,
                "onClick", "onClick(Landroid/view/View;)V");
    }

    private View newRow(String text, View.OnClickListener listener) {
        // 15dp turned into pixels and truncated; at density 2.0 that is 30px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One raw pixel, not dp, so consecutive white rows leave a hairline gap where the
        // background behind them shows as a divider.
        lp.bottomMargin = 1;
        row.setLayoutParams(lp);
        return row;
    }
}
