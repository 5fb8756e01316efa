/*
 * Stores audio-article drafts as JSON text files in one folder on external storage, one file per
 * draft named with the article_audio prefix plus the save time in milliseconds. savaEntityToFile
 * writes the entity under a fresh name and then deletes the file of its previous name, restoring
 * the old name if either step fails. readLocalAudioCache parses every matching file newest first
 * and keeps only the current user's drafts, and getArticleByName searches that list. A single
 * shared instance is created lazily through getInstance.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.os.Environment;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.entity.AudioExplainArticleEntity;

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

public class AudioExplainCacheUtil {
    private static AudioExplainCacheUtil mInstance;

    /**
     * Every draft file sits directly in this folder; no subfolders are read.
     */
    public final static String ARTICLE_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/.selvotec_doctor" + "/" + "article_audio";
    public final static String FILE_TYPE = ".txt";
    public static final String ARTICLE = "article_audio";
    public final static String SAVE_SUCCESS = "保存成功";
    public final static String SAVE_FAILED = "保存失败";

    private AudioExplainCacheUtil() {
    }

    public static AudioExplainCacheUtil getInstance() {
        if (mInstance == null) {
            synchronized (AudioExplainCacheUtil.class) {
                if (mInstance == null) {
                    mInstance = new AudioExplainCacheUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 删除本地缓存的音频文章
     *
     * @param name
     * @return
     */
    public boolean deleteAudioArtileFile(String name) {
        // The name is a draft name without extension. A missing file counts as deleted, so false
        // comes back only when an existing file could not be removed.
        File file = new File(ARTICLE_FOLDER_PATH + File.separator + name + FILE_TYPE);
        if (file.exists()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 文字转换语音草稿保存
     *
     * @param entity
     */
    public void savaEntityToFile(AudioExplainArticleEntity entity, boolean isShowToast) {
        // Kept so the entity can get its old name back on failure and so the old file can be
        // deleted once the new one is written.
        String oldDraftName = entity.getDraftName();

        // The save time builds the new name: a time of 12345 gives the draft name
        // article_audio12345 and the file article_audio12345.txt.
        long saveTime = System.currentTimeMillis();
        entity.setLastModifyTime(saveTime);
        // The entity is changed before serialising, so the JSON carries the new name, time and
        // user id.
        entity.setArticalDraftName(ARTICLE + saveTime);
        entity.setDoctorId(User.getInstance().getUserId() + "");
        String articleContent = entity.arrayToJson();

        BufferedWriter bw = null;
        boolean saved = false;
        try {
            File file_path = new File(ARTICLE_FOLDER_PATH);
            if (!file_path.exists()) {
                file_path.mkdirs();
            }

            File file = new File(ARTICLE_FOLDER_PATH + File.separator + ARTICLE + saveTime + FILE_TYPE);
            // createNewFile returns false when a file of that name already exists, as with two
            // saves in the same millisecond; saved stays false.
            if (!file.createNewFile()) {
                ToastUtil.longShowWithImage(SAVE_FAILED, R.drawable.icon_duplate_new_unchosen);
            } else {
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(articleContent, 0, articleContent.length());
                bw.flush();
                saved = true;
            }
        } catch (IOException e) {
            ToastUtil.longShowWithImage(SAVE_FAILED, R.drawable.icon_duplate_new_unchosen);
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!saved) {
            // Only the name is restored; the new modify time and user id stay on the entity.
            entity.setArticalDraftName(oldDraftName);
            return;
        }

        //再删除之前的文章 保证一个articalDraftName只保存一次
        if (!deleteAudioArtileFile(oldDraftName)) {
            deleteAudioArtileFile(ARTICLE + saveTime);
            entity.setArticalDraftName(oldDraftName);
            ToastUtil.longShowWithImage(SAVE_FAILED, R.drawable.icon_duplate_new_unchosen);
            return;
        }

        // The success toast is shown only when saving succeeded, as long as isShowToast is
        // true.
        if (isShowToast) {
            ToastUtil.longShowWithImage(SAVE_SUCCESS, R.drawable.icon_duplate_new_unchosen);
        }
    }

    /**
     * 根据文件名 获取对应的实体类
     * @param name
     * @return
     */
    public AudioExplainArticleEntity getArticleByName(String name) {
        // A null or empty name returns null without reading the disk.
        if (StringUtils.isEmpty(name)) {
            return null;
        }

        // Every call reads and parses all draft files; because the list is newest first, the
        // newest match is returned.
        List<AudioExplainArticleEntity> articeList = readLocalAudioCache();
        for (int i = 0; i < articeList.size(); i++) {
            if (StringUtils.isEmpty(articeList.get(i).getDraftName())) {
                continue;
            }

            if (name.equals(articeList.get(i).getDraftName())) {
                return articeList.get(i);
            }
        }
        return null;
    }

    /**
     * 从本地读取所有草稿箱并返回
     * @return
     */
    public List<AudioExplainArticleEntity> readLocalAudioCache() {
        List<AudioExplainArticleEntity> localAudioExplainList = new ArrayList<>();

        File file_path = new File(ARTICLE_FOLDER_PATH);
        if (!file_path.exists()){
            return localAudioExplainList;
        }
        // A missing or empty folder yields an empty list, not null.
        if (file_path.listFiles().length == 0){
            return localAudioExplainList;
        }

        File[] fileList = file_path.listFiles();
        // Sorting the files first makes the returned list newest first.
        sortFileByData(fileList);

        BufferedReader br = null;
        try {
            for (int i = 0; i < fileList.length; i++) {
                if (!fileList[i].getName().contains(ARTICLE)) {
                    continue;
                }
                // Only files whose names contain the prefix and end in .txt are read.
                if (!fileList[i].getName().endsWith(FILE_TYPE)) {
                    continue;
                }

                br = new BufferedReader(new FileReader(fileList[i]));
                StringBuffer result = new StringBuffer();
                String tempString ;
                // readLine drops line breaks, so lines are joined with no separator.
                while ((tempString = br.readLine()) != null) {
                    result.append(tempString);
                }
                br.close();
                // Closed and cleared per file, so the finally block only closes a reader left open
                // by an exception.
                br = null;

                // Files that do not parse are skipped.
                AudioExplainArticleEntity audioExplainEntity = AudioExplainArticleEntity.jsonToArray(result.toString());
                if (audioExplainEntity == null) {
                    continue;
                }
                // The file's own modify time replaces whatever time the JSON held.
                audioExplainEntity.setLastModifyTime(fileList[i].lastModified());

                if (audioExplainEntity != null
                        && audioExplainEntity.getDoctorId().equals(User.getInstance().getUserId() + "")) {
                    localAudioExplainList.add(audioExplainEntity);
                }
            }
        } catch (IOException e) {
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
        return localAudioExplainList;
    }

    /**
     * 根据时间戳对文件进行排序，按时间从新到旧
     *
     * @param fileList
     */
    private void sortFileByData(File[] fileList) {
        Arrays.sort(fileList, new Comparator<File>() {
            public int compare(File f1, File f2) {
                // Returns only the sign of the difference instead of casting it to int, which
                // could overflow. Example: f1 at 200 and f2 at 100 give diff 100, so -1, and f1
                // sorts before f2.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }
}
