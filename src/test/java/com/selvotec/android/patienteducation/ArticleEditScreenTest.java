/*
 * Signs in, clears saved drafts so that none can prefill the title, opens the editor, types a
 * title and checks that it reached the editor's article entity. That shows the typed field and the
 * entity belong to the same fragment.
 */
package com.selvotec.android.patienteducation;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.patienteducation.article.activities.ArticleEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/**
 * The education part's own ArticleEditActivity (no screen in the tree starts it; posttreatment's class of that name is
 * the one the app opens): its layout holds its own ArticleEditFragment, so the title typed lands in its article.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleEditScreenTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theEditorHoldsItsOwnFragmentAndKeepsTheTitle() {
        Ui.signIn();
        // Without this, a draft left by another test could supply a title and hide whether typing
        // reaches the entity.
        EduScreens.clearDrafts();
        ArticleEditActivity edit = Ui.open(Ui.intent(ArticleEditActivity.class));
        Ui.type(edit, "edit_header_title", "秋季腹泻的护理");
        // The title is read back from the entity, not from the text field, which is what proves
        // the fragment wiring.
        assertEquals("秋季腹泻的护理", edit.getEntity().getArticalDetailTitle());
    }
}
