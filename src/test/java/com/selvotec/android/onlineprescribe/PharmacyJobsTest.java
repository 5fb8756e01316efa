package com.selvotec.android.onlineprescribe;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;
import com.selvotec.android.onlineprescribe.activity.RecipeDetailActivity;
import com.selvotec.android.onlineprescribe.activity.RecipeListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacy hub (home's 处方 entry) and the prescription records it opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PharmacyJobsTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        SignInSupport.signIn();
    }

    private PharmacyActivity openPharmacy() {
        return app.open(PharmacyActivity.class, new Intent(RuntimeEnvironment.getApplication(), PharmacyActivity.class));
    }

    @Test
    public void pharmacyShowsCountsAndRefusedRecipesAndOpensRecords() {
        PharmacyActivity a = openPharmacy();
        String texts = Jobs.until(a, "王芳");
        assertTrue(texts, texts.contains("普通药品") && texts.contains("120") && texts.contains("48"));
        assertTrue(texts, texts.contains("患者: 王芳 女 45岁") && texts.contains("诊断: 原发性高血压"));

        GridView grid = a.findViewById(R.id.pharmacy_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(RecipeListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsListThePrescriptionsAndOpenTheDetail() {
        RecipeListActivity a = app.open(RecipeListActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecipeListActivity.class));
        String texts = Jobs.until(a, "苯磺酸氨氯地平片");
        assertTrue(texts, texts.contains("苯磺酸氨氯地平片 5mg×28片") && texts.contains("李强 男 58岁") && texts.contains("待支付"));
        assertTrue(app.server.last("recipedetail_getRecipeDetailList").body.contains("nowPage=1"));
        assertTrue(app.server.last("recipedetail_getRecipeDetailList").body.contains("spaceId=3001"));

        a.onItemClickListener(0, a.getData().get(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void countsStayZeroOnAnErrorAndAnEmptyRefusedListIsHidden() throws Exception {
        app.reply("medicine_getTotalDrugCatalogueNum", "{\"errorCode\":1,\"msg\":\"服务繁忙\"}");
        app.reply("recipedetail_getPrescriptionRefused", "{\"errorCode\":0,\"msg\":\"\"}");
        PharmacyActivity a = openPharmacy();
        String texts = Screen.texts(a);
        assertTrue(texts, texts.contains("普通药品") && !texts.contains("120"));
        assertFalse(a.findViewById(R.id.lv_dealing_recipe).isShown());
    }

    @Test
    public void ignoringTheLastRefusedRecipeTellsTheServerAndHidesTheList() {
        PharmacyActivity a = openPharmacy();
        Jobs.until(a, "王芳");
        ListView list = a.findViewById(R.id.lv_dealing_recipe);
        list.getChildAt(0).findViewById(R.id.iv_delete_recipe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        AppRule.idle(1);
        assertNotNull(app.server.last("recipedetail_ignorePrescriptionRefused"));
        assertTrue(app.server.last("recipedetail_ignorePrescriptionRefused").body.contains("id=5001"));
        assertFalse(list.isShown());
    }

    @Test
    public void recordsShowTheEmptyPageWhenThereAreNone() throws Exception {
        app.reply("recipedetail_getRecipeDetailList", "{\"errorCode\":0,\"msg\":\"\",\"content\":[]}");
        RecipeListActivity a = app.open(RecipeListActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecipeListActivity.class));
        assertTrue(Jobs.until(a, "暂无处方记录").contains("暂无处方记录"));
    }
}
