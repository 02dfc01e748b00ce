/*
 * Shows a QR code screen for either a group or a single user, with a title, a name, a tip line and
 * the avatar above the code. onCreate reads the intent extras, then either fetches the code text
 * from QrcodeService first through loadGroupInfo or goes straight to populateView for cross-space
 * groups. populateView loads the avatar through Fresco. Once the avatar is set, loadAvatar fetches
 * it again as a bitmap and passes it to showQrcode, which encodes qrcodeStr off the main thread
 * and shows the result. The fields read in onCreate are shared state for every later step.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.proce.service.QrcodeService;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ConfigUtil;
import com.altano.base.utils.DensityUtils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galveza.component_chat.utils.AyGroupUtils;
import com.galveza.view.ScaleImageView.FbImageView;

public class QrcodeShowActivity extends BaseActivity {
    /**
     * Intent extra keys that a caller sets. EXTRA_USER_ID decides the mode: an empty or missing
     * value means a group code, and anything else means a personal one.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_QRCODE_STR = "qrcodeStr";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_GROUP_TYPE = "groupType";
    @BindView(R2.id.activity_qrcode_qrcodeImg)
    ImageView qrcodeImg;
    @BindView(R2.id.activity_qrcode_avatarImg)
    FbImageView avatarImg;
    @BindView(R2.id.activity_qrcode_name)
    TextView nameTv;
    @BindView(R2.id.activity_qrcode_tip)
    TextView tipTv;
    @BindView(R2.id.loadingBar)
    ContentLoadingProgressBar loadingBar;
    /**
     * Copied from the intent in onCreate. qrcodeStr may be replaced by the server value in
     * loadGroupInfo before populateView reads it.
     */
    private String name;
    private String qrcodeStr;
    private String title;
    private String userId;
    private String avatar;
    private String entId;
    private int groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        name = intent.getStringExtra(EXTRA_NAME);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        qrcodeStr = intent.getStringExtra(EXTRA_QRCODE_STR);
        title = intent.getStringExtra(EXTRA_TITLE);
        avatar = intent.getStringExtra(EXTRA_AVATAR);

        // entId comes from the "entId" extra, or from the cached user enterprise id when that
        // extra is empty or missing. It is only used as an argument to QrcodeService.getQrcode.
        entId = getIntent().getStringExtra("entId");
        if (TextUtils.isEmpty(entId)) {
            entId = (String) CacheManager.get("CacheKey_USER_ENT_ID");
        }

        // groupType defaults to 0 when the extra is absent.
        groupType = intent.getIntExtra(EXTRA_GROUP_TYPE, 0);

        // Unless AyGroupUtils.isCrossSpaceGroup says otherwise, the code text is fetched first and
        // the view is filled when the request ends. Cross-space groups use the qrcodeStr extra as
        // it is.
        if (!AyGroupUtils.isCrossSpaceGroup(groupType))
            loadGroupInfo();
        else
            populateView();
    }

    /**
     * The loading bar started here is only hidden in showQrcode, so each avatar outcome below ends
     * in a showQrcode call.
     */
    private void populateView() {
        getTitleView().setText(title);
        nameTv.setText(name);
        loadingBar.show();
        if (TextUtils.isEmpty(userId)) {
            // Group QR code
            tipTv.setText("用" + ConfigUtil.getString("system_message") + "app扫码加入群组");
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            final GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(getResources().getDrawable(R.drawable.rc_default_group_portrait), ScalingUtils.ScaleType.FIT_XY).
                    setRoundingParams(RoundingParams.fromCornersRadius(10)).build();
            avatarImg.setHierarchy(hierarchy);
            // With no group avatar, the default portrait is shown and its decoded bitmap is passed
            // on. showQrcode draws no logo for group codes, so this bitmap only fills the
            // parameter.
            if (TextUtils.isEmpty(avatar)) {
                avatarImg.setImageUriWithRes(R.drawable.rc_default_group_portrait);
                showQrcode(BitmapFactory.decodeResource(getResources(), R.drawable.rc_default_group_portrait));
            } else {
                // Limits the decoded avatar to 400x400 for display. FULL_FETCH lets the request go
                // to the network when the image is not cached.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar)).setResizeOptions(new ResizeOptions(400, 400)).setProgressiveRenderingEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).
                        setControllerListener(new BaseControllerListener() {
                            @Override
                            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                handleFinalImage(id, (ImageInfo) imageInfo, animatable);
                            }

                            // Once the displayed avatar is final, loadAvatar fetches the same URL
                            // again as a decoded bitmap to use as the QR logo.
                            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                                super.onFinalImageSet(id, imageInfo, animatable);
                                loadAvatar(avatar);
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                Bitmap bitmap = BitmapFactory.decodeResource(QrcodeShowActivity.this.getResources(),
                                        R.drawable.user_photo);
                                showQrcode(bitmap);
                            }
                        });
                avatarImg.setController(controller.build());
            }
        } else {
            // Personal QR code
            tipTv.setText("用" + ConfigUtil.getString("system_message") + "app扫码查看我的资料");
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            final GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(getResources().getDrawable(R.drawable.user_photo), ScalingUtils.ScaleType.FIT_XY).
                    setFailureImage(getResources().getDrawable(R.drawable.user_photo), ScalingUtils.ScaleType.FIT_XY)
                    .setRoundingParams(RoundingParams.fromCornersRadius(10f)).build();
            avatarImg.setHierarchy(hierarchy);
            // Same request as in the group branch. Here the hierarchy also shows user_photo on
            // failure, matching the fallback logo used in onFailure.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar)).setResizeOptions(new ResizeOptions(400, 400)).setProgressiveRenderingEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).
                    setControllerListener(new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            handleFinalImage(id, (ImageInfo) imageInfo, animatable);
                        }

                        public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            loadAvatar(avatar);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            Bitmap bitmap = BitmapFactory.decodeResource(QrcodeShowActivity.this.getResources(),
                                    R.drawable.user_photo);
                            showQrcode(bitmap);
                        }
                    });

            avatarImg.setController(controller.build());

        }


    }

    /**
     * Fetches the QR code content from the server, then shows the view.
     */
    public void loadGroupInfo() {
        // Paired with hideProgress in onComplete.
        showProgress();
        QrcodeService.getQrcode(entId, qrcodeStr, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String qrcode) {
                onQrcodeLoaded(qrcode);

            }

            // Replaces the intent's qrcodeStr with the server's code text before populateView
            // reads it.
            private void onQrcodeLoaded(String qrcode) {
                qrcodeStr = qrcode;
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideProgress();
                populateView();
            }
        });

    }

    /**
     * Encodes qrcodeStr into a 220dp square QR image on a background thread, then hides the
     * loading bar and shows the image on the main thread. bitmap is only used for personal codes,
     * where scaleBitmap shrinks it into the centre logo.
     */
    private void showQrcode(Bitmap bitmap) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap qrcodeBitmap;
                if (TextUtils.isEmpty(userId)) {
                    qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(qrcodeStr, BGAQRCodeUtil.dp2px(QrcodeShowActivity.this, 220));
                } else {
                    // Personal QR code carries the avatar as its center logo
                    qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(qrcodeStr, BGAQRCodeUtil.dp2px(QrcodeShowActivity.this, 220),
                            Color.BLACK, Color.WHITE, scaleBitmap(bitmap));
                }
                return qrcodeBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap qrcodeBitmap) {
                super.onPostExecute(qrcodeBitmap);
                loadingBar.hide();
                qrcodeImg.setImageBitmap(qrcodeBitmap);
            }
        }.execute();
    }

    /**
     * Fetches url as a decoded bitmap and hands it to showQrcode. On a null, recycled or failed
     * result it hands over the default user photo instead. Because of CallerThreadExecutor, the
     * subscriber runs on whichever thread delivers the result.
     */
    private void loadAvatar(String url) {
        Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .build(), this)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // The pipeline may recycle its bitmap, so work on a copy
                            Bitmap copy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());

                            showQrcode(copy);
                        } else {
                            // A null or recycled result falls back to the default photo.
                            Bitmap defaultPhoto = BitmapFactory.decodeResource(QrcodeShowActivity.this.getResources(),
                                    R.drawable.user_photo);
                            showQrcode(defaultPhoto);
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        Bitmap bitmap = BitmapFactory.decodeResource(QrcodeShowActivity.this.getResources(),
                                R.drawable.user_photo);
                        showQrcode(bitmap);
                    }
                }, CallerThreadExecutor.getInstance());


    }

    /**
     * Scales the bitmap to a 50dp square.
     */
    private Bitmap scaleBitmap(Bitmap origin) {
        // Width and height are scaled separately, so a non-square input is stretched, not cropped.
        // For example, a 200x100 source with a 100 px target gives factors 0.5 and 1.0 and a
        // 100x100 result.
        int width = origin.getWidth();
        int height = origin.getHeight();
        int targetWidth = DensityUtils.dp2px(this, 50);
        int targetHeight = DensityUtils.dp2px(this, 50);
        float scaleWidth = (float) targetWidth / width;
        float scaleHeight = (float) targetHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument turns on filtering for smoother scaling.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        return newBM;
    }
}
