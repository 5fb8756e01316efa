/*
 * Timeline item data that is either filled field by field or built by a constructor. The three
 * local constructors, for image paths, text with mentions, and audio, set isLocal, a fixed tplType
 * code, isPrivate "0" and a formatTime stamped to the current minute; the four-argument
 * constructor sets only id, scheme, content and type. compareTo orders items by parsing formatTime
 * back with the same pattern, so sorting depends on every item carrying a stamp in that form.
 */
package com.selvotec.android.flow.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TempletEntity implements Comparable<TempletEntity> {
    public static final String VIDEO_TYPE_HDF = "1";
    public static final String VIDEO_TYPE_TXCLOUD = "2";
    public static final int STATE_NONE = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    /**
     * Starts at STATE_NONE; no constructor here changes it or imageTotal, imageDone or percent.
     */
    public int state = STATE_NONE;
    public int imageTotal;
    public int imageDone;
    public int percent;
    public String itemType;
    public String baseFlowId;
    public String itemId;
    public String attachmentId;
    public String title;
    public String soundUrl;
    public String size;
    public String iconUrl;
    public String tplType;
    public String content;
    public String formatTime;
    public String isPrivate;
    public boolean isLocal;
    public Header header;
    public ArrayList<Body> body;
    public Footer footer;

    public String scheme;
    public String tips;
    public ButtonContent button;
    public UserInfo userInfo;


    public double maxAmp;
    public String audioPath;
    public String second;
    public String videoType;
    public String videoUrl;
    public String videoImageUrl;
    public boolean isPlay;

    public List<String> atOthers;
    public Attachment oneAttachment;

    public ArrayList<UploadEntity> imagePath;

    public List<String> contentList;
    public List<AttachmentItem> attachmentItems;

    /**
     * Wraps each path in an UploadEntity with attachmentId left null, keeping input order; an
     * empty list gives an empty imagePath and a null list throws.
     */
    public TempletEntity(ArrayList<String> path, String baseFlowId) {
        imagePath = new ArrayList<UploadEntity>(path.size());
        for (String iPath : path) {
            UploadEntity entity = new UploadEntity();
            entity.imagePath = iPath;
            imagePath.add(entity);
        }
        this.tplType = "3002";
        this.isPrivate = "0";
        this.isLocal = true;
        // Same pattern and locale as compareTo, so the stamp parses back; it has minute precision,
        // so two items made within one minute compare as equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm",
                Locale.CHINA);
        Calendar c = Calendar.getInstance();
        this.formatTime = sdf.format(c.getTime());
        this.baseFlowId = baseFlowId;

    }

    public TempletEntity(String content, List<String> atOthers, String baseFlowId) {
        this.content = content;
        this.tplType = "3001";
        this.isPrivate = "0";
        this.isLocal = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm",
                Locale.CHINA);
        Calendar c = Calendar.getInstance();
        this.formatTime = sdf.format(c.getTime());
        // Copies the mentions into a new list, so later changes to the caller's list do not show
        // here; a null atOthers makes addAll throw.
        this.atOthers = new ArrayList<String>();
        this.atOthers.addAll(atOthers);
        this.baseFlowId = baseFlowId;
    }

    public TempletEntity(String audioPath, int second, String baseFlowId, double maxAmp) {

        this.audioPath = audioPath;
        // Stored as text, e.g. a 15-second recording gives second "15".
        this.second = String.valueOf(second);
        this.tplType = "3003";
        this.isPrivate = "0";
        this.isLocal = true;
        this.maxAmp = maxAmp;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm",
                Locale.CHINA);
        Calendar c = Calendar.getInstance();
        this.formatTime = sdf.format(c.getTime());
        this.baseFlowId = baseFlowId;
    }

    /**
     * Leaves formatTime null and isLocal false, so compareTo involving such an item hits the catch
     * and returns 0.
     */
    public TempletEntity(String itemId, String scheme, String content,
                         String tplType) {
        this.itemId = itemId;
        this.scheme = scheme;
        this.tplType = tplType;
        this.content = content;
        this.isPrivate = "0";
    }

    /**
     * All fields stay null, zero or false except state, which is STATE_NONE.
     */
    public TempletEntity() {

    }

    /**
     * 文件上传实体
     */
    public static class UploadEntity {
        public String imagePath;
        public String attachmentId;
    }

    public static class UserInfo {
        public TempletSchemeEntity scheme;
        public String headImage;
        public String userId;
        public String name;
    }


    public static class ButtonContent {
        public String text;
        public TempletSchemeEntity scheme;
    }

    public static class Body {
        public String title;
        public ArrayList<Attachment> attachments;
        public ArrayList<String> contentList;
    }

    public static class Header {
        public String iconUrl;
        public String title;
        public String businessIcon;
    }

    public static class Attachment {
        public String turl;
        public String url;
        public String murl;
        /**
         * murl and mUrl are separate fields because Java names are case-sensitive.
         */
        public String mUrl;
        public String type;
        public String size;
        public String scheme;
        public String reportTitle; // 报告名称
        public String attachmentId;

        public String innerHtml;
        public String handWriterUrl;
        public String thumbnailUrl;
    }

    public static class Footer {
        public String tips;
        public ButtonContent button;
    }

    public static class AttachmentItem {
        public String title;
        public ArrayList<Attachment> attachments;
    }

    @Override
    public int compareTo(TempletEntity another) {
        // Stays 0 if either parse fails, including a null formatTime on either side, so unparsable
        // items tie with everything.
        int result = 0;
        // A fresh formatter is built on every call, so no formatter state is shared between
        // comparisons.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(formatTime);
            d2 = sdf.parse(another.formatTime);
            // Ascending by time, e.g. an item stamped one minute earlier than another gives -1.
            result = d1.getTime() > d2.getTime() ? 1 : d1.getTime() < d2.getTime() ? -1 : 0;
        } catch (Exception e) {

        }

        return result;
    }
}
