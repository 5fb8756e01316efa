/*
 * Turns a JSON reply into a status code, a message, a paging block and a content payload. parse
 * reads the text into a generic map with Gson and hands the errorCode, msg, pageInfo and content
 * values to the constructor. Private setters then normalise each value, and the runtime shape of
 * content picks the type. onRelease empties the held collections and resets the fields.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.android.comm.entity.NullEntity;
import com.android.comm.entity.PageEntity;
import com.android.comm.protool.Release;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvotec.libs.logs.LogUploader;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 数据签名封装
 */
public class ResponseEntity extends NullEntity implements Release {

    public static final String ERROR_MSG = "数据错误了";
    /**
     * These values tell callers which getter holds the payload: 1 means getEntity, 3 means
     * getEntitys, and 2 means content was a plain string that neither getter returns.
     */
    public static final int TYPE_RESPONSE_ENTITY = 1;
    public static final int TYPE_RESPONSE_ACTION = 2;
    public static final int TYPE_RESPONSE_LISTENTITY = 3;
    private int errCode;
    private String errMsg;
    private PageEntity page;
    private Map<String, Object> entity;
    private List<Map<String, Object>> entitys;

    /**
     * Stays 0 when content is null or is not a string, map or list.
     */
    private int type = 0;

    public int getType() {
        return type;
    }

    /**
     * 初始化
     */
    public ResponseEntity() {
    }

    /**
     * Each argument is an untyped value taken from the parsed map, and the private setters decide
     * how to read it.
     */
    public ResponseEntity(Object errCode, Object errMsg, Object pageObject,
            Object contentObject) {
        setPage(pageObject);
        setErrMsg(errMsg);
        setErrCode(errCode);
        setContent(contentObject);
    }

    /**
     * 取得返回码
     *
     * @return 返回码
     */
    public int getErrorCode() {
        return this.errCode;
    }

    /**
     * 设置返回码
     *
     * @param errorCode
     */
    private void setErrCode(Object errorCode) {

        // Example: 0.0 gives 0, and the string "12" gives 12. A value of 1.5 fails the
        // whole-number check, reaches parseInt as "1.5", throws, and ends as -1, as does any
        // non-numeric text.
        try {
            if (errorCode == null) {
                this.errCode = -1;
            } else if (errorCode instanceof Number
                    && ((Number) errorCode).doubleValue() == ((Number) errorCode).intValue()) {
                // Gson reads JSON numbers as Double, so a code of 0 arrives as 0.0 and is taken as 0.
                this.errCode = ((Number) errorCode).intValue();
            } else {
                this.errCode = Integer.parseInt(errorCode.toString());
            }
        } catch (NumberFormatException e) {
            this.errCode = -1;
        }

    }

    /**
     * 返回错误消息
     *
     * @return 错误消息
     */
    public String getErrMsg() {
        return this.errMsg;
    }

    /**
     * 设置错误消息
     *
     * @param errMsg
     */
    private void setErrMsg(Object errMsg) {
        // A missing message becomes an empty string, so getErrMsg does not return null after
        // construction.
        this.errMsg = errMsg == null ? "" : errMsg.toString();

    }

    /**
     * 设置错误消息
     *
     * @param errMsg
     */
    public void setEMsg(String errMsg) {
        this.errMsg = (errMsg == null) ? "" : errMsg.toString();

    }

    /**
     * 取得响应数据对象
     *
     * @return 响应map
     */
    public Map<String, Object> getEntity() {
        return entity;
    }

    /**
     * @param entity 响应map
     */
    private void setEntity(Map<String, Object> entity) {
        // The first call adopts the given map itself rather than a copy, and later calls merge
        // into it. Keys in the new map overwrite equal keys.
        this.type = ResponseEntity.TYPE_RESPONSE_ENTITY;
        if (this.entity == null) {
            this.entity = entity;
            return;
        }
        if (entity != null) {
            this.entity.putAll(entity);
        }
    }

    public List<Map<String, Object>> getEntitys() {
        return this.entitys;
    }

    private void setEntitys(List<Map<String, Object>> map) {
        // Any list already held is emptied before the new items are added, so the result replaces
        // it rather than growing it. The first call adopts the caller's list itself.
        this.type = ResponseEntity.TYPE_RESPONSE_LISTENTITY;
        if (this.entitys != null) {
            this.entitys.clear();
        }

        if (this.entitys == null) {
            this.entitys = map;
            return;
        }
        if (map != null) {
            this.entitys.addAll(map);
        }
    }

    /**
     * 响应页码信息对象
     *
     * @return 对象
     */
    public PageEntity getPage() {
        return page;
    }

    /**
     * 设置页码信息
     *
     * @param page 页码信息
     */
    private void setPage(Object page) {
        // Rebuilds the map as a PageEntity by writing it to JSON and reading it back with Gson. A
        // value that is not a map leaves page null.
        if (page != null && page instanceof Map) {
            Gson gson = new Gson();
            this.page = gson.fromJson(gson.toJson(page), PageEntity.class);
        }
    }

    @SuppressWarnings("unchecked")
    private void setContent(Object content) {

        if (content == null) {
            return;
        }

        // The three checks do not exclude each other, but a value matches at most one of them. The
        // casts are unchecked, so list items are not verified to be maps.
        if (content instanceof String) {
            this.type = ResponseEntity.TYPE_RESPONSE_ACTION;
        }
        if (content instanceof Map) {
            setEntity((Map<String, Object>) content);
        }
        if (content instanceof List) {
            setEntitys((List<Map<String, Object>>) content);
        }
    }

    /**
     * 解析请求返回json字符串为数据签名封装对象
     */
    public static ResponseEntity parse(String jsonValue) {
        // Example: the reply {"errorCode":0,"msg":"ok","content":{"id":1}} yields errCode 0,
        // errMsg "ok" and type 1, with the id map under getEntity.
        try {
            Gson gs = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> temp = gs.fromJson(jsonValue, type);

            // If Gson yields null or an empty object, no entity is built and the method ends at
            // the final return of null.
            if (temp != null && temp.size() > 0) {
                ResponseEntity em = new ResponseEntity(
                        temp.get("errorCode"),
                        temp.get("msg"),
                        temp.get("pageInfo"),
                        temp.get("content"));


                return em;
            }
        } catch (JsonSyntaxException jse) {
            // Malformed JSON still returns an object: errCode -1, an empty message, and a string
            // content, which sets the type to 2.
            jse.printStackTrace();
            LogUploader.uploadException(jse, null);

            /**
             * 如果解析的时候出现错误
             */
            return new ResponseEntity(
                    -1,
                    null,
                    null,
                    "服务器数据错误");
        }
        return null;
    }

    @Override
    public String toString() {
        return "errCode:" + errCode + "\n" +
                " errMsg:" + errMsg + "\n" +
                " type:" + type + "\n" +
                (entity == null ? "" : (" entity:" + entity)) + "\n " +
                (entitys == null ? "" : (" entitys:" + entitys)) +
                " page:" + page + "\n";
    }

    @Override
    public void onRelease() {
        // The maps came from Gson and are handed out by reference through the getters, so clearing
        // them also empties any reference a caller still holds.
        if (this.entity != null) {
            this.entity.clear();
        }
        if (this.entitys != null) {
            this.entitys.clear();
        }
        this.errCode = -1;
        this.errMsg = "";
        page = null;
        entity = null;
        entitys = null;
    }
}
