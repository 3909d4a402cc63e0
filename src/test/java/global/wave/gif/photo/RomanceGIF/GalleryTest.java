/*
 * Drives the picture, wallpaper and status screens from the home screen. Each path goes launch, a
 * permission-granted tap, follow to the grid, a tap on position 1, then follow to the detail or
 * share screen. It then checks files under the AppConstants folders and the bytes their content
 * URIs return. assertSharesJpeg ties an intent to a file: the file must be a JPEG and reading the
 * URI must give the same bytes.
 */
package global.wave.gif.photo.RomanceGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppConstants;
import unnamed.StatusConstants;

public class GalleryTest extends AppTestBase {

    static Image_Activity imageGallery() {
        return follow(tapped(launch(), R.id.imagr_share), Image_Activity.class);
    }

    static Image_zoom_Activity imageZoom() {
        Image_Activity gallery = imageGallery();
        // Position 1 is the second picture, so every screen reached this way should report index
        // 1.
        tapItem(gallery, R.id.relative_layout, 1);
        return follow(gallery, Image_zoom_Activity.class);
    }

    static byte[] jpeg(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A JPEG opens with FF D8, the start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        return bytes;
    }

    /** A JPEG file, the one the intent's content:// URI reads back. */
    static void assertSharesJpeg(Intent send, String packageName, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Null is passed for the chooser's inner intent, which carries no package.
        assertEquals(packageName, send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertArrayEquals(jpeg(file), read(uri));
    }

    @Test
    public void imageGalleryIsATwoColumnGridThatOpensTheTappedImage() {
        Image_Activity gallery = imageGallery();
        assertTwoColumnGrid(gallery, R.id.relative_layout, AppConstants.imageIds.length);
        tapItem(gallery, R.id.relative_layout, 1);
        // The extra carries the cell position, not the drawable id.
        assertEquals(1, sent(gallery).getIntExtra("int_data", -1));
    }

    @Test
    public void saveWritesAJpegAndRegistersIt() throws Exception {
        Image_zoom_Activity zoom = imageZoom();
        tap(zoom, R.id.ic_save);
        // appFolder holds the save, and its subfolders hold the shared copies; onlyFile skips
        // those subfolders.
        File saved = onlyFile(AppConstants.appFolder);
        // One to four digits after "Image-"; only the form of the name is pinned.
        assertTrue(saved.getName().matches("Image-\\d{1,4}\\.jpg"));
        jpeg(saved);
        assertRegistered(saved);
    }

    @Test
    public void whatsappGetsTheSavedJpeg() throws Exception {
        Image_zoom_Activity zoom = imageZoom();
        tap(zoom, R.id.ic_whatsapp);
        assertSharesJpeg(sent(zoom), "com.whatsapp", onlyFile(AppConstants.appFolder + "/" + AppConstants.shareFolder));

        // From here a send to an app that isn't present throws, so the second tap shows the toast
        // instead.
        shadowOf(app()).checkActivities(true);
        tap(zoom, R.id.ic_whatsapp);
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageShareScreenSendsToEachAppOrTheChooserAndGoesHome() throws Exception {
        Image_zoom_Activity zoom = imageZoom();
        tap(zoom, R.id.ic_share);
        Image_Share_Activity share = follow(zoom, Image_Share_Activity.class);
        assertEquals(1, share.selectedIndex);
        tap(share, R.id.iv_facebook);
        // savedFile is the file this tap wrote.
        assertSharesJpeg(sent(share), "com.facebook.katana", share.savedFile);

        assertSharesJpeg(chooserOf(share), null, share.savedFile);
        assertAbsentAppAndHome(share, R.id.iv_hike, "Hike");
    }

    @Test
    public void wallpapersAreATwoColumnGridWhoseShareScreenSendsEachOne() throws Exception {
        Wallpaper_Activity wallpapers = follow(tapped(launch(), R.id.wallpaper), Wallpaper_Activity.class);
        assertTwoColumnGrid(wallpapers, R.id.relative_layout, AppConstants.wallpaperImages.length);
        tapItem(wallpapers, R.id.relative_layout, 1);
        Wallpaper_Share_Activity share = follow(wallpapers, Wallpaper_Share_Activity.class);
        // The wallpaper share screen gets the same position index the grid tap sent.
        assertEquals(1, share.imageIndex);

        tap(share, R.id.iv_whatsapp);
        assertSharesJpeg(sent(share), "com.whatsapp", onlyFile(AppConstants.appFolder + "/" + AppConstants.wallpaperFolder));
        assertSharesJpeg(chooserOf(share), null, share.imageFile);
        assertAbsentAppAndHome(share, R.id.iv_instagram, "Instagram");
    }

    @Test
    public void statusListShowsEachTextAndBackGoesBack() {
        Status_Activity status = follow(tapped(launch(), R.id.status), Status_Activity.class);
        RecyclerView list = status.findViewById(R.id.recyclerview);
        assertEquals(StatusConstants.statusList.length, list.getAdapter().getItemCount());
        // The row's root view is the text itself, hence the cast.
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(StatusConstants.statusList[0], first.getText().toString());
        tap(status, R.id.back);
        assertTrue(status.isFinishing());
    }
}
