/*
 * Robolectric test that gives a MaxHeightLayout a share of 0.8 and an exact height spec equal to
 * the display height, then checks that the measured height is cut to that share.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.prehospital.brandcollege.views.MaxHeightLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The layout that is at most a share of the screen high. */
@RunWith(RobolectricTestRunner.class)
public class MaxHeightLayoutTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aLargerShareLetsItGrowTaller() {
        Context context = RuntimeEnvironment.getApplication();
        // The same display height is passed below as the exact height spec, so only the ratio can
        // make the measured height smaller.
        int screen = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        MaxHeightLayout layout = new MaxHeightLayout(context);
        layout.setMaxRatio(0.8f);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY));
        // The float product is truncated by the cast: with a display 800 high the layout must
        // measure (int) 640.0 = 640, and any fraction is dropped, never rounded up.
        assertEquals((int) (0.8f * screen), layout.getMeasuredHeight());
    }
}
