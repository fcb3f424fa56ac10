/*
 * Gathers one day's news: a date string, a headline held either as EnNews or as EnBaseNews in two
 * separate fields, and a list of further EnNews that addNormalNews creates on first use. No JSON
 * annotations are present, so any JSON mapping uses default bean names.
 */
package com.erp.wine.entity;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class EnNewsOfDay
{
    private String date;
    private EnNews hotNews;
    private EnBaseNews hotBaseNews;
    private ArrayList<EnNews> list;
    
    public String getDate()
    {
        return date;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }

    public EnNews getHotNews()
    {
        return hotNews;
    }

    /**
     * Stores into hotBaseNews despite the parameter name and never touches hotNews.
     */
    public void setHotBaseNews(EnBaseNews hotNews)
    {
        this.hotBaseNews = hotNews;
    }
    
    public EnBaseNews gethotBaseNews()
    {
        return this.hotBaseNews;
    }

    public void setHotNews(EnNews hotNews)
    {
        this.hotNews = hotNews;
    }

    public ArrayList<EnNews> getList()
    {
        return list;
    }

    public void setList(ArrayList<EnNews> list)
    {
        this.list = list;
    }
    
    public void addNormalNews(EnNews msg)
    {
        if(list == null)
        {
            list = new ArrayList<EnNews>();
        }
        list.add(msg);
    }
    
}
