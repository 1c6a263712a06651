/*
 * Runs the app against a copy of the backend's default data with the page tracking switch flipped
 * to 0, then checks that a tracked page never appears in any uploaded batch. The data directory is
 * copied to a temp dir so the default data stays untouched. backend.data is set before startApp so
 * the server reads the copy. An ordinary event recorded after the track marks that an upload has
 * happened, so the absence check follows a real upload.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.aiolos.event.SwitchManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import example.backend.BackendServer;

/**
 * With the page switch off on the switch server, tracked pages stay out of the uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackingOffTest {

    @Test
    public void switchedOffPagesAreNotSent() throws Exception {
        Path source = BackendServer.defaultDataDir().toPath();
        Path data = Files.createTempDirectory("backend");
        // Files.walk yields the root first and parents before children, so each directory exists
        // before files are copied into it. Try-with-resources closes the stream.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativizing against the source and resolving under the temp dir puts each file
                // at the same relative place in the copy.
                Path copy = data.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        File settings = data.resolve("server.properties").toFile();
        String text = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
        // This is a plain text replace. If the file lacks exactly aiolos_page_tracking=1, it is
        // written back unchanged and the switch stays as it was.
        Files.write(settings.toPath(), text.replace("aiolos_page_tracking=1", "aiolos_page_tracking=0")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", data.toString());

        BackendServer server = AnalyticsTestSupport.startApp();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // crashEnabled is polled as the sign that the switch config has been fetched.
        // pageTrackingEnabled cannot serve for that, since it is expected to be false either way.
        AnalyticsTestSupport.await(() -> !InitDataCache.getInstance().getInitData().isEmpty()
                && SwitchManager.getInstance().getConfig().crashEnabled);

        AiolosAnalysisManager.getInstance().startTrack("StorePage", "banner");
        AiolosAnalysisManager.getInstance().recordEvent("after-switch");
        activity.pause().stop();

        AnalyticsTestSupport.await(() -> server.stats.events.stream()
                .anyMatch(e -> "after-switch".equals(e.get("eid").getAsString())));
        // These checks run only after the marker event arrived, so a page entry had its chance to
        // go in the same upload.
        assertFalse(SwitchManager.getInstance().getConfig().pageTrackingEnabled);
        assertFalse(server.stats.batches.stream().anyMatch(b -> b.has("page")));
    }
}
