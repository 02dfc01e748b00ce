package com.altano.printlib.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 0 to 9 selects a barcode format. Any other type falls back to QR and makes the image
 * square, using the width as both sides. Returns null for null or empty data and for encode failures.
 */
public class BitmapUtil {
  /**
   * @param data    码内容
   * @param type    码类型
   * @param width   宽度
   * @param height  高度，未知类型时与宽度相同
   * @return 生成的图片，失败时为 null
   */
  public static Bitmap generateBitmap(String data, int type, int width, int height) {
    if (data == null || data.equals("")) {
      return null;
    }
    BarcodeFormat format;
    switch (type) {
      case 0:
        format = BarcodeFormat.UPC_A;
        break;
      case 1:
        format = BarcodeFormat.UPC_E;
        break;
      case 2:
        format = BarcodeFormat.EAN_13;
        break;
      case 3:
        format = BarcodeFormat.EAN_8;
        break;
      case 4:
        format = BarcodeFormat.CODE_39;
        break;
      case 5:
        format = BarcodeFormat.ITF;
        break;
      case 6:
        format = BarcodeFormat.CODABAR;
        break;
      case 7:
        format = BarcodeFormat.CODE_93;
        break;
      case 8:
        format = BarcodeFormat.CODE_128;
        break;
      case 9:
        format = BarcodeFormat.QR_CODE;
        break;
      default:
        format = BarcodeFormat.QR_CODE;
        height = width;
        break;
    }
    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
    Map<EncodeHintType, Object> hints = new HashMap<>();
    //内容所使用编码
    hints.put(EncodeHintType.CHARACTER_SET, "GBK");
    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
    try {
      BitMatrix bitMatrix =
        multiFormatWriter.encode(data, format, width, height, hints);
      // One int per pixel, row-major. For a 200x100 image: 20000 entries, with (x, y) at y*200+x.
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (bitMatrix.get(x, y)) {
            // Set modules become black, and all other pixels white.
            pixels[y * width + x] = 0x00000000;
          } else {
            pixels[y * width + x] = 0xffffffff;
          }
        }
      }
      // RGB_565 has no alpha, so the zero alpha of the black pixels is dropped.
      return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
    } catch (WriterException | IllegalArgumentException e) {
      e.printStackTrace();
      return null;
    }
  }
}
