/*
 * Holds one article draft as a response object: jsonToArray builds it by hand from a JSON string
 * with a content object, giving missing text fields an empty string and missing counts or types
 * "0", and arrayToJson writes the whole object back out with Gson. The same object then serves two
 * views: the detail interface reads title, author, hospital, hits and the paragraph list, while
 * the list interface gets a fixed type, a formatted edit time and fixed labels and flags. The two
 * emptiness checks at the end decide whether a draft holds any words at all.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.utils.ShowTimeUtils;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.article.ourinterface.ArticleDetailInterface;
import com.selvotec.android.posttreatment.article.ourinterface.ArticleListBaseEntityInterface;
import com.selvotec.android.posttreatment.article.ourinterface.IArticleDetailItem;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleContentEntity extends ResponseData implements Serializable, ArticleDetailInterface,ArticleListBaseEntityInterface {
    /**
     * Starts as a fresh info object whose spaceId is read from the current user; jsonToArray
     * assigns its own parsed info instead.
     */
    public ArticleContentInfo content = new ArticleContentInfo();

    /**
     * Gson writes every non-transient field, inherited response fields included, so the draft is
     * nested under a content key that jsonToArray can read back; Gson leaves out null fields, and
     * jsonToArray then fills those with defaults.
     */
    public String arrayToJson() {
        String msgJson = "";
        Gson gson = new Gson();
        msgJson = NBSGsonInstrumentation.toJson(gson, this);
        return msgJson;
    }

    /**
     * Returns null when the text is not a JSON object or has no content object. Once the entity
     * exists, a later JSONException still returns it, but with its default empty content, because
     * the parsed info is assigned only at the very end.
     */
    public static ArticleContentEntity jsonToArray(String json) {
        ArticleContentEntity entity = null;
        try {
            JSONObject element = NBSJSONObjectInstrumentation.init(json);
            if (!element.isNull("content")) {
                entity = new ArticleContentEntity();
                ArticleContentInfo info = new ArticleContentInfo();
                JSONObject content = element.getJSONObject("content");
                // A text field that is absent or JSON null becomes an empty string, so an empty
                // content object {} gives articleTitle "".
                info.articleTitle = content.isNull("articleTitle") ? "" : content.getString("articleTitle");
                info.draftName = content.isNull("draftName") ? "" : content.getString("draftName");
                info.createTime = content.isNull("createTime") ? "" : content.getString("createTime");
                info.doctorInfo = content.isNull("doctorInfo") ? "" : content.getString("doctorInfo");
                info.hospitalInfo = content.isNull("hospitalInfo") ? "" : content.getString("hospitalInfo");
                info.doctorId = content.isNull("doctorId") ? "" : content.getString("doctorId");
                info.oldContentInfo = content.isNull("oldContentInfo") ? "" : content.getString("oldContentInfo");
                info.id = content.isNull("id") ? "" : content.getString("id");
                // spaceId is overwritten here, so a payload without it replaces the user's space
                // id with an empty string.
                info.spaceId = content.isNull("spaceId") ? "" : content.getString("spaceId");
                // Counts and types fall back to "0" when absent, JSON null or empty:
                // "articleHits":"" gives "0", while "articleHits":"12" stays "12".
                info.articleHits = content.isNull("articleHits") || StringUtils.isEmpty(content.getString("articleHits")) ? "0" : content.getString("articleHits");
                info.articleType = content.isNull("articleType") || StringUtils.isEmpty(content.getString("articleType")) ? "0" : content.getString("articleType");
                info.articleUrl = content.isNull("articleUrl") ? "" : content.getString("articleUrl");
                // Stays an empty list when "newContentInfo" is absent, and this replaces the empty
                // list the info object starts with.
                ArrayList<BaseIArticleEntity> newContentInfo = new ArrayList<>();
                if (!content.isNull("newContentInfo")) {
                    newContentInfo = new ArrayList<>();
                    JSONArray infoArray = content.getJSONArray("newContentInfo");
                    for (int i = 0; i < infoArray.length(); i++) {
                        BaseIArticleEntity baseEntity = new BaseIArticleEntity();
                        JSONObject contentInfo = infoArray.getJSONObject(i);
                        baseEntity.paragraphId = contentInfo.isNull("paragraphId") ? "" : contentInfo.getString("paragraphId");
                        // A missing or empty paragraphType also becomes "0", which matches none of
                        // the type constants, so such a paragraph yields no message in
                        // isInputContentNull.
                        baseEntity.paragraphType = contentInfo.isNull("paragraphType") || StringUtils.isEmpty(contentInfo.getString("paragraphType")) ? "0" : contentInfo.getString("paragraphType");
                        baseEntity.paragraphContent = contentInfo.isNull("paragraphContent") ? "" : contentInfo.getString("paragraphContent");
                        baseEntity.subTitle = contentInfo.isNull("subTitle") ? "" : contentInfo.getString("subTitle");
                        baseEntity.url = contentInfo.isNull("url") ? "" : contentInfo.getString("url");
                        baseEntity.turl = contentInfo.isNull("turl") ? "" : contentInfo.getString("turl");
                        baseEntity.attachmentIds = contentInfo.isNull("attachmentIds") ? "" : contentInfo.getString("attachmentIds");
                        newContentInfo.add(baseEntity);
                    }
                }
                info.newContentInfo = newContentInfo;
                entity.content = info;
            } else {
                // A missing or null content object leaves entity null, and the only trace is the
                // logged format error.
                UtilLog.e("文章草稿的数据格式有误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UtilLog.e("文章草稿的数据格式有误",e);
        }
        return entity;
    }

    @Override
    public String getArticalDetailDoctorInfo() {
        return content == null ? null : content.doctorInfo;
    }

    public String getArticalDraftName() {
        return content == null ? null : content.draftName;
    }

    public String getDoctorId() {
        return content == null ? null : content.doctorId;
    }

    /**
     * Setters do nothing while content is null.
     */
    public void setDoctorId(String doctorId) {
        if (content != null) {
            content.doctorId = doctorId;
        }
    }

    @Override
    public String getArticalDetailTitle() {
        return content == null ? null : content.articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        if (content != null) {
            content.articleTitle = articleTitle;
        }
    }

    @Override
    public String getArticalDetailHospitalInfo() {
        return content == null ? null : content.hospitalInfo;
    }




    @Override
    public String getArticalNetDetailURL() {
        return content.articleUrl;
    }

    @Override
    public String getArticalReadNum() {
        return content == null ? null : content.articleHits;
    }

    @Override
    public String getArticalCreateTime() {
        return content == null ? null : content.createTime;
    }

    @Override
    public ArrayList<IArticleDetailItem> getArticalDetialContentList() {
        // Copies the paragraphs into a new list typed by the detail-item interface, so adding to
        // or removing from the result leaves content unchanged; the paragraph objects themselves
        // are shared.
        ArrayList<IArticleDetailItem> interfaces = new ArrayList<>();
        interfaces.addAll(content.newContentInfo);
        return interfaces;
    }

    /**
     * Returns the live list, so changes a caller makes show up in the draft itself.
     */
    public ArrayList<BaseIArticleEntity> getNewContentInfo() {
        return content.newContentInfo;
    }

    public static class ArticleContentInfo implements Serializable {// 文章数据内容

        public String doctorId = "";// 标识医生
        public String draftName = "";// 草稿名称
        public String id = "";// 草稿ID,等于文章id
        public String articleTitle = "";// 文章标题
        public String createTime = "";// 文章创建时间
        public String articleHits = "";// 文章点击数
        public String doctorInfo = "";// 医生信息
        public String hospitalInfo = "";// 医院信息
        /**
         * Read from the current user each time an info object is built, including the one every
         * new ArticleContentEntity starts with.
         */
        public String spaceId = String.valueOf(User.getInstance().getSpaceId());// 空间ID
        /**
         * These three start as null, unlike the fields above; jsonToArray sets them to an empty
         * string or "0" when the payload lacks them.
         */
        public String oldContentInfo;
        public String articleType;// 文章类型,0:网页原创,1:手机原创
        public String articleUrl;// 网页文章的链接

        public ArrayList<BaseIArticleEntity> newContentInfo = new ArrayList<>();// 文章数据列表
    }
    @Override
    public String getArticleId() {
        return content == null ? null : content.id;
    }

    @Override
    public String getArticalListTitle() {
        return content == null ? null : content.articleTitle;
    }

    @Override
    public String getArticalListTime() {
            try {
                // createTime is parsed as a long on the same millisecond scale as
                // System.currentTimeMillis in the catch; an empty createTime, as left by a missing
                // field, throws and shows the current time, and both paths add the same edit
                // suffix.
                return content == null ? null : (ShowTimeUtils.getShowTimeUtil(Long
                        .parseLong(content.createTime)) + " 编辑");

            } catch (Exception e) {
                // 创建时间无法解析时退回当前时间
                UtilLog.e("articleList_localListError_: " + e.toString());
                return ShowTimeUtils.getShowTimeUtil(System
                        .currentTimeMillis()) + " 编辑";
            }

    }

    @Override
    public int getArticleListType() {
        // A draft always reports list type 2, whereas ArticleSuperListEntity items report their
        // parsed articleType.
        return 2;
    }

    @Override
    public String getArticalRightLable() {
        return null;
    }

    @Override
    public String getArticalUpLable() {
        return null;
    }

    @Override
    public String getArticalReadCound() {
        return content == null ? null  : content.articleHits;
    }

    /**
     * A draft is always readable and never reported as selected.
     */
    @Override
    public boolean getIsCanRead() {
        return true;
    }

    @Override
    public boolean getIsSelect() {
        return false;
    }

    /**
     * True when the list is empty or no paragraph yields a non-empty message; the first non-empty
     * message returns false at once. For example, a text paragraph with "" followed by an image
     * with url "a.jpg" gives false. Each paragraphType must be numeric, since getItemContentMesage
     * parses it.
     */
    public boolean isInputContentNull() {
        int moudleListSize = content.newContentInfo.size();
        if (moudleListSize > 0) {
            for (int i = 0; i < moudleListSize; i++) {
                String message = content.newContentInfo.get(i).getItemContentMesage();
                if (!StringUtils.isEmpty(message)) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }
    public boolean isContentWordsEmpty() {
        // A non-empty title alone makes the draft non-empty; only an empty title leads to the
        // paragraph check, so title "T" with no paragraphs gives false.
        return getArticalDetailTitle().length()>0?false:isInputContentNull();
    }
}
