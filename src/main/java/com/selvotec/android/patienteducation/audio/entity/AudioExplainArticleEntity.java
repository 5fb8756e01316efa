/*
 * Holds an audio explain article: its metadata plus an ordered list of NoteEntity paragraphs,
 * where entry 0 is an opening remark with paragraph order 0. The same object feeds the article
 * list through ArticleListBaseEntityInterface and answers most of those queries with fixed values.
 * Drafts are saved with arrayToJson through Gson and read back with jsonToArray, which rebuilds
 * the fields key by key from a JSONObject and fills defaults for absent keys. Callers should use
 * getSubTitles or addSubTitle, which create the list and the opening remark on demand, because a
 * parsed article can leave the list null.
 */
package com.selvotec.android.patienteducation.audio.entity;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.google.gson.Gson;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioExplainArticleEntity implements Serializable, ArticleListBaseEntityInterface {

    private String createTime;
    private String articleId;
    private String articleTitle;
    private String doctorInfo;
    private String hospitalInfo;
    private String totalLength;
    private String articleUrl;
    /**
     * 价格
     */
    private String price;
    /**
     * 当前步骤
     */
    private int currentStep;
    private String articleOperateType;
    /**
     * Paragraph list: index 0 is the opening remark, and the subtitles follow from index 1. It can
     * be null after setSubTitles or jsonToArray.
     */
    private List<NoteEntity> newContentInfo;
    private String articleHits;
    /**
     * Starts at 4 and is replaced by setArticleListType, including when jsonToArray parses
     * articleType.
     */
    private int articleType = 4;
    /**
     * 草稿的文章名字
     */
    private String articalDraftName;
    /**
     * 上次的时间
     */
    private long lastModifyTime;

    /**
     * 医生id
     */
    private String doctorId;

    public String getArticleOperateType() {
        return articleOperateType;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(String doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public String getHospitalInfo() {
        return hospitalInfo;
    }

    public void setHospitalInfo(String hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setArticalDraftName(String articalDraftName) {
        this.articalDraftName = articalDraftName;
    }

    /**
     * 得到所有的子标题
     */
    public List<NoteEntity> getSubTitles() {
        // Guarantees a non-null list that holds at least the opening remark before returning it.
        initSubTitleList();
        return newContentInfo;
    }

    public List<NoteEntity> getNewSubTitles() {
        // Only guarantees a non-null list; unlike getSubTitles, it can return an empty list with
        // no opening remark.
        if (newContentInfo == null) {
            newContentInfo = new ArrayList<>();
        }
        return newContentInfo;
    }

    /**
     * 初始化子标题列表的标志位从0开始的
     */
    public void initSubTitleList() {
        // Adds the order-0 opening remark only to an empty list. A non-empty list is left
        // unchanged, whatever its first entry holds.
        if (newContentInfo == null) {
            newContentInfo = new ArrayList<>();
        }
        if (newContentInfo.size() == 0) {
            NoteEntity openRemark = new NoteEntity();
            openRemark.setParagraphOrder(0);
            newContentInfo.add(openRemark);
        }
    }

    /**
     * 设置子标题列表
     */
    public void setSubTitles(List<NoteEntity> newContentInfo) {
        // Stores the given reference as is, null included; the getters rebuild the list later if
        // it is null.
        this.newContentInfo = newContentInfo;
    }

    public void setTotalTimeLength(String totalLength) {
        this.totalLength = totalLength;
    }

    public String getTotalTimeLength() {
        return totalLength;
    }

    /**
     * 添加一个子标题
     */
    public void addSubTitle(NoteEntity subTitle) {
        initSubTitleList();
        // The opening remark is ensured first, so the first appended subtitle lands at index 1.
        this.newContentInfo.add(subTitle);
    }

    /**
     * 按顺序添加一个子标题
     */
    public void addSubTitle(int order, NoteEntity subTitle) {
        initSubTitleList();
        // Inserts at list index order after ensuring the opening remark. With only the remark
        // present, order 1 appends after it, and order 0 would place the subtitle before the
        // remark.
        this.newContentInfo.add(order, subTitle);
    }

    @Override
    public String getArticleId() {
        return articleId;
    }

    @Override
    public String getArticalListTitle() {
        return articleTitle;
    }

    public void setArticalListTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    @Override
    public String getArticalListTime() {
        return createTime;
    }

    @Override
    public int getArticleListType() {
        return articleType;
    }

    public void setArticleListType(int type) {
        this.articleType = type;
    }

    /**
     * Audio articles show no top or right label, so both label getters return null.
     */
    @Override
    public String getArticalUpLable() {
        return null;
    }

    @Override
    public String getArticalRightLable() {
        return null;
    }

    @Override
    public String getArticalReadCound() {
        return articleHits;
    }

    public void setArticalReadCound(String articleHits) {
        this.articleHits = articleHits;
    }

    /**
     * Fixed answers for the list interface: always readable, never selected, top level "0", not
     * quoted, and no activity data.
     */
    @Override
    public boolean getIsCanRead() {
        return true;
    }

    @Override
    public boolean getIsSelect() {
        return false;
    }

    @Override
    public String getTopLevel() {
        return "0";
    }

    @Override
    public boolean isQuote() {
        return false;
    }

    @Override
    public String getQuoteNum() {
        return "0";
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public String getActivityType() {
        return "";
    }

    @Override
    public String getActivityId() {
        return "";
    }

    @Override
    public String getDraftName() {
        return articalDraftName;
    }

    @Override
    public long getLastModifyTime() {
        return lastModifyTime;
    }

    @Override
    public void setLastModifyTime(long time) {
        this.lastModifyTime = time;
    }

    /**
     * Pinning is not kept for this type: setBindTop ignores its argument and isBindTop always
     * returns false.
     */
    @Override
    public void setBindTop(boolean isBindTop) {
    }

    @Override
    public boolean isBindTop() {
        return false;
    }


    public String arrayToJson() {
        // Gson writes every instance field under its own name, including private ones such as
        // isEdit, createTime and articleOperateType. jsonToArray reads none of those three back,
        // so after a round trip they are unset.
        return new Gson().toJson(this);
    }

    public static AudioExplainArticleEntity jsonToArray(String article) {
        JSONObject temp;
        AudioExplainArticleEntity esay = null;
        try {
            // Parses the string into a JSONObject, and each key below is read with its own default
            // when missing or null.
            temp = JSONObjectInjector.JSONObjectInjector(article,"com/selvotec/android/patienteducation/audio/entity/AudioExplainArticleEntity","jsonToArray");
            /* ******** save the article's data to the entity ********* */
            esay = new AudioExplainArticleEntity();
            esay.setArticalListTitle(temp.isNull("articleTitle") ? "" : temp
                    .getString("articleTitle"));
            // Numeric-like defaults differ by key: totalLength falls back to the string "0", while
            // lastModifyTime and currentStep fall back to 0.
            esay.setTotalTimeLength(temp.isNull("totalLength") ? "0" : temp.getString("totalLength"));
            esay.setArticalDraftName(temp.isNull("articalDraftName") ? "" : temp.getString("articalDraftName"));
            esay.setLastModifyTime(temp.isNull("lastModifyTime") ? 0 : temp.getLong("lastModifyTime"));
            //当前内容的医生信息
            esay.setDoctorInfo(temp.isNull("doctorInfo") ? "" : temp.getString("doctorInfo"));
            //当前内容的医院信息
            esay.setHospitalInfo(temp.isNull("hospitalInfo") ? "" : temp.getString("hospitalInfo"));
            esay.setDoctorId(temp.isNull("doctorId") ? "" : temp.getString("doctorId"));
            esay.setArticleId(temp.isNull("articleId") ? "" : temp.getString("articleId"));
            esay.setPrice(temp.isNull("price") ? "" : temp.getString("price"));
            esay.setCurrentStep(temp.isNull("currentStep") ? 0 : temp.getInt("currentStep"));
            // A read count that is null or an empty string becomes "0".
            if (temp.isNull("articleHits")
                    || StringUtils.isEmpty(temp.getString("articleHits"))) {
                esay.setArticalReadCound("0");
            } else {
                esay.setArticalReadCound(temp.getString("articleHits"));
            }
            // A null or empty articleType falls back to the interface constant
            // LOCAL_ARTICAL_AUDIO. Otherwise getInt is used, and a non-numeric value throws
            // JSONException.
            if (temp.isNull("articleType")
                    || StringUtils.isEmpty(temp.getString("articleType"))) {
                esay.setArticleListType(LOCAL_ARTICAL_AUDIO);
            } else {
                esay.setArticleListType(temp.getInt("articleType"));
            }
            esay.setArticleUrl(temp.isNull("articleUrl") ? "" : temp.getString("articleUrl"));
            /******* *save the article's sub title's data to the entity*********
             * */

            List<NoteEntity> subitltes = null;
            // Without a newContentInfo key the subtitle list stays null; getSubTitles recreates it
            // later with the opening remark.
            if (!temp.isNull("newContentInfo")) {
                subitltes = new ArrayList<NoteEntity>();
                JSONArray parragraphs = temp
                        .getJSONArray("newContentInfo");

                for (int i = 0; i < parragraphs.length(); i++) {
                    NoteEntity subtitle = new NoteEntity();
                    JSONObject subitltObj = parragraphs
                            .getJSONObject(i);
                    subtitle.setAttachmentId(subitltObj
                            .isNull("articleAttachmentId") ? "" : subitltObj
                            .getString("articleAttachmentId"));
                    subtitle.setAudioFilePath(subitltObj.isNull("audioFilePath") ? ""
                            : subitltObj.getString("audioFilePath"));

                    // A missing paragraphOrder defaults to 1, not 0. Paragraph content is always
                    // reset to "" and the type to "4", whatever the JSON holds.
                    subtitle.setParagraphOrder(subitltObj.isNull("paragraphOrder") ? 1
                            : subitltObj.getInt("paragraphOrder"));
                    subtitle.setParagraphContent("");
                    subtitle.setParagraphType("4");
                    subtitle.setSubTitle(subitltObj.isNull("subTitle") ? "" : subitltObj
                            .getString("subTitle"));
                    subtitle.setSoundUrl(subitltObj.isNull("soundUrl") ? "" : subitltObj
                            .getString("soundUrl"));
                    subtitle.setIsPlaying(subitltObj.isNull("isPlaying") ?
                            false : subitltObj.getBoolean("isPlaying"));
                    subtitle.setParagraphDuration(subitltObj
                            .isNull("paragraphDuration") ? "" : subitltObj
                            .getString("paragraphDuration"));
                    subitltes.add(subtitle);
                }
            }
            esay.setSubTitles(subitltes);
        } catch (JSONException e) {
            e.printStackTrace();
            UtilLog.e("文章草稿的数据格式有误", e);
        }
        return esay;
    }

    /**
     * 当前文章是否已经被保存 1表示保存
     */
    private String isEdit;

    public boolean isEdit() {
        // Only the exact string "1" counts as saved; null or any other value gives false.
        return "1".equals(isEdit);
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }
}
