package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.GridView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.patientcourse.SelectPicPopupWindow;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 患者 → 新建病历 → 手动建档: the case form's fields, the attention switch and the course entry can be reached, and 添加病程 opens the course form, whose attachment grid offers 拍照 and 录音. */
@RunWith(RobolectricTestRunner.class)
public class CreateCaseActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    private static void laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void hasSize(View root, String... keys) {
        laidOut(root);
        for (String key : keys) {
            View v = Ui.find(root, key);
            assertTrue(key + " is not shown", v != null);
            assertTrue(key + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        }
    }

    @Test
    public void handEnteredCaseFormOpensTheCourseForm() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "tv_add_new_patient");
        CreateCaseGuideActivity guide = Ui.follow(CreateCaseGuideActivity.class);
        Ui.tap(guide, "手动建档\n填写患者的姓名、诊断等信息");
        CreateCaseActivity create = Ui.follow(CreateCaseActivity.class);
        View root = create.getWindow().getDecorView();
        hasSize(root, "et_create_input_name", "tv_create_select_group", "rl_attention", "iv_diagnose_record", "添加病程");
        Ui.tap(create, "添加病程");
        hasSize(root, "tv_select_type_create_case", "tv_add_patientcourse_select_date_create_case", "et_add_patientcourse_mark_create_case", "iv_add_patientcourse_record_create_case");
        assertTrue(Ui.find(root, "添加病程") == null);

        // The attachment grid's add cell offers 拍照 and 录音.
        GridView grid = (GridView) Ui.find(root, "gridView1");
        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, grid.getItemIdAtPosition(add));
        AppRule.idle(1);
        SelectPicPopupWindow choose = Ui.follow(SelectPicPopupWindow.class);
        hasSize(choose.getWindow().getDecorView(), "ll_take_photo", "拍照", "ll_record_voice", "录音");
    }
}
