/*
 * Configures a WebView for JavaScript chart pages and links it both ways with the page. Java calls
 * page functions by loading "javascript:" URLs, as getChartPic and removeEchartActionHandler do.
 * The page answers through the bridge object registered as "AYAndroid", whose methods pass each
 * result to the one listener stored for that kind. Registering a listener replaces the previous
 * one, and a null listener makes the bridge drop that kind of result.
 */
package com.android.ayplatform.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.ayplatform.config.AYChartConstant;

import java.util.ArrayList;
import java.util.List;

public class AYWebView extends WebView {
    private OnAddEchartSetOptionHandlerResponseResultListener mOnAddEchartSetOptionHandlerResponseResultListener;
    private OnCreateChartPicActionHandlerResponseResultListener mOnCreateChartPicActionHandlerResponseResultListener;
    private OnAddEchartActionHandlerResponseResultListener mOnAddEchartActionHandlerResponseResultListener;

    public interface OnAddEchartSetOptionHandlerResponseResultListener {
        void actionHandlerResponseResult(String result);
    }


    public interface OnCreateChartPicActionHandlerResponseResultListener {
        void actionHandlerResponseResult(String result);
    }

    private interface OnAddEchartActionHandlerResponseResultListener {
        void actionHandlerResponseResult(String result);
    }

    /**
     * addEchartActionHandler appends script URLs here; the methods in this class never load them.
     */
    private List<String> shouldCallJsFunctionArray = new ArrayList<String>();


    public AYWebView(Context context) {
        super(context);
        init();
    }

    public AYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AYWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        WebSettings settings = this.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Forces software rendering for the whole view on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // render in software
            this.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }

        // Images load automatically only on KitKat and newer; older versions start with image
        // loading off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        // resumeTimers applies to the JavaScript timers of every WebView in the process, not just
        // this one.
        this.resumeTimers();
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                // Stops parent views such as scroll containers from taking over the gesture, so
                // panning and zooming stay in the chart. Returning false lets the WebView handle
                // the event as usual.
                webView.requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
        // Page scripts must call methods on the global name "AYAndroid". Only methods marked
        // @JavascriptInterface can be reached from the page.
        addJavascriptInterface(new WebAppEChartInterface(getContext()), "AYAndroid");

    }

    public void addEchartSetOptionActionHandler(OnAddEchartSetOptionHandlerResponseResultListener onAddEchartHandlerResponseResultListener) {
        mOnAddEchartSetOptionHandlerResponseResultListener = onAddEchartHandlerResponseResultListener;
    }

    public void addCreateChartPicActionHandler(OnCreateChartPicActionHandlerResponseResultListener onAddEchartHandlerResponseResultListener) {
        mOnCreateChartPicActionHandlerResponseResultListener = onAddEchartHandlerResponseResultListener;
    }

    public void getChartPic(){
        // Runs the page function, which replies later through
        // addCreateChartPicHandlerResponseResult.
        String functionName = "javascript:addCreateChartPicActionHandler()";
        this.loadUrl(functionName);
    }

    public void addEchartActionHandler(AYChartConstant.AYEchartAction[] actionArray, OnAddEchartActionHandlerResponseResultListener actionHandler) {
        mOnAddEchartActionHandlerResponseResultListener = actionHandler;
        for (int i=0, iMax = actionArray.length; i < iMax; i++) {
            // Builds one script URL per action, e.g. an actionValue of "click" gives
            // "javascript:addEchartActionHandler('click')". This method calls loadUrl for none of
            // them.
            String functionName = "javascript:addEchartActionHandler('" + actionArray[i].actionValue + "')";
            shouldCallJsFunctionArray.add(functionName);
        }
    }

    public void removeEchartActionHandler(AYChartConstant.AYEchartAction actionArray) {
        String functionName = "javascript:removeEchartActionHandler('" + actionArray.actionValue + "')";
        this.loadUrl(functionName);
    }


    /**
     * WebView calls these methods on one of its own background threads, not the UI thread, so
     * listeners must post any view updates to the main thread.
     */
    class WebAppEChartInterface {
        Context context;

        public WebAppEChartInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void addEchartSetOptionHandlerResposeResult(String result) {
            if (mOnAddEchartSetOptionHandlerResponseResultListener != null)
                mOnAddEchartSetOptionHandlerResponseResultListener.actionHandlerResponseResult(result);
        }

        @JavascriptInterface
        public void addCreateChartPicHandlerResponseResult(String result) {
            if (mOnCreateChartPicActionHandlerResponseResultListener != null)
                mOnCreateChartPicActionHandlerResponseResultListener.actionHandlerResponseResult(result);
        }

        @JavascriptInterface
        public void addEchartActionHandlerResponseResult(String result) {
            if (mOnAddEchartActionHandlerResponseResultListener != null)
                mOnAddEchartActionHandlerResponseResultListener.actionHandlerResponseResult(result);
        }

        @JavascriptInterface
        public void removeEchartActionHandlerResponseResult(String result) {
            // A remove result is only logged; it reaches no listener.
            Log.d("TAG", "removeEchartActionHandlerResponseResult");

        }


    }
}
