/*
 * Carries a bitmap, an optional source file path and the scale factor between ResultUtils calls.
 * getBitmap decodes the file lazily and caches the result, and needsDownscale decides from the
 * image bounds whether shrinking is due.
 */
package vision.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ScaleParams {
    public Bitmap bitmap;

    /**
     * 1.0 means no scaling; compressBitmapScale overwrites it.
     */
    public float widthFactor = 1.0f;

    private String filePath;

    public ScaleParams() {
    }

    public Bitmap getBitmap() {
        if (this.bitmap == null && !TextUtils.isEmpty(this.filePath)) {
            this.bitmap = BitmapFactory.decodeFile(filePath);
        }
        return this.bitmap;
    }

    public boolean needsDownscale() {
        boolean needDownScale = false;
        int height = 0;
        int width = 0;
        if (!TextUtils.isEmpty(this.filePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.filePath, options);
            width = options.outWidth;
            height = options.outHeight;
        } else {
            if (this.getBitmap() == null) {
                return false;
            }
            height = this.getBitmap().getHeight();
            width = this.getBitmap().getWidth();
        }
        int maxSide = height > width ? height : width;
        int minSide = height > width ? width : height;
        int MIN_COMPRESS_SIZE = 224;
        // Images with a short side below 224 are left alone however long the other side is. For
        // example, 100x3000 gives false and 1000x3000 gives true, while 1000x2560 gives false
        // because the 2560 limit is strict.
        if (minSide < MIN_COMPRESS_SIZE) {
            return needDownScale;
        }
        if (maxSide > 2560) {
            needDownScale = true;
        }
        return needDownScale;
    }

}
