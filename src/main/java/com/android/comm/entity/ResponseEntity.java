/*
 * Turns a server JSON reply into a response object: parse reads the text with Gson into a
 * string-keyed map and hands its "errorCode", "msg", "pageInfo" and "content" values to the
 * four-argument constructor. The constructor normalizes each raw value through a private setter.
 * The page map becomes a PageEntity, the message a non-null string and the code an int, while the
 * kind of content decides type and which of entity or entitys is filled. onRelease empties and
 * drops the held data once the caller is done with it.
 */
package com.android.comm.entity;

import com.android.comm.protool.Release;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvotec.libs.logs.LogUploader;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ResponseEntity extends NullEntity implements Release {

    public static final String ERROR_MSG = "数据错误了";

    /**
     * Values of type, chosen by setContent: a map content gives 1, a string 2, a list 3; type
     * stays 0 when content is null or any other kind, such as a number.
     */
    public static final int TYPE_RESPONSE_ENTITY = 1;
    public static final int TYPE_RESPONSE_ACTION = 2;
    public static final int TYPE_RESPONSE_LISTENTITY = 3;

    private int                   type         = 0;
    private int                   errCode;
    private String                errMsg;
    private Map<String, Object>   entity;
    private List<Map<String, Object>> entitys;
    private PageEntity            page;

    public ResponseEntity() {}

    /**
     * Arguments are Object because they come raw out of a Gson map; a boxed int such as -1 passed
     * here goes through the Number branch of setErrCode.
     */
    public ResponseEntity(Object errorCode, Object errMsg, Object pageEntity , Object content) {
        setPage(pageEntity);
        setErrMsg(errMsg);
        setErrCode(errorCode);
        setContent(content);
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errCode;
    }

    /**
     * A missing or non-numeric code becomes -1. Gson reads JSON numbers as Double (0 arrives as
     * 0.0), so a number is taken by its int value.
     */
    private void setErrCode(Object errorCode) {
        try{
            if (errorCode == null){
                this.errCode = -1;
            }else if (errorCode instanceof Number){
                this.errCode = ((Number) errorCode).intValue();
            }else {
                // A string such as "12" parses to 12, while "12.0" or "ok" throws and lands in the
                // catch below.
                this.errCode = Integer.parseInt(errorCode.toString());
            }
        }catch (NumberFormatException e){
            this.errCode = -1;
        }
    }

    public String getErrMsg() {
        return errMsg;
    }

    private void setErrMsg(Object errMsg) {
        this.errMsg = (errMsg == null ? "" : errMsg.toString());
    }

    public void setEMsg(String msg){
        this.errMsg = (msg == null ? "" : msg.toString());
    }

    public Map<String, Object> getEntity() {
        return entity;
    }

    /**
     * Reached from setContent with the content map: the first call keeps that very map, and a
     * later call would merge into it, new keys overwriting equal old ones.
     */
    private void setEntity(Map<String, Object> entity) {
        this.type = ResponseEntity.TYPE_RESPONSE_ENTITY;
        if(this.entity == null) {
            this.entity = entity;
        } else if(entity != null) {
            this.entity.putAll(entity);
        }
    }

    public List<Map<String, Object>> getEntitys() {
        return entitys;
    }

    /**
     * A list already held is emptied and then refilled from the new one, so a repeated call
     * replaces the rows rather than appending; with no list held, the given list itself is kept.
     */
    private void setEntitys(List<Map<String, Object>> entitys) {
        this.type = ResponseEntity.TYPE_RESPONSE_LISTENTITY;
        if (this.entitys != null){
            this.entitys.clear();
        }
        if(this.entitys == null) {
            this.entitys = entitys;
        } else if(entitys != null) {
            this.entitys.addAll(entitys);
        }
    }

    public PageEntity getPage() {
        return page;
    }

    private void setPage(Object object) {
        if(object != null){
            if(object instanceof Map) {
                // Round-tripping the map through JSON maps its keys onto PageEntity's fields; a
                // pageInfo value that is not a map leaves page null.
                page = new Gson().fromJson(new Gson().toJson(object), PageEntity.class);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void setContent(Object content) {
        if (content != null){
            // Only the type is set for a string; the text itself is not stored.
            if (content instanceof String){
                this.type = ResponseEntity.TYPE_RESPONSE_ACTION;
            }
            if(content instanceof Map){
                this.setEntity((Map<String, Object>)content);
            }
            if(content instanceof List){
                this.setEntitys((List<Map<String, Object>>)content);
            }
        }
    }

    public static ResponseEntity parse(String responseJson){
        // Stays null, and is returned as null, when Gson yields no map or an empty one, for
        // example for the text "{}".
        ResponseEntity response = null;
        try{
            // The anonymous TypeToken keeps the generic type, so Gson builds a map in which JSON
            // numbers become Double, objects become maps and arrays become lists, which is what
            // setErrCode and setContent test for.
            Type type = new TypeToken< Map<String, Object> >() {}.getType();
            Map<String, Object> obj = new Gson().fromJson(responseJson, type);
            if (obj != null && obj.size() > 0){
                response = new ResponseEntity(obj.get("errorCode"), obj.get("msg"),
                        obj.get("pageInfo"), obj.get("content"));
            }
        } catch(JsonSyntaxException e) {
            e.printStackTrace();
            LogUploader.uploadException(e,null);
            // Malformed input still yields an object with code -1, an empty message, and type 2
            // from the string content.
            response = new ResponseEntity(-1, null, null, "服务器数据错误");
        }

        return response;
    }

    public static ResponseEntity getErroResponse() {
        return new ResponseEntity(-1, "", null, null);
    }

    /**
     * 与服务器回复同格式的错误 JSON：{"errorCode":code,"msg":msg}，可交给 parse 解析
     */
    public static String getErroResponse(int errorCode, String msg) {
        // The LinkedHashMap keeps errorCode ahead of msg; for example (500, null) gives
        // {"errorCode":500,"msg":""}.
        Map<String, Object> reply = new java.util.LinkedHashMap<String, Object>();
        reply.put("errorCode", errorCode);
        reply.put("msg", msg == null ? "" : msg);
        return new Gson().toJson(reply);
    }

    @Override
    public String toString() {
        return "errCode:" + this.errCode + "\n" +
                " errMsg:" + this.errMsg + "\n" +
                " type:" + this.type + "\n" +
                (this.entity == null ? "" : " entity:" + this.entity) + "\n " +
                (this.entitys == null ? "" : " entitys:" + this.entitys) +
                " page:" + this.page  + "\n";
    }

    @Override
    public void onRelease() {
        // Collections are cleared in place before being dropped, so any other holder of the same
        // map or list sees them empty too.
        this.errCode = -1;
        this.errMsg = "";
        if (this.entity != null){
            this.entity.clear();
        }
        if (this.entitys != null){
            this.entitys.clear();
        }
        this.page = null;
        this.entity = null;
        this.entitys = null;
    }
}
