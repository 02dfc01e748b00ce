/*
 * Drives the share panel and ShareUtil under Robolectric, then checks what reaches
 * ShareAction.lastShare, a static slot that the tests read and reset. The panel's item click is
 * wired to ShareUtil.share. A click on grid position 1 should therefore produce a WEIXIN share
 * carrying the URL, title and text, and the listener's onResult then records that platform in
 * results. The second test calls ShareUtil.shareUrl directly to check how each platform is shaped,
 * and that an unmapped platform shares nothing.
 */
package com.galveza.component_share;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share panel hands the picked platform to the caller, and ShareUtil shapes a
 * link share per platform (Weibo gets the title as its text and no link title).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Platforms reported through onResult, in call order; JUnit builds a new instance per test
     * method, so each test starts with an empty list.
     */
    private final List<SHARE_MEDIA> results = new ArrayList<>();
    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // Only a result is recorded, so an onError or onCancel callback would leave the list
            // empty and fail the results.get(0) check.
            results.add(media);
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }
    };

    @Before
    public void clean() {
        // lastShare is static and outlives a test, so clearing it keeps one test's share from
        // satisfying or breaking another's assertions.
        ShareAction.lastShare = null;
    }

    @Test
    public void panelPickSharesTheLinkToThatPlatform() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialog dialog = ShareDialog.newInstance();
        // The platform comes from item.getAction(), so the assertions below check the panel's
        // position-to-platform mapping, not a fixed value.
        dialog.setOnShareItemClickListener(item -> ShareUtil.share(activity, item.getAction(), "http://localhost/app/1", "应用市场", "好用的应用", null, listener));
        dialog.show(activity.getSupportFragmentManager(), "share");
        // show() commits the fragment transaction asynchronously; idling the main looper runs it,
        // so getDialog() and its grid exist below.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        GridView grid = dialog.getDialog().findViewById(R.id.dialog_share_gv);
        assertEquals(5, grid.getAdapter().getCount());
        View second = grid.getAdapter().getView(1, null, grid);
        // getView builds the row for position 1, and performItemClick fires the listener with
        // position 1 and id 1, which the panel maps to WEIXIN.
        grid.performItemClick(second, 1, 1);

        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals("http://localhost/app/1", ShareAction.lastShare.web.url);
        assertEquals("应用市场", ShareAction.lastShare.web.title);
        assertEquals("好用的应用", ShareAction.lastShare.text);
        assertEquals(SHARE_MEDIA.WEIXIN, results.get(0));
    }

    @Test
    public void weiboGetsTitleAsTextAndUnknownPlatformsShareNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // For SINA the title is moved into the text and the link title stays null.
        ShareUtil.shareUrl(activity, SHARE_MEDIA.SINA, "http://localhost/app/1", "应用市场", listener);
        assertNull(ShareAction.lastShare.web.title);
        assertEquals("应用市场", ShareAction.lastShare.text);

        // Cleared again so that the SINA share above cannot be mistaken for a DINGTALK one.
        ShareAction.lastShare = null;
        ShareUtil.shareUrl(activity, SHARE_MEDIA.DINGTALK, "http://localhost/app/1", "应用市场", listener);
        assertNull(ShareAction.lastShare);
    }
}
