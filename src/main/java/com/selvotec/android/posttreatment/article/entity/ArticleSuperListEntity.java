/*
 * Models a paged article list response: content holds the article items and the page information,
 * all kept as strings. getContentList hands callers the items or null, and each ArticleListEntity
 * adapts its raw fields to the list interface. It adds display suffixes to the time and the read
 * count, turns articleType into a number or a label, and reads the canRead flag. Selection is the
 * only state the interface reports that the client sets itself.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.posttreatment.article.ourinterface.ArticleListBaseEntityInterface;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleSuperListEntity extends ResponseData {
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Returns null, not an empty list, when content is missing, the list is missing or the list
     * has no items, so callers need just one null check; otherwise the list held by content is
     * returned as is.
     */
    public List<ContentEntity.ArticleListEntity> getContentList(){
        if(content==null || content.articleList==null || content.articleList.isEmpty()) return null;
        return content.articleList;
    }

    public static class ContentEntity {
        private List<ArticleListEntity> articleList;
        private PageInfoEntity pageInfo;

        public void setArticleList(List<ArticleListEntity> articleList) {
            this.articleList = articleList;
        }

        public void setPageInfo(PageInfoEntity pageInfo) {
            this.pageInfo = pageInfo;
        }

        public List<ArticleListEntity> getArticleList() {
            return articleList;
        }

        public PageInfoEntity getPageInfo() {
            return pageInfo;
        }

        /**
         * Page values are stored as the strings received; nothing here parses or checks them.
         */
        public static class PageInfoEntity {
            private String total;
            private String pages;
            private String limit;
            private String pageSize;
            private String nowpage;

            public void setTotal(String total) {
                this.total = total;
            }

            public void setPages(String pages) {
                this.pages = pages;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public void setNowpage(String nowpage) {
                this.nowpage = nowpage;
            }

            public String getTotal() {
                return total;
            }

            public String getPages() {
                return pages;
            }

            public String getLimit() {
                return limit;
            }

            public String getPageSize() {
                return pageSize;
            }

            public String getNowpage() {
                return nowpage;
            }
        }

        /**
         * canRead and isSelect are public and can be written directly, while the other fields
         * change only through their setters.
         */
        public static class ArticleListEntity implements ArticleListBaseEntityInterface {
            private String articleTitle;
            private String createTime;
            private String articleType;
            private String articleCategory;
            private String articleHits;
            private String id;
            public String canRead;
            public boolean isSelect;


            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setArticleType(String articleType) {
                this.articleType = articleType;
            }

            public void setArticleCategory(String articleCategory) {
                this.articleCategory = articleCategory;
            }

            public void setArticleHits(String articleHits) {
                this.articleHits = articleHits;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getArticleType() {
                return articleType;
            }

            public String getArticleCategory() {
                return articleCategory;
            }

            public String getArticleHits() {
                return articleHits;
            }

            public String getId() {
                return id;
            }


            @Override
            public String getArticleId() {
                return id;
            }

            @Override
            public String getArticalListTitle() {
                return articleTitle;
            }

            @Override
            public String getArticalListTime() {
                // createTime is shown as received, with a publish suffix and no formatting, unlike
                // the draft entity, which formats epoch milliseconds.
                return createTime+" 发表";
            }

            @Override
            public int getArticleListType() {
                // Integer.valueOf throws for null as well as for non-numeric text, so "1" gives 1
                // while null or "abc" leave i at its starting value.
                int i = -1;
                try {
                    i = Integer.valueOf(articleType);
                } catch (Exception e) {
                    // 无法解析的类型保持为 -1
                }
                return i;
            }

            @Override
            public String getArticalRightLable() {
                // articleType must parse as an int here, because a NumberFormatException leaves
                // this method; 0 gives the first label, and any other integer, such as 1 or 5,
                // gives the second.
                int type = Integer.parseInt(articleType);
               return type==0?"网页原创":"手机原创";
            }

            @Override
            public String getArticalUpLable() {
                return articleCategory;
            }

            @Override
            public String getArticalReadCound() {
                // Appends the read suffix to the raw hit count string.
                return articleHits +"已读";
            }

            @Override
            public boolean getIsCanRead() {
                // A null or empty canRead is written back into the field as "0", so this getter
                // changes the item. Only exactly 1 counts as readable: "1" gives true, while "0",
                // "2" or "yes" give false, the last through the swallowed parse error.
                if(StringUtils.isEmpty(canRead)) canRead="0";
                try {
                    int isCanRead = Integer.valueOf(canRead);
                    return isCanRead==1;
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public boolean getIsSelect() {
                // Reflects whatever the public isSelect field was last set to.
                return isSelect;
            }
        }
    }

}
