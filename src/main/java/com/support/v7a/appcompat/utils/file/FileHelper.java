package com.support.v7a.appcompat.utils.file;

import java.io.File;

public final class FileHelper {

    /**
     * 音频文件
     */
    public static final String MIME_AUDIO = "audio";
    /**
     * 图片文件
     */
    public static final String MIME_IMAGE = "image";

    private static FileHelper sInstance = null;

    private FileHelper(){}

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static FileHelper getInstance(){
        if(null==sInstance){
            synchronized (FileHelper.class){
                sInstance = new FileHelper();
            }
        }
        return sInstance;

    }

	/**
	 * Only checks that the path exists, so a directory with that name also counts.
	 */
	public boolean isFileExist(String fileName){
        File file = new File(fileName);
        return file.exists();
	}
}
