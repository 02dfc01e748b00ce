/*
 * Shows the picked or captured images in a pager and lets the user retake, edit or accept them,
 * optionally stamping a date and/or address watermark first. Intent extras are read, then the
 * views are set up and a location request starts; the first location callback stores the address
 * that the address toggle later shows. Accepting with neither watermark returns the input paths as
 * they are; otherwise processPictures captures the watermark views on the main thread, draws that
 * bitmap onto each image on an IO thread and returns the saved copies. Edits go through an
 * external editor whose result replaces the current pager entry.
 */
package com.android.ayplatform.activity.picedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.ayplatform.R;
import com.android.ayplatform.activity.picedit.adapter.PhotoPreviewAdapter;
import com.android.ayplatform.activity.picedit.util.WatermarkUtil;
import com.android.ayplatform.utils.BitmapUtil2;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DateUtil;
import com.altano.base.utils.FileUtils2;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;

public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener, ProgressDialogCallBack {

    @BindView(R.id.activity_photo_preview_viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_photo_preview_retake)
    TextView retakeTv;
    @BindView(R.id.activity_photo_preview_edit)
    TextView editTv;
    @BindView(R.id.activity_photo_preview_use)
    TextView useTv;

    @BindView(R.id.activity_photo_preview_watermarkLayout)
    View watermarkLayout;
    @BindView(R.id.activity_photo_preview_dateLayout)
    View dateLayout;
    @BindView(R.id.activity_photo_preview_dateIconTv)
    IconTextView dateIconTv;
    @BindView(R.id.activity_photo_preview_dateTv)
    TextView dateTv;
    @BindView(R.id.activity_photo_preview_addressLayout)
    View addressLayout;
    @BindView(R.id.activity_photo_preview_addressIconTv)
    IconTextView addressIconTv;
    @BindView(R.id.activity_photo_preview_addressTv)
    TextView addressTv;

    /**
     * Paths shown in the pager; an entry is replaced in place after an edit, and processPictures
     * works on a copy of it.
     */
    private ArrayList<String> picList;
    /**
     * Only changes the retake label here and is sent back unchanged in the retake result.
     */
    private boolean takePhoto;

    /**
     * Used both to launch the editor and to recognise its result in onActivityResult.
     */
    private int requestCode = 10000;

    /**
     * When set, the watermark bar and edit button are hidden and processPictures downsizes each
     * image before watermarking.
     */
    private boolean richText;
    /**
     * Gates the date and address toggles; unlike the other flags it defaults to true when the
     * extra is absent.
     */
    private boolean manualSetting;
    private boolean showAddress = false;
    private boolean showDate = false;
    /**
     * Lets only the first callback after a (re)start store the address; that callback clears it
     * and stops the client.
     */
    private boolean locating = true;
    private BDLocationListener locationListener;
    private PhotoPreviewAdapter adapter;
    private LocationClient locationClient;
    /**
     * Empty until a location callback arrives, which the address toggle checks before showing it.
     */
    private String address;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        readIntent();
        initView();
    }

    /**
     * An absent or empty picList shows a toast and finishes the screen.
     */
    private void readIntent() {
        Intent intent = getIntent();
        picList = intent.getStringArrayListExtra("picList");
        takePhoto = intent.getBooleanExtra("takePhoto", false);
        richText = intent.getBooleanExtra("richText", false);
        showDate = intent.getBooleanExtra("showDate", false);
        showAddress = intent.getBooleanExtra("showAddress", false);
        manualSetting = intent.getBooleanExtra("manualSetting", true);
        if (picList == null || picList.isEmpty()) {
            ToastUtil.getInstance().show("请传入图片地址");
            finish();
        }
    }

    /**
     * The date and address rows get their starting text before location starts, so the callback
     * can overwrite the address text if showAddress is already on.
     */
    private void initView() {
        retakeTv.setText(takePhoto ? "重拍" : "重选");
        if (richText) {
            watermarkLayout.setVisibility(View.GONE);
            editTv.setVisibility(View.GONE);
        } else {
            editTv.setVisibility(View.VISIBLE);
            watermarkLayout.setVisibility(View.VISIBLE);
        }
        //日期
        dateIconTv.setText(IconFontManager.getInstance().getIcon("超时"));
        updateDate();
        //定位
        addressIconTv.setText(IconFontManager.getInstance().getIcon("定位"));
        addressTv.setText(R.string.click_to_show_address);
        startLocation();

        adapter = new PhotoPreviewAdapter(this, picList);
        viewPager.setAdapter(adapter);
    }

    /**
     * The time is read on each call, so every toggle back on shows the current minute.
     */
    private void updateDate() {
        if (showDate)
            dateTv.setText(DateUtil.format("yyyy.MM.dd HH:mm", new Date()));
        else
            dateTv.setText(R.string.click_to_show_date);
    }

    /**
     * Builds a fresh client every time, so a restart must call stopLocation first; address lookup
     * is requested so the callback carries an address string.
     */
    private void startLocation() {
        locationListener = new LocationReceiver();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(30 * 10000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }


    @Override
    public View createHeadView(String headUrl) {
        return View.inflate(this, R.layout.view_photo_preview_head_layout, null);
    }

    @Override
    public boolean hideFootView() {
        return true;
    }

    @Override
    public boolean hideHeadView() {
        return false;
    }

    /**
     * Stops the location client before the base teardown so it does not keep running after this
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();

    }

    @OnClick({R.id.back, R.id.activity_photo_preview_retake, R.id.activity_photo_preview_edit, R.id.activity_photo_preview_use, R.id.activity_photo_preview_dateLayout, R.id.activity_photo_preview_addressLayout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.activity_photo_preview_retake:
                returnRetake();
                break;
            case R.id.activity_photo_preview_edit:
                // Edits the page currently shown; the editor's output goes to the edit folder
                // under the same file name.
                String pic = picList.get(viewPager.getCurrentItem());
                openEditor(pic, buildEditPath(pic));
                break;
            case R.id.activity_photo_preview_use:

                // With no watermark the original paths go back untouched; otherwise the saved
                // copies do, which can be fewer than the inputs because images that fail to decode
                // or save are left out.
                if (!showAddress && !showDate) {
                    returnPictures(picList);
                } else {
                    processPictures(new AyResponseCallback<ArrayList<String>>(this) {
                        @Override
                        public void onSuccess(ArrayList<String> pictures) {
                            returnPictures(pictures);
                        }

                        @Override
                        public void onFail(ApiException e) {
                            super.onFail(e);
                            ToastUtil.getInstance().show("请重试");
                        }
                    });
                }

                break;

            case R.id.activity_photo_preview_dateLayout:
                if (manualSetting) {
                    showDate = !showDate;
                    updateDate();
                }
                break;
            case R.id.activity_photo_preview_addressLayout:
                if (manualSetting) {
                    if (showAddress) {
                        addressTv.setText(R.string.click_to_show_address);
                        showAddress = !showAddress;
                    } else {
                        // No address yet: the toggle stays off for this tap, and setting locating
                        // before the restart lets the next callback store the address.
                        if (TextUtils.isEmpty(address)) {
                            ToastUtil.getInstance().show("暂未获取地址");
                            locating = true;
                            stopLocation();
                            startLocation();
                        } else {
                            addressTv.setText(address);
                            showAddress = !showAddress;
                        }
                    }
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the editor's result is handled; when it reports no edit the list is left as it was.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            String path = data.getStringExtra("extra_output");
            boolean is_edit = data.getBooleanExtra("image_is_edit", false);
            if (is_edit) {
                picList.set(viewPager.getCurrentItem(), path);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Receives location fixes; with locating set it keeps the first address, stops the client, and
     * shows the address at once if the toggle is already on.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (locating) {
                locating = false;
                address = bdLocation.getAddrStr();
                locationClient.stop();
                if (showAddress) {
                    addressTv.setText(address);
                }
            }
        }


    }


    /**
     * Nulling the client makes a second call do nothing and lets startLocation build a new one.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * Returns {leftMargin, bottomMargin, bitmap} of the watermark bar; the margins become the
     * drawing offset in addWatermark. Both flags capture the whole bar, one flag captures just
     * that row. Because captureView re-measures and lays the view out at the origin, its layout
     * params are set back and it is invalidated to restore its place on screen.
     */
    private Object[] getWatermarkParams() {
        // SAVE PREVS PARAMS;
        RelativeLayout.LayoutParams previousParams = (RelativeLayout.LayoutParams) watermarkLayout.getLayoutParams();
        Object[] params = new Object[]{previousParams.leftMargin, previousParams.bottomMargin, null};
        Bitmap watermarkBit = null;
        if (showAddress && showDate) {
            watermarkBit = captureView(watermarkLayout);
            // REVERT
            watermarkLayout.setLayoutParams(previousParams);
            watermarkLayout.postInvalidate();
        } else {
            if (showAddress) {
                ViewGroup.LayoutParams addressPrevsParams = addressLayout.getLayoutParams();

                watermarkBit = captureView(addressLayout);
                // REVERT
                addressLayout.setLayoutParams(addressPrevsParams);
                addressLayout.postInvalidate();
            }
            if (showDate) {
                ViewGroup.LayoutParams datePrevsParams = dateLayout.getLayoutParams();
                watermarkBit = captureView(dateLayout);
                // REVERT
                dateLayout.setLayoutParams(datePrevsParams);
                dateLayout.postInvalidate();
            }

        }

        params[2] = watermarkBit;
        return params;
    }


    /**
     * Measures the view at its natural size with UNSPECIFIED specs, lays it out at 0,0 and copies
     * the drawing cache into a mutable ARGB_8888 bitmap, so the result no longer depends on the
     * cache.
     */
    private Bitmap captureView(View topView) {
        topView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        topView.layout(0, 0, topView.getMeasuredWidth(), topView.getMeasuredHeight());
        topView.buildDrawingCache();
        Bitmap bitmap = topView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

        return bitmap;
    }

    /**
     * Delivers the list of watermarked file paths to the callback on the main thread.
     */
    private void processPictures(final AyResponseCallback<ArrayList<String>> callback) {

        // The source is subscribed on the main thread because getWatermarkParams measures and lays
        // out views; decoding and saving then run on the IO scheduler.
        Observable.create(new ObservableOnSubscribe<Object[]>() {
            @Override
            public void subscribe(ObservableEmitter<Object[]> emitter) {
                emitter.onNext(getWatermarkParams());
                emitter.onComplete();

            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Rx.createIOScheduler())
                .map(new Function<Object[], ArrayList<String>>() {

                    @Override
                    public ArrayList<String> apply(Object[] params) throws Exception {
                        ArrayList<String> result = new ArrayList<>();
                        ArrayList<String> originalPics = new ArrayList<String>();
                        // The loop walks a copy, so later changes to picList do not affect it.
                        originalPics.addAll(picList);
                        // Screen size drives both the richText resizing and the watermark scale.
                        WindowManager wmManager = (WindowManager) PhotoPreviewActivity.this.getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics dm = new DisplayMetrics();
                        wmManager.getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;


                        int originalPicsSize = originalPics.size();

                        for (int i = 0; i < originalPicsSize; i++) {
                            String path = originalPics.get(i);
                            Bitmap bitmap = null;
                            Bitmap newBitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeFile(path);
                                if (bitmap != null && richText) {
                                    int bitmapHeight = bitmap.getHeight();
                                    int bitmapWidth = bitmap.getWidth();

                                    // RichText resizing, e.g. on a 1080-wide screen: 4000x3000
                                    // becomes 2000x1500, 3000x4000 becomes 500x666, 800x600
                                    // becomes 1080x810, and 600x800 becomes 300x400.
                                    if (bitmapWidth > width) {
                                        if (bitmapWidth > bitmapHeight) {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth / 2, bitmapHeight / 2, true);
                                        } else {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth / 6, bitmapHeight / 6, true);
                                        }
                                    } else {
                                        if (bitmapWidth > bitmapHeight) {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, width, (int) (bitmapHeight * ((float) width / bitmapWidth)), true);
                                        } else {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth / 2, bitmapHeight / 2, true);
                                        }
                                    }
                                }

                                if (bitmap != null) {
                                    // Watermark scale is the smaller of the image-to-screen width
                                    // and height ratios, never below 0.35. With a 1080x1920
                                    // screen, a 4000x3000 image gives min(3.70, 1.56) = 1.56,
                                    // while 300x400 gives 0.21, raised to 0.35.
                                    float ratio = Math.min((float) bitmap.getWidth() / width,
                                            (float) bitmap.getHeight() / height);
                                    ratio = Math.max(ratio, 0.35f);
                                    Bitmap watermark = WatermarkUtil.scaleBitmap((Bitmap) params[2], ratio);
                                    newBitmap = WatermarkUtil.addWatermark(bitmap, watermark, (int) params[0], (int) params[1]);
                                }

                                // The output path comes from the input's file name, so the
                                // watermarked copy and an edited copy of the same image share a
                                // path.
                                if (newBitmap != null) {
                                    String newPath = buildEditPath(path);
                                    boolean success = BitmapUtil2.saveBitmap(newBitmap, newPath);
                                    if (success) {
                                        result.add(newPath);
                                    }
                                }

                            } catch (Exception e) {
                                System.out.println("异常-->" + e.getLocalizedMessage());

                            } catch (OutOfMemoryError oom) {
                                System.out.println("异常--OOM-->" + oom.getLocalizedMessage());
                            } finally {
                                BitmapUtil2.recycle(bitmap);
                                BitmapUtil2.recycle(newBitmap);
                            }
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * Returns RESULT_OK with only the takePhoto flag and no paths.
     */
    private void returnRetake() {
        Intent intent = new Intent();
        intent.putExtra("takePhoto", takePhoto);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Paths go back under the "path" extra with RESULT_OK.
     */
    private void returnPictures(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("path", paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openEditor(String pic, String outPath) {
        EditImageActivity.start(this, pic, outPath, requestCode);
    }

    /**
     * Joins the root path, an edit folder and the input's file name, so the directory part of the
     * input is dropped.
     */
    private String buildEditPath(String inputPath) {
        return FileUtils2.getRootPath() + "edit/" + FileUtils2.getFileName(inputPath);
    }

}
