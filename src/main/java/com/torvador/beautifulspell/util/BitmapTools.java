package com.torvador.beautifulspell.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.torvador.beautifulspell.base.App;
import com.torvador.beautifulspell.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for saving, compressing and re-framing images.
 */
public class BitmapTools {

    /**
     * Writes the drawable as a PNG under DCIM/Camera on external storage, creating the folder if
     * needed. A file with the same name is overwritten. The image is then registered with
     * MediaStore and a media scan is broadcast so galleries show it.
     */
    public static void saveBitmap(Drawable drawable, String saveName) {
        String filepath = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM + "/Camera";
        File f = new File(filepath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(f, saveName);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            Bitmap b = drawable2Bitmap(drawable);
            // Only Bitmap and NinePatch drawables convert. Any other type gives null, and only the
            // failure toast appears.
            if (b != null) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                MediaStore.Images.Media.insertImage(App.mAppContext.getContentResolver(), file.getAbsolutePath(), saveName, null);
                App.mAppContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUitl.showSavePhotoToast();
            } else {
                ToastUitl.showShort("保存失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUitl.showShort("保存失败");
        }
    }

    /**
     * For a BitmapDrawable this returns the drawable's own bitmap, so recycling the result also
     * affects the drawable. A NinePatch is drawn at its intrinsic size, using RGB_565 when opaque
     * and ARGB_8888 otherwise. Every other type returns null.
     */
    static Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * The image must be a Bitmap or NinePatch drawable, or compress fails on a null bitmap. JPEG
     * quality starts at 100 and drops by 10 per pass until the size in whole KB is at most
     * maxSize or the quality reaches 0. The KB value uses integer division, so 205,000 bytes
     * counts as 200 KB and passes a maxSize of 200.
     */
    public static void compressAndGenImage(Drawable image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap bitmap = drawable2Bitmap(image);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        int options = 100;
        //循环判断如果压缩后图片是否大于 maxSize ,大于继续压缩
        while (outputStream.toByteArray().length / 1024 > maxSize && options > 0) {
            //重置outputStream即清空outputStream
            outputStream.reset();
            //这里压缩options%，把压缩后的数据存放到 outputStream 中
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
        }

        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(outputStream.toByteArray());
        fos.flush();
        fos.close();

    }

    /**
     * Centres bitmap on a transparent width x height canvas. For example, 300x200 placed into
     * 500x400 is drawn at (100,100). A larger source gets negative offsets and is clipped.
     */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap, int width, int height) {
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        canvas.drawBitmap(target, 0, 0, paint);

        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();

        //绘制截取的 bitmap
        canvas.drawBitmap(bitmap, (width - bitWidth) / 2, (height - bitHeight) / 2, paint);
        canvas.save();
        canvas.restore();
        return target;
    }

    /**
     * Scales origin by the larger of width/w and height/h, then crops the middle. For example, a
     * 100x50 origin with a 200x400 target gives widthScale=2 and heightScale=8. It scales by 8 to
     * 800x400, and startX is (800-200)/2 = 300. Returns null for a null origin, a zero size, or any
     * exception. RGB_565 output has no alpha.
     */
    public static Bitmap generateBitmap(Bitmap origin, int width, int height) {
        Bitmap newBM = null;
        if (origin == null || width == 0 || height == 0) {
            return newBM;
        }
        try {
            int startX = 0;
            int startY = 0;
            int w = origin.getWidth();
            int h = origin.getHeight();
            float widthScale = width / (float) w;
            float heightScale = height / (float) h;
            float scale;
            if (widthScale > heightScale) {
                scale = widthScale;
            } else {
                scale = heightScale;
            }

            // Because of this cap, a very small origin is scaled less than it needs to be and may
            // not cover the whole target.
            if (scale > 15f) {
                scale = 15f;
            }

            // 计算剪裁中心.根据缩放比例来计算
            if (widthScale < heightScale) {
                startX = (int) ((w * scale - width) / 2);
            } else {
                startY = (int) ((h * scale - height) / 2);
            }

            newBM = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Paint paint = new Paint();
            Canvas c = new Canvas(newBM);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaledBitmap = Bitmap.createBitmap(origin, 0, 0, w, h, matrix, true);
            c.drawBitmap(scaledBitmap, (float) startX, (float) startY, paint);
            Rect source = new Rect(startX, startY, startX + width, startY
                    + height);
            Rect target = new Rect(0, 0, width, height);
            c.drawBitmap(scaledBitmap, source, target, null);
            // The scaled copy is only an intermediate, so it is freed after both draws. An immutable
            // origin that needs no scaling comes back itself and stays the caller's.
            if (scaledBitmap != origin) {
                scaledBitmap.recycle();
            }
        } catch (Exception e) {
            Logger.e("BitmapTools", "generateDrawable -- " + e.getMessage());
        }
        return newBM;
    }

}
