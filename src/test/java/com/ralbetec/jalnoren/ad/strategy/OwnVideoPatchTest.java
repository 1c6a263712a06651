/*
 * Loads placement 13's own video patch, shows it in a container and closes it through its skip
 * control. Because picIsSkip is 1, the patch adds a skip label. The test finds that label as the
 * container's last child and checks its text against the core ad_core_skip string. It then clicks
 * it and expects show, skip and close in that order.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdLoadLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnVideoPatchTest {
    /** Video patch placement 13: its picture shows 4 s and may be skipped; one own ad. */
    private static final String CONFIG = "{\"places\":[{\"placementId\":\"13\",\"format\":6,\"configValue\":\"{\\\"picShowTime\\\":4,\\\"picIsSkip\\\":1}\","
            + "\"adUnitList\":[{\"adVertiserID\":1,\"adID\":130,\"adOwnDataList\":[{\"adID\":131,\"startDate\":0,\"endDate\":4102444800000,"
            + "\"materialList\":[{\"materialValue\":1,\"materialID\":6,\"title\":\"Watch the next episode\"}]}]}]}]}";

    @Test
    public void ownVideoPatchShowsInTheVideosContainerAndItsSkipClosesIt() throws Exception {
        Activity activity = AdTestSupport.start();
        VideoPatchAdLoadLoadManager manager = VideoPatchAdLoadLoadManager.getInstance(activity, "13", "before_video");
        // adID on the loaded unit is the unit's 130, not the own ad's 131.
        assertEquals(130, AdTestSupport.load(manager, activity, CONFIG, new AdParam.VideoPatch()).loaded.get().adID);

        FrameLayout container = AdTestSupport.container(activity);
        AdTestSupport.Events events = new AdTestSupport.Events();
        assertTrue(manager.show(activity, container, events));
        await(() -> events.names.contains("show"));
        // The skip label is taken as the last child, so a view added after it would break both
        // this lookup and the TextView cast.
        View skip = container.getChildAt(container.getChildCount() - 1);
        assertEquals(activity.getString(com.ralbetec.jalnoren.ad.core.R.string.ad_core_skip), ((TextView) skip).getText().toString());
        skip.performClick();
        // The close follows the skip click asynchronously, hence the wait before checking the
        // order.
        await(() -> events.names.contains("close"));
        assertEquals(List.of("show", "skip", "close"), events.names);
    }
}
