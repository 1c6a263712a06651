/*
 * Loads lists from VideoTagRepository and AlbumVideoRepository against the backend server, which
 * is started once for the class. Their suspend functions are called through runBlocking on the
 * test thread. The tag list keeps two items and maps the hot, new and limit-free flags, and
 * getVideoInfo gives the first item's play URL and retry count. In the album list only the second
 * item is limit-free, and an id the data lacks gives no info.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.repository.AlbumVideoRepository;
import com.jalnoren.plugin.videool.repository.BaseVideoRepository;
import com.jalnoren.plugin.videool.repository.VideoTagRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import example.backend.BackendServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The video lists and play urls come from the video API (the stand-in server's data/video.json).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRepositoryTest {

    @BeforeClass
    public static void server() {
        // Started once before all tests, since every test reads the same data.
        BackendServer.start();
    }

    private static List<VideoOlItemBean> load(BaseVideoRepository repository) throws InterruptedException {
        // runBlocking with an empty context runs the suspend call to completion on this thread and
        // returns its value. The lambda hands over the continuation as the last argument, which is
        // how Kotlin suspend functions take it when called from Java.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repository.loadVideoList(cont));
    }

    private static VideoOlInfoBean info(BaseVideoRepository repository, VideoOlItemBean item) throws InterruptedException {
        // Same bridge for getVideoInfo; any exception thrown inside comes out of runBlocking.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repository.getVideoInfo(item, null, cont));
    }

    @Test
    public void tagListSkipsNamelessItemsAndReadsTheTags() throws Exception {
        VideoTagRepository repository = new VideoTagRepository("Songs", "en");
        List<VideoOlItemBean> list = load(repository);

        assertEquals(2, list.size());
        assertEquals("101", list.get(0).getId());
        assertTrue(list.get(0).isHot());
        assertTrue(list.get(1).isNew() && list.get(1).isLimitFree());
        VideoOlInfoBean info = info(repository, list.get(0));
        assertTrue(info.getUrl().endsWith("/files/video/first.mp4"));
        assertEquals(2, info.getRetryCount());
    }

    @Test
    public void albumListMarksLimitFreeAndUnknownMediaHasNoUrl() throws Exception {
        AlbumVideoRepository repository = new AlbumVideoRepository("A1");
        List<VideoOlItemBean> list = load(repository);

        assertEquals(2, list.size());
        assertFalse(list.get(0).isLimitFree());
        assertTrue(list.get(1).isLimitFree());
        // An item built locally, with an id absent from the album data, yields null rather than an
        // exception.
        VideoOlItemBean unknown = new VideoOlItemBean();
        unknown.setId("999");
        assertNull(info(repository, unknown));
    }
}
