/*
 * Renders activity.content as a QR code bitmap on a background thread, sized at 220 dp converted
 * to pixels. Back on the UI thread, it hides the activity's progress dialog and shows the bitmap
 * in its image view.
 */
package com.galveza.component_ayprivate;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * 生成二维码AsyncTask
 */
public class QrcodeEncodeTask extends AsyncTask<Void, Void, Bitmap> {

    public final QrcodeShowActivity activity;

    public QrcodeEncodeTask(QrcodeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(activity.title)) {
        }
        bitmap = QRCodeEncoder.syncEncodeQRCode(activity.content, BGAQRCodeUtil.dp2px(activity, 220));
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The dialog is hidden before the image is set, so it goes away whatever bitmap comes
        // back.
        activity.progressDialog.hide();
        activity.qrcodeImageView.setImageBitmap(bitmap);
    }
}
