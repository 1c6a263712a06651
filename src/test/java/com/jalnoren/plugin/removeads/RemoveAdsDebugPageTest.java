/*
 * Starts BackendServer and the game host, then walks DebugSystemManager's registered pages,
 * collecting their titles and keeping the one whose title matches the remove-ads page. After
 * checking that the ad SDK page is registered too, it initialises the remove-ads page and clicks
 * its button by name. It then builds the PurchaseActivity from the intent the main activity
 * started and compares the page's text with the parent-centre entry and the unpaid state.
 */
package com.jalnoren.plugin.removeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugin.shell.GameHost;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.backend.BackendServer;

/**
 * The home page registers the ad SDK and remove-ads debug pages; the remove-ads page opens the
 * purchase page from the parent centre's entry, which shows the ads as not bought (billing answers
 * unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsDebugPageTest {

    @Test
    public void debugPageOpensTheUnpaidPurchasePage() throws Exception {
        BackendServer.start();
        GameHost host = new GameHost().start();
        List<String> titles = new ArrayList<>();
        PageWidgetGroup removeAds = null;
        for (PageWidgetGroup page : DebugSystemManager.getInstance().getPages()) {
            titles.add(page.getTitle());
            if ("内购弹窗测试".equals(page.getTitle())) {
                removeAds = page;
            }
        }
        // The title list is the failure message, so a missing page shows which pages were
        // registered.
        assertTrue(titles.toString(), titles.contains("广告SDK"));

        // init is called before getWidgets is read, so the button list comes from the page's
        // setup.
        removeAds.init();
        for (Object widget : removeAds.getWidgets()) {
            if (widget instanceof WidgetButton && "去广告弹窗样式".equals(((WidgetButton) widget).getName())) {
                ((WidgetButton) widget).onClick();
            }
        }
        // The button starts the purchase page from the host's main activity, so that activity's
        // shadow holds the intent.
        Intent intent = shadowOf(host.main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        assertEquals("家长中心 首页去广告入口\n去广告：未购买", text(page));
    }

    /**
     * Reads the text of the first child under the content view and casts it to a TextView; a
     * different layout would fail that cast.
     */
    private static String text(Activity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
