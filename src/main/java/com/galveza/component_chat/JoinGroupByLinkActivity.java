package com.galveza.component_chat;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Joining a group from a shared link: the link's "data" parameter is the same Base64 JSON as the
 * group's QR code (entId, id = the group, uid = the inviter); it becomes the extras of the
 * QR-code join screen, which does the rest. A link without it shows the group as unavailable.
 */
public class JoinGroupByLinkActivity extends JoinGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which reads these three extras.
        Uri link = getIntent().getData();
        String data = link == null ? null : link.getQueryParameter("data");
        if (data != null) {
            try {
                // A bad Base64 string or bad JSON throws a RuntimeException. The catch leaves the
                // extras unset, so the membership check fails and the group shows as unavailable.
                JSONObject group = JSON.parseObject(new String(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP)));
                getIntent().putExtra("discussId", group.getString("id"));
                getIntent().putExtra("discussUserId", group.getString("uid"));
                getIntent().putExtra("entId", group.getString("entId"));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
    }
}
