/*
 * Prints an order receipt through the shared AidlUtil printer instance, connecting to the printer
 * service first when it is not yet connected. A centred market title is followed by left-aligned
 * merchant, order, transaction and date lines and a star separator. Next come a four-column item
 * table and a second separator, then the receivable and received totals, a line feed and a paper
 * cut.
 */
package com.galveza.component_agricultural_trade.utils;

import com.altano.printlib.util.AidlUtil;
import com.altano.printlib.util.ESCUtil;
import com.galveza.component_agricultural_trade.entity.OrderDetailEntity;
import com.galveza.component_agricultural_trade.entity.OrderSlaveDetailEntity;
import com.galveza.component_agricultural_trade.entity.PayMethod;

public class TradePrintUtil {
    public static void printOrderInfo(OrderDetailEntity entity, PayMethod payMethod) {
        if (!AidlUtil.getInstance().isConnect()) AidlUtil.getInstance().connectPrinterService(com.altano.base.utils.ContextUtil.getContext());
        AidlUtil.getInstance().sendRawData(ESCUtil.alignCenter());
        // The two newlines leave a blank line between the title and the header block.
        StringBuffer title = new StringBuffer().append(FieldUtils.getExactName(entity.getShichangmingcheng())).append("\n").append("\n");
        AidlUtil.getInstance().printText(title.toString(), 32, true, false);
        AidlUtil.getInstance().sendRawData(ESCUtil.alignLeft());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("商户名").append(":  ").append(FieldUtils.getExactName(entity.getShanghumingcheng())).append("\n");
        stringBuffer.append("订单号").append(":  ").append(entity.getDingdanbianhao()).append("\n");
        // The transaction serial is printed for null and for every method except CASH.
        if (payMethod == null) {
            stringBuffer.append("交易流水号").append(":  ").append(entity.getDuifangjiaoyiliushui()).append("\n");
        } else if (payMethod != PayMethod.CASH) {
            stringBuffer.append("交易流水号").append(":  ").append(entity.getDuifangjiaoyiliushui()).append("\n");
        }
        stringBuffer.append("支付日期").append(":  ").append(entity.getShoukuanriqi()).append("\n");
        AidlUtil.getInstance().printText(stringBuffer.toString(), 24, true, false);
        AidlUtil.getInstance().printStar();
        AidlUtil.getInstance().printLines(1);
        String[] titles = new String[]{"商品名", "单价(元/kg)", "重量(kg)", "金额(元)"};
        // The widths split the line in the ratio 4:4:3:3, so name and price each get 4/14 of the
        // width.
        int[] weight = new int[]{4, 4, 3, 3};
        int[] align = new int[]{0, 0, 0, 0};
        AidlUtil.getInstance().printColumnsString(titles, weight, align, true, false);
        // One row is printed per item, with the name cut at "#@" and the other values printed
        // unchanged.
        for (OrderSlaveDetailEntity orderSlaveDetailEntity : entity.getSlaveDetailEntityList()) {
            String[] row = new String[]{FieldUtils.getExactName(orderSlaveDetailEntity.getHuopinmingcheng()), orderSlaveDetailEntity.getDanjia(), orderSlaveDetailEntity.getShuliang(), orderSlaveDetailEntity.getXiaoji()};
            AidlUtil.getInstance().printColumnsString(row, weight, align, true, false);
        }
        AidlUtil.getInstance().printStar();
        AidlUtil.getInstance().printLines(1);
        int[] moneyWeight = new int[]{1, 1};
        int[] moneyAlign = new int[]{0, 0};
        String shouldAmount = "应收(元):" + entity.getZongjia();
        String actualAmount = "实收(元):" + entity.getShifujine();
        // An empty left cell with 1:1 weights pushes each amount into the right half of the line.
        String[] receiveData = new String[]{"", shouldAmount};
        String[] payData = new String[]{"", actualAmount};
        AidlUtil.getInstance().printColumnsString(receiveData, moneyWeight, moneyAlign, true, false);
        AidlUtil.getInstance().printColumnsString(payData, moneyWeight, moneyAlign, true, false);
        AidlUtil.getInstance().print3Line();
        AidlUtil.getInstance().cutPaper();
    }
}
