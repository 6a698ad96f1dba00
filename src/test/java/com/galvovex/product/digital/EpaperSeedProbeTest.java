package com.galvovex.product.digital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

// throwaway (deleted before report): EpaperPermissionTest against a seed with the asked-for fixes
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EpaperSeedProbeTest {
    @Test
    public void run() throws Exception {
        System.setProperty("stubserver.seed", "/tmp/rf/seed.json");
        try {
            new EpaperPermissionTest().anArticleOfAPaperNotBoughtStaysClosed();
        } finally {
            new EpaperPermissionTest().logOutAndStopServer();
            System.clearProperty("stubserver.seed");
        }
    }
}
