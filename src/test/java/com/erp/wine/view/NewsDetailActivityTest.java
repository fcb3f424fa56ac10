/*
 * Robolectric test of the news detail page, started with an EnNews built from stub news record 72,
 * covering praise and moving to the next and previous articles. Owner 1 logs in first, so the
 * praise is recorded for user 1.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.entity.EnNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.erp.android.util.JSONHelper;
import stub.OwnerApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.OwnerTestSupport.login;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void start() {
        setUp();
        login("1");
    }

    private static String text(NewsDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void praiseAndMoveToTheNextAndPreviousArticle() {
        // The stub row goes through OwnerApi.newsRow to JSON text, and JSONHelper deserializes
        // that text into the EnNews put in the Intent.
        EnNews news = JSONHelper.deserialize(EnNews.class,
                OwnerApi.newsRow(OwnerApi.find(OwnerApi.news, "msgRecordId", "72")).toJSONString());
        NewsDetailActivity detail = launch(NewsDetailActivity.class, new Intent().putExtra("EnNews", news));
        assertEquals("垃圾分类讲座", text(detail, R.id.tvNewsTitle));
        assertEquals("温泉花园", text(detail, R.id.tvNewsAuthor));
        waitFor("the praise count", () -> text(detail, R.id.tvNewsPraiseNum).equals("2"));

        // Praise raises the count from 2 to 3 and adds user 1 to the stub's praisedBy. Going to
        // the next article and back shows 3 again, so the praise is read back rather than only
        // shown.
        detail.findViewById(R.id.tvNewsPraiseImg).performClick();
        waitFor("the praise", () -> text(detail, R.id.tvNewsPraiseNum).equals("3"));
        assertTrue(OwnerApi.find(OwnerApi.news, "msgRecordId", "72").getJSONArray("praisedBy").contains("1"));

        detail.findViewById(R.id.ivNewsNext).performClick();
        waitFor("the next article", () -> text(detail, R.id.tvNewsTitle).equals("亲子读书会"));
        waitFor("its praise count", () -> text(detail, R.id.tvNewsPraiseNum).equals("0"));
        detail.findViewById(R.id.ivNewsPrev).performClick();
        waitFor("the previous article", () -> text(detail, R.id.tvNewsTitle).equals("垃圾分类讲座"));
        waitFor("its praise count", () -> text(detail, R.id.tvNewsPraiseNum).equals("3"));
    }
}
