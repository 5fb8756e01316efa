/*
 * Keeps one process-wide traffic record for the signed-in user and persists it to a file named
 * "fdn" plus the user id, using Java serialization. getInstance creates the single instance
 * lazily. Its constructor loads the file or creates an empty one, then stores the current network
 * category and byte counter as the baseline. saveFile rewrites the whole record, and isCanUpload
 * gates uploads on the accumulated interval.
 */
package com.selvotec.android.biz.netcalculate.dto;

import android.content.Context;
import android.os.Environment;

import com.selvotec.android.biz.netcalculate.entity.FdnDataEntity;
import com.selvotec.android.biz.netcalculate.utils.NetCategoryUtils;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.entity.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class FdnUserDataDto {

	public FdnDataEntity fdnDataEntity = new FdnDataEntity();
	public long interval4Upload;

	private static final Long INTERVAL_FLAG = 256L;
	private static String fdnDir = "/selvotec_fdn/";
	private static String saveFdnDir = Environment.getExternalStorageDirectory() + fdnDir;

	/**
	 * Uses double-checked locking on the volatile field. Only the first call's context is used,
	 * and later calls ignore it.
	 */
	public static FdnUserDataDto getInstance(Context context) {
		if (singletonDto == null) {
			synchronized (FdnUserDataDto.class) {
				if (singletonDto == null) {
					singletonDto = new FdnUserDataDto(context);
				}
			}
		}
		return singletonDto;
	}

	private FdnUserDataDto(Context context) {
		if (User.getInstance().getUserId() != 0L) {
			File sdFile = new File(saveFdnDir, "fdn" + User.getInstance().getUserId());
			try {
				if (sdFile.exists()) {
					FileInputStream fis = new FileInputStream(sdFile);
					// Only class names starting with the entity package, "java.lang.",
					// "java.util." or "[" (arrays) resolve. Any other name throws
					// InvalidClassException, which the catch below prints, and the baseline and
					// save steps are then skipped.
					ObjectInputStream ois = new ObjectInputStream(fis) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							String name = desc.getName();
							if (!name.startsWith("com.selvotec.android.biz.netcalculate.entity.")
									&& !name.startsWith("java.lang.")
									&& !name.startsWith("java.util.")
									&& !name.startsWith("[")) {
								throw new InvalidClassException(name, "Unexpected class");
							}
							return super.resolveClass(desc);
						}
					};
					fdnDataEntity = (FdnDataEntity) ois.readObject();
					ois.close();
				} else {
					fdnDataEntity.userId = User.getInstance().getUserId();
					File parent = sdFile.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					sdFile.createNewFile();
				}
				fdnDataEntity.lastNetType = NetCategoryUtils.getNetCategory(context);
				fdnDataEntity.setLastTotalByte(UpdateNetDataUtil.getCurrentByte(context));
				saveFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With a user id of 0, only the in-memory baseline is set and no file is touched.
			fdnDataEntity.lastNetType = NetCategoryUtils.getNetCategory(context);
			fdnDataEntity.setLastTotalByte(UpdateNetDataUtil.getCurrentByte(context));
		}
	}

	private static volatile FdnUserDataDto singletonDto;


	public	void clear(){
		fdnDataEntity=new FdnDataEntity();
		interval4Upload = 0L;
	}

	public void saveFile() {
		// The user id is read on each call, and the whole file for that id is overwritten.
		File sdFile = new File(saveFdnDir, "fdn" + User.getInstance().getUserId());
		try {
			File parent = sdFile.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(sdFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(fdnDataEntity);
			oos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses integer division by 1024: 262,144 gives 256 and passes, while 262,143 gives 255 and
	 * fails. A user id of 0 always fails.
	 */
	public boolean isCanUpload() {
		return (interval4Upload / 1024L) >= INTERVAL_FLAG && User.getInstance().getUserId() != 0L;
	}

	/**
	 * 根据userId数据默认清空数据
	 *
	 * @param userId
	 */
	public void deletFileByUserId(long userId) {
		if (userId != 0L) {
			File sdFile = new File(saveFdnDir, "fdn" + userId);
			if (sdFile.exists()) {
				try {
					sdFile.delete();
				} catch (Exception e) {
					//empty
				}
			}
		}
	}

}
