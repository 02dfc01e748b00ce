/*
 * Wraps a UsbPrinter with chainable style setters plus line, column and footer helpers. The
 * constructor calls init on the printer it is given before any other call can reach it. setBold,
 * setAlign and setTextSize return this, so styles can be chained before a print call. printFooter
 * feeds blank lines, then cuts, flushes and finishes, so it belongs at the end of a job.
 */
package com.galveza.component_agricultural_trade.service;

import android.os.RemoteException;

import com.usbprinter.api.UsbPrinter;

public class UsbPrinterServiceImpl {
    private UsbPrinter printer;

    public UsbPrinterServiceImpl(UsbPrinter printer) throws RemoteException {
        this.printer = printer;
        this.printer.init();
    }

    public UsbPrinterServiceImpl setBold(boolean isBold) throws RemoteException {
        printer.setBold(isBold);
        return this;
    }

    public UsbPrinterServiceImpl setAlign(AlignType align) throws RemoteException {
        printer.setAlignment(align.getValue());
        return this;
    }

    public UsbPrinterServiceImpl setTextSize(int size) throws RemoteException {
        printer.setTextSize(size);
        return this;
    }

    public void printLine(String text) throws RemoteException {
        printer.printText(text + "\n");
    }

    public void printSeparator() throws RemoteException {
        printLine(getSeparator());
    }

    public void feedLines(int n) throws RemoteException {
        printer.feedLines(n);
    }

    public void printColumns(String[] colsTextArr, int[] colsWidthArr, AlignType[] colsAlignArr) throws RemoteException {
        // All three arrays must have the same length, for example 3 texts, 3 widths and 3
        // alignments. A mismatch throws before anything reaches the printer.
        if (colsTextArr.length != colsWidthArr.length || colsTextArr.length != colsAlignArr.length) {
            throw new RuntimeException("打印列数配置有误");
        }
        int[] colsAlign = new int[colsAlignArr.length];
        for (int i = 0; i < colsAlignArr.length; i++) {
            colsAlign[i] = colsAlignArr[i].getValue();
        }
        printer.printColumns(colsTextArr, colsWidthArr, colsAlign);
        // An empty printLine adds only a newline after the column row.
        printLine("");
    }

    public void printFooter() throws RemoteException {
        printer.printText("\n\n\n");
        printer.cutPaper(true);
        printer.flush();
        printer.finish();
    }

    public static String getSeparator() {
        return "********************************";
    }

    /**
     * Each constant carries the int that setAlignment and printColumns expect: 0 for left, 1 for
     * center and 2 for right.
     */
    public enum AlignType {
        ALIGN_LEFT(0),
        ALIGN_CENTER(1),
        ALIGN_RIGHT(2);

        private int value;

        AlignType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
