/*
 * Keeps video-article drafts as JSON text files in one folder on external storage, one file per
 * save, and reads them back for the signed-in doctor. A save writes a new file named from the
 * current time, then deletes the draft's previous file, so each save gets a fresh name. Reading
 * lists the folder newest first and parses each matching file. Only drafts whose stored doctor id
 * equals the current user id are returned. Lookups by name go through that same filtered list.
 * Results and failures are reported to the user through toasts.
 */
package com.selvotec.android.patienteducation.video.util;

import android.os.Environment;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 视频文章本地缓存管理工具
 */
public class VideoArticleCacheUtil {

    private static VideoArticleCacheUtil mInstance = null;
    /**
     * SD卡缓存文件夹路径
     */
    public static final String ARTICLE_FOLDER_PATH = Environment
            .getExternalStorageDirectory()
            + "/.selvotec_doctor/article_video";
    /**
     * 标志名称
     */
    public static final String ARTICLE = "article_video";
    /**
     * 缓存文件后缀
     */
    public static final String FILE_TYPE = ".txt";

    /**
     * 保存成功提示信息
     */
    public static final String SAVE_SUCCESS = "保存成功";
    /**
     * 保存失败提示信息
     */
    public static final String SAVE_FAILED = "保存失败";

    private VideoArticleCacheUtil() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static VideoArticleCacheUtil getInstance() {
        // Created lazily on first call; the second null check inside the lock stops two threads
        // that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (VideoArticleCacheUtil.class) {
                if (mInstance == null) {
                    mInstance = new VideoArticleCacheUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * A missing file counts as already deleted, so this returns true. Only a failed delete of an
     * existing file returns false.
     */
    public boolean deleteVideoArtileFile(String draftName) {
        File articleFile = new File(ARTICLE_FOLDER_PATH + File.separator + draftName + FILE_TYPE);
        if (articleFile.exists()) {
            return articleFile.delete();
        }
        return true;
    }

    /**
     * 保存文章对象
     *
     * @param articleEntity 草稿数据对象
     */
    public void savaEntityToFile(VideoArticleCacheEntity articleEntity, boolean needShowTost) {
        // The old file is removed only after the new one is written, so a draft is never listed
        // twice and a failed write keeps the old copy.
        String oldDraftName = articleEntity.getDraftName();

        // One timestamp serves as both the modify time and the new file name, e.g. 123 gives
        // "article_video123.txt" and draft name "article_video123".
        long currentTime = System.currentTimeMillis();
        articleEntity.setLastModifyTime(currentTime);
        articleEntity.setArticalDraftName(ARTICLE + currentTime);
        // Stamping the current user id is what lets readLocalVideoArticleCache keep this draft for
        // that user only.
        articleEntity.setDoctorId(User.getInstance().getUserId() + "");
        String articlJsonValue = articleEntity.arrayToJson();

        BufferedWriter bw = null;
        try {
            File folder = new File(ARTICLE_FOLDER_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File saveFile = new File(ARTICLE_FOLDER_PATH + File.separator + ARTICLE + currentTime + FILE_TYPE);
            // Returns false when a file with this name already exists; the entity keeps its old
            // name and the old file is left untouched.
            boolean success = saveFile.createNewFile();
            if (!success) {
                articleEntity.setArticalDraftName(oldDraftName);
                ToastUtil.longShowWithImage(SAVE_FAILED, R.drawable.icon_duplate_new_unchosen);
                return;
            }
            bw = new BufferedWriter(new FileWriter(saveFile));
            bw.write(articlJsonValue, 0, articlJsonValue.length());
            bw.flush();
        } catch (IOException e) {
            // Removes any partly written new file so a broken draft is not listed, and restores
            // the old name so the entity still points at the old file.
            deleteVideoArtileFile(ARTICLE + currentTime);
            articleEntity.setArticalDraftName(oldDraftName);
            ToastUtil.longShowWithImage(SAVE_FAILED, R.drawable.icon_duplate_new_unchosen);
            e.printStackTrace();
            return;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If the old file can't be removed, the new one is dropped instead, so exactly one copy of
        // the draft stays on disk.
        if (!deleteVideoArtileFile(oldDraftName)) {
            deleteVideoArtileFile(ARTICLE + currentTime);
            articleEntity.setArticalDraftName(oldDraftName);
            ToastUtil.longShowWithImage(SAVE_FAILED, R.drawable.icon_duplate_new_unchosen);
            return;
        }
        // The flag only controls the success toast; every failure path above shows its toast
        // regardless.
        if (needShowTost) {
            ToastUtil.longShowWithImage(SAVE_SUCCESS, R.drawable.icon_duplate_new_unchosen);
        }
    }

    /**
     * 根据草稿名获取对应草稿对象
     *
     * @param title 草稿名
     * @return 草稿对象
     */
    public VideoArticleCacheEntity getArticleByName(String title) {
        VideoArticleCacheEntity tempEntity = null;
        // An empty or null name returns null without reading the disk.
        if (StringUtils.isEmpty(title)) {
            return null;
        }

        // Scans the full filtered list on each call and returns the first entry whose draft name
        // matches, or null if none does.
        List<VideoArticleCacheEntity> articlelist = readLocalVideoArticleCache();
        for (int i = 0; i < articlelist.size(); i++) {
            if (StringUtils.isEmpty(articlelist.get(i).getDraftName())) {
                continue;
            }
            if (title.equals(articlelist.get(i).getDraftName())) {
                tempEntity = articlelist.get(i);
                break;
            }
        }
        return tempEntity;
    }

    /**
     * 读取本地缓存
     *
     * @return 返回保存的文章对象列表
     */
    public List<VideoArticleCacheEntity> readLocalVideoArticleCache() {
        List<VideoArticleCacheEntity> articlelist = new ArrayList<VideoArticleCacheEntity>();
        File localfiles = new File(ARTICLE_FOLDER_PATH);
        // A missing or empty folder gives an empty list, never null.
        if (!localfiles.exists() || localfiles.listFiles().length == 0) {
            return articlelist;
        }
        File[] files = localfiles.listFiles();
        // sort by modify time.
        sortFileByData(files);
        BufferedReader br = null;
        try {
            // 按照草稿字符串，转为 文章对象
            for (int i = 0; i < files.length; i++) {
                // Files are kept only if the name contains the marker and ends in ".txt"; any
                // other files in the folder are skipped.
                if (!files[i].getName().contains(ARTICLE)) {
                    continue;
                }
                if (!files[i].getName().endsWith(FILE_TYPE)) {
                    continue;
                }
                br = new BufferedReader(new FileReader(files[i]));
                // 读取草稿json内容并转化为对象
                StringBuffer articleCacheSb = new StringBuffer();
                String tempString;
                // Lines are joined without their line breaks before the JSON is parsed.
                while ((tempString = br.readLine()) != null) {
                    articleCacheSb.append(tempString);
                }
                br.close();
                VideoArticleCacheEntity entity = VideoArticleCacheEntity.jsonToArray(articleCacheSb.toString());
                // Drafts that don't parse, or that belong to another doctor, are skipped. The
                // file's own modify time replaces the time stored in the JSON.
                if (entity != null && entity.getDoctorId().equals(User.getInstance().getUserId() + "")) {
                    entity.setLastModifyTime(files[i].lastModified());
                    articlelist.add(entity);
                }
            }
        } catch (IOException e) {
            // An I/O error ends the loop; the drafts read so far are still returned.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return articlelist;
    }

    private void sortFileByData(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                // Sorts newest first: with times 2000 and 1000 the difference is 1000, so -1 is
                // returned and the 2000 file comes first.
                long diff = file1.lastModified() - file2.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }
        });
    }
}
