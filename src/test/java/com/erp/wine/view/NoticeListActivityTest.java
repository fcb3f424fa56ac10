/*
 * Robolectric test that the notice list keeps fetched notices locally and fetches older ones from
 * the server on load-more. rows() and title() are shared with MyPropertyActivityTest.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.erp.wine.R;
import com.erp.wine.da.DaBaseMsg;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.entity.EnBaseMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import stub.OwnerApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.OwnerTestSupport.login;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    @Before
    public void start() {
        setUp();
        login("1");
    }

    /** The messages a list shows, without the XListView's header and footer rows. */
    static int rows(ListView list) {
        // No adapter yet counts as zero, so waitFor can poll before loading. An adapter count of 4
        // with one header and one footer gives 2.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String title(ListView list, int row) {
        // Row 0 is the first message after the header rows.
        return ((EnBaseMsg) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getTitle();
    }

    @Test
    public void newNoticesAreKeptThenOlderOnesComeFromTheServer() throws Exception {
        NoticeListActivity first = launch(NoticeListActivity.class, null);
        ListView list = (ListView) first.findViewById(R.id.lstNotice);
        waitFor("the new notices", () -> rows(list) == 2);
        assertEquals("物业费缴纳", title(list, 0));
        assertEquals("电梯检修", title(list, 1));
        // Both new notices are also in the local message store.
        assertEquals(2, new DaBaseMsg().getMsgList("1", "11", 0, 10, 1).size());
        String newest = OwnerApi.find(OwnerApi.messages, "id", "903").getString("consumertime");
        // The last fetch time is stored under noticeLastTime as the newest notice's consumertime,
        // moved from "yyyy-MM-dd HH:mm:ss.SSS" to the digits-only "yyyyMMddHHmmssSSS".
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newest)),
                new DaKeyPairConfig().getKeyPairConfig("1", "noticeLastTime"));

        // A second launch shows the two kept notices, and onLoadMore adds the older third one.
        NoticeListActivity again = launch(NoticeListActivity.class, null);
        ListView kept = (ListView) again.findViewById(R.id.lstNotice);
        waitFor("the kept notices", () -> rows(kept) == 2);
        again.onLoadMore();
        waitFor("the older notice", () -> rows(kept) == 3);
        assertEquals("停水通知", title(kept, 2));

        // Tapping the third row opens the detail page, whose WebView is given the notice content
        // as data.
        kept.performItemClick(null, kept.getHeaderViewsCount() + 2, 0);
        Intent open = shadowOf(again).getNextStartedActivity();
        NoticeDetailActivity detail = launch(NoticeDetailActivity.class, open);
        WebView web = (WebView) detail.findViewById(R.id.wbvNoticeContent);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("本周六上午停水"));
    }
}
