/*
 * Follows the fourth GIF from the GIF grid through the zoom screen to the share screen, and checks
 * that every saved or sent file holds exactly the bytes of gif4.gif as shipped. Comparing against
 * the source file, not a decoded image, shows the copy never re-encodes.
 */
package global.wave.gif.photo.RomanceGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.AppConstants;

public class GifTest extends AppTestBase {
    /** The fourth GIF as it ships, the one the tests tap. */
    static byte[] gif4() throws Exception {
        // The path is relative to the module folder, the same working directory STORAGE relies on.
        return Files.readAllBytes(Paths.get("src/main/res/drawable/gif4.gif"));
    }

    static gimage_List_Activity gifList() {
        return follow(tapped(launch(), R.id.gif), gimage_List_Activity.class);
    }

    static gimage_Zoom_Activity gifZoom() {
        gimage_List_Activity list = gifList();
        // Position 3 is the fourth cell, which maps to gif4.
        tapItem(list, R.id.mRecycleview, 3);
        return follow(list, gimage_Zoom_Activity.class);
    }

    static void assertSharesGif(Intent send, String packageName, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packageName, send.getPackage());
        assertArrayEquals(gif4(), Files.readAllBytes(file.toPath()));
        assertArrayEquals(gif4(), read((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void gifGalleryListsTwentyEightGifsAndHandsTheTappedOneOn() {
        gimage_List_Activity list = gifList();
        assertTwoColumnGrid(list, R.id.mRecycleview, 28);
        tapItem(list, R.id.mRecycleview, 3);
        assertEquals(R.drawable.gif4, sent(list).getIntExtra("Drawable", 0));
        // The list screen finishes once it hands a GIF on, so it is gone from the back stack.
        assertTrue(list.isFinishing());

        gimage_List_Activity again = gifList();
        tap(again, R.id.ivBack);
        assertTrue(again.isFinishing());
    }

    @Test
    public void saveCopiesTheGifBytesAndRegistersThem() throws Exception {
        gimage_Zoom_Activity zoom = gifZoom();
        tap(zoom, R.id.ic_save);
        File saved = onlyFile(AppConstants.savedFolder);
        // Six digits, an underscore, six digits: the yyMMdd_HHmmss stamp.
        assertTrue(saved.getName().matches("GIF_\\d{6}_\\d{6}\\.gif"));
        assertArrayEquals(gif4(), Files.readAllBytes(saved.toPath()));
        assertEquals("Save Sucessfully", ShadowToast.getTextOfLatestToast());
        assertRegistered(saved);
    }

    @Test
    public void whatsappGetsTheSameGifBytes() throws Exception {
        gimage_Zoom_Activity zoom = gifZoom();
        tap(zoom, R.id.ic_whatsapp);
        // The zoom screen's send also saves into savedFolder, and onlyFile checks that it is the
        // only file there.
        assertSharesGif(sent(zoom), "com.whatsapp", onlyFile(AppConstants.savedFolder));
    }

    @Test
    public void gifShareScreenSendsTheGifToEachAppOrTheChooserAndGoesHome() throws Exception {
        gimage_Zoom_Activity zoom = gifZoom();
        tap(zoom, R.id.ic_share);
        // Asking for the share screen finishes the zoom screen.
        assertTrue(zoom.isFinishing());
        gimage_share_Activity share = follow(zoom, gimage_share_Activity.class);
        tap(share, R.id.iv_instagram);
        // gifFile is the copy this tap saved.
        assertSharesGif(sent(share), "com.instagram.android", share.gifFile);

        // The chooser tap runs saveGif again, so gifFile now names that newer copy.
        assertSharesGif(chooserOf(share), null, share.gifFile);
        assertAbsentAppAndHome(share, R.id.iv_Twitter, "Twitter");
    }
}
