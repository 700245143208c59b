package com.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a local file, taking its rotation from the EXIF orientation tag.
 */
public class FileBitmapLoader extends BitmapLoader {

    public FileBitmapLoader(String imageFile, int maxWidth, int maxHeight) {
        super(imageFile, maxWidth, maxHeight);
    }

    @Override
    Bitmap decodeUri(Uri uri) throws IOException {
        // Rotation is set before decoding so load() applies it when scaling.
        setRotation(readExifRotation(uri));

        return decodeFile(uri);
    }

    /**
     * The file is opened twice: first to read only the bounds, then to decode at the computed
     * sample size.
     */
    private Bitmap decodeFile(Uri uri) throws IOException {
        BitmapFactory.Options o = newBoundsOptions();

        InputStream s = null;
        try {
            s = new FileInputStream(new File(uri.getPath()));
            BitmapFactory.decodeStream(s, null, o);
        } finally {
            closeQuietly(s);
        }

        applySampleSize(targetWidth, targetHeight, o);

        s = new FileInputStream(new File(uri.getPath()));
        try {
            return BitmapFactory.decodeStream(s, null, o);
        } finally {
            closeQuietly(s);
        }
    }

    /**
     * Only the three pure rotation tags are mapped; any other value, including mirrored ones,
     * gives 0.
     */
    private static int readExifRotation(Uri uri) throws IOException {
        ExifInterface exif = new ExifInterface(uri.getPath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
        }
        return 0;
    }
}
