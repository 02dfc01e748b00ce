package com.galveza.component.print.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.altano.printlib.model.Print;

/**
 * The print module's provider (/print/api/printService): prints a record on the device's built-in
 * printer, as printlib's PrintUtil does for the parts that link it directly.
 */
public interface IPrintService extends IProvider {

    /**
     * Callers reach this by route path, so they need the Print model but no link to printlib's
     * PrintUtil.
     */
    void printText(Print print);
}
