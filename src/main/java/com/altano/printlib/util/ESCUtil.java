package com.altano.printlib.util;

/**
 * ESC/POS commands as the bytes sent raw to the printer.
 */
public class ESCUtil {

    /**
     * Every command below starts with one of these two prefix bytes.
     */
    public static final byte ESC = 0x1B;
    public static final byte GS = 0x1D;

    /** ESC E n: emphasised (bold) on. */
    public static byte[] boldOn() {
        return new byte[]{ESC, 0x45, 0x01};
    }

    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0x00};
    }

    /** ESC - n: underline one dot thick. */
    public static byte[] underlineWithOneDotWidthOn() {
        return new byte[]{ESC, 0x2D, 0x01};
    }

    /** ESC - n: underline two dots thick. */
    public static byte[] underlineWithTwoDotWidthOn() {
        return new byte[]{ESC, 0x2D, 0x02};
    }

    public static byte[] underlineOff() {
        return new byte[]{ESC, 0x2D, 0x00};
    }

    /** ESC a n: justification, 0 left, 1 centre. */
    public static byte[] alignLeft() {
        return new byte[]{ESC, 0x61, 0x00};
    }

    public static byte[] alignCenter() {
        return new byte[]{ESC, 0x61, 0x01};
    }

    /**
     * GS ( E pL pH fn=5 a n1 n2: sets the print density (customised setting 5) to the 16-bit value,
     * high byte first, as AidlUtil's darkness table gives it.
     */
    public static byte[] setPrinterDarkness(int value) {
        // pL=4 and pH=0 count the four bytes after them. Only the low 16 bits of value are sent,
        // so 0x012C goes out as 0x01 then 0x2C.
        return new byte[]{GS, 0x28, 0x45, 0x04, 0x00, 0x05, 0x05, (byte) (value >> 8), (byte) value};
    }
}
