/*
 * Saves and loads one serialized object per file in the app's private storage, behind a
 * double-checked singleton. Write, read and delete are synchronized on the instance, so they do
 * not interleave. Every I/O failure is printed and swallowed: a failed write is silent and a
 * failed read returns null.
 */
package com.support.v7a.appcompat.utils.memcache;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

/**
 * @description 对象持久化工具类
 */
public final class ObjectPersistencHelper {
	private final static int HOTELSEARCH_KEYWORD_CACHE_FILE_SIZE = 1024*1000;
	/**
	 * volatile lets the double-checked getInstance publish a fully built instance to other
	 * threads.
	 */
	private volatile static ObjectPersistencHelper instance;

	private ObjectPersistencHelper() {

	}

	public static ObjectPersistencHelper getInstance() {
		if (instance == null) {
			synchronized (ObjectPersistencHelper.class) {
				if (instance == null) {
					instance = new ObjectPersistencHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 将对象写入文件
	 *
	 * @param context
	 *            上下文
	 * @param serializableObj
	 *            序列化对象
	 * @param fileName
	 *            要写入的文件名
	 */
	public synchronized void writeObjectTofile(Context context,
			Object serializableObj, String fileName) {

		FileOutputStream fileOutstream = null;
		ObjectOutputStream objOutputstream = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name, so each write keeps only the
			// latest object.
			fileOutstream = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			objOutputstream = new ObjectOutputStream(fileOutstream);

			objOutputstream.writeObject(serializableObj);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the object stream flushes its buffer and also closes the file stream
				// beneath it; the second close then changes nothing.
				if (objOutputstream != null) {
					objOutputstream.close();
					objOutputstream = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (fileOutstream != null) {
					fileOutstream.close();
					fileOutstream = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 删除写入的对象文件
	 */
	public synchronized void delObjectFiles(Context context, String fileName) {
		// The boolean from deleteFile is ignored, so deleting a missing file is silent.
		context.deleteFile(fileName);
	}

	/**
	 * 从文件中读取对象
	 *
	 * @param context
	 *            上下文
	 * @param fileName
	 *            要读取的文件名
	 */
	public synchronized Object readObjectFromFile(Context context,
			String fileName) {

		Object obj = null;

		FileInputStream fileIns = null;
		ObjectInputStream m_ois = null;
		try {
			fileIns = context.openFileInput(fileName);
			m_ois = new ObjectInputStream(fileIns);
			// The stored object must be a HashMap; any other type makes the cast throw
			// ClassCastException, which none of the catches below handles.
			obj = (HashMap<String, Object>)m_ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			// A file never written, or removed by delObjectFiles, ends here and null is returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (m_ois != null) {
					m_ois.close();
				}
			} catch (IOException e1) {
			}

			try {
				if (fileIns != null) {
					fileIns.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return obj;
	}
}
