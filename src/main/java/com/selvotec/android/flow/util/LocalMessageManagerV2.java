/*
 * Keeps one TempletEntity draft per flow id in an in-memory map and mirrors it to a JSON text file
 * on external storage, named from the flow id and the current user id. loadFromDiskCache refreshes
 * the map entry for one flow from its file, and saveToDiskCache writes that entry back. Between
 * those two calls, callers read and change the entry through getLocalMessages, addNewLocalMessage,
 * removeLocalMessage and containsLocalMessage. All callers share a single instance created lazily
 * by getInstance.
 */
package com.selvotec.android.flow.util;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.flow.entity.TempletEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LocalMessageManagerV2 {

    /**
     * Created on the first getInstance call and then returned on every later call.
     */
    private static LocalMessageManagerV2 manager;
    /**
     * Keyed by flow id, so each flow holds at most one entity at a time.
     */
    private Map<String, TempletEntity> localMessages = new HashMap<>();
    /**
     * Files under this folder are named flowId + "_" + userId + FILE_TYPE, e.g. flow "12" and user
     * "u7" give "12_u7.txt".
     */
    public static final String FLOW_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/.selvotec/newflow/doctor";
    public static final String FILE_TYPE = ".txt";

    private LocalMessageManagerV2() {

    }


    public static LocalMessageManagerV2 getInstance() {
        if (manager == null) {
            manager = new LocalMessageManagerV2();
        }
        return manager;
    }


    /**
     * 初始化本地缓存信息
     */
    public void loadFromDiskCache(String flowId) {
        // Drops the old entry first, so a missing, empty or unreadable file leaves the flow with
        // no entry rather than a stale one.
        localMessages.remove(flowId);
        File tempMessageFolder = new File(FLOW_FOLDER_PATH);
        // listFiles returns null when the path is not a readable directory, so that case is
        // checked along with an empty folder.
        if (!tempMessageFolder.exists() || tempMessageFolder.listFiles() == null || tempMessageFolder.listFiles().length == 0) {
            return;
        }

        File[] tempChildFiles = tempMessageFolder.listFiles();
        BufferedReader br = null;
        try {
            for (int i = 0; i < tempChildFiles.length; i++) {
                // Opens a reader on the first file whose name matches this flow and user; br stays
                // null when no file matches.
                if (tempChildFiles[i].getName().equals(flowId + "_" + User.getInstance().getUserId() + FILE_TYPE)) {
                    br = new BufferedReader(new FileReader(tempChildFiles[i]));
                    break;
                }
            }

            if (br == null) {
                return;
            }
            StringBuffer readResult = new StringBuffer();
            String tempString;
            // readLine strips line breaks, so the file's lines are joined into one JSON string.
            while ((tempString = br.readLine()) != null) {
                readResult.append(tempString);
            }

            // The anonymous TypeToken subclass keeps the generic Set<TempletEntity> type for Gson.
            Type listType = new TypeToken<Set<TempletEntity>>() {
            }.getType();
            Set<TempletEntity> set = new Gson().fromJson(readResult.toString(), listType);
            if (set == null || set.isEmpty()) {
                return;
            }
            // Every element goes under the same key, so only the last one iterated stays in the
            // map.
            for (TempletEntity templetEntity : set) {
                localMessages.put(flowId, templetEntity);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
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

    /**
     * 获取本地缓存的当前Activity中的所有TemleEntity
     */
    public List<TempletEntity> getLocalMessages(String flowId) {
        ArrayList<TempletEntity> messageList = new ArrayList<>();
        // The returned list holds one element when the flow has an entry and is empty otherwise.
        if (localMessages.containsKey(flowId)) {
            messageList.add(localMessages.get(flowId));
        }
        return messageList;
    }

    /**
     * 增加新的本地消息
     *
     * @param entity
     */
    public void addNewLocalMessage(String flowId, TempletEntity entity) {
        // Replaces any entity already stored for this flow.
        localMessages.put(flowId, entity);
    }

    public void removeLocalMessage(String flowId) {
        if (!TextUtils.isEmpty(flowId)) {
            // A null or empty id is ignored.
            localMessages.remove(flowId);
        }
    }


    /**
     * 判断当前Activity中是否存在该消息
     *
     * @param flowId
     * @return
     */
    public TempletEntity containsLocalMessage(String flowId) {
        // Returns the stored entity, or null when the flow has none.
        return localMessages.get(flowId);
    }

    /**
     * 将缓存数据保存到本地
     */
    public void saveToDiskCache(String flowId) {
        //如果传进来的参数为空，或者是localMessages中不存在
        // 任何数据都不保存
        if (!TextUtils.isEmpty(flowId)) {
            // The old file is deleted before the checks below, so an id that has no entry in
            // memory, or whose entity's state is not 3, ends with no file on disk.
            deleteLocalMessageFile(flowId);
        } else {
            return;
        }


        if (localMessages == null || localMessages.size() == 0 || !localMessages.containsKey(flowId)) {
            return;
        }


        TempletEntity tempMessage = localMessages.get(flowId);

        //只保存state为3的消息
        if (tempMessage.state != 3) {
            return;
        }
        // Wrapping the entity in a set matches the Set<TempletEntity> that loadFromDiskCache
        // parses.
        Set<TempletEntity> saveSet = new TreeSet<>();
        saveSet.add(tempMessage);
        String jsonString = new Gson().toJson(saveSet);
        BufferedWriter bw = null;
        try {
            File tempMessageFolder = new File(FLOW_FOLDER_PATH);
            if (!tempMessageFolder.exists()) {
                tempMessageFolder.mkdirs();
            }
            File tempMessageFile = new File(FLOW_FOLDER_PATH + File.separator + flowId + "_" + User.getInstance().getUserId() + FILE_TYPE);
            // createNewFile returns false when the file already exists, for example if the earlier
            // delete did not succeed, and then nothing is written.
            if (!tempMessageFile.createNewFile()) {
                return;
            }
            bw = new BufferedWriter(new FileWriter(tempMessageFile));
            bw.write(jsonString, 0, jsonString.length());
        } catch (IOException e) {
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


    /**
     * 删除之前保存的Json文件
     *
     * @param flowId
     * @return
     */
    private boolean deleteLocalMessageFile(String flowId) {
        // Builds the same file name as the load and save paths, and returns true only when the
        // file existed and was deleted.
        File draftFile = new File(FLOW_FOLDER_PATH + File.separator + flowId + "_" + User.getInstance().getUserId() + FILE_TYPE);

        return draftFile.exists() && draftFile.delete();
    }

}
