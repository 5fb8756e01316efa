/*
 * Produces QR code bitmaps and saves an on-screen QR view to external storage. createQRImageNoIcon
 * encodes text into a plain 267-by-267 black-and-white image, while createTwodc scales the
 * twocode_logo drawable to 120 by 120 pixels and passes it with the text to cretaeBitmap, which
 * draws the logo over the centre of an 800-pixel code. saveTwoCodeImg copies a view's drawing
 * cache, writes it on a background thread under the camera folder, records the path with the
 * global helper and asks the media scanner to index it. The static mFile holds the last file
 * chosen for saving and is what getFile returns.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selvotec.android.doctor.SelvotecApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class TwoDimensionalCodeUtils {

    private static final int QR_WIDTH = 267;
    private static final int QR_HEIGHT = 267;
    /**
     * Half the side of the centre logo square: the logo is scaled to 2 × 60 = 120 pixels and that
     * square is cut out of the code.
     */
    private static final int IMAGE_HALFWIDTH = 60;
    private static final String imgeDir = "/DCIM/Camera/";// 图片本地保存的文件夹
    public static final String saveImageDir = Environment.getExternalStorageDirectory().toString() + imgeDir;
    /**
     * Last file picked by saveTwoCodeImg, set on its background thread just before writing starts.
     */
    private static File mFile = null;

    public static Bitmap createTwodc(String paramString) {
        Bitmap finalBitmap = null;
        try {
            Context context = HelperFactory.getInstance().getContext();
            Resources res = context.getResources();//导入资源
            Bitmap bmp = ((BitmapDrawable) res.getDrawable(R.drawable.twocode_logo)).getBitmap();
            Matrix m = new Matrix();
            // Scale factors map the logo to 120 by 120; for a 240-pixel-wide logo sx is 120 / 240
            // = 0.5.
            float sx = (float) 2 * IMAGE_HALFWIDTH / bmp.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / bmp.getHeight();
            m.setScale(sx, sy);//设置缩放比例
            Bitmap newBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
            //重新生成图片
            String paramString1 = new String(paramString.getBytes(), "ISO-8859-1");
            finalBitmap = cretaeBitmap(paramString1, newBitmap);
        } catch (UnsupportedEncodingException | WriterException e) {
            e.printStackTrace();
        }
        return finalBitmap;
    }

    /**
     * 生成二维码
     *
     * @param url 二维码的内容
     * @return
     */
    public static Bitmap createQRImageNoIcon(String url) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets about 30% of the code be recovered, and UTF-8 is declared so non-Latin
            // text encodes as is.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // Row-major ARGB buffer: module (x, y) lands at index y * 267 + x, opaque black when
            // set and opaque white otherwise.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成中心带图标的二维码图片
     *
     * @param paramString 二维码的内容
     * @param logoBitmap  中心图标的Bitmap
     * @return
     * @throws com.google.zxing.WriterException
     */
    private static Bitmap cretaeBitmap(String paramString, Bitmap logoBitmap)
            throws WriterException {
        if (paramString == null || paramString.length() == 0) {
            return null;
        }
        // These locals shadow the 267-pixel constants; width and height below are read back from
        // the matrix itself.
        int QR_WIDTH = 800;
        int QR_HEIGHT = 800;
        Bitmap retBitmap = null;
        // 生成二维矩阵,编码时指定大小
        // 把输入的文本转为二维码
        BitMatrix matrix = new MultiFormatWriter().encode(paramString,
                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // With an 800-pixel matrix halfW is 400, so pixels 341 to 459 on each axis take
                // the logo pixel at offset 1 to 119; the bounds are exclusive, so the logo's first
                // row and column are not drawn.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                    pixels[y * width + x] = logoBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    // Unset modules outside the logo stay 0, which ARGB_8888 shows as fully
                    // transparent, unlike the white background in createQRImageNoIcon.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }

            }
        }
        retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        retBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return retBitmap;
    }

    /**
     * 保存二维码图片
     *
     * @param mTwoDcodeIma
     */
    public static boolean saveTwoCodeImg(View mTwoDcodeIma) {
        final Bitmap bitmap;
        int measuredHeight = mTwoDcodeIma.getHeight();
        int measuredWidth = mTwoDcodeIma.getWidth();
        // A view that has not been laid out has zero size and nothing to copy, so false is
        // returned at once.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return false;
        }
        try {
            mTwoDcodeIma.setDrawingCacheEnabled(true);
            // 要现将试图层的内容创建位图,返回的bitmap不用的时候要recycle
            Bitmap drawingCache = mTwoDcodeIma.getDrawingCache();
            // Copies the cache bitmap so the image survives turning the drawing cache off on the
            // next line.
            bitmap = Bitmap.createBitmap(drawingCache);
            mTwoDcodeIma.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                if (bitmap != null) {
                    // The name is the user id followed by the current millisecond time, e.g. user
                    // u1 at 123 gives u1123_IMG_two_code.jpg, placed in saveImageDir.
                    String twoPhonePath = User.getInstance().getUserId() + System.currentTimeMillis() + "_IMG_two_code.jpg";
                    File file = new File(saveImageDir, twoPhonePath);
                    twoPhonePath = saveImageDir + twoPhonePath;
                    File targetFile = file.getParentFile();
                    mFile = file;
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    try {
                        FileOutputStream m_fileOutPutStream = new FileOutputStream(
                                twoPhonePath);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                m_fileOutPutStream);
                        m_fileOutPutStream.flush();
                        m_fileOutPutStream.close();
                        // 存储二维码路径缓存
                        HelperFactory.getInstance().getGlobalHelper().putQRCImg(User.getInstance().getUserId(), twoPhonePath);


                        // 通知媒体库扫描，完成后提示保存成功
                        MediaScannerConnection.scanFile(SelvotecApplication.getInstance(),
                                new String[]{file.getAbsolutePath()}, new String[]{"image/*"},
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        // The scan callback may arrive off the main thread, so the
                                        // toast is posted to the main looper.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.longShow("保存成功");
                                            }
                                        });
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        // True only means the copy was made and the write thread started; write errors are printed
        // on that thread and never reach the caller.
        return true;
    }

    /**
     * 返回最近一次保存的二维码图片文件
     */
    public static File getFile() {
        return mFile;
    }
}
