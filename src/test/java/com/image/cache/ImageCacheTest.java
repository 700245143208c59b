package com.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.fl.mhsy.Hosted;
import com.fl.mhsy.host.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    SdkServer server;
    ImageView first;
    ImageView second;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        Hosted.startGame();
        first = new ImageView(com.c.social.facebook.ActivityHolder.getInstance().getActivity());
        second = new ImageView(first.getContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A blank RGB PNG of the given size.
     */
    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void downloadsOnceThenShowsTheCachedImage() throws Exception {
        // The server answers this path with these bytes.
        server.state.put("/img/avatar.png", png(40, 30));
        String url = server.url() + "/img/avatar.png";

        ImageCache.getInstance().display(url, first, android.R.drawable.ic_delete);
        // A fresh download fades in from the placeholder through a TransitionDrawable.
        Hosted.waitFor(() -> first.getDrawable() instanceof TransitionDrawable);
        // Cached under the URL's last segment with ".e" added.
        assertTrue(new File(ImageCache.cacheDir, "avatar.png.e").exists());

        ImageCache.getInstance().display(url, second);
        // From the cache the image is set directly, with no transition.
        Hosted.waitFor(() -> second.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) second.getDrawable()).getBitmap() != null);
        // One call in total shows that the second display did not download again.
        assertEquals(1, server.callsTo("/img/avatar.png").size());
    }

    @Test
    public void failedDownloadShowsThePlaceholder() throws Exception {
        // Nothing is stored at this path, so the download fails.
        ImageCache.getInstance().display(server.url() + "/img/missing.png", first, android.R.drawable.ic_delete);
        Hosted.waitFor(() -> first.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) first.getDrawable()).getBitmap() != null);
        assertEquals(android.R.drawable.ic_delete, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void displayFileShowsALocalFile() throws Exception {
        File file = File.createTempFile("local", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(png(20, 20));
        out.close();
        ImageCache.getInstance().displayFile(file, first, android.R.drawable.ic_delete);
        Hosted.waitFor(() -> first.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the transition is the decoded image.
        assertNotNull(((BitmapDrawable) ((TransitionDrawable) first.getDrawable()).getDrawable(1)).getBitmap());
    }
}
