/*
 * Stores article drafts as JSON text files in a folder on external storage and reads them back.
 * savaEntityToFile stamps the entity with the current time, a draft name and the user id before
 * writing it. readLocalArticle parses every matching file, newest first, and keeps only those
 * belonging to the current user. getArticleById searches that list, and deleteArtileFile removes a
 * file by its draft name; callers reach these through the single instance returned by getInstance.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.os.Environment;

import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;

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

public class ArticleHelper {

	/**
	 * Created lazily by getInstance, which checks for null again inside the class lock.
	 */
	private static ArticleHelper helper;

	public static final String FILE_TYPE = ".txt";

	public static final String ARTICLE = "article_";

	public static final String SAVE_SUCCESS = "保存成功";

	public static final String SAVE_FAILED = "保存失败";

	/**
	 * Resolved once, when the class loads. Draft files in this folder are named in the form
	 * article_<millis>.txt.
	 */
	public static final String ARTICLE_FOLDER_PATH = Environment
			.getExternalStorageDirectory()
			+ "/.selvotec_doctor/article";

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

	public boolean deleteArtileFile(String fileName) {
		boolean isDeleteSuccess = false;
		// fileName is a draft name without its extension; .txt is appended, so "article_123" maps
		// to .../article_123.txt. The method returns false both when the file is missing and when
		// deletion fails.
		File folder = new File(ARTICLE_FOLDER_PATH + File.separator + fileName
				+ FILE_TYPE);
		if (folder.exists()) {
			isDeleteSuccess = folder.delete();
		}
		return isDeleteSuccess;
	}

	public void savaEntityToFile(ArticleContentEntity entity) {
		// Removes the previous draft file once the new one is written. Each save writes a new file
		// named article_<millis>.txt, so one entity leaves a single file behind.
		String oldDraftName = entity.getArticalDraftName();
		BufferedWriter bw = null;
		File file = null;
		// The same timestamp becomes createTime, the draft name and the file name, so draftName
		// always points at the file written below.
		String currentTime = System.currentTimeMillis() + "";
		entity.content.createTime = currentTime;
		entity.content.draftName = ARTICLE + currentTime;
		entity.setDoctorId(User.getInstance().getUserId() + "");
		// The JSON is built after those fields are set, so the saved text carries the new draft
		// name and user id.
		String json = entity.arrayToJson();
		try {
			File folder = new File(ARTICLE_FOLDER_PATH);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			file = new File(ARTICLE_FOLDER_PATH + File.separator + ARTICLE
					+ currentTime + FILE_TYPE);
			// createNewFile returns false if a file with that name already exists, for example
			// after two saves in the same millisecond. That case is reported as a failure and
			// nothing is written.
			if (file.createNewFile()) {
				bw = new BufferedWriter(new FileWriter(file));
				bw.write(json, 0, json.length());
				bw.flush();
				// The old draft is removed only after the new content has been flushed, so if
				// writing throws, the old file stays.
				deleteArtileFile(oldDraftName);
				ToastUtil.shortShow(SAVE_SUCCESS);
			} else {
				ToastUtil.shortShow(SAVE_FAILED);
			}
		} catch (IOException e) {
			ToastUtil.shortShow(SAVE_FAILED);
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
	}

    public List<ArticleContentEntity> readLocalArticle(){
        List<ArticleContentEntity> mArticleList = new ArrayList<ArticleContentEntity>();
        BufferedReader br = null;
		File folder = new File(ARTICLE_FOLDER_PATH);
		File[] files = folder.listFiles();
		// listFiles returns null when the folder is missing or unreadable, and the null check
		// covers that case. An empty folder yields an empty list.
		if (folder.exists() && files != null && files.length != 0) {
			//将文件按时间降序
			sortFileByData(files);
			try {
				for (int i = 0; i < files.length; i++) {
					String fileName = files[i].getName();
					// Only names that contain article_ and end in .txt are parsed. The lines of
					// each file are joined without newlines.
					if (fileName.contains(ARTICLE) && fileName.endsWith(FILE_TYPE)) {
						// br is reassigned for each file; each reader is closed once read, and
						// finally closes it on error.
						br = new BufferedReader(new FileReader(files[i]));
						StringBuffer resultBuffer = new StringBuffer();
						String tempString;
						while ((tempString = br.readLine()) != null) {
							resultBuffer.append(tempString);
						}
						br.close();
						ArticleContentEntity model = ArticleContentEntity.jsonToArray(resultBuffer
								.toString());
						/**
						 * 因为如果存在公用储存文件的时候，会把其他账号的文章也读进来，此时需要比对是否是当前登录账号。
						 */
						if (model != null
								&& model.getDoctorId().equals(
										User.getInstance().getUserId() + "")) {
							mArticleList.add(model);
						}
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
		}
        return mArticleList;
    }

	private void sortFileByData(File[] files){
		Arrays.sort(files, new Comparator<File>() {

			public int compare(File file1, File file2) {
				// Newer modification times sort first. Example: times 200 and 100 give a diff of
				// 100, which is greater than 0, so the file with time 200 comes first. Returning
				// only the sign avoids the overflow that casting the long difference to int could
				// cause.
				long diff = file1.lastModified() - file2.lastModified();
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

	/**
	 * 根据id取出有本地版本文章
	 *
	 * @return null表示没有本地版本
	 */
	public ArticleContentEntity getArticleById(String id) {
		// A null or empty id returns null at once. Otherwise all drafts are read from disk on each
		// call, and the first match in newest-first order wins, so among duplicates the most
		// recently modified draft is returned.
		if(StringUtils.isEmpty(id)){
			return null;
		}
		List<ArticleContentEntity> articleList = readLocalArticle();
		for(int i = 0; i < articleList.size(); i++){
			if(!StringUtils.isEmpty(articleList.get(i).getArticleId())
					&& id.equals(articleList.get(i).getArticleId())){
				return articleList.get(i);
			}
		}
		return null;
	}
}
