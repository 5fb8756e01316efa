/*
 * Stores article drafts as JSON text files named "article_<millis>.txt" in a hidden folder on
 * external storage, and reads them back. Saving writes a new file named after the current time,
 * then deletes the draft's previous file, so each save replaces the old file rather than editing
 * it. Reading lists the folder newest first, parses each matching file and keeps only drafts whose
 * doctor id equals the logged-in user's. Lookup by article id scans that filtered list.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.os.Environment;

import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;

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
 * 文章数据入库处理
 */
public class ArticleHelper {
	/**
	 * The leading dot in ".selvotec_doctor" makes this a hidden folder; saving, deleting and
	 * reading all build paths from it.
	 */
	public static final String ARTICLE_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/.selvotec_doctor/article";

	public static final String ARTICLE = "article_";
	public static final String FILE_TYPE = ".txt";
	public static final String SAVE_SUCCESS = "保存成功";
	public static final String SAVE_FAILED = "保存失败";

	private static ArticleHelper helper;

	/**
	 * Creates the shared instance on first use; the second null check inside the lock stops two
	 * threads that both saw null from each building one.
	 */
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
	 * 删除指定名称的草稿文件
	 * 
	 * @param drafName 草稿名称（不含扩展名）
	 * @return 文件存在且删除成功时返回 true
	 */
	public boolean deleteArtileFile(String drafName) {
		// The path is built the same way as when saving, so drafName must be the full draft name,
		// such as "article_1700".
		File file = new File(ARTICLE_FOLDER_PATH + File.separator + drafName + FILE_TYPE);

		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * 文章数据入库 本地草稿存储
	 * */
	public void savaEntityToFile(ArticleContentEntity stringtoByte) {
		BufferedWriter writeText = null;
		// 以当前时间重新命名保存，写入成功后删除旧草稿
		String oldDraftName = stringtoByte.getArticalDraftName();
		String createTime = "" + System.currentTimeMillis();

		stringtoByte.content.createTime = createTime;

		// 保存草稿命名文件名称
		stringtoByte.content.draftName = ARTICLE + createTime;
		// The doctor id is stamped here so readLocalArticle's per-user filter keeps this draft.
		stringtoByte.setDoctorId("" + User.getInstance().getUserId());
		// Serialized after the time, name and doctor id are set, so the file contains them.
		String writeString = stringtoByte.arrayToJson();
		try {
			File creatFolder = new File(ARTICLE_FOLDER_PATH);
			if (!creatFolder.exists()) {
				creatFolder.mkdirs();
			}

			File creater = new File(ARTICLE_FOLDER_PATH + File.separator + ARTICLE + createTime + FILE_TYPE);

			// createNewFile returns false when the name already exists, for example two saves in
			// the same millisecond, and that case shows the failure toast.
			boolean isSuccess = creater.createNewFile();
			if (isSuccess) {
				writeText = new BufferedWriter(new FileWriter(creater));
				writeText.write(writeString, 0, writeString.length());
				writeText.flush();
				// Deletion comes after the flush, so a failed write leaves the previous draft in
				// place. Example: a draft saved at 1000 and saved again at 2000 gives
				// article_2000.txt and removes article_1000.txt.
				deleteArtileFile(oldDraftName);
			} else {
				ToastUtil.longShow(SAVE_FAILED);
			}
		} catch (IOException e) {
			ToastUtil.longShow(SAVE_FAILED);
			e.printStackTrace();
		} finally {
			if (writeText != null) {
				try {
					writeText.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按文章 id 查找当前医生的本地草稿
	 */
	public ArticleContentEntity getArticleById(String id) {
		// A null or empty id returns null without touching storage.
		if (StringUtils.isEmpty(id)) {
			return null;
		}
		ArticleContentEntity articleContent = null;
		// Every call rereads all drafts; the list is newest first, so the newest draft with a
		// matching id wins.
		List<ArticleContentEntity> allArtile = readLocalArticle();
		for (int i = 0; i < allArtile.size(); i++) {
			if (!StringUtils.isEmpty(allArtile.get(i).getArticleId()) && id.equals(allArtile.get(i).getArticleId())) {
				articleContent = allArtile.get(i);
				return articleContent;
			}
		}
		return articleContent;
	}

	/**
	 * 读取手机上草稿列表
	 */
	public List<ArticleContentEntity> readLocalArticle() {
		List<ArticleContentEntity> list = new ArrayList<ArticleContentEntity>();
		File creatFolder = new File(ARTICLE_FOLDER_PATH);
		// listFiles gives null when the folder is missing, which the next check turns into an
		// empty list.
		File[] files = creatFolder.listFiles();
		if (!creatFolder.exists() || files == null || files.length == 0) {
			return list;
		}

		// Sorting here makes the returned list newest first.
		sortFileByData(files);
		BufferedReader reader = null;
		try {
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().contains(ARTICLE) && files[i].getName().endsWith(FILE_TYPE)) {
					reader = new BufferedReader(new FileReader(files[i]));
					StringBuffer artile = new StringBuffer();
					String tempString = null;
					// readLine drops line breaks, so the lines are joined with no separator before
					// parsing.
					while ((tempString = reader.readLine()) != null) {
						artile.append(tempString);
					}
					reader.close();
					ArticleContentEntity articleContent = ArticleContentEntity.jsonToArray(artile.toString());
					if (articleContent != null) {
						articleContent.setLastModifyTime(files[i].lastModified());
					}
					// Drafts that fail to parse or belong to another doctor are skipped.
					if (articleContent != null && articleContent.getDoctorId().equals("" + User.getInstance().getUserId()))
						list.add(articleContent);
				}
			}
		} catch (IOException e) {
			// An IOException ends the loop, so the drafts read before it are still returned.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return list;
	}

	// 按最后修改时间倒序排列
	private void sortFileByData(File[] files) {
		Arrays.sort(files, new Comparator<File>() {

			@Override
			public int compare(File fileFirst, File fileSecond) {
				// A positive difference means the first file is newer, and -1 puts it first.
				// Example: times 2000 and 1000 give 1000, which returns -1.
				long modifiedDiff = fileFirst.lastModified() - fileSecond.lastModified();
				if (modifiedDiff > 0) {
					return -1;
				} else if (modifiedDiff == 0)
					return 0;
				else
					return 1;
			}

		});
	}
}
