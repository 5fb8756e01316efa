/*
 * Keeps one article draft per user as a JSON text file in a hidden folder on external storage.
 * saveEntityToFile serializes the entity with arrayToJson and overwrites the file, and reports the
 * result in a toast. readLocalArticle reads the same file back and parses it with
 * ArticleDetailEntity.jsonToArray. deleteArticleDraft removes it. All three build the file name
 * from User.getInstance().getUserId(), so a draft is only found again while the same user is
 * signed in.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.os.Environment;

import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArticleHelper {
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private final static String ARTICLE_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/.selvotec_doctor/brand_college/article";
    private static final String SAVE_FAILED = "保存失败";
    private static final String SAVE_SUCCESS = "保存成功";
    /**
     * Lazily created single instance; the helper has no per-instance state.
     */
    private static ArticleHelper helper;
    private static final String DRAFT_NAME = "college_draft_";

    private static final String FILE_TYPE = ".txt";

    public static ArticleHelper getInstance() {
        if (helper == null) {
            synchronized (ArticleHelper.class) {
                if (helper == null) {
                    helper = new ArticleHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 保存用户写完的软文到文件中
     */
    public void saveEntityToFile(ArticleDetailEntity articleDetailEntity) {
        BufferedWriter writer = null;
        // Serialization happens before the try, so a failure in arrayToJson is not caught here and
        // no toast is shown.
        String articleContent = articleDetailEntity.arrayToJson();
        try {

            File articleFolder = new File(ARTICLE_FOLDER_PATH);
            if (!articleFolder.exists()) {
                // Creates missing parent folders too; the result is not checked, so a failure
                // surfaces as an IOException when the file is opened.
                articleFolder.mkdirs();
            }

            // overwrite, not append
            File articleFile = new File(ARTICLE_FOLDER_PATH + File.separator + DRAFT_NAME + User.getInstance().getUserId() + FILE_TYPE);
            writer = new BufferedWriter(new FileWriter(articleFile, false));
            writer.write(articleContent, 0, articleContent.length());
            // The success toast is shown only after close(), which is where buffered data is
            // actually flushed; a failure at that point shows the failure toast.
            writer.close();
            ToastUtil.longShow(SAVE_SUCCESS);

        } catch (IOException e) {
            ToastUtil.longShow(SAVE_FAILED);
            e.printStackTrace();
        } finally {

            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns an empty list when the folder is missing, unreadable or empty, or when the current
     * user has no draft; because the name must match exactly, at most one entity is returned.
     */
    public List<ArticleDetailEntity> readLocalArticle() {
        List<ArticleDetailEntity> articleList = new ArrayList<>();
        File articleFolder = new File(ARTICLE_FOLDER_PATH);
        BufferedReader reader = null;
        // listFiles() returns null if the path exists but cannot be listed; that counts as empty.
        File[] articleChildFiles = articleFolder.listFiles();
        if (!articleFolder.exists() || articleChildFiles == null || articleChildFiles.length == 0) {
            return articleList;
        }
        try {

            for (int i = 0; i < articleChildFiles.length; i++) {
                // Skips drafts of other users and any unrelated files in the folder.
                if (!articleChildFiles[i].getName().equals(DRAFT_NAME + User.getInstance().getUserId() + FILE_TYPE)) {
                    continue;
                }
                reader = new BufferedReader(new FileReader(articleChildFiles[i]));
                StringBuilder fileResultString = new StringBuilder();
                String tempString = null;
                while ((tempString = reader.readLine()) != null) {
                    // readLine strips line terminators, so the pieces are joined with no line
                    // breaks before parsing.
                    fileResultString.append(tempString);
                }
                ArticleDetailEntity articleDetailEntity = ArticleDetailEntity.jsonToArray(fileResultString.toString());
                // Input that jsonToArray cannot parse into an entity (null result) is left out of
                // the list.
                if (articleDetailEntity != null) {
                    articleList.add(articleDetailEntity);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return articleList;
    }

    /**
     * 删除草稿
     */
    public boolean deleteArticleDraft() {
        // Same path as saveEntityToFile, so this only removes the current user's draft.
        File articleFile = new File(ARTICLE_FOLDER_PATH + File.separator + DRAFT_NAME + User.getInstance().getUserId() + FILE_TYPE);
        if (articleFile.exists()) {
            return articleFile.delete();
        }
        // False means either that there was no draft or that File.delete failed; callers cannot
        // tell which.
        return false;
    }


}
