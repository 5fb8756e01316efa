/*
 * Stateless static helpers over a list of posts. Most take a position and the list, read one
 * post's fields, and replace a missing content, link or attachment list with an empty one so
 * callers can loop without null checks. The HTML builders join content entries with "<br>", add
 * "title：" prefixes and optional <font> colouring, and pass text through turnString, while
 * removeHtmlTag goes the other way to plain text. getTplType picks the row type used by the
 * adapter, and startIntents, getValue and getWidthByTime serve taps, url parsing and voice bars.
 */
package com.selvotec.android.posttreatment.flow.dto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentListEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.LinkToEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程详情的取值工具: reads the parts of one post (DetailInfoEntity) that the flow rows show, and
 * turns post text into the HTML that Html.fromHtml renders.
 */
public class FlowDetailHelper {

    /** 普通帖子(医生或患者发的文字/图片/语音) */
    public static final String TPL_TYPE_POST = "7";
    /** getTplType 对帖子按发帖人给出的两种类型 */
    public static final String TYPE_DOCTOR = "doctor";
    public static final String TYPE_PATIENT = "patient";

    /** 语音条最短宽度(dp), 每秒加宽(dp), 最宽(dp) */
    private static final int VOICE_MIN_WIDTH_DP = 60;
    private static final int VOICE_DP_PER_SECOND = 3;
    private static final int VOICE_MAX_WIDTH_DP = 200;

    private FlowDetailHelper() {
    }

    /**
     * This is a plain List.get, so a position outside the list throws IndexOutOfBoundsException
     * and every caller must pass a valid index.
     */
    private static DetailInfoEntity get(List<DetailInfoEntity> entity, int position) {
        return entity.get(position);
    }

    /**
     * The row type of a post: plain posts (TPL_TYPE_POST) give "doctor" when the poster is this
     * space (the doctor) and "patient" otherwise; every other template gives its tplType.
     */
    public static String getTplType(DetailInfoEntity detailInfoEntity, String spaceId) {
        String tplType = detailInfoEntity.getTplType();
        if (TPL_TYPE_POST.equals(tplType)) {
            // For example, spaceId "s1" with userId "s1" gives "doctor", and a null spaceId always
            // gives "patient". Other templates pass through unchanged, including a null tplType.
            return spaceId != null && spaceId.equals(detailInfoEntity.getUserId()) ? TYPE_DOCTOR : TYPE_PATIENT;
        }
        return tplType;
    }

    public static String getType(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getType();
    }

    public static String getPostId(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getPostId();
    }

    public static String getPostTitle(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getTitle();
    }

    public static String getPostTime(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getPostTime();
    }

    public static String getSubTitle(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getSubTitle();
    }

    public static String getDownloadUrl(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getDownloadUrl();
    }

    public static String getIconUrl(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getIconUrl();
    }

    public static String getAssistantHeadImg(int position, List<DetailInfoEntity> entity) {
        return get(entity, position).getHeadImg();
    }

    /** The text shown in place of a link the viewer may not open. */
    public static String getPrivateText(int position, List<DetailInfoEntity> entity) {
        String text = get(entity, position).getPrivateText();
        // Both null and "" fall back to the built-in text.
        return TextUtils.isEmpty(text) ? "仅医生和患者本人可查看" : text;
    }

    public static boolean isPostPrivate(List<DetailInfoEntity> entity, int position) {
        // Only exactly "1" marks a post private; null, "0" or any other value reads as not
        // private.
        return "1".equals(get(entity, position).getIsPrivate());
    }

    /** Never null: a post without content gives an empty list. */
    public static List<ContentListEntity> getPostContentList(int position, List<DetailInfoEntity> entity) {
        List<ContentListEntity> list = get(entity, position).getContentList();
        // The empty list is new and not stored back, so adding to it does not change the post.
        return list == null ? new ArrayList<ContentListEntity>() : list;
    }

    /** The content of the first content entry, as sent (may hold HTML); "" when there is none. */
    public static String getContent(int position, List<DetailInfoEntity> entity) {
        List<ContentListEntity> list = getPostContentList(position, entity);
        // An entry whose content is null is treated the same as having no entry.
        if (list.isEmpty() || list.get(0).getContent() == null) {
            return "";
        }
        return list.get(0).getContent();
    }

    /** The first content entry as plain text (HTML tags removed). */
    public static String getCommonContent(int position, List<DetailInfoEntity> entity) {
        return removeHtmlTag(getContent(position, entity));
    }

    /** Every content entry as plain text, one per line. */
    public static String getAllCommonContent(int position, List<DetailInfoEntity> entity) {
        StringBuilder sb = new StringBuilder();
        for (ContentListEntity item : getPostContentList(position, entity)) {
            // The newline goes before every entry except the first. A title gets a full-width
            // colon, and null content adds nothing.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                sb.append(item.getTitle()).append("：");
            }
            sb.append(removeHtmlTag(item.getContent()));
        }
        return sb.toString();
    }

    public static boolean isHasHtmlTag(int position, List<DetailInfoEntity> entity) {
        // (?s) lets . cross line breaks, so a tag on any line counts. A tag must start with a
        // letter or '/', so "<b>hi</b>" matches while "1 < 2" does not.
        return getContent(position, entity).matches("(?s).*<[a-zA-Z/][^>]*>.*");
    }

    /** One content entry as HTML: "title：content"; "" for an index outside the list. */
    public static String getExpandContent(List<ContentListEntity> list, int position) {
        // Guards both a null list and an out-of-range index, so this never throws for a bad
        // position.
        if (list == null || position < 0 || position >= list.size()) {
            return "";
        }
        return expand(list.get(position), null);
    }

    /** All content entries as HTML, one per line. */
    public static String getAllExpandContent(List<ContentListEntity> list) {
        return joinExpand(list, null);
    }

    /** Like getAllExpandContent, with the titles ("title：") in titleColor (#RRGGBB). */
    public static String getAllExpandContent(List<ContentListEntity> list, String titleColor) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        // Only the title and its colon are coloured; the content keeps the default colour.
        // titleColor is inserted exactly as given.
        for (ContentListEntity item : list) {
            if (sb.length() > 0) {
                sb.append("<br>");
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                sb.append("<font color='").append(titleColor).append("'>").append(item.getTitle()).append("：</font>");
            }
            sb.append(turnString(nullToEmpty(item.getContent())));
        }
        return sb.toString();
    }

    /** Like getAllExpandContent, with all text in one colour (#RRGGBB). */
    public static String getAllExpandContentInOneTextColor(List<ContentListEntity> list, String color) {
        return joinExpand(list, color);
    }

    /** The content entries of the second template (title above, content below) as HTML. */
    public static String getAppandContentForTemplet2(List<ContentListEntity> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (ContentListEntity item : list) {
            if (sb.length() > 0) {
                sb.append("<br>");
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                // The title is bold and on its own line, and the content starts on the next line.
                sb.append("<b>").append(item.getTitle()).append("</b><br>");
            }
            sb.append(turnString(nullToEmpty(item.getContent())));
        }
        return sb.toString();
    }

    private static String joinExpand(List<ContentListEntity> list, String color) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (ContentListEntity item : list) {
            // The "<br>" is added only once text exists, so if the first entries expand to "", the
            // next entry gets no leading break.
            if (sb.length() > 0) {
                sb.append("<br>");
            }
            sb.append(expand(item, color));
        }
        return sb.toString();
    }

    private static String expand(ContentListEntity item, String color) {
        StringBuilder sb = new StringBuilder();
        // With a colour, the font tag wraps both title and content. For example, title "A",
        // content "x" and colour "#333333" give "<font color='#333333'>A：x</font>".
        if (color != null) {
            sb.append("<font color='").append(color).append("'>");
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            sb.append(item.getTitle()).append("：");
        }
        sb.append(turnString(nullToEmpty(item.getContent())));
        if (color != null) {
            sb.append("</font>");
        }
        return sb.toString();
    }

    public static List<LinkToEntity> getLink(int position, List<DetailInfoEntity> entity) {
        List<LinkToEntity> links = get(entity, position).getLinkTo();
        // Never null, so getLinkName and getLinkUrl only need an isEmpty check.
        return links == null ? new ArrayList<LinkToEntity>() : links;
    }

    /** The name of the first link, or null when the post has no link. */
    public static String getLinkName(int position, List<DetailInfoEntity> entity) {
        List<LinkToEntity> links = getLink(position, entity);
        return links.isEmpty() ? null : links.get(0).getName();
    }

    /** The url of the first link, or null when the post has no link. */
    public static String getLinkUrl(int position, List<DetailInfoEntity> entity) {
        List<LinkToEntity> links = getLink(position, entity);
        return links.isEmpty() ? null : links.get(0).getUrl();
    }

    /** The url a tap on the whole row opens: the post's touchUrl, else its first link. */
    public static String getTouchUrl(int position, List<DetailInfoEntity> entity) {
        String touchUrl = get(entity, position).getTouchUrl();
        // An empty touchUrl falls back to the first link, so the result is null when the post has
        // neither.
        return TextUtils.isEmpty(touchUrl) ? getLinkUrl(position, entity) : touchUrl;
    }

    /**
     * The value of key (given with its "=", e.g. "spaceId=") in url's query, up to the next
     * '&'; "" when the key is absent.
     */
    public static String getValue(String url, String key) {
        if (url == null || key == null) {
            return "";
        }
        // For example, url "page?spaceId=12&x=1" with key "spaceId=": the value starts right after
        // the key and stops at the next '&', giving "12".
        int index = url.indexOf(key);
        if (index < 0) {
            return "";
        }
        int start = index + key.length();
        int end = url.indexOf('&', start);
        // When the key is the last parameter, everything to the end of the url is returned.
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    /**
     * Opens a link of a flow row: web addresses in the in-app browser, other (in-app) schemes
     * through the system with the type or patient id as extra "param".
     */
    public static void startIntents(Activity context, String param, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // http and https links open the in-app web page, and param is not passed to it.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            SelvotecWebActivity.startActivity(context, url);
            return;
        }
        // Any other scheme is sent as ACTION_VIEW with param attached as the string extra "param".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("param", param);
        // resolveActivity returns null when no activity handles the uri. Starting it anyway would
        // throw ActivityNotFoundException, so such links do nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** The title background of the templated rows (all share the service background). */
    public static int getResId(String type) {
        return R.drawable.ptt_flow_item_service_bg;
    }

    private static AttachmentListEntity attachments(List<DetailInfoEntity> entity, int position) {
        return get(entity, position).getAttachments();
    }

    private static List<AttachmentEntity> orEmpty(List<AttachmentEntity> list) {
        // Returns a new empty list each time, not stored in the post.
        return list == null ? new ArrayList<AttachmentEntity>() : list;
    }

    public static List<AttachmentEntity> getImages(List<DetailInfoEntity> entity, int position) {
        AttachmentListEntity a = attachments(entity, position);
        return orEmpty(a == null ? null : a.getImage());
    }

    /** The voice clips as sent: null when the post has none (the post rows read null as "no sound"). */
    public static List<AttachmentEntity> getSounds(List<DetailInfoEntity> entity, int position) {
        AttachmentListEntity a = attachments(entity, position);
        // Unlike the other attachment getters, this one keeps null rather than returning an empty
        // list.
        return a == null ? null : a.getSound();
    }

    public static List<AttachmentEntity> getWritereports(List<DetailInfoEntity> entity, int position) {
        AttachmentListEntity a = attachments(entity, position);
        return orEmpty(a == null ? null : a.getWritereport());
    }

    public static List<AttachmentEntity> getOtherAttachments(List<DetailInfoEntity> entity, int position) {
        AttachmentListEntity a = attachments(entity, position);
        return orEmpty(a == null ? null : a.getOther());
    }

    /** true when the post carries no video. */
    public static boolean isNoVideoReport(List<DetailInfoEntity> entity, int position) {
        AttachmentListEntity a = attachments(entity, position);
        // An empty video list counts the same as no video.
        return a == null || a.getVideo() == null || a.getVideo().isEmpty();
    }

    /** true when the post carries no attachment of any kind. */
    public static boolean isNullAtachment(List<DetailInfoEntity> entity, int position) {
        // getSounds can return null, so it is wrapped in orEmpty here before the emptiness check.
        return getImages(entity, position).isEmpty() && orEmpty(getSounds(entity, position)).isEmpty()
                && getWritereports(entity, position).isEmpty() && getOtherAttachments(entity, position).isEmpty()
                && isNoVideoReport(entity, position);
    }

    public static ArrayList<PhotoEntity> getPhotoEntitys(List<AttachmentEntity> attachments) {
        ArrayList<PhotoEntity> photoEntitys = new ArrayList<>();
        // A null list gives an empty, non-null result.
        if (attachments == null) {
            return photoEntitys;
        }
        // Each attachment becomes one PhotoEntity in the same order, copying the id, full,
        // thumbnail and medium urls, and the size.
        for (AttachmentEntity attachment : attachments) {
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.server_id = attachment.getAttachmentId();
            photoEntity.net_url = attachment.getUrl();
            photoEntity.thumbnailUrl = attachment.getTurl();
            photoEntity.murl = attachment.getMurl();
            photoEntity.size = attachment.getSize();
            photoEntitys.add(photoEntity);
        }
        return photoEntitys;
    }

    /** The arguments of a report page: "attachmentType", "innerHtml", "url", "title". */
    public static Bundle attachment2Bundle(AttachmentEntity attachment) {
        Bundle data = new Bundle();
        // type and innerHtml are turned into "" when missing, while url and title are stored as
        // they are and may be null.
        data.putString("attachmentType", nullToEmpty(attachment.getType()));
        data.putString("innerHtml", nullToEmpty(attachment.getInnerHtml()));
        data.putString("url", attachment.getUrl());
        data.putString("title", attachment.getReportTitle());
        return data;
    }

    /** The width of a voice bar: longer clips give wider bars, up to a limit. */
    public static LinearLayout.LayoutParams getWidthByTime(Context context, int seconds) {
        // For example, 10 s gives 60 + 30 = 90 dp, and 50 s gives 210, which is capped to 200.
        // From 47 s on, every clip gets the full width. Negative seconds count as 0, giving 60 dp.
        int dp = Math.min(VOICE_MAX_WIDTH_DP, VOICE_MIN_WIDTH_DP + Math.max(0, seconds) * VOICE_DP_PER_SECOND);
        // Converts dp to px for this screen, with +0.5f rounding to the nearest pixel. For
        // example, 90 dp at density 2.0 gives 180 px.
        int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        return new LinearLayout.LayoutParams(px, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /** Post text for Html.fromHtml: line breaks become <br>. */
    public static String turnString(String content) {
        if (content == null) {
            return "";
        }
        // "\r\n" is replaced first so a Windows line break becomes one <br> rather than two; for
        // example "a\r\nb" becomes "a<br>b".
        return content.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
    }

    private static String removeHtmlTag(String content) {
        if (content == null) {
            return "";
        }
        // <br> tags become newlines before all other tags are stripped, or the breaks would be
        // lost. Entities are decoded after the tags are removed, and &amp; is decoded last so that
        // "&amp;lt;" ends as "&lt;", not "<".
        return content.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
