/*
 * Covers BookingOrderTabActivity and the order detail it opens. Each test signs in, may override
 * the replies for the start-up calls, and opens the tab screen through open(), which idles one
 * step so the first requests and list loads settle. The tests then check the tab counts, which
 * pager page is shown, the type sent for each list, and the requests or activities that taps
 * trigger. The tall h1000dp screen gives the lists room to lay out.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
        Ui.signIn();
    }

    /**
     * The extra idle step lets the requests made on opening complete before any test reads texts
     * or sent parameters.
     */
    private BookingOrderTabActivity open() {
        BookingOrderTabActivity a = app.open(BookingOrderTabActivity.class,
                Ui.intent(BookingOrderTabActivity.class));
        AppRule.idle(1);
        return a;
    }

    @Test
    public void opensOnWaitingPatientsAndMarksOneSeen() {
        BookingOrderTabActivity a = open();
        // The start-up check sends the signed-in user's id, 1001.
        assertEquals("1001", Ui.sent(app, "bookingorder_isHdfAdminConfirmOrder").get("userId"));
        String texts = Ui.texts(a);
        for (String shown : new String[]{"排队中(1)", "待就诊(2)", "已处理", "陈志强", "冠心病支架术后复查", "刘芳", "联系助理", "发布停诊"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // With the default start-up reply, the approval tab stays hidden and the pager starts on
        // index 1, the waiting list, loaded with type "13".
        assertEquals(View.GONE, a.findViewById(R.id.rl_NeedApprove).getVisibility());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_show)).getCurrentItem());
        assertEquals("13", Ui.sent(app, "bookingorder_getWaitBookingOrderList").get("type"));

        // 已就诊 on the listed order sends its id, 5501, to bookingorder_completeBookingOrder.
        Ui.find(a, "已就诊").performClick();
        AppRule.idle(1);
        assertEquals("5501", Ui.sent(app, "bookingorder_completeBookingOrder").get("bookingOrderId"));

        Ui.find(a, "发布停诊").performClick();
        AppRule.idle(0);
        assertEquals(NewClinicViewPagerActivity.class.getName(),
                Ui.started().getComponent().getClassName());
    }

    @Test
    public void aPatientRowOpensTheOrderDetail() {
        BookingOrderTabActivity a = open();
        Ui.tap(a, "陈志强");
        Intent detail = Ui.started();
        assertEquals("5501", detail.getStringExtra("bookingOrderId"));
        BookingOrderDetailActivity d = app.open(BookingOrderDetailActivity.class, detail);
        assertEquals("5501", Ui.sent(app, "bookingorder_getBookingOrder").get("bookingOrderId"));
        String texts = Ui.texts(d);
        for (String shown : new String[]{"患者：陈志强", "疾病：冠心病支架术后复查", "就诊地点：北京协和医院东院 门诊楼3层", "状态：待就诊"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
    }

    @Test
    public void queueingTabListsQueuedPatients() {
        BookingOrderTabActivity a = open();
        // The queue tab moves the pager to index 0 and loads its list with type "12".
        a.findViewById(R.id.rl_queueing).performClick();
        AppRule.idle(1);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpager_show)).getCurrentItem());
        assertTrue(Ui.texts(a).contains("孙丽"));
        assertEquals("12", Ui.sent(app, "bookingorder_getQueueBookingOrderList").get("type"));
    }

    @Test
    public void needApproveTabDelegatesApprovalToTheAssistant() throws Exception {
        // isShowType "1" shows the approval tab; pending "1" in the statistics supplies the count
        // that the delegation dialog repeats.
        app.reply("bookingorder_isHdfAdminConfirmOrder", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isShowType\":\"1\",\"isHave\":\"0\"}}");
        app.reply("bookingorder_getBookingOrderStat", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"pending\":\"1\",\"newConfirmed\":\"2\",\"queue\":\"1\",\"history\":\"8\"}}");
        BookingOrderTabActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_NeedApprove).getVisibility());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_show)).getCurrentItem());
        String texts = Ui.await(a, "赵丽华");
        assertTrue(texts, texts.contains("赵丽华") && texts.contains("立即委托给助理"));

        Ui.tap(a, "text_weituo");
        assertTrue(Ui.texts(Ui.dialog()).contains("当前待批准的1位患者将委托给好大夫分诊团队确认"));
        // The reply is switched to isHave "1" before the delegation is confirmed, so the reload
        // after adminConfirm shows the delegated notice.
        app.reply("bookingorder_isHdfAdminConfirmOrder", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isShowType\":\"1\",\"isHave\":\"1\"}}");
        Ui.tap(Ui.find(Ui.dialog(), "委托"));
        Ui.awaitSent(app, "bookingorder_adminConfirm");
        AppRule.idle(1);
        TextView notice = (TextView) a.findViewById(R.id.text_hezhen2);
        // The notice's parent row is what becomes visible, and the notice holds the hezhun2
        // string.
        assertEquals(View.VISIBLE, ((View) notice.getParent()).getVisibility());
        assertEquals(a.getString(R.string.hezhun2), notice.getText().toString());
    }

    @Test
    public void aWaitingPatientWithoutAPictureStatusIsListed() throws Exception {
        // The single entry carries only these fields and must still be listed by name and disease.
        app.reply("bookingorder_getWaitBookingOrderList", "{\"errorCode\":0,\"msg\":\"\",\"content\":[{\"id\":\"5503\",\"patientName\":\"周敏\","
                + "\"disease\":\"高血压\",\"schedule\":\"2030-05-14 08:00\",\"scheduleStr\":\"上午\",\"time\":\"2030-05-14 08:00\",\"isShowButton\":\"1\"}],"
                + "\"pageInfo\":{\"pageId\":\"1\",\"pageSize\":\"10\",\"pageCount\":\"1\",\"recordCount\":\"1\"}}");
        BookingOrderTabActivity a = open();
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("周敏") && texts.contains("高血压"));
    }

    @Test
    public void refusedStartShowsTheServersWord() throws Exception {
        // A non-zero errorCode on the start-up check shows the reply's msg as a toast.
        app.reply("bookingorder_isHdfAdminConfirmOrder", "{\"errorCode\":4,\"msg\":\"您尚未开通加号服务\"}");
        open();
        assertEquals("您尚未开通加号服务", ShadowToast.getTextOfLatestToast());
    }
}
