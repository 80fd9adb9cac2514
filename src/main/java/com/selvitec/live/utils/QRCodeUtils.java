/*
 * Draws QR codes with zxing. The four public methods differ only in margin and colour, and each
 * delegates to encode. encode requests a UTF-8 bit matrix, paints set modules in the chosen colour
 * and all others white, and copies the result into an ARGB_8888 bitmap. It returns null when zxing
 * rejects the input.
 */
package com.selvitec.live.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 生成二维码图片 (zxing)。内容为空或无法编码时返回 null
 */
public class QRCodeUtils {

    /**
     * 黑色、无白边的二维码
     */
    public static Bitmap CreateCode(String content, int w, int h) {
        // Black is rgb(0, 0, 0), with a margin of 0 modules.
        return CreateCode(content, w, h, 0, 0, 0);
    }

    /**
     * 指定颜色 (r, g, b)、无白边的二维码，用于海报
     */
    public static Bitmap CreateCode(String content, int w, int h, int r, int g, int b) {
        return encode(content, w, h, 0, Color.rgb(r, g, b));
    }

    /**
     * 黑色、带 zxing 默认白边的二维码
     */
    public static Bitmap Create2DCode(String content, int w, int h) {
        return encode(content, w, h, -1, Color.BLACK);
    }

    /**
     * 黑色二维码，corners 为四周白边的宽度 (模块数)
     */
    public static Bitmap Create2DCodeCorners(String content, int w, int h, int corners) {
        return encode(content, w, h, corners, Color.BLACK);
    }

    /**
     * margin < 0 时用 zxing 默认白边
     */
    private static Bitmap encode(String content, int w, int h, int margin, int color) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A negative margin, such as the -1 from Create2DCode, leaves the MARGIN hint unset, so
        // zxing's default quiet zone applies.
        if (margin >= 0) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // Reads the size back from the matrix, because zxing can return a matrix larger than w or
        // h when the code needs more room.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with a width of 200, module (5, 2) goes to pixels[405].
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixel array holds the rows back to back with no
        // padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
