/*
 * Reacts to phone-state broadcasts. When a number stored in the local AyCallUser table rings, it
 * shows the caller's name in a floating overlay through CallOverlayUtils and can add the caller to
 * the system contacts. When the phone goes idle, the overlay is hidden. Nothing happens unless a
 * user is cached, that user's can_user_call flag is true and, from API 23, the app may draw
 * overlays; exceptions are printed rather than thrown.
 */
package com.galveza.component_ayprivate.ringnotice;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.galveza.component_ayprivate.utils.CallOverlayUtils;
import com.galveza.db.entity.AyCallUser;
import com.galveza.db.entity.AyCallUser_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

public class RingNoticeReceiver extends BroadcastReceiver {
    public String name = "zhong";

    @Override
    public void onReceive(Context context, Intent intent) {
        //不管是拨打还是接听都会执行
        try {
            //获取电话接听状态
            User user = Cache.get("CacheKey_USER");
            if (user == null) return;

            // Both switches are keyed by user id, so each account keeps its own; can_user_call
            // defaults to false, so calls are ignored until it is set.
            Boolean canUserCall = Cache.get("can_user_call" + user.getUserId(), false);
            if (!canUserCall) return;

            // Settings.canDrawOverlays exists only from API 23, so older versions skip the
            // permission check.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(context)) return;
            }

            TelephonyManager tManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);

            // OFFHOOK keeps any overlay on screen; only IDLE hides it.
            switch (tManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    //电话等待接听
                    Boolean autoInsertUser = Cache.get("auto_insert_user" + user.getUserId(), true);


                    // The number must equal AyCallUser.phone exactly, so a stored number in
                    // another format finds no row and nothing is shown.
                    String phone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    AyCallUser callUser = new Select()
                            .from(AyCallUser.class)
                            .where(AyCallUser_Table.phone.is(phone))
                            .querySingle();

                    if (callUser != null) {
                        CallOverlayUtils.showOverlay(context, callUser.name);
                        // Contacts are written only when auto_insert_user is on (default true) and
                        // the number is not already in the address book, which keeps repeated
                        // rings from adding duplicates.
                        if (autoInsertUser && !hasContact(context, phone)) {
                            saveContact(context, callUser);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //电话接听
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //电话挂断 无任何状态时
                    CallOverlayUtils.hideOverlay();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty raw contact to get an id, then attaches a given-name row, a mobile-number
     * row and a company row to it. The name is split at spaces: "First Last" gives the given name
     * "First" and the company "Last", while a name without a space goes whole into the given name
     * with an empty company.
     */
    public void saveContact(Context context, AyCallUser callUser) {
        String fisrt = "";
        String last = "";
        if (callUser.name.contains(" ")) {
            fisrt = callUser.name.split(" ")[0];
            last = callUser.name.split(" ")[1];
        } else {
            fisrt = callUser.name;
        }

        ContentValues values = new ContentValues();
        // parseId reads the new raw contact's id from the returned URI; every data row below links
        // to it.
        Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        // values is reused for each insert, so it is cleared before the next row.
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, fisrt);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, callUser.phone);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, last);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

    }

    /**
     * Queries the contacts phone-filter URI for the number and returns true when at least one row
     * comes back; no match or any exception returns false.
     */
    public final boolean hasContact(Context context, String phoneNumber) {
        try {
            String newPhone = phoneNumber;
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + newPhone);
            Cursor cursor = cr.query(uri, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    String info = String.valueOf("对应的联系人名称:" + name);
                    cursor.close();
                    return true;
                }
                cursor.close();
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
