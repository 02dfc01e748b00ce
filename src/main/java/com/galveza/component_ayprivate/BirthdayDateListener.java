/*
 * Handles a date picked in the date-time dialog for the birthday. It formats the date, shows it on
 * the birthday row, stores it in the cached user, closes the dialog and then sends it to the
 * server under the cached enterprise id, with BirthdayUpdateCallback handling the reply.
 */
package com.galveza.component_ayprivate;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.altano.base.cache.Cache;
import com.galveza.component.datepicker.datetime.SlideDateTimeListener;
import com.galveza.component_ayprivate.impl.AccountSecurityRequests;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BirthdayDateListener extends SlideDateTimeListener {
    public final AccountInfoActivity activity;

    public BirthdayDateListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(DialogFragment dialogFragment, Date date) {
        // Only the day is kept, in the default time zone. For example, the evening of 5 March 1990
        // becomes "1990-03-05".
        String formatDateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        activity.binding.birthdayMenu.setRightLabel(formatDateTime);
        activity.user.setBirthday(formatDateTime);
        // The cache is written before the request is sent, so the local birthday stays changed
        // even if the server rejects it.
        Cache.put("CacheKey_USER", activity.user);
        dialogFragment.dismiss();
        // send the new birthday to the server
        JSONObject params = new JSONObject();
        params.put("birthday", activity.user.getBirthday());
        // The value is read back from the user, so it is the same string just shown on the row.
        AccountSecurityRequests.updateUserInfo((String) Cache.get("CacheKey_USER_ENT_ID"), params, new BirthdayUpdateCallback(activity));
    }
}
