/*
 * Shows a person card as a QR code, with the name and avatar taken from the extras. If a "content"
 * extra is present, encoding starts at once. Otherwise SpaceApi.getQrcode is called for "entId"
 * and "userId", and the "result" field of the reply goes to QrcodeInitCallback. init then encodes
 * content, or qrcodeContent when content is empty, through QrcodeEncodeTask while progressDialog
 * is shown.
 */
package com.galveza.component_ayprivate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.bumptech.glide.Glide;
import com.galveza.component_ayprivate.impl.SpaceApi;
import com.galveza.view.CustomProgressDialog;

/**
 * 二维码名片：the person card as a QR code. "content" is the card text (JSON of type person_info,
 * data Base64); without it the server's card text for "userId" is fetched first.
 */
@Route(path = "/ayprivate/QrcodeShowActivity")
public class QrcodeShowActivity extends BaseActivity {
    public String title;
    public String content;
    public String qrcodeContent;
    public CustomProgressDialog progressDialog;
    public ImageView qrcodeImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        // A missing title gives an empty heading.
        setContentView(R.layout.qy_ayprivate_activity_qrcode_show, TextUtils.isEmpty(title) ? "" : title);
        qrcodeImageView = findViewById(R.id.ayp_qrcode_image);
        ((TextView) findViewById(R.id.ayp_qrcode_name)).setText(getIntent().getStringExtra("name"));
        String avatar = getIntent().getStringExtra("avatar");
        // An empty avatar loads the default drawable; the cast lets both branches be passed to
        // Glide's load as an Object.
        Glide.with(this).load(TextUtils.isEmpty(avatar) ? (Object) DrawableIds.defaultAvatar : avatar)
                .placeholder(DrawableIds.defaultAvatar).into((ImageView) findViewById(R.id.ayp_qrcode_avatar));
        // Created before either path, because init always shows it.
        progressDialog = CustomProgressDialog.createDialog(this);
        content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            init();
        } else {
            Rx.req(RetrofitManager.create(SpaceApi.class).getQrcode(getIntent().getStringExtra("entId"), getIntent().getStringExtra("userId")),
                    s -> JSON.parseObject(s).getString("result")).subscribe(new QrcodeInitCallback(this));
        }
    }

    /**
     * Encodes the card text off the main thread and shows it.
     */
    @SuppressLint("StaticFieldLeak")
    public void init() {
        // Falls back to qrcodeContent, so that field must be set before init is called when no
        // "content" extra came in.
        if (TextUtils.isEmpty(content)) {
            content = qrcodeContent;
        }
        progressDialog.show();
        new QrcodeEncodeTask(this).execute();
    }
}
