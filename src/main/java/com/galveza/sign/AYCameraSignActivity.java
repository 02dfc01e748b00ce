/*
 * Runs a sign-in photo flow on one screen. onCreate shows the current time and resolves a
 * location; the submit button first launches the system camera and, once a stamped photo exists,
 * returns it to the caller. location, address and the coordinates text in jingweiduView are shared
 * state: locate fills them, stamp draws them onto the picture, and finishWithPhoto copies them
 * into the result. pendingFile must be set before the camera starts, because onActivityResult
 * reads that file back, stamps a copy, and only then sets photoFile, which switches submit from
 * capturing to finishing.
 */
package com.galveza.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.ContentLoadingProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.galveza.fontlib.IconTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 拍照签到: takes a photo with the camera, stamps it with the time, the coordinates and the address
 * of the device's location, and hands it back to the caller (extras "image" = the stamped JPEG's
 * path, "address", "latitude"), which uploads it and signs in.
 */
@Route(path = "/sign/AYCameraSignActivity")
public class AYCameraSignActivity extends BaseActivity {
    public static final int REQUEST_CAPTURE = 4101;

    ImageView lightView;
    ContentLoadingProgressBar progressBar;
    ImageView submit;
    TextView addressView;
    View locationView;
    TextView timeView;
    IconTextView addressArrowView;
    TextView jingweiduView;

    /**
     * These two flags only change the extras of the next camera intent, plus the flash icon's
     * alpha; a photo already taken is unaffected.
     */
    public boolean flashOn;
    public boolean frontCamera;
    /**
     * Null until a stamped photo is ready; whether it is null decides if submit captures or
     * finishes.
     */
    public File photoFile;
    public Location location;
    /**
     * An empty string means no geocoded address; the callers then fall back to the coordinates
     * text.
     */
    public String address = "";
    /**
     * Set when the camera result arrives; the same value is shown on screen and stamped on the
     * picture.
     */
    public long takenAt;
    public Geocoder geocoder;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_sign_activity_camera_sign);
        unbinder = ButterKnife.bind(this);
        timeView.setText(formatTime(System.currentTimeMillis()));
        geocoder = new Geocoder(this, Locale.CHINA);
        locate();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.view_camera_flash) {
            flashOn = !flashOn;
            // Half alpha marks the flash as off.
            lightView.setAlpha(flashOn ? 1f : 0.5f);
        } else if (id == R.id.view_camera_facing) {
            frontCamera = !frontCamera;
        } else if (id == R.id.activity_work_camera_sgin_address || id == R.id.activity_work_camera_sgin_arrow
                || id == R.id.activity_work_camera_sgin_jingweidu) {
            locate();
        } else if (id == R.id.view_camera_sgin_submit) {
            // Submit works in two steps: the first press takes a photo, and once a stamped photo
            // exists, the next press returns it.
            if (photoFile == null) {
                capture();
            } else {
                finishWithPhoto();
            }
        } else if (id == R.id.back) {
            finish();
        }
    }

    public static String formatTime(long millis) {
        // Minute precision on a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatCoordinates(double latitude, double longitude) {
        // Locale.US forces a dot as the decimal separator, so the comma only separates the two
        // values: 31.2 and 121.5 become "31.200000,121.500000".
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    /**
     * The last known fix of any provider, then the address the geocoder gives for it.
     */
    @SuppressLint("MissingPermission")
    public void locate() {
        addressView.setText(R.string.qy_sign_locating);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are asked, and the cached fix with the newest timestamp wins.
            // No new fix is requested, so a device with no cached location shows the no-location
            // text.
            for (String provider : manager.getProviders(true)) {
                Location lastKnown = manager.getLastKnownLocation(provider);
                if (lastKnown != null && (best == null || lastKnown.getTime() > best.getTime())) {
                    best = lastKnown;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        location = best;
        if (location == null) {
            // Clearing address and the coordinates text keeps stamp from drawing values from an
            // earlier fix.
            address = "";
            addressView.setText(R.string.qy_sign_no_location);
            jingweiduView.setText("");
            return;
        }
        jingweiduView.setText(formatCoordinates(location.getLatitude(), location.getLongitude()));
        address = "";
        try {
            // Any exception from getFromLocation leaves address empty, so the label falls back to
            // the coordinates.
            List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address firstFound = found.get(0);
                // Prefers the first address line; when the result has no lines (max index -1), it
                // uses the locality, and a null locality also ends in the coordinates fallback.
                address = firstFound.getMaxAddressLineIndex() >= 0 ? firstFound.getAddressLine(0) : firstFound.getLocality();
            }
        } catch (Exception e) {
            address = "";
        }
        addressView.setText(TextUtils.isEmpty(address) ? jingweiduView.getText() : address);
    }

    private void capture() {
        photoFile = null;
        // Uses the internal cache when external cache is unavailable. The timestamp in the name
        // keeps repeated captures from overwriting each other.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "sign_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            // If no FileProvider is registered under this authority, getUriForFile throws and a
            // plain file Uri is used instead.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These are string-keyed extras, not MediaStore constants, so a camera app may ignore
        // them; facing and flash are only requests.
        intent.putExtra("android.intent.extras.CAMERA_FACING", frontCamera ? 1 : 0);
        intent.putExtra("android.intent.extras.FLASH_MODE", flashOn ? "on" : "off");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Must be set before the camera starts, because onActivityResult reads it to find the
        // picture.
        pendingFile = file;
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public File pendingFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request code, or a camera that wrote no file returns
        // without a photo.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || pendingFile == null || !pendingFile.exists()) {
            return;
        }
        takenAt = System.currentTimeMillis();
        timeView.setText(formatTime(takenAt));
        progressBar.show();
        // The original capture is kept; stamp writes a separate _stamped file next to it.
        File stamped = stamp(pendingFile);
        progressBar.hide();
        if (stamped == null) {
            showToast(getString(R.string.qy_sign_photo_failed));
            return;
        }
        photoFile = stamped;
        ((ImageView) findViewById(R.id.sign_photo_preview)).setImageBitmap(decode(stamped));
    }

    /**
     * Draws time, coordinates and address at the photo's bottom left and saves it as a JPEG beside
     * the original.
     */
    public File stamp(File photo) {
        Bitmap source = decode(photo);
        if (source == null) {
            return null;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size scales with width: a 3000-pixel-wide photo gets 125 px text, and narrow images
        // never go below 16 px. Line spacing is 1.3 times the text size.
        paint.setTextSize(Math.max(16, bitmap.getWidth() / 24f));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float line = paint.getTextSize() * 1.3f;
        // The baseline starts half a line above the bottom edge.
        float y = bitmap.getHeight() - line * 0.5f;
        String[] lines = {formatTime(takenAt), jingweiduView.getText().toString(), address};
        // Lines are drawn bottom-up, so the address sits lowest and the time on top; empty lines
        // are skipped without leaving a gap.
        for (int i = lines.length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(lines[i])) {
                canvas.drawText(lines[i], line * 0.5f, y, paint);
                y -= line;
            }
        }
        // sign_123.jpg becomes sign_123_stamped.jpg in the same folder.
        File out = new File(photo.getParentFile(), photo.getName().replace(".jpg", "_stamped.jpg"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // An exception while writing returns null, which onActivityResult turns into the
            // failure toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (Exception e) {
            return null;
        }
        return out;
    }

    public static Bitmap decode(File file) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void finishWithPhoto() {
        if (photoFile == null) {
            showToast(getString(R.string.qy_sign_no_photo));
            return;
        }
        // A photo alone is not enough: without a location fix the result is refused.
        if (location == null) {
            showToast(getString(R.string.qy_sign_no_location));
            return;
        }
        Intent data = new Intent();
        data.putExtra("image", photoFile.getPath());
        // The address falls back to the coordinates text, matching what locate shows on screen.
        data.putExtra("address", TextUtils.isEmpty(address) ? jingweiduView.getText().toString() : address);
        // The "latitude" extra carries the whole coordinates text, latitude and longitude
        // separated by a comma.
        data.putExtra("latitude", jingweiduView.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
