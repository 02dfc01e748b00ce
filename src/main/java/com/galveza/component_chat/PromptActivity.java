/*
 * Displays one image from the app's assets in a zoomable SubsamplingScaleImageView, with no header
 * and transparent backgrounds. onCreate reads the imgPath extra and closes with a toast when it is
 * empty. Otherwise initView sets tap-to-close and a one-shot layout listener, and initData reads
 * only the image's pixel size. On the first layout the listener sets the image, scaled to the view
 * width when that size is known. Back closes with a fade.
 */
package com.galveza.component_chat;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.util.ToastUtil;

import io.rong.subscaleview.ImageSource;
import io.rong.subscaleview.ImageViewState;
import io.rong.subscaleview.SubsamplingScaleImageView;

import java.io.InputStream;

public class PromptActivity extends IMBaseActivity {
    @BindView(R2.id.activity_prompt_imageView)
    SubsamplingScaleImageView imageView;

    /**
     * Filled by initData from the decoded bounds; stays 0 if the asset can't be opened or is -1 if
     * decoding fails, and either makes the layout listener fall back to scale 2.5.
     */
    private int imgHeight;
    private int imgWidth;

    private int viewHeight;
    private int viewWidth;
    private String imgPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        ButterKnife.bind(this);
        imgPath = getIntent().getStringExtra("imgPath");
        if (TextUtils.isEmpty(imgPath)) {
            Back();
            ToastUtil.getInstance().showShortToast("无图片");
        } else {
            initView();
            // initData runs after the layout listener is registered, but the listener only fires
            // on a later layout pass, by which time imgWidth is filled in.
            initData();
        }
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    private void initView() {
        findViewById(android.R.id.content).setBackground(null);
        getBodyParent().setBackground(null);
        getBodyParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back();
            }
        });
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the image is set only once, on the first layout.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewWidth = imageView.getWidth();
                viewHeight = imageView.getHeight();
                if (imgWidth > 0) {
                    // Worked example: a 1080 px wide view and a 540 px wide image give scale 2.0,
                    // so the image width fills the view; the center is PointF(0, 0) with
                    // orientation 0.
                    float scale = (float) viewWidth / imgWidth;
                    imageView.setImage(ImageSource.asset(imgPath), new ImageViewState(scale, new PointF(0, 0), 0));
                } else {
                    imageView.setImage(ImageSource.asset(imgPath), new ImageViewState(2.5f, new PointF(0, 0), 0));
                }
            }
        });
        imageView.setMinimumScaleType(3);
        imageView.setMinScale(1);
        imageView.setMaxScale(10);
    }


    private void initData() {
        try {
            InputStream stream = getAssets().open(imgPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            //只解析图片边沿，获取宽高
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds no bitmap is allocated; only outWidth and outHeight are set.
            BitmapFactory.decodeStream(stream, null, options);
            imgWidth = options.outWidth;
            imgHeight = options.outHeight;
        } catch (Exception e) {

        }

    }

    @Override
    public void Back() {
        // overridePendingTransition right after finishing swaps the exit transition for the alpha
        // fade.
        finishWithNoAnim();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
