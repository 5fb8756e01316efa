/*
 * Service icon whose click logs the "home_surgens" event and opens BeautyHomeActivity from the
 * current top activity. The entry's type or state does not affect this.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.beauty.BeautyHomeActivity;
import com.selvotec.android.doctor.app.HelperFactory;

public class OperationServiceIcon extends DefaultServiceIconBase {
    public OperationServiceIcon(Context context) {
        super(context);
    }

    public OperationServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OperationServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onViewClick() {
        //手术单
        UmengUtil.umengClick(getContext(), "home_surgens");
        BeautyHomeActivity.startActivity(HelperFactory.getInstance().getTopActivity());
    }
}
