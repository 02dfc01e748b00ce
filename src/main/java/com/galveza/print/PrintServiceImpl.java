package com.galveza.print;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.printlib.model.Print;
import com.altano.printlib.util.PrintUtil;
import com.galveza.component.print.api.IPrintService;

/**
 * The print provider: hands the record to PrintUtil, which binds the built-in printer on first use.
 */
@Route(path = "/print/api/printService")
public class PrintServiceImpl implements IPrintService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void printText(Print print) {
        // The record is handed over unchanged.
        PrintUtil.printText(print);
    }
}
