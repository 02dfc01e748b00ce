/*
 * Hosts the picture editor: it reads the original and output paths from the starting intent, shows
 * the current picture scaled to fit, and puts the main menu fragment in its menu slot. Choosing a
 * tool through onMenuSelect gives that tool the current picture and the output path as arguments
 * and places it in the tool slot. A tool that has saved calls reloadImg, which marks the picture
 * edited and shows the output, and hideCurrentFragment closes the tool. The edited flag decides
 * which path later tools and the result use, so it is kept across recreation in the saved state.
 * Back goes to the open tool first, and done returns the result and finishes.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.IOException;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.simple.MainMenuFragment;
import com.xinlan.imageeditlibrary.editimage.simple.listener.ActivityCallback;
import com.xinlan.imageeditlibrary.editimage.simple.listener.FragmentCallback;
import com.xinlan.imageeditlibrary.editimage.simple.listener.OnMenuSelect;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

/**
 * The picture editor: shows the picture with the tools' menu; a tool opens over it with the
 * picture's path and the output path, and saves its result to the output. Done returns
 * "extra_output" (the output once edited, else the picture itself) and "image_is_edit".
 */
public class EditImageActivity extends AppCompatActivity implements OnMenuSelect, ActivityCallback {
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String IMAGE_IS_EDIT = "image_is_edit";

    private String filePath;
    private String outputPath;
    private boolean edited;
    private ImageViewTouch mainImage;
    private MainMenuFragment mainMenuFragment;
    private Fragment currentFragment;

    /**
     * The caller gets EXTRA_OUTPUT and IMAGE_IS_EDIT back in onActivityResult under requestCode;
     * EXTRA_OUTPUT is the key for the output path going in and for the resulting picture coming
     * out.
     */
    public static void start(Activity context, String editImagePath, String outputPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_edit_image);
        // The shared ImageLoader must be set up before the menu or a tool uses it; the check stops
        // a second editor from initialising the singleton again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        filePath = getIntent().getStringExtra(FILE_PATH);
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        // Read before showPicture so that a recreated editor shows the saved output, not the
        // original; a fresh start is always unedited.
        edited = savedInstanceState != null && savedInstanceState.getBoolean(IMAGE_IS_EDIT);
        mainImage = findViewById(R.id.edit_image_main);
        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The view may not be laid out yet, but ImageViewTouchBase recomputes its matrix on
        // layout, so the fit still applies once it has a size.
        showPicture(currentPicture());
        findViewById(R.id.edit_image_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.edit_image_done).setOnClickListener(v -> done());
        // After recreation the fragment manager restores the menu fragment by itself; finding it
        // by tag keeps a second copy from being added.
        if (savedInstanceState != null) {
            mainMenuFragment = (MainMenuFragment) getSupportFragmentManager()
                    .findFragmentByTag(MainMenuFragment.TAG);
        }
        if (mainMenuFragment == null) {
            mainMenuFragment = MainMenuFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.edit_image_menu, mainMenuFragment, MainMenuFragment.TAG).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IMAGE_IS_EDIT, edited);
    }

    private void showPicture(String path) {
        if (path == null) {
            return;
        }
        // The try-with-resources closes the stream; a missing file throws FileNotFoundException,
        // an IOException caught below, and a file that isn't a picture decodes to null, so in both
        // cases the picture already shown stays.
        try (FileInputStream in = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                mainImage.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            // No picture to show: the tools still open on the path.
        }
    }

    /** The picture a tool works on: the last saved edit, or the original. */
    private String currentPicture() {
        return edited ? outputPath : filePath;
    }

    @Override
    public void onMenuSelect(Fragment fragment) {
        // Tools read the keys "path" and "savePath"; path is the last saved edit so edits build on
        // each other, while every tool writes to the same outputPath.
        Bundle args = new Bundle();
        args.putString("path", currentPicture());
        args.putString("savePath", outputPath);
        fragment.setArguments(args);
        // Kept so that back and hideCurrentFragment act on this tool; replace drops any tool
        // already in the slot.
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.edit_image_tool, fragment).commit();
    }

    @Override
    public void reloadImg() {
        // Set before redisplaying, so from now on currentPicture, the next tool and done all use
        // outputPath.
        edited = true;
        showPicture(outputPath);
    }

    @Override
    public void hideCurrentFragment() {
        if (currentFragment != null) {
            // Nulling the field makes a later back press fall through to the default handling; the
            // menu is cleared even when no tool was open.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            currentFragment = null;
        }
        mainMenuFragment.clear();
    }

    @Override
    public void onBackPressed() {
        // A tool implementing FragmentCallback gets the press first: true means it handled it,
        // false closes the tool; with no such tool open the default back handling runs, which sets
        // no result here.
        if (currentFragment instanceof FragmentCallback) {
            if (!((FragmentCallback) currentFragment).onBackpress()) {
                hideCurrentFragment();
            }
            return;
        }
        super.onBackPressed();
    }

    private void done() {
        Intent data = new Intent();
        // After one saved tool this returns outputPath with image_is_edit true; with no edit it
        // returns the original filePath with false.
        data.putExtra(EXTRA_OUTPUT, currentPicture());
        data.putExtra(IMAGE_IS_EDIT, edited);
        setResult(RESULT_OK, data);
        finish();
    }
}
