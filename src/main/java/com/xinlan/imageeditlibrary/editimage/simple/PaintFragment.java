/*
 * Lets the user draw over an image. The image named by the "path" argument loads with Universal
 * Image Loader into a zoomable ImageViewTouch, and a CustomPaintView above it records strokes. The
 * colour list, colour picker, stroke-width popup and eraser toggle change mPaintModeView, and
 * updatePaintView copies its colour and width into the paint view. Saving runs
 * SaveCustomPaintTask, built with the image's display matrix and the "savePath" argument, whose
 * handleImage draws the stroke bitmap mapped by the inverse matrix; on its result the host
 * ActivityCallback reloads and hides this fragment. Leaving with strokes asks for confirmation
 * first.
 */
package com.xinlan.imageeditlibrary.editimage.simple;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.adapter.ColorListAdapter;
import com.xinlan.imageeditlibrary.editimage.simple.listener.ActivityCallback;
import com.xinlan.imageeditlibrary.editimage.simple.listener.FragmentCallback;
import com.xinlan.imageeditlibrary.editimage.simple.task.StickerTask;
import com.xinlan.imageeditlibrary.editimage.ui.ColorPicker;
import com.xinlan.imageeditlibrary.editimage.view.CustomPaintView;
import com.xinlan.imageeditlibrary.editimage.view.PaintModeView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

public class PaintFragment extends Fragment implements View.OnClickListener,
    ColorListAdapter.IColorListAction,FragmentCallback{
    public static final String TAG="com.xinlan.imageeditlibrary.editimage.simple.PaintFragment";
    private View rootView;

    private ImageViewTouch mainImage;
    private CustomPaintView mPaintView;
    private ImageView mEraserView;

    private PopupWindow setStokenWidthWindow;
    private PaintModeView mPaintModeView;
    private View popView;
    private SeekBar mStokenWidthSeekBar;

    /**
     * Holds the latest save task so that a new save or onDestroy can cancel one that has not been
     * cancelled yet.
     */
    private SaveCustomPaintTask mSavePaintImageTask;

    private View saveBtn;
    private View backBtn;
    private View clearBtn;
    private View paintLayout;
    private RecyclerView mColorListView;
    private ColorListAdapter mColorAdapter;
    private ColorPicker mColorPicker;
    /**
     * True while erasing; updatePaintView sets it back to false on any colour or width change.
     */
    public boolean isEraser = false;

    private String path;
    /**
     * Taken from the "savePath" argument and passed to each save task.
     */
    private String tmpPath;
    /**
     * Null until the image load completes; savePaintImage passes it to the save task.
     */
    private Bitmap srcBmp;
    private DisplayImageOptions options;
    private ActivityCallback activityCallback;

    public static PaintFragment newInstance() {
        return new PaintFragment();
    }

    public PaintFragment() {}

    /**
     * Palette handed to ColorListAdapter for the horizontal colour list.
     */
    public int[] mPaintColors = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
            Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_simple_edit_paint,null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement ActivityCallback, or this cast throws
        // ClassCastException.
        activityCallback= (ActivityCallback) getActivity();
        // initView must come first, because the popup setup and updateEraserView use the views it
        // looks up.
        initView();
        initStokeWidthPopWindow();
        updateEraserView();

        // Arguments must be set before attaching, since getArguments() is dereferenced directly
        // and newInstance does not set any.
        Bundle bundle=getArguments();
        path=bundle.getString("path");
        tmpPath=bundle.getString("savePath");
        // Turns off both memory and disk caching, so each load decodes from the file.
        options=new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();
        loadImg(path);
    }

    private void initView(){
        backBtn=rootView.findViewById(R.id.back_btn);
        clearBtn=rootView.findViewById(R.id.clear_btn);
        saveBtn=rootView.findViewById(R.id.save_btn);

        mainImage= (ImageViewTouch) rootView.findViewById(R.id.main_image);
        mPaintView= (CustomPaintView) rootView.findViewById(R.id.custom_paint_view);
        mPaintModeView= (PaintModeView) rootView.findViewById(R.id.paint_thumb);
        mColorListView= (RecyclerView) rootView.findViewById(R.id.paint_color_list);
        mEraserView= (ImageView) rootView.findViewById(R.id.paint_eraser);
        paintLayout=rootView.findViewById(R.id.paintLayout);

        mColorListView.setHasFixedSize(false);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置为横向布局
        mColorListView.setLayoutManager(layoutManager);
        mColorAdapter=new ColorListAdapter(mPaintColors,this);
        mColorListView.setAdapter(mColorAdapter);
        mColorPicker=new ColorPicker(getActivity(),255, 0, 0);

        mPaintModeView.setOnClickListener(this);

        mEraserView.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // Scales the image to fit the view; the matrix this produces is what the save task later
        // inverts.
        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    private void initStokeWidthPopWindow() {
        popView = View.inflate(getContext(), R.layout.view_set_stoke_width, null);
        mStokenWidthSeekBar = (SeekBar) popView.findViewById(R.id.stoke_width_seekbar);
        setStokenWidthWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setStokenWidthWindow.setFocusable(true);
        setStokenWidthWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup.
        setStokenWidthWindow.setBackgroundDrawable(new BitmapDrawable());
        setStokenWidthWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Starting stroke is red at width 10; updatePaintView pushes it to the paint view and
        // turns the eraser off.
        mPaintModeView.setPaintStrokeColor(Color.RED);
        mPaintModeView.setPaintStrokeWidth(10f);
        updatePaintView();
    }
    private void loadImg(String imagePath) {
        ImageLoader.getInstance().loadImage("file://"+imagePath, options, new ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the drawing tools stay hidden and srcBmp stays null.
                paintLayout.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The display type is set again after the bitmap arrives so the new image fits the
                // screen.
                mainImage.setImageBitmap(loadedImage);
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                srcBmp = loadedImage;
                paintLayout.setVisibility(View.VISIBLE);

            }
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Click dispatch by view id; ids not listed here are ignored.
        int id=v.getId();
        if (id==R.id.back_btn) {
            backToMain();
        } else if (id==R.id.clear_btn) {
            clear();
        } else if (id==R.id.save_btn) {
            savePaintImage();
        } else if (id==R.id.paint_thumb) {
            setStokeWidth();
        } else if (id==R.id.paint_eraser) {
            toggleEraserView();
        }
    }

    /**
     * With nothing drawn, the fragment hides at once. Otherwise a dialog asks first: confirm
     * discards the strokes and hides, cancel keeps editing.
     */
    public void backToMain(){
        if(canCheck()){
            activityCallback.hideCurrentFragment();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.exit_without_save)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mPaintView.reset();
                        activityCallback.hideCurrentFragment();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onColorSelected(int position, int color) {
        setPaintColor(color);
    }

    @Override
    public void onMoreSelected(int position) {
        // On each call the OK button gets a fresh listener, which applies the picked colour and
        // closes the picker.
        mColorPicker.show();
        ((Button) mColorPicker.findViewById(R.id.okColorButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaintColor(mColorPicker.getColor());
                mColorPicker.dismiss();
            }
        });
    }

    /**
     * Changing colour also leaves eraser mode, through updatePaintView.
     */
    protected void setPaintColor(int color) {
        mPaintModeView.setPaintStrokeColor(color);
        updatePaintView();
    }
    /**
     * mPaintModeView is the single source of colour and width; this copies both into the paint
     * view and forces the eraser off.
     */
    private void updatePaintView() {
        isEraser = false;
        updateEraserView();
        mPaintView.setColor(mPaintModeView.getStokenColor());
        mPaintView.setWidth(mPaintModeView.getStokenWidth());
    }
    protected void setStokeWidth() {
        // Measures the popup once with unspecified size, so its height is known when choosing the
        // y position below.
        if (popView.getMeasuredHeight() == 0) {
            popView.measure(0, 0);
        }
        // Slider range is half the thumb view's height; e.g. an 80 px thumb gives a maximum width
        // of 40.
        mStokenWidthSeekBar.setMax(mPaintModeView.getMeasuredHeight() / 2);
        // The current width is truncated to an int for the slider, e.g. 10.5 becomes 10.
        mStokenWidthSeekBar.setProgress((int)mPaintModeView.getStokenWidth());
        mStokenWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each slider move sets the thumb's width and copies it to the paint view, which
                // also turns the eraser off.
                mPaintModeView.setPaintStrokeWidth(progress);
                updatePaintView();
            }
        });
        int[] location = new int[2];
        paintLayout.getLocationOnScreen(location);
        // show the popup just above the paint layout
        setStokenWidthWindow.showAtLocation(paintLayout, Gravity.NO_GRAVITY, 0, location[1] - popView.getMeasuredHeight());
    }
    private void toggleEraserView() {
        isEraser = !isEraser;
        updateEraserView();
    }
    /**
     * Keeps the eraser icon and the paint view's eraser mode in step with isEraser.
     */
    private void updateEraserView() {
        mEraserView.setImageResource(isEraser ? R.drawable.eraser_seleced
                : R.drawable.eraser_normal);
        mPaintView.setEraser(isEraser);
    }
    public void savePaintImage() {
        // A previous save that has not been cancelled is cancelled before a new one starts, so
        // only the latest task is tracked.
        if (mSavePaintImageTask != null
                && !mSavePaintImageTask.isCancelled()) {
            mSavePaintImageTask.cancel(true);
        }
        // The task gets the current display matrix, so strokes are mapped for the present zoom and
        // pan.
        mSavePaintImageTask = new SaveCustomPaintTask(mainImage.getImageViewMatrix(),tmpPath);
        // srcBmp is null if the image has not finished loading.
        mSavePaintImageTask.execute(srcBmp);
    }
    private void clear(){
        mPaintView.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending save when the fragment is destroyed.
        if (mSavePaintImageTask != null && !mSavePaintImageTask.isCancelled()) {
            mSavePaintImageTask.cancel(true);
        }
    }

    @Override
    public boolean onBackpress() {
        // Returns true after showing the discard dialog when strokes exist; returns false when
        // nothing is drawn, leaving the back press to the caller.
        if(!canCheck()){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.exit_without_save)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            mPaintView.reset();
                            activityCallback.hideCurrentFragment();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean canCheck() {
        return !mPaintView.isHasDrawContents();
    }

    private final class SaveCustomPaintTask extends StickerTask{
        public SaveCustomPaintTask(Matrix imageMatrix, String savePath){
            super(imageMatrix,savePath);
        }
        @Override
        public void handleImage(Canvas canvas, Matrix inverse) {
            float[] values = new float[9];
            inverse.getValues(values);
            int dx = (int) values[Matrix.MTRANS_X];
            int dy = (int) values[Matrix.MTRANS_Y];
            float scaleX = values[Matrix.MSCALE_X];
            float scaleY = values[Matrix.MSCALE_Y];
            // save and restore keep this transform from affecting anything drawn on the canvas
            // afterwards.
            canvas.save();
            canvas.translate(dx, dy);
            canvas.scale(scaleX, scaleY);
            // Skips drawing when the paint view has no bitmap.
            if (mPaintView.getPaintBit() != null)
                canvas.drawBitmap(mPaintView.getPaintBit(), 0, 0, null);

            canvas.restore();
        }
        @Override
        public void onProgressDialogSow(boolean isShow) {
        }
        @Override
        public void onPostResult(String result) {
            activityCallback.reloadImg();
            mPaintView.reset();
            activityCallback.hideCurrentFragment();
        }
    }
}
