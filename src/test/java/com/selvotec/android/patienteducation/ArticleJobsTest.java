package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.patienteducation.article.activities.ArticleEditNewActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.patienteducation.article.activities.SelectArticleClassificationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        SignInSupport.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen that the app started last, with the intent the app built. */
    private <T extends Activity> T started(Class<T> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return app.open(cls, i);
    }

    private static void tap(View root, String text) {
        View v = Screen.withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on the screen:\n" + Screen.texts(root));
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        AppRule.idle(1);
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " lp=" + (v.getLayoutParams() == null ? null : v.getLayoutParams().getClass().getName()));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void homePageListsArticlesAndComments() throws Exception {
        ArticleHomePageActivity.startActivity(host);
        ArticleHomePageActivity a = started(ArticleHomePageActivity.class);
        System.out.println("SCREEN\n" + Screen.texts(a));
        android.widget.ListView lv = (android.widget.ListView) a.findViewById(com.suirui.zhumu.R.id.listView);
        System.out.println("LV h=" + lv.getHeight() + " children=" + lv.getChildCount() + " first=" + lv.getFirstVisiblePosition() + " count=" + lv.getCount() + " root h=" + a.getWindow().getDecorView().getHeight());
        for (int i = 0; i < lv.getChildCount(); i++) System.out.println("  child " + i + " " + lv.getChildAt(i) + " top=" + lv.getChildAt(i).getTop() + " h=" + lv.getChildAt(i).getHeight());
        tap(a, "文章评价");
        System.out.println("SCREEN2\n" + Screen.texts(a));
    }

    @Test
    public void articleDetails() throws Exception {
        ArticleHomePageActivity.startActivity(host);
        ArticleHomePageActivity home = started(ArticleHomePageActivity.class);
        tap(home, "高血压患者的日常饮食");
        android.app.Activity d = started(com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity.class);
        System.out.println("DETAIL\n" + Screen.texts(d));
        System.out.println("SENTD " + app.server.last("doctorarticle_getArticleDetailNew"));
        AppRule.idle(2);
        tap(home, "术后伤口护理要点");
        android.app.Activity pc = started(com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity.class);
        System.out.println("PC\n" + Screen.texts(pc));
    }

    @Test
    public void writeAndPublishArticle() throws Exception {
        ArticleHomePageActivity.startActivity(host);
        ArticleHomePageActivity home = started(ArticleHomePageActivity.class);
        tap(home, "新建文章");
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView(), "图文患教");
        ArticleEditNewActivity edit = started(ArticleEditNewActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText("冬季老人防跌倒");
        ((EditText) edit.findViewById(R.id.et_body)).setText("雨雪天尽量减少外出，室内保持地面干燥。");
        System.out.println("SCREEN3\n" + Screen.texts(edit));
        tap(edit, "发表");
        SelectArticleClassificationActivity select = started(SelectArticleClassificationActivity.class);
        System.out.println("SCREEN4\n" + Screen.texts(select));
        tap(select, "心血管");
        tap(select, "免费");
        tap(select, "发表");
        System.out.println("SENT " + app.server.last("doctorarticle_createOrModifyArticleByPhone"));
        System.out.println("SCREEN5\n" + Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
