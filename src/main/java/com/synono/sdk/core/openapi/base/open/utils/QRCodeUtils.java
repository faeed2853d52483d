/*
 * Renders text as a QR code bitmap, either plain or with a logo over its center. Both public
 * builders follow the same path: they check the input, encode it with ZXing's QRCodeWriter, and
 * trim the surrounding white border with deleteWhite. They then fill an ARGB pixel array row by
 * row and copy it into a new Bitmap. The overload that takes a resource id first loads the logo
 * through the getBitmap helpers. It then hands off to the Bitmap overload, so a missing logo
 * simply gives a plain code.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeUtils {

    /**
     * 生成二维码
     *
     * @param content 二维码内容
     * @param w       二维码宽
     * @param h       二维码高
     * @return Bitmap 对象
     */
    public static Bitmap createQRCodeImage(final String content, final int w, final int h) {
        Bitmap bitmap = null;
        try {
            // Empty content or a non-positive size returns null before any encoding. A later
            // exception is printed, and the method returns whatever bitmap exists at that point,
            // which is null if encoding failed.
            if (TextUtils.isEmpty(content) || w <= 0 || h <= 0) {
                return null;
            }
            QRCodeWriter writer = new QRCodeWriter();
            Hashtable hint = new Hashtable();
            // Only the character set hint is passed, so the writer's default margin and error
            // correction apply; deleteWhite removes that margin afterwards.
            hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维码
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, w, h, hint);
            matrix = deleteWhite(matrix);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // 接下来使用生成的像素数组生成图片
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and clear ones opaque white. The index y
                        // * width + x is row-major, which matches setPixels with stride width.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成带Logo的二维码
     *
     * @param context 上下文
     * @param content 二维码内容
     * @param w       二维码宽
     * @param h       二维码高
     * @param logoId  Logo
     * @return Bitmap 对象
     */
    public static Bitmap createQRCodeImageWithLogo(Context context, final String content, final int w, final int h, int logoId) {
        return createQRCodeImageWithLogo(content, w, h, getBitmap(context, logoId));
    }

    /**
     * 去除空白部分
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle returns left, top, width and height of the set modules. A
        // rectangle that starts at the origin has no leading margin, so the matrix is returned
        // unchanged.
        int[] rec = matrix.getEnclosingRectangle();
        if (rec[0] == 0 && rec[1] == 0) {
            return matrix;
        }
        // For example, rec {4, 4, 21, 21} gives a 21 by 21 matrix copied from column 4, row 4
        // onward.
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * 加载 logo
     */
    private static Bitmap getBitmap(Context context, int logoId) {
        Bitmap logo = null;
        // A null context or a non-positive id gives a null logo, and the caller then draws a code
        // without one.
        if (context != null && logoId > 0) {
            // Above API 21 the resource is rendered through its Drawable; otherwise BitmapFactory
            // decodes it directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                logo = getBitmap(context, context.getDrawable(logoId));
            } else {
                logo = BitmapFactory.decodeResource(context.getResources(), logoId);
            }
        }
        return logo;
    }

    /**
     * 生成带Logo的二维码
     *
     * @param content 二维码内容
     * @param w       二维码宽
     * @param h       二维码高
     * @param logo    Logo
     * @return Bitmap 对象
     */
    public static Bitmap createQRCodeImageWithLogo(final String content, final int w, final int h, Bitmap logo) {
        Bitmap bitmap = null;
        try {
            if (TextUtils.isEmpty(content) || w <= 0 || h <= 0) {
                return null;
            }
            QRCodeWriter writer = new QRCodeWriter();
            Hashtable<EncodeHintType, Object> hint = new Hashtable<>();
            hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Margin 0 keeps the quiet zone out of the matrix. The logo overwrites center modules,
            // so whether the code still scans depends on the error correction level set here.
            hint.put(EncodeHintType.MARGIN, 0);
            hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            // 生成二维码
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, w, h, hint);
            matrix = deleteWhite(matrix);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int centerX = width / 2;
            int centerY = height / 2;
            int logoHalfWidth = 0;
            int logoHalfHeight = 0;

            if (logo != null) {
                // The logo is stretched to one fifth of the trimmed width and height, regardless
                // of its own aspect ratio.
                logo = Bitmap.createScaledBitmap(logo, width / 5, height / 5, false);
                logoHalfWidth = logo.getWidth() / 2;
                logoHalfHeight = logo.getHeight() / 2;
            }

            int[] pixels = new int[width * height];
            // 接下来使用生成的像素数组生成带Logo的二维图片，Logo绘制在中心区域
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Strict bounds decide which pixels come from the logo. For a 200 by 200
                    // matrix, the logo is 40 by 40 with half 20 and center 100, so x runs from 81
                    // to 119 and reads logo columns 1 to 39; every other pixel comes from the
                    // matrix.
                    if (logo != null && x > centerX - logoHalfWidth && x < centerX + logoHalfWidth &&
                            y > centerY - logoHalfHeight && y < centerY + logoHalfHeight) {
                        pixels[y * width + x] = logo.getPixel(x - centerX + logoHalfWidth, y - centerY + logoHalfHeight);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xFF000000;
                        } else {
                            pixels[y * width + x] = 0xFFFFFFFF;
                        }
                    }
                }
            }
            // 生成二维码图片的格式
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static Bitmap getBitmap(Context context, Drawable drawable) {
        Bitmap bitmap = null;
        if (context != null && drawable != null) {
            // The bitmap takes the drawable's intrinsic size, and the drawable is stretched to
            // fill the whole canvas.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
