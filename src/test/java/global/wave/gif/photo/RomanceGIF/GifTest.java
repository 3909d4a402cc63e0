package global.wave.gif.photo.RomanceGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import unnamed.AppConstants;

public class GifTest extends AppTestBase {
    /** The fourth GIF as it ships, the one the tests tap. */
    static byte[] gif4() throws Exception {
        return Files.readAllBytes(Paths.get("src/main/res/drawable/gif4.gif"));
    }

    static gimage_List_Activity gifList() {
        return follow(tapped(launch(), R.id.gif), gimage_List_Activity.class);
    }

    static gimage_Zoom_Activity gifZoom() {
        gimage_List_Activity list = gifList();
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
        RecyclerView grid = list.findViewById(R.id.mRecycleview);
        assertEquals(28, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tapItem(list, R.id.mRecycleview, 3);
        assertEquals(R.drawable.gif4, sent(list).getIntExtra("Drawable", 0));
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
        assertTrue(saved.getName().matches("GIF_\\d{6}_\\d{6}\\.gif"));
        assertArrayEquals(gif4(), Files.readAllBytes(saved.toPath()));
        assertEquals("Save Sucessfully", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(zoom.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getPath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void whatsappGetsTheSameGifBytes() throws Exception {
        gimage_Zoom_Activity zoom = gifZoom();
        tap(zoom, R.id.ic_whatsapp);
        assertSharesGif(sent(zoom), "com.whatsapp", onlyFile(AppConstants.savedFolder));
    }

    @Test
    public void gifShareScreenSendsTheGifToEachAppOrTheChooser() throws Exception {
        gimage_Zoom_Activity zoom = gifZoom();
        tap(zoom, R.id.ic_share);
        assertTrue(zoom.isFinishing());
        gimage_share_Activity share = follow(zoom, gimage_share_Activity.class);
        tap(share, R.id.iv_instagram);
        assertSharesGif(sent(share), "com.instagram.android", share.gifFile);

        tap(share, R.id.iv_Share_More);
        Intent chooser = sent(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertSharesGif(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null, share.gifFile);

        shadowOf(app()).checkActivities(true);
        tap(share, R.id.iv_Twitter);
        assertEquals("Twitter doesn't installed", ShadowToast.getTextOfLatestToast());

        tap(share, R.id.home);
        Intent home = sent(share);
        assertEquals(Main_Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }
}
