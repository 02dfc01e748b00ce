/*
 * Watches SMS content changes and, when the newest inbox message is under 50 seconds old and
 * contains six consecutive digits, posts those digits to the supplied Handler. The same Handler is
 * passed to the ContentObserver superclass, so onChange is dispatched through it as well. If
 * reading the inbox throws SecurityException, READ_SMS is requested through the fragment, or else
 * through the activity when it is a FragmentActivity. A fully granted request reruns onChange
 * against the inbox URI.
 */
package com.galveza.component_login.utils;

import android.Manifest;
import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.BaseFragment;
import com.altano.permission.PermissionXUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSContentObserver extends ContentObserver {

    private final Activity mContext;
    /**
     * Set only by the fragment constructor; when present it takes precedence over the activity for
     * the permission request.
     */
    private BaseFragment fragment;
    private final Handler mHandler;
    /**
     * Value of Message.what for a delivered code; the code string itself travels in Message.obj.
     */
    public final static int MSG_RECEIVE_CODE = 51;

    public SMSContentObserver(Activity mContext, Handler mHandler) {
        super(mHandler);
        this.mContext = mContext;
        this.mHandler = mHandler;
    }

    public SMSContentObserver(BaseFragment mContext, Handler mHandler) {
        super(mHandler);
        this.fragment = mContext;
        this.mContext = fragment.getBaseActivity();
        this.mHandler = mHandler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // A null uri is ignored outright, which is why the permission retry passes an explicit
        // inbox URI.
        if (uri == null) {
            return;
        }
        try {
            // 忽略 content://sms/raw 的变化
            if (uri.toString().startsWith("content://sms/raw")) {
                return;
            }
            Uri inboxUri = Uri.parse("content://sms/inbox");
            //按date排序查询收件箱短信
            String[] projection = new String[]{"_id", "address", "body", "date"};
            // Sorted newest first, so moveToFirst below reads only the most recent inbox message
            // and older ones are never examined.
            Cursor cursor = mContext.getContentResolver().query(inboxUri, projection, null, null, "date desc");
            if (cursor == null) return;
            if (cursor.moveToFirst()) {
                long date = cursor.getLong(cursor.getColumnIndex("date"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                //判断短信时间是否为新短信
                if (date < System.currentTimeMillis() - 50 * 1000) {
                    // 50 * 1000 ms: a newest message dated more than 50 seconds before now is
                    // treated as stale and no code is sent.
                    cursor.close();
                    return;
                }
                //使用正则表达式提取验证码
                Pattern pattern = Pattern.compile("(\\d{6})");
                // find takes the first six consecutive digits anywhere in the body, so a body
                // containing 12345678 yields 123456.
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {
                    String code = matcher.group(0);
                    //通过handler发送验证码
                    Message message = Message.obtain();
                    message.what = MSG_RECEIVE_CODE;
                    message.obj = code;
                    mHandler.sendMessage(message);
                }
            }
            cursor.close();
        } catch (Exception e) {
            //没有读取短信权限
            if (e instanceof SecurityException && fragment != null) {
                // Any other exception, or a SecurityException with neither a fragment nor a
                // FragmentActivity, is swallowed and no code is sent.
                PermissionXUtil.progress(fragment, Manifest.permission.READ_SMS)
                        .request((allGranted, grantedList, deniedList) -> retryReadSmsFromFragment(allGranted, grantedList, deniedList));
            } else if (e instanceof SecurityException && mContext instanceof FragmentActivity) {
                PermissionXUtil.progress((FragmentActivity) mContext, Manifest.permission.READ_SMS)
                        .request((allGranted, grantedList, deniedList) -> retryReadSmsFromActivity(allGranted, grantedList, deniedList));
            }
        }
    }

    /**
     * Reruns the read only when every requested permission was granted; a denial ends the attempt
     * silently.
     */
    private void retryReadSmsFromFragment(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            onChange(true, Uri.parse("content://sms/inbox"));
        }
    }

    private void retryReadSmsFromActivity(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            onChange(true, Uri.parse("content://sms/inbox"));
        }
    }
}
