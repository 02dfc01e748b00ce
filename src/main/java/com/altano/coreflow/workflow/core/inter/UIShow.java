/*
 * Declares how one workflow form field is styled. register supplies the AbstractWorkUI whose
 * label, value and arrow layouts the other methods rearrange. The other methods set read and write
 * line limits, the warning icon, value colours, the label-value arrangement, arrow visibility,
 * label width and value height.
 */
package com.altano.coreflow.workflow.core.inter;

import android.view.View;

import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.provider.AbstractWorkUI;

/**
 * 工作流字段样式设置接口
 */

public interface UIShow {
    /**
     * In UIShowImpl the methods that touch the label, value or arrow layouts go through the
     * registered ui, so register has to come first.
     */
    void register(AbstractWorkUI ui);

    /**
     * 设置阅读状态
     */
    void setReadStyle(WREditText valueView);

    /**
     * 设置阅读状态富文本类型
     */
    void setReadStyleForRichText(WREditText valueView);

    /**
     * 填写状态-多行文本类型
     */
    void setWriteMultipleOrRadioStyle(WREditText valueView, boolean maxMoreLines);


    /**
     * 设置是否显示警告图标
     */
    void setWarnIcon(boolean has);

    /**
     * 设置字段值的颜色
     */
    void setColorValue(WREditText valueView, Field field);

    /**
     * 清除字段值的彩色样式
     */
    void clearColorValue(WREditText valueView);

    /**
     * 阅读模式下，标签和值同行还是换行
     */
    void setOriention(boolean isSame);

    /**
     * 是否显示行尾的箭头
     */
    void showArrow(boolean isShow);


    /**
     * 设置标签的宽度固定还是自适应宽度
     */
    void setLabelWidth(boolean isFix);

    /**
     * 设置字段值高度
     *
     * @param view 需要改变高度的view
     */
    void setValueHeightForColor(WREditText valueView, View view);

}
