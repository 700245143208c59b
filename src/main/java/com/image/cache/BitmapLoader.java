package com.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base for loaders that decode an image URI, shrink it to fit the target box and rotate it;
 * subclasses supply only the raw decode.
 */
abstract class BitmapLoader {
    Uri uri;
    int targetWidth;
    int targetHeight;
    int rotation;

    BitmapLoader(String imageFile, int targetWidth, int targetHeight){
        this.uri = Uri.parse(imageFile);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Throws for a non-positive target size; a failed or IOException decode returns null instead
     * of throwing.
     */
    public Bitmap load() {
        if (targetWidth <= 0 || targetHeight <= 0) {
            throw new IllegalArgumentException("targetWidth/targetHeight must > 0.");
        }

        Bitmap bitmap = null;
        try {
            bitmap = decodeUri(uri);
            if (bitmap != null) {
                // Rotation is read after decodeUri, so a subclass may set it during decoding.
                bitmap = scaleAndRotate(targetWidth, targetHeight, bitmap, rotation);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    abstract Bitmap decodeUri(Uri uri) throws IOException;

    /*************************************************************************
     * Support Methods
     *************************************************************************
     */

    static BitmapFactory.Options newBoundsOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    /**
     * Uses the outWidth/outHeight filled in by a bounds-only decode, so call it after that decode.
     */
    static void applySampleSize(int desiredWidth, int desiredHeight, BitmapFactory.Options decodeBounds) {
        computeSampleSize(desiredWidth, desiredHeight, decodeBounds.outWidth, decodeBounds.outHeight, decodeBounds);
    }

    /**
     * Picks the smaller of the two floored ratios so the sampled bitmap stays at least the target
     * size on one side; e.g. 4000x3000 into 600x600 gives min(6, 5) = 5. It also clears
     * inJustDecodeBounds so the same options can be reused for the real decode.
     */
    static void computeSampleSize(int desiredWidth, int desiredHeight, int bitmapWidth, int bitmapHeight, BitmapFactory.Options options) {
        int shrinkFactorHeight = 1;
        int shrinkFactorWidth = 1;

        if (bitmapHeight > desiredHeight || bitmapWidth > desiredWidth) {
            shrinkFactorHeight = (int) Math.floor((float) bitmapHeight
                    / desiredHeight);
            shrinkFactorWidth = (int) Math.floor((float) bitmapWidth
                    / desiredWidth);
            shrinkFactorHeight = shrinkFactorHeight < shrinkFactorWidth ? shrinkFactorHeight
                    : shrinkFactorWidth;
        }

        options.inSampleSize = shrinkFactorHeight;
        options.inJustDecodeBounds = false;
    }

    /**
     * Scales by the smaller ratio to keep the aspect ratio inside the target box, never enlarging,
     * then rotates by the given degrees.
     */
    static Bitmap scaleAndRotate(int targetWidth, int targetHeight, Bitmap bitmap, int rotation) {
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleX = (float) targetWidth / originWidth;
        float scaleY = (float) targetHeight / originHeight;
        float scaleFactor = Math.min(1f, scaleX < scaleY ? scaleX : scaleY);
        matrix.preScale(scaleFactor, scaleFactor);

        if (rotation != 0) {
            matrix.preRotate(rotation);
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
        // createBitmap may hand back the same instance, which must not be recycled; otherwise the
        // source is recycled and the new bitmap returned.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
            bitmap = scaledBitmap;
        }
        return bitmap;
    }

    static void closeQuietly(InputStream closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }
}
