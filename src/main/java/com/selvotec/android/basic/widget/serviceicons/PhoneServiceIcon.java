/*
 * Telephone-consultation service icon: after ServiceIcon's click checks pass, it records a click
 * event and opens a telephone-consultation screen on the top activity. The entrance type decides
 * which screen opens.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.biz.familydoctor.PhoneInviteListActivity;
import com.selvotec.android.biz.telconsult.TelOrderNewActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyShowActivity;
import com.selvotec.android.doctor.app.HelperFactory;

/**
 * 电话图标
 */

public class PhoneServiceIcon extends DefaultServiceIconBase {

    public PhoneServiceIcon(Context context) {
        super(context);
    }

    public PhoneServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only when ServiceIcon.onClick lets the click through. It logs the "home_phonerequest"
     * event first, then navigates.
     */
    @Override
    protected void onViewClick() {
        UmengUtil.umengClick(getContext(), "home_phonerequest");
        startActivityForPhone();

    }

    /**
     * Chooses the screen from the entrance type. "open" opens the new-order page and "close" opens
     * the apply page. "invite" opens the invite list, and "noproduct" opens the new-order page
     * with a noProduct flag. Any other type does nothing.
     */
    private void startActivityForPhone() {
        final Activity activity = HelperFactory.getInstance().getTopActivity();
        // Comparing from the literal keeps a null type from throwing here.
        if ("open".equals(getEntrance().getType())) {
            activity.startActivity(new Intent(activity, TelOrderNewActivity.class));
        } else if ("close".equals(getEntrance().getType())) {
            activity.startActivity(new Intent(activity, TelOrderApplyShowActivity.class));
        } else if ("invite".equals(getEntrance().getType())) {
            PhoneInviteListActivity.startActivity(activity);
        } else if ("noproduct".equals(getEntrance().getType())) {
            Intent intent = new Intent(activity, TelOrderNewActivity.class);
            // The same screen as "open", but the boolean extra tells TelOrderNewActivity that
            // there is no product.
            intent.putExtra("noProduct", true);
            activity.startActivity(intent);
        }

    }
}
