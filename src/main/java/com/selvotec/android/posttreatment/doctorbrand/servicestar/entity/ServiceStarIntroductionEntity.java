/*
 * Holds the links for the service-star personal introduction. They are read through null-safe
 * getters on the outer class, because the nested Content has only setters.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Description : 服务明星：个人简介
 */
public class ServiceStarIntroductionEntity extends ResponseData
{

    private Content content;

    public Content getContent()
    {
        return content;
    }

    public void setContent(Content content)
    {
        this.content = content;
    }

    /**
     * Returns "" when content is null, but a content whose url4Intro was never set still yields
     * null.
     */
    public String getUrl4Intro()
    {
        return content == null ? "" : content.url4Intro;
    }

    public String getUrl4Preview()
    {
        return content == null ? "" : content.url4Preview;
    }

    /**
     * An inner, non-static class with a package-private constructor, so every instance needs an
     * enclosing ServiceStarIntroductionEntity.
     */
    public class Content
    {
        private String url4Intro;
        private String url4Preview;

        Content()
        {
        }

        public void setUrl4Intro(String url4Intro)
        {
            this.url4Intro = url4Intro;
        }

        public void setUrl4Preview(String url4Preview)
        {
            this.url4Preview = url4Preview;
        }
    }
}
