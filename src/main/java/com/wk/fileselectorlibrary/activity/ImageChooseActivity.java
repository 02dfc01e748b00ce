/*
 * Shows images from the device's MediaStore in a four-column grid, lets the user pick up to
 * maxCount of them and returns their file paths. onCreate reads the required FileSelectorParam,
 * then sets up the grid and a horizontal strip of picked images fed from selectedPaths. It then
 * loads the images off the main thread. toggleSelection is the only method that changes
 * selectedPaths, and it notifies both adapters so the grid marks and the strip stay in step. The
 * finish button is enabled only while something is picked.
 */
package com.wk.fileselectorlibrary.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altano.appresource.CoreActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ClickUtils;
import com.wk.fileselectorlibrary.R;
import com.wk.fileselectorlibrary.R2;
import com.wk.fileselectorlibrary.listener.ImageSelectListener;
import com.wk.fileselectorlibrary.adapter.ImageAdapter;
import com.wk.fileselectorlibrary.adapter.ImageSmallAdapter;
import com.wk.fileselectorlibrary.model.FileSelectorParam;
import com.wk.fileselectorlibrary.model.ImageModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择
 */
public class ImageChooseActivity extends CoreActivity implements ProgressDialogCallBack,ImageSelectListener {

    @BindView(R2.id.activity_image_choose_selectRecycler)
    RecyclerView selectRecycler;
    @BindView(R2.id.activity_image_choose_selectFinish)
    TextView selectFinishTv;
    @BindView(R2.id.activity_image_choose_recycle)
    RecyclerView recyclerView;

    private ImageAdapter adapter;
    private ImageSmallAdapter selectedAdapter;
    private FileSelectorParam param;
    //文件过滤器,过滤文件大小
    private FileFilter fileFilter;

    /**
     * Paths in the order they were picked, newest at the end, which is why an insert is announced
     * at size - 1.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choose,"相册");
        ButterKnife.bind(this);
        // initParam must set param before initViews calls updateFinishButton and before loadImages
        // uses the filter.
        initParam();
        initViews();

        loadImages();
    }

    private void initParam(){
        Intent intent = getIntent();
        if (intent.hasExtra("param")){
            param = intent.getParcelableExtra("param");
        }
        if (param == null){
            throw new IllegalArgumentException("请传递参数");
        }
        // Unlike the file browser's filter, this one rejects directories. A file passes when it
        // exists and either maxFileSize <= 0 or its length is within the limit.
        fileFilter = new FileFilter()
        {
            @Override
            public boolean accept(File pathname) {
                if (!pathname.exists()){
                    return false;
                }
                if (pathname.isDirectory()){
                    return false;
                }
                if (param.getMaxFileSize()<=0){
                    return true;
                }
                return pathname.length()<=param.getMaxFileSize();
            }
        };
    }

    private void initViews(){
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(this);
        adapter.setListener(this);
        // The adapter receives the same span count of 4 that the grid uses.
        adapter.setColumnCount(layoutManager.getSpanCount());
        recyclerView.setAdapter(adapter);

        LinearLayoutManager selectLayoutManager = new LinearLayoutManager(this);
        selectLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selectRecycler.setLayoutManager(selectLayoutManager);
        selectedAdapter = new ImageSmallAdapter(this);
        // The strip and the grid both report to this activity as their listener.
        selectedAdapter.setListener(this);
        selectedAdapter.setPaths(selectedPaths);
        selectRecycler.setAdapter(selectedAdapter);

        updateFinishButton();
    }

    private void loadImages(){
        Observable.create(new ObservableOnSubscribe<List<ImageModel>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<ImageModel>> emitter) {
                ArrayList<ImageModel> images = new ArrayList<>();
                ContentResolver cr = getApplication().getContentResolver();
                // Queries the file path (DATA) and _ID of every external image, sorted by _ID
                // ascending.
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID}, null, null,
                        MediaStore.Images.Media._ID);
                // A null or empty cursor yields an empty list, not an error.
                if (cursor != null && cursor.getCount() > 0){
                    while (cursor.moveToNext()){
                        ImageModel imageModel = new ImageModel();
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        imageModel.setPath(path);
                        images.add(imageModel);
                    }
                }
                if (cursor != null){
                    cursor.close();
                }
                // Reversing the ascending _ID order puts the highest _ID first.
                Collections.reverse(images);

                if (!images.isEmpty()){
                    // The loop walks backwards so that remove(i) never shifts an entry still to be
                    // visited; for example, removing index 5 of 10 leaves indices 0 to 4 unchanged
                    // for the later steps.
                    for (int i = images.size()-1; i >= 0; i--) {
                        ImageModel model = images.get(i);
                        File file = new File(model.getPath());
                        if (!fileFilter.accept(file)){
                            images.remove(i);
                            continue;
                        }
                        // Only entries kept by the filter get parentPath, name and size filled in
                        // from the file.
                        model.setParentPath(file.getParentFile().getAbsolutePath());
                        model.setName(file.getName());
                        model.setSize(file.length());
                    }
                }

                emitter.onNext(images);
                emitter.onComplete();
            }
        }).subscribeOn(Rx.createIOScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AyResponseCallback(this)
        {
            @Override
            public void onSuccess(Object o) {
                showImages((List<ImageModel>) o);
            }

            // Replaces the grid's data and redraws every cell.
            public void showImages(List<ImageModel> images){
                adapter.setImages(images);
                adapter.notifyDataSetChanged();
            }

            // After a failure the grid keeps what it had, and the base callback handles the error.
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Returns the picked paths in pick order under "fileList", the same extra name the file
     * browser uses.
     */
    @OnClick(R2.id.activity_image_choose_selectFinish)
    public void selectFinish(View view){
        if (ClickUtils.isFastClick()){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("fileList",getSelectedPaths());
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Returns the live list itself, so the result Intent is built from the current picks.
     */
    private ArrayList<String> getSelectedPaths(){
        return selectedPaths;
    }

    /**
     * With maxCount <= 0 there is no cap; for example, maxCount 9 with 9 picked is full.
     */
    private boolean isSelectionFull(){
        if (param.getMaxCount()<=0){
            return false;
        }
        if (selectedPaths.isEmpty()){
            return false;
        }
        return selectedPaths.size()>=param.getMaxCount();
    }

    @Override
    public boolean isSelected(ImageModel model) {
        if (selectedPaths.contains(model.getPath())){
            return true;
        }
        return false;
    }

    /**
     * Unpicking reads the index before removing the path so the strip can animate that exact cell.
     * Picking appends the path and announces the new last cell. At the cap a toast with the limit
     * is shown and nothing changes. The finish button is updated in every case.
     */
    @Override
    public void toggleSelection(final ImageModel model, int position) {
        if (selectedPaths.contains(model.getPath())){
            final int index = selectedPaths.indexOf(model.getPath());
            selectedPaths.remove(model.getPath());
            adapter.notifyItemChanged(position);
            selectedAdapter.notifyItemRemoved(index);
        }else{
            if (!isSelectionFull()){
                selectedPaths.add(model.getPath());
                adapter.notifyItemChanged(position);
                selectedAdapter.notifyItemInserted(selectedPaths.size()-1);
            }else{
                ToastUtil.getInstance().show("只能选"+param.getMaxCount()+"张");
            }
        }
        updateFinishButton();
    }

    private void updateFinishButton(){
        if (!selectedPaths.isEmpty()){
            selectFinishTv.setTextColor(getResources().getColor(R.color.select_non_empty));
            selectFinishTv.setEnabled(true);
        }else{
            selectFinishTv.setTextColor(getResources().getColor(R.color.select_empty));
            selectFinishTv.setEnabled(false);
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
}
