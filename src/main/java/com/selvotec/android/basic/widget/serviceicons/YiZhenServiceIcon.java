/*
 * Volunteer-management (YiZhen) icon: once ServiceIcon's click checks allow the tap, it records
 * the "home_yizhen" event and opens VolunteerManageActivity from the current top activity.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.volunteermanage.VolunteerManageActivity;

public class YiZhenServiceIcon extends DefaultServiceIconBase {
    public YiZhenServiceIcon(Context context) {
        super(context);
    }

    public YiZhenServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YiZhenServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The event is logged before navigation, so it is recorded even if the screen fails to open.
     */
    @Override
    protected void onViewClick() {
        UmengUtil.umengClick(getContext(), "home_yizhen");
        VolunteerManageActivity.startActivity(HelperFactory.getInstance().getTopActivity());
    }
}
