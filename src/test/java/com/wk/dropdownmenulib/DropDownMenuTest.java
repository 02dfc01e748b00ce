/*
 * Binds a DropDownMenu to a DropMenuContent through MenuUtil, then drives it by clicking tab views
 * and checks the visibility of the content, its per-tab views and the menu's open position. The
 * adapter builds each tab as a TextView showing its MenuItem title. Its switchMenu mirrors the
 * open state into the tab's selected flag, which is how the last check sees the tab closed.
 */
package com.wk.dropdownmenulib;

import android.view.View;
import android.widget.TextView;

import com.wk.dropdownmenulib.adapter.DropMenuAdapter;
import com.wk.dropdownmenulib.bean.MenuItem;
import com.wk.dropdownmenulib.util.MenuUtil;
import com.wk.dropdownmenulib.view.DropDownMenu;
import com.wk.dropdownmenulib.view.DropMenuContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * A drop-down filter menu bound with MenuUtil, as coreflow's lists bind theirs: a tab
 * opens its content, another tab switches to its own, and closing the content closes the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DropDownMenuTest {

    @Test
    public void tabsOpenTheirContentAndClosingTheContentClosesTheTab() {
        DropDownMenu menu = new DropDownMenu(RuntimeEnvironment.getApplication());
        DropMenuContent content = new DropMenuContent(RuntimeEnvironment.getApplication());
        MenuUtil.bind(menu, content);
        menu.setMenuAdapter(new DropMenuAdapter() {
            @Override
            public View createView(int tabPosition, MenuItem itemBean) {
                TextView tab = new TextView(RuntimeEnvironment.getApplication());
                tab.setText(itemBean.getTitle());
                return tab;
            }

            @Override
            public void selectMenu(int tabPosition, View tabView, MenuItem itemBean) {
            }

            @Override
            public void switchMenu(int tabPosition, View tabView, MenuItem itemBean, boolean isOpen, boolean hasData) {
                tabView.setSelected(isOpen);
            }
        }, Arrays.asList(new MenuItem(0, "状态"), new MenuItem(1, "时间")));
        // Content views are registered under positions 0 and 1, the same positions the MenuItems
        // carry.
        View state = new View(RuntimeEnvironment.getApplication());
        View time = new View(RuntimeEnvironment.getApplication());
        content.setContentView(0, state);
        content.setContentView(1, time);

        menu.getTabView(0).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, state.getVisibility());

        // Switching tabs must hide tab 0's view, show tab 1's, and move the open position to 1
        // without closing the content.
        menu.getTabView(1).performClick();
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(1, menu.getOpenPosition());

        // Closing from the content side must reset the open position to -1 and, through switchMenu
        // with isOpen false, unselect tab 1.
        content.close();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(-1, menu.getOpenPosition());
        assertEquals(false, menu.getTabView(1).isSelected());
    }
}
