/*
 * Builds AYTitleLayout bars from TitleConfigUtil configs and checks the text and typeface of the
 * action views they create, found by tag. The second test checks the lookups: FontIconUtil and
 * IconFontManager each return an empty string for a name they do not map. It also checks that a
 * remote config's option with no glyph keeps its own name as its label.
 */
package com.galveza.fontlib;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.util.TitleConfigUtil;
import com.altano.appresource.view.AYTitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * A page's title bar, chosen by the page's name, shows each action as the
 * glyph the icon maps in assets give it, drawn in the icon font from assets.
 */
@RunWith(RobolectricTestRunner.class)
public class IconFontTest {

    @Test
    public void titleBarActionsShowTheirGlyphsInTheIconFont() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AYTitleLayout bar = new AYTitleLayout(activity);
        // The config is chosen by the page name, and the bar makes a TextView for each action,
        // tagged with the action's name.
        bar.setConfig(TitleConfigUtil.genTitleConfig("独立应用中心页面"));

        TextView back = bar.findViewWithTag("back");
        TextView market = bar.findViewWithTag("appmarket");
        assertEquals("\u2039", back.getText().toString());
        assertEquals("\u2637", market.getText().toString());
        Typeface iconFont = IconTextView.getIconTypeface(activity);
        assertNotNull(iconFont);
        // assertSame shows that the back view holds the very Typeface instance getIconTypeface
        // returns, not merely an equal one.
        assertSame(iconFont, back.getTypeface());
    }

    @Test
    public void eachLookupSearchesItsOwnMapsAndAnUnknownNameShowsItsText() {
        // FontIconUtil's instance reads the default map only; IconFontManager falls back to the
        // app map, then the tab map.
        assertEquals("\u2714", FontIconUtil.getInstance().getIcon("已接受"));
        // The same name gives an empty string here but a glyph from IconFontManager on the next
        // line, because only the manager falls back to further maps.
        assertEquals("", FontIconUtil.getInstance().getIcon("消息"));
        assertEquals("\u2709", IconFontManager.getInstance().getIcon("消息"));
        assertEquals("", IconFontManager.getInstance().getIcon("没有的图标"));

        TitleConfig.LayoutConfig right = new TitleConfig.LayoutConfig();
        right.setType("single");
        right.setOptions(Collections.singletonList("完成"));
        // No left side is given, and the right side is a single option "完成" that has no icon
        // mapping.
        TitleConfig config = TitleConfigUtil.genRemoteTitleConfig("编辑", null, Collections.singletonList(right));
        AYTitleLayout bar = new AYTitleLayout(Robolectric.buildActivity(Activity.class).setup().get());
        bar.setConfig(config);
        TextView done = bar.findViewWithTag("完成");
        assertEquals("完成", done.getText().toString());
    }
}
