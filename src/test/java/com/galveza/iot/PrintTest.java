/*
 * Checks the printing path against a SunmiPrinterService object that records its method calls and
 * the raw bytes sent to it. A Print parsed from JSON goes through the IPrintService provider found
 * by ARouter, and the test checks the calls' order and font sizes and the order of alignment and
 * bold commands in the raw bytes. Other tests pin the exact ESCUtil command bytes, the darkness
 * setting sent raw after a self-check, and BitmapUtil's code bitmaps, including null for codes a
 * numeric format cannot hold.
 */
package com.galveza.iot;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.altano.printlib.model.Print;
import com.altano.printlib.util.AidlUtil;
import com.altano.printlib.util.BitmapUtil;
import com.altano.printlib.util.ESCUtil;
import com.galveza.component.print.api.IPrintService;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A record the server renders for printing goes, through /print/api/printService, to the
 * built-in printer (the stand-in records it); barcode bitmaps; the ESC/POS bytes the printing rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    /**
     * Slides a window of part.length bytes along all and returns the first matching offset. It
     * returns -1 if there is no match or part is longer than all.
     */
    private static int indexOf(byte[] all, byte[] part) {
        for (int i = 0; i + part.length <= all.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(all, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void printsARecordOnTheBuiltInPrinter() {
        SunmiPrinterService printer = new SunmiPrinterService();
        // A fresh printer is installed and then connected with a null context before use, so the
        // calls and raw bytes recorded belong to this test alone.
        InnerPrinterManager.getInstance().setPrinter(printer);
        AidlUtil.getInstance().connectPrinterService(null);
        // A title and two content lines.
        Print print = JSON.parseObject("{\"title\":\"出库单\",\"content\":[\"单号: CK-001\",\"数量: 3\"]}", Print.class);

        // Through the print module's provider, the way other modules reach the printer.
        ARouter.getInstance().navigation(IPrintService.class).printText(print);

        // printerInit comes first. The title prints at size 32 and content lines at 24, each
        // ending in a newline, followed by three line feeds and a cut.
        assertEquals("printerInit", printer.calls().get(0));
        assertTrue(printer.calls().contains("printTextWithFont:32.0:出库单\n"));
        assertTrue(printer.calls().contains("printTextWithFont:24.0:单号: CK-001\n"));
        assertTrue(printer.calls().contains("lineWrap:3"));
        assertTrue(printer.calls().contains("cutPaper"));
        byte[] raw = printer.raw();
        int center = indexOf(raw, ESCUtil.alignCenter());
        int bold = indexOf(raw, ESCUtil.boldOn());
        int left = indexOf(raw, ESCUtil.alignLeft());
        // In the raw bytes, center alignment comes before bold on, and bold on comes before left
        // alignment.
        assertTrue(center >= 0 && center < bold && bold < left);
    }

    @Test
    public void escPosCommandBytes() {
        // Each command is compared byte for byte.
        assertArrayEquals(new byte[]{0x1B, 0x45, 0x01}, ESCUtil.boldOn());
        assertArrayEquals(new byte[]{0x1B, 0x45, 0x00}, ESCUtil.boldOff());
        assertArrayEquals(new byte[]{0x1B, 0x2D, 0x02}, ESCUtil.underlineWithTwoDotWidthOn());
        assertArrayEquals(new byte[]{0x1B, 0x61, 0x01}, ESCUtil.alignCenter());
        // Darkness level 12 of AidlUtil's table: 0xFAFF, high byte first.
        assertArrayEquals(new byte[]{0x1D, 0x28, 0x45, 0x04, 0x00, 0x05, 0x05, (byte) 0xFA, (byte) 0xFF}, ESCUtil.setPrinterDarkness(0xFAFF));
    }

    @Test
    public void darknessIsSentRawAndThePrinterSelfChecks() {
        SunmiPrinterService printer = new SunmiPrinterService();
        InnerPrinterManager.getInstance().setPrinter(printer);
        AidlUtil.getInstance().connectPrinterService(null);
        // Level 6 is expected to send the darkness command for 0x0000 as the whole raw output.
        AidlUtil.getInstance().setDarkness(6);
        assertArrayEquals(ESCUtil.setPrinterDarkness(0x0000), printer.raw());
        // The self-check is the second recorded call; one call comes before it.
        assertEquals("printerSelfChecking", printer.calls().get(1));
    }

    @Test
    public void makesQrAndBarcodeBitmaps() {
        // Type 9 at 300 by 300; counting black pixels along the middle row, some but not all,
        // shows a pattern was drawn.
        Bitmap qr = BitmapUtil.generateBitmap("https://localhost/item/1", 9, 300, 300);
        assertEquals(300, qr.getWidth());
        int black = 0;
        for (int x = 0; x < qr.getWidth(); x++) {
            // Masking off alpha leaves 0 only for black.
            if ((qr.getPixel(x, qr.getHeight() / 2) & 0xFFFFFF) == 0) {
                black++;
            }
        }
        assertTrue(black > 0 && black < qr.getWidth());
        // Type 8 yields exactly the requested 400 by 120.
        Bitmap code128 = BitmapUtil.generateBitmap("CK-001", 8, 400, 120);
        assertEquals(400, code128.getWidth());
        assertEquals(120, code128.getHeight());
    }

    /** A code that a numeric barcode cannot hold (letters, or the wrong number of digits) gives no bitmap. */
    @Test
    public void aCodeANumericBarcodeCannotHoldGivesNoBitmap() {
        // Type 2 rejects the lettered code and type 0 rejects the five-digit code, both with null.
        assertNull(BitmapUtil.generateBitmap("CK-001", 2, 400, 120));
        assertNull(BitmapUtil.generateBitmap("12345", 0, 400, 120));
    }
}
