/*
 * Tests the doctor groups and the doctor picker of a case discussion. The class runs with a paused
 * looper, so posted work only runs when a test waits through Ui.await or AppRule.idle, and a tall
 * 360 by 900 dp screen that lays out more list rows at once. openFirstGroup goes from the group
 * list into the first group's detail and waits for its notice, and the tests rename the group, are
 * refused, or pick doctors whose ids come back in the picker's result Intent. What the screens
 * sent is read through Ui.sent, and app.server.last shows a refusal sent nothing.
 */
package com.selvotec.android.pharma;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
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
import org.robolectric.shadows.ShadowToast;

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
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PhaGroupDetailsActivity openFirstGroup() {
        PhaMyDoctorGroupActivity.startActivity(caller);
        PhaMyDoctorGroupActivity groups = Ui.follow(PhaMyDoctorGroupActivity.class);
        // Ui.await waits for the text and returns the screen's texts; group names of ten or more
        // characters are cut to nine plus "..." and the member count is appended in brackets.
        String texts = Ui.await(groups, "高血压社区随访协作...(8人)");
        assertTrue("names of ten or more are cut: " + texts, texts.contains("心血管疑难病例讨论...(3人)") && texts.contains("李明"));
        Ui.tap(groups, "心血管疑难病例讨论...(3人)");
        PhaGroupDetailsActivity details = Ui.follow(PhaGroupDetailsActivity.class);
        // The notice loads after the screen opens, so the helper waits for it before any test
        // reads the detail.
        Ui.await(details, "每周四下午讨论疑难病例");
        return details;
    }

    @Test
    public void groupDetailShowsMembersAndNoticeAndTheCreatorRenamesIt() {
        PhaGroupDetailsActivity details = openFirstGroup();
        String texts = Ui.texts(details);
        assertTrue(texts, texts.contains("心血管疑难病例讨论...") && texts.contains("王建国") && texts.contains("每周四下午讨论疑难病例，请提前上传资料"));
        // The detail is fetched by the group's clusterId.
        assertEquals("5201", Ui.sent(app, "doctorcluster_getdoctorclusterinfo").get("clusterId"));

        Ui.tap(details, "群组名称");
        // 群组名称 opens the edit field et_content, and tv_right saves what was typed there.
        Ui.type(details, "et_content", "心内科病例组");
        Ui.tap(details, "tv_right");
        assertEquals("5201", Ui.sent(app, "doctorcluster_editdoctorclusterinfo").get("clusterId"));
        // The new name is sent under upValue with the same clusterId, and the screen then shows
        // it.
        assertEquals("心内科病例组", Ui.sent(app, "doctorcluster_editdoctorclusterinfo").get("upValue"));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.texts(details).contains("心内科病例组"));
    }

    @Test
    public void anEmptyNameIsRefusedAndALoneMemberCannotStartADiscussion() throws Exception {
        PhaGroupDetailsActivity details = openFirstGroup();
        Ui.tap(details, "群组名称");
        Ui.type(details, "et_content", "  ");
        Ui.tap(details, "tv_right");
        // A name of only spaces is refused locally and no edit request is sent; tv_left then
        // leaves the edit field.
        assertEquals("群组名称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorcluster_editdoctorclusterinfo"));
        Ui.tap(details, "tv_left");

        // The reply gives a group whose memberList holds a single doctor.
        app.reply("doctorcluster_getdoctorclusterinfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"clusterId\":\"5203\",\"clusterName\":\"新建群组\","
                + "\"announcement\":\"未设置\",\"type\":\"1\",\"owner\":{\"spaceId\":\"3101\",\"doctorName\":\"李明\",\"hospitalName\":\"协和\"},"
                + "\"memberList\":[{\"spaceId\":\"3001\",\"doctorName\":\"张医生\",\"headImgUrl\":\"\"}]}}");
        PhaGroupDetailsActivity.startActivity(caller, "5203");
        PhaGroupDetailsActivity alone = Ui.follow(PhaGroupDetailsActivity.class);
        assertTrue(Ui.await(alone, "未设置").contains("未设置"));
        Ui.tap(alone, "发起讨论");
        // With one member, 发起讨论 is refused with a toast.
        assertEquals("群组就您自己，无法发起讨论，快去添加成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoctorPickedThroughTheSearchIsHandedBackAndNoMemberIsDeleted() {
        PhaGetCooperationAndClusterlistActivity.startActivityForResult(caller, new ArrayList<String>(), new ArrayList<String>(),
                PhaGetCooperationAndClusterlistActivity.REQUEST_CODE_GETCOOLIST);
        PhaGetCooperationAndClusterlistActivity picker = Ui.follow(PhaGetCooperationAndClusterlistActivity.class);
        // Four idle rounds let the picker's lists load before the search is opened.
        AppRule.idle(4);
        Ui.tap(picker, "layout_search");
        PhaDoctorGroupSearchActivity search = Ui.follow(PhaDoctorGroupSearchActivity.class);
        Ui.type(search, "et_search_home", "李明");
        ((android.widget.EditText) search.findViewById(com.selvotec.android.doctor.R.id.et_search_home))
                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRule.idle(1);
        // The tap is limited to the result list so a same name elsewhere on the screen is not hit.
        Ui.tap(Ui.find(search.findViewById(com.selvotec.android.doctor.R.id.fragment_search_list_result), "李明"));
        Ui.tap(search, "pha_delete_group_member_btn_delete_confirm");
        assertTrue(search.isFinishing());
        @SuppressWarnings("unchecked")
        List<PhaCooperationItemEntity> chosen = (List<PhaCooperationItemEntity>) shadowOf(search).getResultIntent()
                .getSerializableExtra("result_select_spaceid_list_key");
        // The confirmed result Intent carries exactly the one picked doctor, and no member
        // deletion request is sent.
        assertTrue(chosen.size() == 1 && "3101".equals(chosen.get(0).spaceId));
        assertNull(app.server.last("doctorcluster_deletedoctorclustermembers"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cooperationDoctorsArePickedAndHandedBack() {
        PhaGetCooperationAndClusterlistActivity.startActivityForResult(caller, new ArrayList<String>(), new ArrayList<String>(),
                PhaGetCooperationAndClusterlistActivity.REQUEST_CODE_GETCOOLIST);
        PhaGetCooperationAndClusterlistActivity picker = Ui.follow(PhaGetCooperationAndClusterlistActivity.class);
        AppRule.idle(4);
        String texts = Ui.texts(picker);
        // The picker shows the discussion groups with their count and each doctor with hospital
        // and department.
        assertTrue(texts, texts.contains("我的讨论群组(1)") && texts.contains("李明") && texts.contains("北京市平谷区医院    内科"));

        Ui.tap(picker, "李明");
        Ui.tap(picker, "吴静");
        // Two picks are counted on the confirm button.
        assertTrue(Ui.texts(picker).contains("确定(2)"));
        Ui.tap(picker, "确定(2)");
        assertTrue(picker.isFinishing());
        List<PhaCooperationItemEntity> chosen = (List<PhaCooperationItemEntity>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("result_select_spaceid_list_key");
        List<String> spaceIds = new ArrayList<>();
        for (PhaCooperationItemEntity e : chosen) spaceIds.add(e.spaceId);
        // The result holds the spaceIds of both picked doctors and nothing else.
        assertTrue(spaceIds.toString(), spaceIds.size() == 2 && spaceIds.contains("3101") && spaceIds.contains("3103"));
    }
}
