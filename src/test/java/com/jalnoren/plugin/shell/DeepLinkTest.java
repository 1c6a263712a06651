/*
 * Checks the deep-link path from end to end. A VIEW intent with the BROWSABLE category must
 * resolve to SchemeActivity. A cold start through AppRunner with that intent must then make the
 * engine open the link. Later links sent straight to SchemeActivity while the app runs must be
 * forwarded at once, and the activity must close. The forwarded protocol drops the package-name
 * host and gets the prefix 4:, as the assertions show.
 */
package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.main.activity.SchemeActivity;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links: a push link opened from outside starts the app through SchemeActivity (its VIEW
 * filter), waits for the game's welcome scene and is then opened in the game; a second link while
 * the game runs is opened at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void pushLinkOpensInTheGameOnceItIsWelcoming() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://" + pkg + "/push/game%2F7"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity matches the intent against the manifest's filters. If another activity
        // claims the scheme and the category first, the assertion below fails.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeActivity.class.getName(), handler.activityInfo.name);
        // The component is set from the resolved handler, so the started intent names
        // SchemeActivity directly.
        link.setClassName(pkg, handler.activityInfo.name);

        GameHost game = new GameHost();
        game.runner.start(link, 20000);
        // The path's %2F is decoded, so game%2F7 arrives as game/7. The package-name host is gone
        // from the protocol handed to the engine.
        GameHost.await(() -> PlatformSystem.openedProtocols.contains("4:jalnoren://push/game/7"));
        // The link is also kept in preferences as host plus decoded path, without the scheme.
        assertEquals(pkg + "/push/game/7", SpUtil.getString("SCHEME_URL_PARAMS", ""));

        Intent hot = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://" + pkg + "/push/game/8"));
        // With the game already running, the activity forwards the link and finishes during setup,
        // so no wait is needed.
        assertTrue(Robolectric.buildActivity(SchemeActivity.class, hot).setup().get().isFinishing());
        assertEquals("4:jalnoren://push/game/8", PlatformSystem.openedProtocols.get(PlatformSystem.openedProtocols.size() - 1));

        // A trailing % that is not a valid escape must pass through unchanged.
        Intent bare = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://" + pkg + "/push/game/9?p=100%"));
        assertTrue(Robolectric.buildActivity(SchemeActivity.class, bare).setup().get().isFinishing());
        assertEquals("4:jalnoren://push/game/9?p=100%", PlatformSystem.openedProtocols.get(PlatformSystem.openedProtocols.size() - 1));
    }
}
