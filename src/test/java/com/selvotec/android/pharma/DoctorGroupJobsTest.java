package com.selvotec.android.pharma;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.onlineprescribe.Jobs;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetCooperationAndClusterlistActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupDetailsActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaMyDoctorGroupActivity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的医生组 (from the cooperation list) with a group's detail and name, and the doctor picker of a case discussion. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class DoctorGroupJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return app.open(cls, next);
    }

    private PhaGroupDetailsActivity openFirstGroup() {
        PhaMyDoctorGroupActivity.startActivity(caller);
        PhaMyDoctorGroupActivity groups = openNext(caller, PhaMyDoctorGroupActivity.class);
        String texts = Jobs.until(groups, "高血压社区随访协作...(8人)");
        assertTrue("names of ten or more are cut: " + texts, texts.contains("心血管疑难病例讨论...(3人)") && texts.contains("李明"));
        Jobs.tapRow(groups, "心血管疑难病例讨论...(3人)");
        PhaGroupDetailsActivity details = openNext(groups, PhaGroupDetailsActivity.class);
        Jobs.until(details, "每周四下午讨论疑难病例");
        return details;
    }

    @Test
    public void groupDetailShowsMembersAndNoticeAndTheCreatorRenamesIt() {
        PhaGroupDetailsActivity details = openFirstGroup();
        String texts = Screen.texts(details);
        assertTrue(texts, texts.contains("心血管疑难病例讨论...") && texts.contains("王建国") && texts.contains("每周四下午讨论疑难病例，请提前上传资料"));
        assertTrue(app.server.last("doctorcluster_getdoctorclusterinfo").body.contains("clusterId=5201"));

        Jobs.tap(details, "群组名称");
        AppRule.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("心内科病例组");
        dialog.findViewById(R.id.tv_right).performClick();
        AppRule.idle(1);
        String body = app.server.last("doctorcluster_editdoctorclusterinfo").body;
        assertTrue(body, body.contains("clusterId=5201") && body.contains("upValue=" + URLEncoder.encode("心内科病例组")));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.texts(details).contains("心内科病例组"));
    }

    @Test
    public void anEmptyNameIsRefusedAndALoneMemberCannotStartADiscussion() throws Exception {
        PhaGroupDetailsActivity details = openFirstGroup();
        Jobs.tap(details, "群组名称");
        AppRule.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("  ");
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("群组名称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorcluster_editdoctorclusterinfo"));

        app.reply("doctorcluster_getdoctorclusterinfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"clusterId\":\"5203\",\"clusterName\":\"新建群组\","
                + "\"announcement\":\"未设置\",\"type\":\"1\",\"owner\":{\"spaceId\":\"3101\",\"doctorName\":\"李明\",\"hospitalName\":\"协和\"},"
                + "\"memberList\":[{\"spaceId\":\"3001\",\"doctorName\":\"张医生\",\"headImgUrl\":\"\"}]}}");
        PhaGroupDetailsActivity.startActivity(caller, "5203");
        PhaGroupDetailsActivity alone = openNext(caller, PhaGroupDetailsActivity.class);
        assertTrue(Jobs.until(alone, "未设置").contains("未设置"));
        Jobs.tap(alone, "发起讨论");
        assertEquals("群组就您自己，无法发起讨论，快去添加成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cooperationDoctorsArePickedAndHandedBack() {
        PhaGetCooperationAndClusterlistActivity.startActivityForResult(caller, new ArrayList<String>(), new ArrayList<String>(),
                PhaGetCooperationAndClusterlistActivity.REQUEST_CODE_GETCOOLIST);
        PhaGetCooperationAndClusterlistActivity picker = openNext(caller, PhaGetCooperationAndClusterlistActivity.class);
        AppRule.idle(4);
        String texts = Screen.texts(picker);
        assertTrue(texts, texts.contains("我的讨论群组(1)") && texts.contains("李明") && texts.contains("北京市平谷区医院    内科"));

        Jobs.tapRow(picker, "李明");
        AppRule.idle(1);
        Jobs.tapRow(picker, "吴静");
        AppRule.idle(1);
        assertTrue(Screen.texts(picker).contains("确定(2)"));
        Jobs.tap(picker, "确定(2)");
        assertTrue(picker.isFinishing());
        List<PhaCooperationItemEntity> chosen = (List<PhaCooperationItemEntity>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("result_select_spaceid_list_key");
        List<String> spaceIds = new ArrayList<>();
        for (PhaCooperationItemEntity e : chosen) spaceIds.add(e.spaceId);
        assertTrue(spaceIds.toString(), spaceIds.size() == 2 && spaceIds.contains("3101") && spaceIds.contains("3103"));
    }
}
