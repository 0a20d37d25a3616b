/*
 * Passes job labels to play, with an optional "=input", along with steps such as "offline" and
 * "restart", and checks the screen text that comes back. That text is a "> job" line, a "status:"
 * line, then one "name | file" line per row, with "none" when no picture is saved. The counts pin
 * the paging: 20 hot rows a page, 10 packages, 36 emoticons per search page, and 40 random
 * emoticons when an emoticon search finds nothing.
 */
package com.bellatec.facehub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import server.StubServer;

/**
 * Each job through the app's screen against the stand-in, with the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends Player {

    /** A data file of its own, beside a copy of the shipped red.png. */
    private String data(String json) throws Exception {
        // Each call gets its own temp directory, so tests never share data. Only red.png is
        // copied, so a png naming missing.png has no file beside the data.
        Path dir = Files.createTempDirectory("data");
        Files.copy(Path.of("stubs/red.png"), dir.resolve("red.png"));
        return Files.writeString(dir.resolve("data.json"), json).toString();
    }

    private static int rows(String screen) {
        // Drops the job and status lines. "> Packages=nowhere\nstatus: Nothing found\n" splits
        // into 2 parts, since trailing empty parts are discarded, giving 0 rows.
        return screen.split("\n").length - 2;
    }

    @Test
    public void hotPagesOnAndKeepsAStoredCopy() throws Exception {
        start(StubServer.DEFAULT_DATA);
        String screen = play("Hot");
        assertEquals(20, rows(screen));
        assertTrue(screen, screen.contains("\nhappy cat | e0_FULL.png\n"));
        // More appends the second page of 20 to the first.
        assertEquals(40, rows(play("More")));
        play("offline");
        screen = play("Hot");
        // Offline, Hot still shows the 40 rows, with the message that says they are kept.
        assertEquals(40, rows(screen));
        assertTrue(screen, screen.contains("status: Network error; the rows shown are kept\nhappy cat"));
    }

    @Test
    public void randomMarksEachRowByItsDownload() throws Exception {
        start(data("{emoticons:[{name:ok,png:red.png},{name:gone,png:missing.png}]}"));
        String screen = play("Random");
        assertTrue(screen, screen.contains("\nok (downloaded) | e0_MEDIUM.png\n"));
        assertTrue(screen, screen.contains("\ngone (failed) | none\n"));
    }

    @Test
    public void sectionServesMemoryThenStoreWithDownloadedCoversOnly() throws Exception {
        start(data("{packages:[{name:shown,section:s,png:red.png},{name:broken,section:s,png:missing.png}]}"));
        // broken's cover never downloads, so it shows none.
        String rows = "status: \nshown | p0c_FULL.png\nbroken | none\n";
        assertEquals("> Section=s\n" + rows, play("Section=s"));
        play("offline");
        assertEquals("> Section=s\n" + rows, play("Section=s"));
        play("restart");
        // After restart, only the package whose cover was saved comes back.
        assertEquals("> Section=s\nstatus: \nshown | p0c_FULL.png\n", play("Section=s"));
    }

    @Test
    public void packagesPageByTen() throws Exception {
        start(StubServer.DEFAULT_DATA);
        assertEquals(10, rows(play("Packages=animals")));
        String screen = play("More");
        // The second page holds just 2 more packages, so 10 + 2 = 12, and the paging ends.
        assertEquals(12, rows(screen));
        assertTrue(screen, screen.contains("status: No more pages\ncat faces | p0c_FULL.png\n"));
        assertEquals("> Packages=nowhere\nstatus: Nothing found\n", play("Packages=nowhere"));
        play("offline");
        assertEquals("> Packages=food\nstatus: Network error\n", play("Packages=food"));
    }

    @Test
    public void packageSearchFallsBackToRandomAndSendsNothingOffline() throws Exception {
        start(StubServer.DEFAULT_DATA);
        assertEquals("> Search packages=cat\nstatus: No more pages\ncat faces | p0c_FULL.png\ncat moves | p6c_FULL.png\n",
                play("Search packages=cat"));
        String screen = play("Search packages=xyz");
        assertEquals(10, rows(screen));
        assertTrue(screen, screen.contains("status: Nothing found, random picks\n"));
        dropNetwork();
        screen = play("Search packages=cat");
        assertEquals(10, rows(screen));
        assertTrue(screen, screen.contains("status: Network error\n"));
    }

    @Test
    public void emoticonSearchPagesFromZeroAndFallsBackToForty() throws Exception {
        start(StubServer.DEFAULT_DATA);
        String screen = play("Search emoticons=cat");
        assertEquals(7, rows(screen));
        assertTrue(screen, screen.contains("status: No more pages\nhappy cat | e0_FULL.png\n"));
        // Blank keywords fill a whole page of 36, the search limit; More adds the last 6 for 42.
        assertEquals(36, rows(play("Search emoticons= ")));
        assertEquals(42, rows(play("More")));
        screen = play("Search emoticons=xyz");
        assertEquals(40, rows(screen));
        assertTrue(screen, screen.contains("status: Nothing found, random picks\n"));
    }
}
