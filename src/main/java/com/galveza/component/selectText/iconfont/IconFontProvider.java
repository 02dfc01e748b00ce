package com.galveza.component.selectText.iconfont;

import com.galveza.fontlib.IconFontManager;

/**
 * The icon-font lookup under the name the chat and menu views use: the same maps as
 * com.galveza.fontlib.IconFontManager.
 */
public class IconFontProvider {

    /**
     * One shared instance with no state of its own; the maps live in IconFontManager.
     */
    private static final IconFontProvider INSTANCE = new IconFontProvider();

    public static IconFontProvider getInstance() {
        return INSTANCE;
    }

    public String getIcon(String name) {
        return IconFontManager.getInstance().getIcon(name);
    }

    public String getIconText(String name) {
        return IconFontManager.getInstance().getIconText(name);
    }
}
