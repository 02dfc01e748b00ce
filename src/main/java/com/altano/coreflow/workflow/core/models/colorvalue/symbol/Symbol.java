package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.List;

/**
 * Comparison operator used by the colour-value rules; getSymbol lists every label that selects it.
 */
public interface Symbol {
    List<String> getSymbol();

    /**
     * Argument order matters: fieldValue is the field value and ruleValue the value it is checked
     * against.
     */
    boolean match(ColorValue fieldValue, ColorValue ruleValue);
}
