/*
 * Checks two entries of the college tab, reached by tapping rb_home_tab4 on the home screen. The
 * first is the study garden with its article categories; the second is the retry after a failed
 * index load. tab() opens home and taps the given bottom tab, and each test starts from it.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.brandcollege.study.ArticalListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The college tab's other entries and its loading pages: the study garden, a load that failed and is retried. */
@RunWith(RobolectricTestRunner.class)
public class CollegeEntriesTest {
    @Rule public final AppRule app = new AppRule();

    /** The home screen with the bottom tab of this id tapped. */
    private static HomeActivity tab(String id) {
        HomeActivity home = Ui.home();
        Ui.tap(home, id);
        return home;
    }

    @Test
    public void theStudyGardenListsArticlesByCategory() {
        // rl_study on the college tab leads to the article list, whose category request is
        // expected to carry type=0.
        Ui.tap(tab("rb_home_tab4"), "rl_study");
        Activity garden = Ui.follow(ArticalListActivity.class);
        assertTrue(app.server.last("collegearticle_getArticleCategory").body.contains("type=0"));
        String texts = Ui.texts(garden);
        assertTrue(texts.toString(), texts.contains("指南解读"));
        assertTrue(texts.contains("2023中国高血压防治指南要点"));
    }

    @Test
    public void aFailedLoadIsRetried() throws Exception {
        // The index call first fails with errorCode 500, so the class name must not appear yet.
        app.reply("collegearticle_getIndexInfo", "{\"errorCode\":500,\"msg\":\"服务器繁忙，请稍后再试\"}");
        Activity tab = tab("rb_home_tab4");
        assertFalse(Ui.texts(tab).contains("心内科规范化培训班"));
        // The reply is then replaced by the normal stub file, read as UTF-8 relative to the
        // working directory, so the retry tap loads the class.
        app.reply("collegearticle_getIndexInfo", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/collegearticle_getIndexInfo.json")), "UTF-8"));
        // The same tab activity is reused, so the class name must come from the reload, not a new
        // screen.
        Ui.tap(tab, "重新加载");
        assertTrue(Ui.texts(tab).toString(), Ui.texts(tab).contains("心内科规范化培训班"));
    }
}
