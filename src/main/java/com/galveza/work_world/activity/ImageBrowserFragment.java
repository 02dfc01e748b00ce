/*
 * Shows one picture full-screen in a zoomable view, taking a PictureEntity from the "pic"
 * argument. The thumbnail is shown first, then the original is loaded through a Fresco controller
 * whose listener hides the progress bar and resizes the view once the final image arrives. A tap
 * finishes the host activity. A long press on a remote original opens a bottom sheet that can save
 * it. Saving fetches the decoded bitmap again, writes it as a PNG under the app path, adds it to
 * the media store and toasts the result. originalPath is set by loadPhoto and read by the
 * long-press check and the save fetch.
 */
package com.galveza.work_world.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseFragment;
import com.altano.base.utils.FileUtil;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galveza.db.entity.PictureEntity;
import com.galveza.util.ToastUtil;
import com.galveza.work_world.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ImageBrowserFragment extends BaseFragment {

    private String originalPath = "";

    private PhotoDraweeView showImage;

    private PictureEntity pic;

    private ContentLoadingProgressBar progressBar;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_image_browser);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);
        showImage = (PhotoDraweeView) findViewById(R.id.framgent_image_thumbail);
        showImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (originalPath.startsWith("http")) {
                    createDialog();
                }
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
        showImage.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                closeToFinish();
            }
        });
        // The fragment must be created with a parcelable under "pic"; loadPhoto reads it at once
        // and does not check it for null.
        pic = getArguments().getParcelable("pic");
        loadPhoto();
    }

    private void loadPhoto() {
        originalPath = pic.getOriginal();
        // With no original (null or empty), only the thumbnail is set and the progress bar is
        // never shown.
        if (TextUtils.isEmpty(originalPath)) {
            showImage.setImageURI(pic.getThumbnail());
            return;
        } else if (!(originalPath.trim().startsWith("http") || originalPath.trim().startsWith("https"))) {
            // 如果本地有原图
            if (!originalPath.contains("file:///")) {
                // Local paths are turned into file URIs so Uri.parse in loadOriginPic reads them
                // as files; the contains check keeps an already prefixed path from getting a
                // second prefix.
                originalPath = "file:///" + originalPath;
            }
        } else {
            // 先加载缩略图
            showImage.setImageURI(pic.getThumbnail());
        }
        // Reached for both local and remote originals; for remote ones the thumbnail set above
        // stays visible until this load replaces it.
        loadOriginPic();
    }

    private void loadOriginPic() {
        // The bar stays visible until onFinalImageSet receives non-null image info.
        progressBar.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(originalPath);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco
                .newDraweeControllerBuilder();
        controllerBuilder.setUri(uri);
        // Passing the current controller lets Fresco reuse it for the new request instead of
        // building one from scratch.
        controllerBuilder.setOldController(showImage.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // On null info the method returns early, so the progress bar stays visible.
                if (imageInfo == null) {
                    return;
                }
                if (showImage == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Gives the zoom view the decoded width and height so its scaling matches the real
                // image.
                showImage.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        showImage.setController(controllerBuilder.build());
    }

    private void closeToFinish() {
        // Finishes the whole host activity, then sets the exit animation pair for that finish.
        getBaseActivity().finish();
        getBaseActivity().overridePendingTransition(
                R.anim.alpha_in, R.anim.out_alpha_scale);
    }

    private void createDialog() {
        // Final so both click listeners below can dismiss the same dialog.
        final BottomSheetDialog dialog = new BottomSheetDialog(getBaseActivity());
        View view = View.inflate(getBaseActivity(), R.layout.custom_dialog, null);
        // The layout's delete button is reused as the save button, with new text and a blue
        // colour.
        TextView saveImage = (TextView) view.findViewById(R.id.custom_dialog_delete);
        saveImage.setText("保存图片");
        saveImage.setTextColor(0xff4680ff);
        TextView cancel = (TextView) view.findViewById(R.id.custom_dialog_cancel);
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageFromDataSource(dialog);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void saveImageFromDataSource(final BottomSheetDialog dialog) {
        // Builds a fresh request for the same originalPath that the viewer loaded.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(originalPath))
                .setProgressiveRenderingEnabled(true)
                .build();

        // The activity is passed as the caller context for this fetch.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, getActivity());
        DataSubscriber<CloseableReference<CloseableImage>> subscriber = new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // The dialog is dismissed first, so it closes whatever the outcome.
                dialog.dismiss();
                if (bitmap != null) {
                    if (saveBitmap(bitmap)) {
                        ToastUtil.getInstance().showShortToast("图片已保存到相册");
                    } else {
                        ToastUtil.getInstance().showShortToast("保存失败");
                    }
                } else {
                    ToastUtil.getInstance().showShortToast("保存失败");
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                dialog.dismiss();
                ToastUtil.getInstance().showShortToast("保存失败");
            }

        };
        // CallerThreadExecutor runs these callbacks on the thread that delivers the result, so the
        // dismiss, save and toast run there too.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * Returns false only when a FileNotFoundException or IOException escapes the write or the
     * media-store insert; otherwise true.
     */
    public Boolean saveBitmap(
            Bitmap bitmap) {
        File appDir = new File(FileUtil.getAppPath(getActivity()), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond would
        // name the same file.
        String imgName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, imgName);
        try {
            // A failure here is only logged; the stream below still tries to open the file.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Adds an image entry to the system media store under imgName, built from the file
            // just written.
            MediaStore.Images.Media.insertImage(
                    getActivity().getContentResolver(),
                    file.getAbsolutePath(), imgName, null
            );
            getActivity().sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())
                    )
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
