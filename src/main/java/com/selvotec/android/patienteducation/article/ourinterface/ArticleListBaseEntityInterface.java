/*
 * Contract for one row of an article list. The constants give the numeric article type returned by
 * getArticleListType, and only the pin flag and last-modify time can be changed through it. The
 * remaining methods return display strings and flags for the row: title, time, read count, labels,
 * quote, draft and activity data, readability and selection.
 */
package com.selvotec.android.patienteducation.article.ourinterface;

public interface ArticleListBaseEntityInterface {
    /*	网络文章的类型：0pc
    1手机存贮 2 本地编辑的 3 手机语音 4 本地语音存贮*/
    final static int NET_PC_ARTICAL = 0;
    final static int NET_PHONE_ARTICAL = 1;
    final static int LOCAL_ARTICAL = 2;
    final static int NET_PHONE_VOICE_ARTICAL = 3;
    final static int LOCAL_ARTICAL_AUDIO = 4;
    final static int ARTICAL_VIDEO = 5;
    final static int LOCAL_ARTICAL_VIDEO = 6;
    final static int KNOWLEDGE_Q_AND_A = 7;//知识问答


    /**
     * Pin flag and last-modify time are the only properties with setters here; everything else is
     * read-only.
     */
    boolean isBindTop();

    void setBindTop(boolean isBindTop);

    long getLastModifyTime();

    void setLastModifyTime(long lastModifyTime);

    int getArticleListType();

    String getArticalListTitle();

    String getArticalListTime();

    String getArticalReadCound();

    String getArticalUpLable();

    String getArticalRightLable();

    String getArticleId();

    String getTopLevel();

    boolean isQuote();

    String getQuoteNum();

    String getDraftName();

    String getActivityName();

    String getActivityType();

    String getActivityId();

    boolean getIsCanRead();

    boolean getIsSelect();
}
