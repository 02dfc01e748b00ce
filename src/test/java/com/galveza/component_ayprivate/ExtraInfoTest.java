/*
 * Checks the extra-fields page, opened from the own profile. The cached user has the expand-fields
 * flag set, and the test answers the fields request. It then waits until both fields are loaded
 * and lays out the list so that rows exist, and taps each value. Only a value that looks like a
 * phone number may start a dial intent.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The extra fields, opened from the own profile when the enterprise has them, list
 * the server's fields; a number of five digits or more dials, other values do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraInfoTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        me.setEntId("e1");
        me.setSex("0");
        // This flag is what makes the extra-info row on the profile visible, as asserted below.
        me.setConfigExpandFields(true);
        Cache.put("CacheKey_USER", me);
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    private static Intent next() {
        // Unlike the other test helpers, this returns null when nothing was started, which the
        // assertNull after the non-number tap relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fieldsListAndNumbersDial() {
        // A001 holds three digits and 0571 8888 holds eight, so only the second value meets the
        // five-digit rule and dials.
        StandIn.answer("GET", "/space-e1/api2/user/expandfields/data/u1", 200, "{\"status\":200,\"code\":200,"
                + "\"result\":[{\"name\":\"工号\",\"value\":\"A001\"},{\"name\":\"座机\",\"value\":\"0571 8888\"}]}");
        AyPrivateServiceUtil.navigateAccountInfoPage();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, next()).setup().get();
        assertEquals(View.VISIBLE, info.binding.extraInfoMenu.getVisibility());
        info.binding.extraInfoMenu.performClick();
        Intent intent = next();
        assertEquals(ExtraInfoActivity.class.getName(), intent.getComponent().getClassName());
        ExtraInfoActivity extra = Robolectric.buildActivity(ExtraInfoActivity.class, intent).setup().get();
        // The fields load in the background; infoList reaching 2 shows both entries were parsed.
        assertTrue(StandIn.runUntil(() -> extra.infoList.size() == 2, Duration.ofSeconds(10)));

        RecyclerView list = extra.findViewById(R.id.ayp_extra_info_list);
        // Without an exact measure, a layout and an idle looper, the RecyclerView binds no rows
        // and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        ExtraInfoActivity.ExtraInfoViewHolder code = (ExtraInfoActivity.ExtraInfoViewHolder) list.findViewHolderForAdapterPosition(0);
        ExtraInfoActivity.ExtraInfoViewHolder phone = (ExtraInfoActivity.ExtraInfoViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("工号", code.nameText.getText().toString());

        code.valueText.performClick();
        // No intent at all is started for A001.
        assertNull(next());
        phone.valueText.performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps the value as given, space included.
        assertEquals("0571 8888", dial.getData().getSchemeSpecificPart());
    }
}
