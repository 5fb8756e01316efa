/*
 * Empties the article, audio and video draft folders named by the apps' own cache classes, so a
 * test's draft list holds only what that test saves.
 */
package com.selvotec.android.patienteducation;

/** What only the education part's tests need beside {@link com.selvotec.android.doctor.Ui}. */
public final class EduScreens {
    private EduScreens() {
    }

    /**
     * Removes the article, audio and video drafts that earlier tests left: the apps' draft folders are fixed when
     * their classes load, so they outlive one test, while a user's phone starts a run with what it holds.
     */
    public static void clearDrafts() {
        for (String dir : new String[]{com.selvotec.android.patienteducation.article.activities.ArticleHelper.ARTICLE_FOLDER_PATH,
                com.selvotec.android.patienteducation.audio.activity.AudioExplainCacheUtil.ARTICLE_FOLDER_PATH,
                com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil.ARTICLE_FOLDER_PATH}) {
            java.io.File[] files = new java.io.File(dir).listFiles();
            // listFiles gives null when the folder does not exist, so a folder never made is
            // skipped; only files directly inside are deleted, and a failed delete is not
            // reported.
            if (files != null) for (java.io.File f : files) f.delete();
        }
    }
}
