package com.android.ayplatform.config;

/**
 * The chart web view's (AYWebView) constants: an ECharts action the page is asked to report back,
 * under the name the page's handlers take.
 */
public class AYChartConstant {

    public static class AYEchartAction {
        /**
         * Fixed at construction; one instance per action.
         */
        public final String actionValue;

        public AYEchartAction(String actionValue) {
            this.actionValue = actionValue;
        }
    }
}
