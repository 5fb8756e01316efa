/*
 * Checks the article library against the server's replies. It first loads the doctor's own
 * department in three sort orders. Picking another department through the section picker reloads
 * the library for that department. Searching needs a word and keeps it for the next time the
 * search screen opens. Requests are checked through the bodies and parameters that AppRule's
 * server records.
 */
package com.selvotec.android.biz.patientedu;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import standin.ServerStandIn;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 文章库 (opened from the patient-education home): the sorted lists of a department, picking a department, searching. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleLibTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void libraryOpensOnTheDoctorsOwnDepartmentInThreeSorts() throws Exception {
        Activity a = app.open(ArticleLibActivityActivity.class, intent(ArticleLibActivityActivity.class));
        String s = await(a, "高血压患者的日常饮食");
        // The doctor's department name appears as the tab title, next to the hot-quoted list and
        // an empty-quotes placeholder.
        assertTrue(s, s.contains("心血管内科") && s.contains("热门引用") && s.contains("暂无引用"));
        Set<String> sorts = new HashSet<>();
        // Every list request made on first load is for facultyId 0, and the loop collects the
        // sortType of each one.
        for (ServerStandIn.Sent sent : app.server.sent) {
            if (sent.api.equals("doctorarticle_getArticleListByFaculty")) {
                assertTrue(sent.body, sent.body.contains("facultyId=0"));
                // The regex keeps only the letters after sortType=, so a body containing
                // sortType=hits adds "hits", and one sortType is expected per body.
                sorts.add(sent.body.replaceAll(".*sortType=([a-zA-Z]+).*", "$1"));
            }
        }
        // Comparing sets means the three sorts may be requested in any order, and repeats do not
        // count.
        assertEquals(new HashSet<>(java.util.Arrays.asList("quoteCounts", "hits", "utime")), sorts);
    }

    @Test
    public void pickedDepartmentReloadsTheLibrary() throws Exception {
        Activity a = app.open(ArticleLibActivityActivity.class, intent(ArticleLibActivityActivity.class));
        await(a, "高血压患者的日常饮食");
        tap(a, "切换科室");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is started for a result and is given the current second-level department by
        // name.
        assertEquals("心血管内科", pick.getStringExtra(SelectSectionActivity.KEY_SECOND_SECTION));

        Activity section = app.open(SelectSectionActivity.class, pick);
        await(section, "呼吸内科");
        tap(section, "呼吸内科");
        Intent picked = shadowOf(section).getResultIntent();
        // The picked section comes back as the int 102, with its first-level name under
        // KEY_FIRST_SECTION.
        assertEquals(102, picked.getIntExtra(SelectSectionActivity.KEY_SECTION_ID, 0));
        assertEquals("内科", picked.getStringExtra(SelectSectionActivity.KEY_FIRST_SECTION));

        // Handing the picker's result back to the library sends a new list request, now for
        // facultyId "102", and the tab shows the new department.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        Ui.awaitSent(app, "doctorarticle_getArticleListByFaculty");
        assertTrue(Ui.texts(a).contains("呼吸内科"));
        assertEquals("102", Ui.sent(app, "doctorarticle_getArticleListByFaculty").get("facultyId"));
    }

    @Test
    public void searchShowsArticlesAndKeepsTheWord() throws Exception {
        Activity a = app.open(ArticleLibListSeracherActivity.class, intent(ArticleLibListSeracherActivity.class));
        EditText field = Ui.find(a, "et_search_home");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty field only shows the biz_article_serach_null toast.
        assertEquals(a.getString(R.string.biz_article_serach_null), ShadowToast.getTextOfLatestToast());
        Ui.type(a, "et_search_home", "高血压");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(a, "低盐低脂，规律作息").contains("高血压患者的日常饮食"));
        assertEquals("高血压", Ui.sent(app, "doctorarticle_search4new").get("key"));

        // A fresh search screen shows the last word, so the word outlives the activity that
        // searched it.
        Activity again = app.open(ArticleLibListSeracherActivity.class, intent(ArticleLibListSeracherActivity.class));
        assertTrue(Ui.texts(again).contains("高血压"));
    }
}
