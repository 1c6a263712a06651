package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The game's file work: a copy and an unzip asked for by the game run off the main thread and tell
 * the game their start and end; a zip that is not there ends in the error callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOpsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyAndUnzipTellTheGame() throws Exception {
        GameHost game = new GameHost().start();
        File src = folder.newFile("save.dat");
        Files.write(src.toPath(), "level 3".getBytes(StandardCharsets.UTF_8));
        File copy = new File(folder.getRoot(), "backup/save.dat");

        game.send("copyFile", new JSONObject().put("filePath", src.getPath()).put("desPath", copy.getPath())
                .put("callbackName", "onCopy").toString());
        game.awaitCallback("onCopy", "Copy_End");
        assertEquals(Arrays.asList("Copy_Start", "Copy_End"), game.callbacks("onCopy"));
        assertEquals("level 3", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        File zip = folder.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("res/a.txt"));
            out.write("A".getBytes(StandardCharsets.UTF_8));
        }
        File dest = new File(folder.getRoot(), "unpacked");
        game.send("unzip", new JSONObject().put("sourceFilePath", zip.getPath()).put("desFilesPath", dest.getPath())
                .put("callbackName", "onUnzip").put("type", 0).toString());
        game.awaitCallback("onUnzip", "UnZip_End");
        assertTrue(new File(dest, "res/a.txt").isFile());

        game.send("unzip", new JSONObject().put("sourceFilePath", new File(folder.getRoot(), "none.zip").getPath())
                .put("desFilesPath", dest.getPath()).put("callbackName", "onMissing").put("type", 0).toString());
        GameHost.await(() -> game.callbacks("onMissing").stream().anyMatch(r -> r.startsWith("UnZip_Error ")));
    }
}
