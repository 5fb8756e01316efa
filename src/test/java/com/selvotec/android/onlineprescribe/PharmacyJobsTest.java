/*
 * Tests the pharmacy hub and the screens its grid and buttons open, against stubbed server
 * replies, with the looper paused. Because of that, most tests first wait with Ui.await for a text
 * that only appears once a reply is handled, and only then assert. The hub's grid is clicked by
 * position: 0 records, 1 service fees, 2 catalogue, 3 special drugs. Reordering the grid therefore
 * breaks these tests. Error and empty cases swap in their reply with app.reply before the screen
 * opens. Outgoing requests are checked through the parameters that Ui.sent returns for a named
 * endpoint.
 */
package com.selvotec.android.onlineprescribe;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.onlineprescribe.activity.MedicalListActivity;
import com.selvotec.android.onlineprescribe.activity.MedicalTemplateListActivity;
import com.selvotec.android.onlineprescribe.activity.MedicineSelectSectionActivity;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;
import com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity;
import com.selvotec.android.onlineprescribe.activity.RecipeDetailActivity;
import com.selvotec.android.onlineprescribe.activity.RecipeListActivity;
import com.selvotec.android.onlineprescribe.activity.ServiceChargeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pharmacy hub (home's 处方 entry), the prescription records and the drug templates it opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PharmacyJobsTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private PharmacyActivity openPharmacy() {
        // Every hub test opens the screen the same way, from a fresh intent.
        return Ui.open(Ui.intent(PharmacyActivity.class));
    }

    @Test
    public void pharmacyShowsCountsAndRefusedRecipesAndOpensRecords() {
        PharmacyActivity a = openPharmacy();
        // 王芳 comes from the refused-recipe list. The drug counts come from a separate catalogue
        // request, so both must be checked only after the wait.
        String texts = Ui.await(a, "王芳");
        // 120 and 48 are the commonDrugNum and specialDrugNum values, spelled out in the
        // advertisement test below.
        assertTrue(texts, texts.contains("普通药品") && texts.contains("120") && texts.contains("48"));
        assertTrue(texts, texts.contains("患者: 王芳 女 45岁") && texts.contains("诊断: 原发性高血压"));

        GridView grid = a.findViewById(R.id.pharmacy_gridview);
        // performItemClick takes the child view, its position and its id. Both position and id are
        // 0 here, which is the records cell.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Ui.follow(RecipeListActivity.class);
    }

    @Test
    public void pharmacyOpensTheServiceFeesTheCatalogueAndTheSpecialDrugs() {
        PharmacyActivity a = openPharmacy();
        Ui.await(a, "王芳");
        GridView grid = a.findViewById(R.id.pharmacy_gridview);

        // The hub is still reachable after following a started screen, so the same grid is reused
        // for the next three cells.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        String texts = Ui.await(Ui.follow(ServiceChargeActivity.class), "李强的处方药事服务费");
        assertTrue(texts, texts.contains("合计：45.00元") && texts.contains("+15.00元"));

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        texts = Ui.await(Ui.follow(MedicineSelectSectionActivity.class), "降压药(36)");
        assertTrue(texts, texts.contains("心血管系统用药") && texts.contains("内分泌系统用药"));

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        texts = Ui.await(Ui.follow(MedicalListActivity.class), "甲氨蝶呤");
        assertTrue(texts, texts.contains("特殊药品") && texts.contains("126个医生已添加"));
    }

    @Test
    public void recordsListThePrescriptionsAndOpenTheDetail() {
        RecipeListActivity a = Ui.open(Ui.intent(RecipeListActivity.class));
        String texts = Ui.await(a, "苯磺酸氨氯地平片");
        assertTrue(texts, texts.contains("苯磺酸氨氯地平片 5mg×28片") && texts.contains("李强 男 58岁") && texts.contains("待支付"));
        // The first page is requested as nowPage "1", and spaceId "3001" is expected to come from
        // the signed-in account.
        assertEquals("1", Ui.sent(app, "recipedetail_getRecipeDetailList").get("nowPage"));
        assertEquals("3001", Ui.sent(app, "recipedetail_getRecipeDetailList").get("spaceId"));

        // Calls the list's click handler directly with row 0 and its data, instead of tapping a
        // laid-out row.
        a.onItemClickListener(0, a.getData().get(0));
        assertEquals(RecipeDetailActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void countsStayZeroOnAnErrorAndAnEmptyRefusedListIsHidden() throws Exception {
        // errorCode 1 on the catalogue count must leave the counts unfilled. An errorCode 0 reply
        // with no content is treated as an empty refused list.
        app.reply("medicine_getTotalDrugCatalogueNum", "{\"errorCode\":1,\"msg\":\"服务繁忙\"}");
        app.reply("recipedetail_getPrescriptionRefused", "{\"errorCode\":0,\"msg\":\"\"}");
        PharmacyActivity a = openPharmacy();
        String texts = Ui.texts(a);
        // "普通药品" is still shown as a label, but the number 120 from a successful reply must be
        // absent.
        assertTrue(texts, texts.contains("普通药品") && !texts.contains("120"));
        assertFalse(a.findViewById(R.id.lv_dealing_recipe).isShown());
    }

    @Test
    public void countsShowWhenTheAdvertisementHasNoBanner() throws Exception {
        // An advertisement object with no banner in it must not stop the counts from being shown.
        app.reply("medicine_getTotalDrugCatalogueNum", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"totalDrugNum\":168,"
                + "\"commonDrugNum\":120,\"specialDrugNum\":48,\"advertisement\":{}}}");
        PharmacyActivity a = openPharmacy();
        String texts = Ui.await(a, "王芳");
        assertTrue(texts, texts.contains("120") && texts.contains("48"));
    }

    @Test
    public void ignoringTheLastRefusedRecipeTellsTheServerAndHidesTheList() {
        PharmacyActivity a = openPharmacy();
        Ui.await(a, "王芳");
        ListView list = a.findViewById(R.id.lv_dealing_recipe);
        // Taps the delete icon on the first refused recipe, then confirms with the dialog's right
        // button.
        Ui.tap(list.getChildAt(0).findViewById(R.id.iv_delete_recipe));
        Ui.tap(Ui.dialog().findViewById(R.id.btn_right));
        // 5001 is the id of that recipe. The list hides because it was the only one, which makes
        // it the last.
        assertEquals("5001", Ui.sent(app, "recipedetail_ignorePrescriptionRefused").get("id"));
        assertFalse(list.isShown());
    }

    @Test
    public void recordsShowTheEmptyPageWhenThereAreNone() throws Exception {
        // An empty content array must lead to the empty-records page, not an empty list.
        app.reply("recipedetail_getRecipeDetailList", "{\"errorCode\":0,\"msg\":\"\",\"content\":[]}");
        RecipeListActivity a = Ui.open(Ui.intent(RecipeListActivity.class));
        assertTrue(Ui.await(a, "暂无处方记录").contains("暂无处方记录"));
    }

    @Test
    public void templatesListTheDoctorsOwnAndANewOneOpensInTheEditor() {
        PharmacyActivity pharmacy = openPharmacy();
        Ui.tap(pharmacy, "常用药品模板");
        MedicalTemplateListActivity a = Ui.follow(MedicalTemplateListActivity.class);
        String texts = Ui.await(a, "高血压常用");
        // The template list shows each template's drug count and its numbered drugs, and requests
        // page 1.
        assertTrue(texts, texts.contains("（共2种药）") && texts.contains("1.苯磺酸氨氯地平片 5mg×28片") && texts.contains("降糖方案"));
        assertEquals("1", Ui.sent(app, "recipedetail_getDrugTemplates").get("nowPage"));

        Ui.tap(a, "新建常用药模板");
        // "高血压常用" is already the name of an existing template, so saving it must be refused with
        // the prescribe_name_exist toast and no editor.
        Ui.type(a, "custom_dialog_content_et", "高血压常用");
        Ui.tap(a, "pre_custom_dialog_right_bt");
        assertEquals("a name already taken is refused", a.getString(R.string.prescribe_name_exist), ShadowToast.getTextOfLatestToast());
        Ui.type(a, "custom_dialog_content_et", "冠心病二级预防");
        Ui.tap(a, "pre_custom_dialog_right_bt");
        // Waits until the add request has actually been sent, since it goes out asynchronously,
        // before reading its parameters and the intent it leads to.
        Ui.awaitSent(app, "recipedetail_addCommonRecipeName");
        assertEquals("冠心病二级预防", Ui.sent(app, "recipedetail_addCommonRecipeName").get("comRecipeName"));
        Intent editor = Ui.started();
        assertEquals(PrescriptionPageDetailActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void fortyTemplatesAreTheMostAndNoneShowsTheEmptyPageWithItsOwnButton() throws Exception {
        // Raising total from 2 to 40 reaches the limit. This relies on the stub file containing
        // exactly "total":"2".
        app.reply("recipedetail_getDrugTemplates", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/recipedetail_getDrugTemplates.json")), "UTF-8").replace("\"total\":\"2\"", "\"total\":\"40\""));
        MedicalTemplateListActivity full = Ui.open(Ui.intent(MedicalTemplateListActivity.class));
        Ui.await(full, "高血压常用");
        Ui.tap(full, "新建常用药模板");
        // At 40 templates, the new-template button only shows the limit toast.
        assertEquals("常用药模板最多保存40个", ShadowToast.getTextOfLatestToast());

        app.reply("recipedetail_getDrugTemplates", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"drugTemplates\":[],\"pageInfo\":{\"pages\":\"0\",\"nowpage\":\"1\",\"total\":\"0\"}}}");
        MedicalTemplateListActivity empty = Ui.open(Ui.intent(MedicalTemplateListActivity.class));
        assertTrue(Ui.await(empty, "您还没有常用药模板").contains("您还没有常用药模板"));
        Ui.tap(empty, "tv_common_page_goto_empty");
        assertTrue(Ui.texts(Ui.dialog()).contains("请输入常用药模板名称"));
        // Null proves that opening the name dialog from the empty page sends nothing. The add
        // request is only sent once a name is confirmed.
        assertNull(app.server.last("recipedetail_addCommonRecipeName"));
    }
}
