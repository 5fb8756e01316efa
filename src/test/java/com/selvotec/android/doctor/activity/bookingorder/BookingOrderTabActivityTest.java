package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.app.Screen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.selvotec.android.doctor.app.Sent.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 加号管理 (booking orders), opened from the home screen's booking card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BookingOrderTabActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        SignInSupport.signIn();
    }

    private BookingOrderTabActivity open() {
        BookingOrderTabActivity a = app.open(BookingOrderTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookingOrderTabActivity.class));
        AppRule.idle(1);
        return a;
    }

    @Test
    public void opensOnWaitingPatientsAndMarksOneSeen() {
        BookingOrderTabActivity a = open();
        assertEquals("1001", param(app.server.last("bookingorder_isHdfAdminConfirmOrder").body, "userId"));
        String texts = Screen.texts(a);
        for (String shown : new String[]{"排队中(1)", "待就诊(2)", "已处理", "陈志强", "冠心病支架术后复查", "刘芳", "联系助理", "发布停诊"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        assertEquals(View.GONE, a.findViewById(R.id.rl_NeedApprove).getVisibility());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_show)).getCurrentItem());
        assertEquals("13", param(app.server.last("bookingorder_getWaitBookingOrderList").body, "type"));

        Screen.withText(a, "已就诊").performClick();
        AppRule.idle(1);
        assertEquals("5501", param(app.server.last("bookingorder_completeBookingOrder").body, "bookingOrderId"));

        Screen.withText(a, "发布停诊").performClick();
        AppRule.idle(0);
        assertEquals(NewClinicViewPagerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatientRowOpensTheOrderDetail() {
        BookingOrderTabActivity a = open();
        Screen.tapRow(a, "陈志强");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("5501", detail.getStringExtra("bookingOrderId"));
        BookingOrderDetailActivity d = app.open(BookingOrderDetailActivity.class, detail);
        assertEquals("5501", param(app.server.last("bookingorder_getBookingOrder").body, "bookingOrderId"));
        String texts = Screen.texts(d);
        for (String shown : new String[]{"患者：陈志强", "疾病：冠心病支架术后复查", "就诊地点：北京协和医院东院 门诊楼3层", "状态：待就诊"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
    }

    @Test
    public void queueingTabListsQueuedPatients() {
        BookingOrderTabActivity a = open();
        a.findViewById(R.id.rl_queueing).performClick();
        AppRule.idle(1);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpager_show)).getCurrentItem());
        assertTrue(Screen.texts(a).contains("孙丽"));
        assertEquals("12", param(app.server.last("bookingorder_getQueueBookingOrderList").body, "type"));
    }

    @Test
    public void refusedStartShowsTheServersWord() throws Exception {
        app.reply("bookingorder_isHdfAdminConfirmOrder", "{\"errorCode\":4,\"msg\":\"您尚未开通加号服务\"}");
        open();
        assertEquals("您尚未开通加号服务", ShadowToast.getTextOfLatestToast());
    }
}
