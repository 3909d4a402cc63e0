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
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppConstants;
import unnamed.StatusConstants;

public class GalleryTest extends AppTestBase {

    static Image_zoom_Activity imageZoom() {
        Image_Activity gallery = follow(tapped(launch(), R.id.imagr_share), Image_Activity.class);
        tapItem(gallery, R.id.relative_layout, 1);
        return follow(gallery, Image_zoom_Activity.class);
    }

    /** A JPEG file, the one the intent's content:// URI reads back. */
    static void assertSharesJpeg(Intent send, String packageName, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packageName, send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertArrayEquals(bytes, read(uri));
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }

    @Test
    public void imageGalleryIsATwoColumnGridThatOpensTheTappedImage() {
        Image_Activity gallery = follow(tapped(launch(), R.id.imagr_share), Image_Activity.class);
        RecyclerView grid = gallery.findViewById(R.id.relative_layout);
        assertEquals(AppConstants.imageIds.length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tapItem(gallery, R.id.relative_layout, 1);
        assertEquals(1, sent(gallery).getIntExtra("int_data", -1));
    }

    @Test
    public void saveWritesAJpegAndRegistersIt() throws Exception {
        Image_zoom_Activity zoom = imageZoom();
        tap(zoom, R.id.ic_save);
        File saved = onlyFile(AppConstants.appFolder);
        assertTrue(saved.getName().matches("Image-\\d{1,4}\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(zoom.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getPath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void whatsappGetsTheSavedJpeg() throws Exception {
        Image_zoom_Activity zoom = imageZoom();
        tap(zoom, R.id.ic_whatsapp);
        assertSharesJpeg(sent(zoom), "com.whatsapp", onlyFile(AppConstants.appFolder + "/" + AppConstants.shareFolder));
    }

    @Test
    public void imageShareScreenSendsToEachAppOrTheChooserAndGoesHome() throws Exception {
        Image_zoom_Activity zoom = imageZoom();
        tap(zoom, R.id.ic_share);
        Image_Share_Activity share = follow(zoom, Image_Share_Activity.class);
        assertEquals(1, share.selectedIndex);
        tap(share, R.id.iv_facebook);
        assertSharesJpeg(sent(share), "com.facebook.katana", share.savedFile);

        tap(share, R.id.iv_Share_More);
        Intent chooser = sent(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(Files.readAllBytes(share.savedFile.toPath()), read(inner.getParcelableExtra(Intent.EXTRA_STREAM)));

        shadowOf(app()).checkActivities(true);
        tap(share, R.id.iv_hike);
        assertEquals("Hike doesn't installed", ShadowToast.getTextOfLatestToast());

        tap(share, R.id.home);
        Intent home = sent(share);
        assertEquals(Main_Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void wallpapersAreATwoColumnGridThatOpensTheShareScreen() throws Exception {
        Wallpaper_Activity wallpapers = follow(tapped(launch(), R.id.wallpaper), Wallpaper_Activity.class);
        RecyclerView grid = wallpapers.findViewById(R.id.relative_layout);
        assertEquals(AppConstants.wallpaperImages.length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tapItem(wallpapers, R.id.relative_layout, 1);
        Wallpaper_Share_Activity share = follow(wallpapers, Wallpaper_Share_Activity.class);
        assertEquals(1, share.imageIndex);

        tap(share, R.id.iv_whatsapp);
        assertSharesJpeg(sent(share), "com.whatsapp", onlyFile(AppConstants.appFolder + "/" + AppConstants.wallpaperFolder));
    }

    @Test
    public void statusListShowsEachTextAndBackGoesBack() {
        Status_Activity status = follow(tapped(launch(), R.id.status), Status_Activity.class);
        RecyclerView list = status.findViewById(R.id.recyclerview);
        assertEquals(StatusConstants.statusList.length, list.getAdapter().getItemCount());
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(StatusConstants.statusList[0], first.getText().toString());
        tap(status, R.id.back);
        assertTrue(status.isFinishing());
    }
}
