/*
 * Keeps one shared instance that holds three font strategies and looks up icon codes in whichever
 * strategy is current. init must run before anything else: it builds the instance once under a
 * class lock, and the constructor creates the default, Ay and tab strategies and has each load its
 * library from the context. The current strategy is a static field shared by all callers.
 */
package com.galveza.fontlib;

import android.content.Context;
import android.util.Log;

import com.galveza.fontlib.config.AyFontStrategy;
import com.galveza.fontlib.config.DefaultFontStrategy;
import com.galveza.fontlib.config.FontStrategy;
import com.galveza.fontlib.config.TabFontStrategy;

/**
 * 字号工具类 统一管理字号
 */

public class FontIconUtil {

    //单例化对象
    private static FontIconUtil singleton;
    //当前使用的策略对象
    private static FontStrategy fontStrategy;

    public static FontStrategy DefaultStrategy;
    public static FontStrategy AyStrategy;//定义Ay字库策略模式
    public static FontStrategy TabFontStrategy;

    private FontIconUtil(Context context){
        DefaultStrategy = new DefaultFontStrategy();
        AyStrategy = new AyFontStrategy();
        TabFontStrategy = new TabFontStrategy();

        /**加入字号库*/
        DefaultStrategy.chooseFontLibrary(context);
        AyStrategy.chooseFontLibrary(context);
        TabFontStrategy.chooseFontLibrary(context);


    }
    /**
     * 设置一个字号选择策略，即指定一套字号库
     * @param fontStrategy {@link FontStrategy}
     */
    public static FontIconUtil setFontStrategy(FontStrategy fontStrategy){
        // This call must come before the assignment, because getInstance resets the current
        // strategy to the default; in the other order the chosen strategy would be lost.
        FontIconUtil instance = FontIconUtil.getInstance();
        FontIconUtil.fontStrategy = fontStrategy;
        return instance;
    }

    public static void init(Context context){
        if(singleton == null) {
            synchronized (FontIconUtil.class) {
                // Checked again inside the lock, so two threads that both passed the first check
                // still build only one instance.
                if (singleton == null) {
                    singleton = new FontIconUtil(context);
                }
            }
        }

    }

    public static FontIconUtil getInstance(){
        //默认加载主字号库
        fontStrategy = DefaultStrategy;
        return singleton;
    }
    /**
     * 获取对应的字号code
     * @param codes
     */
    public String getIcon(String codes){
        if (fontStrategy.getMap() == null){
            Log.i("FonIconUtil","添加的字体库存储未配置");

            return "";
        }
        // The looked-up value is cast to String. A missing key gives null, which becomes an empty
        // string, the same result as a map that is not configured.
        String fontCode = (String) fontStrategy.getMap().get(codes);
        if(fontCode == null){
            return "";
        }
        return fontCode;
    }

}
