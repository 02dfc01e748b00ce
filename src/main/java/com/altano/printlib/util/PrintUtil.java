package com.altano.printlib.util;

import com.altano.base.utils.ContextUtil;
import com.altano.printlib.model.Print;

/**
 * Prints a record on the built-in printer: the title centred and bold, the lines left-aligned,
 * then a feed and a cut. The printer service is bound on first use.
 */
public class PrintUtil {

    public static void printText(Print print) {
        // A null print sends nothing, not even a cut.
        if (print == null) {
            return;
        }
        AidlUtil printer = AidlUtil.getInstance();
        if (!printer.isConnect()) {
            printer.connectPrinterService(ContextUtil.getContext());
        }
        printer.initPrinter();
        if (print.getTitle() != null) {
            printer.sendRawData(ESCUtil.alignCenter());
            // The title is size 32 and bold, the lines size 24 and plain. Each ends with its own
            // newline.
            printer.printText(print.getTitle() + "\n", 32, true, false);
        }
        // Left alignment is set even without a title, because ESC a stays in force until changed.
        printer.sendRawData(ESCUtil.alignLeft());
        if (print.getContent() != null) {
            for (String line : print.getContent()) {
                printer.printText(line + "\n", 24, false, false);
            }
        }
        printer.printLines(3);
        printer.cutPaper();
    }
}
