/*
 * Lets the user pick up to a set number of images, and optionally GIFs and videos, from the
 * device's media buckets, and returns the chosen paths. onCreate reads the limits and any
 * preselected paths from the intent, builds the views, then checks storage and the write
 * permission. Only once that permission is held does LoadAlbumTask scan buckets off the main
 * thread and show the grid. Every grid adapter and the preview result work on the shared
 * selectedPaths list, and onSelectChanged keeps the count button and the header preview button in
 * step with it. A preview screen, started with request code 1000, can replace the selection or ask
 * to send it at once.
 */
package com.galveza.component_chat;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.base.utils.ConfigUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galveza.component_chat.utils.album.AlbumHelper;
import com.galveza.component_chat.utils.album.MediaBucket;
import com.galveza.component_chat.utils.album.MediaItem;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ChoosePictureActivity extends BaseActivity implements
        com.galveza.component_chat.adapter.MediaGridAdapter.OnSelectChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * These two modes come from the "fromType" extra. In this file they only switch button labels
     * between the confirm and send wording.
     */
    public static final int TYPE_SELECT = 0x33;
    public static final int TYPE_SEND = 0x44;
    private static final int REQUEST_PERMISSION_CODE = 10;
    private int fromType = TYPE_SELECT;

    private AlbumHelper albumHelper;
    private GridView gridView;
    private TextView chooseDirView;
    private TextView totalCountView;
    private com.galveza.component_chat.adapter.MediaGridAdapter adapter;
    /**
     * Index into buckets of the bucket on screen. LoadAlbumTask puts "recent" at 0 and "all" at 1,
     * so the first load shows the recent bucket.
     */
    private int bucketIndex = 0;
    private List<MediaBucket> buckets;

    private MediaBucket currentBucket;
    private com.galveza.component_chat.view.MediaBucketDialog bucketDialog;
    /**
     * Seeded from the "selected_list" extra. The same list is passed to each new MediaGridAdapter
     * and refilled in place from the preview result.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The default cap is 9; the "max" extra overrides it, and the value goes to every adapter and
     * into the count label.
     */
    private int maxCount = 9;
    private boolean supportGif = false;
    private boolean supportVideo = false;

    private TextView headDoingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.de_ph_choosepic, "选择媒体");
        fromType = getIntent().getIntExtra("fromType", TYPE_SELECT);
        maxCount = getIntent().getIntExtra("max", 9);
        supportGif = getIntent().getBooleanExtra("supportGif", false);
        supportVideo = getIntent().getBooleanExtra("supportVideo", false);
        ArrayList<String> list = getIntent().getStringArrayListExtra("selected_list");
        if (list != null && list.size() > 0) {
            selectedPaths.clear();
            selectedPaths.addAll(list);
        }
        initViews();
        setupHeadRight();
        checkStorage();
        // Called once with the preselected list so both buttons match it before any tap. An empty
        // list hides them.
        onSelectChanged(false, selectedPaths);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        // Each time the screen stops, Fresco's memory and disk caches are emptied, so thumbnails
        // are decoded again when the user returns.
        super.onStop();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        System.gc();
    }

    private void setupHeadRight() {
        View view = View.inflate(this, R.layout.view_messagecenter_head_right, null);
        headDoingView = view.findViewById(R.id.head_right_doing);
        headDoingView.setVisibility(View.INVISIBLE);
        headDoingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single selection ending in .mp4 or .avi opens the video player. Example:
                // ["a.mp4"] goes to the video player, while ["a.mp4", "b.jpg"] goes to the media
                // preview.
                if (selectedPaths.size() == 1 && (selectedPaths.get(0).endsWith
                        (".mp4") || selectedPaths.get(0).endsWith(".avi"))) {
                    String videoPath = selectedPaths.get(0);
                    ARouter.getInstance().build("/chat/VideoPrePlayerActivity")
                            .withString("video_path", videoPath)
                            .navigation();
                } else {
                    if (selectedPaths.size() > 0) {
                        // Request code 1000 is matched in onActivityResult. The button name passed
                        // along follows fromType.
                        ARouter.getInstance().build("/fileImagePath/previewMedia").withStringArrayList
                                ("piclist", selectedPaths).withString("buttonName", fromType == TYPE_SELECT ? "确定" : "发送")
                                .navigation(ChoosePictureActivity.this, 1000);
                    }
                }

            }
        });
        setHeadRightView(view);
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.id_gridView);
        chooseDirView = (TextView) findViewById(R.id.id_choose_dir);
        totalCountView = (TextView) findViewById(R.id.id_total_count);

        chooseDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBucketDialog();
            }
        });

        totalCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Prefers the adapter's selection. Before the album has loaded there is no adapter, so the
        // list from the intent or the preview is returned.
        intent.putStringArrayListExtra("data", adapter != null ? adapter.getSelectedPaths() : selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DEFAULT_SETTINGS_REQ_CODE is the result of the settings screen opened by AppSettingsDialog;
        // coming back with access granted loads the album, otherwise the picker closes.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new LoadAlbumTask().execute();
            } else {
                finish();
            }
            return;
        }
        // A cancelled preview leaves the current selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            selectedPaths.clear();
            // The preview result replaces the selection in place. If the "send" flag is set, the
            // picker returns at once; otherwise the grid is redrawn.
            selectedPaths.addAll(data.getStringArrayListExtra("data"));
            onSelectChanged(false, selectedPaths);
            if (data.getBooleanExtra("send", false))
                finishWithResult();
            else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void checkStorage() {
        String state = Environment.getExternalStorageState();
        // Only mounted external storage leads on to the permission check. Otherwise no scan runs
        // and the grid stays empty.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            requestStoragePermission();
        } else {
            showToast("暂无外部存储");
        }
    }

    private void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, permissions)) {
            // 有访问存储卡的权限
            new LoadAlbumTask().execute();
        } else {
            EasyPermissions.requestPermissions(this, "此功能需要申请文件读写权限",
                    REQUEST_PERMISSION_CODE, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        new LoadAlbumTask().execute();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the user has turned off further prompts, the only way on is the system settings
        // screen; its return is handled in onActivityResult. A plain denial closes the picker.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("警告")
                    .setRationale(ConfigUtil.getString("system_message") + "此功能必须需要以下权限：\n文件读写")
                    .setNegativeButton("取消")
                    .setPositiveButton("前往设置")
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    // 显示图片列表
    private void showImageGrid() {
        // currentBucket stays null until LoadAlbumTask sets it, and the task may also pick an
        // empty bucket list entry.
        if (currentBucket == null) {
            showToast("一个媒体没扫描到");
            return;
        }
        adapter = new com.galveza.component_chat.adapter.MediaGridAdapter(getApplicationContext(),
                currentBucket.imageList, selectedPaths, R.layout.de_ph_grid_item, maxCount,
                this);
        gridView.setAdapter(adapter);
        chooseDirView.setText(currentBucket.bucketName);
    }

    private void showBucketDialog() {
        bucketDialog = new com.galveza.component_chat.view.MediaBucketDialog(this);
        bucketDialog.showBuckets("选择媒体库", buckets, bucketIndex, new com.galveza.component_chat.view.MediaBucketDialog.OnBucketSelectedListener() {
            @Override
            public void onBucketSelected(int position, MediaBucket selectedBucket) {
                bucketIndex = position;
                currentBucket = selectedBucket;
                // Each bucket gets a new adapter, but with the same selectedPaths and maxCount.
                // Picks made in other buckets therefore stay in the list.
                adapter = new com.galveza.component_chat.adapter.MediaGridAdapter(getApplicationContext(),
                        currentBucket.imageList, selectedPaths, R.layout.de_ph_grid_item,
                        maxCount, ChoosePictureActivity.this);
                gridView.setAdapter(adapter);
                chooseDirView.setText(selectedBucket.bucketName);
                bucketDialog.dismiss();
            }
        });
    }

    @Override
    public void onSelectChanged(boolean isChecked, List<String> origins) {
        // A null or empty list hides both buttons; any other list shows them with a count label.
        if (origins == null || origins.size() == 0) {
            totalCountView.setVisibility(View.GONE);
            headDoingView.setVisibility(View.INVISIBLE);
            return;
        }
        headDoingView.setVisibility(View.VISIBLE);
        totalCountView.setVisibility(View.VISIBLE);
        if (fromType == TYPE_SEND) {
            // Example: three picks with a cap of 9 in send mode read "发送(3/9)". When isChecked is
            // true, only the bare label is shown.
            totalCountView.setText(isChecked ? "发送" : "发送(" + origins.size() + "/" + maxCount + ")");
        } else {
            totalCountView.setText(isChecked ? "确定" : "确定(" + origins.size() + "/" + maxCount + ")");
        }
    }

    @Override
    public boolean hasShowDoingView() {
        return true;
    }

    /**
     * Scans the media buckets in the background and puts the "recent" and "all" buckets first.
     */
    private class LoadAlbumTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The GIF and video flags decide which media types the helper includes in its scan.
            albumHelper = albumHelper.getHelper(supportGif, supportVideo);
            albumHelper.init(ChoosePictureActivity.this);
            buckets = albumHelper.getImagesBucketList(true);

            List<MediaItem> allImages = new ArrayList<>();
            // "All media" joins every scanned bucket in bucket order, so its cover is the first
            // item of the first non-empty bucket.
            for(int i = 0; i < buckets.size(); i++){
                allImages.addAll(buckets.get(i).imageList);
            }

            MediaBucket allMediaBucket = new MediaBucket();
            allMediaBucket.bucketName = "所有媒体";
            allMediaBucket.imageList = allImages;
            // An empty list gets count 0 and an empty cover, because get(0) would throw.
            if(allMediaBucket.imageList == null || allMediaBucket.imageList.size() == 0){
                allMediaBucket.count = 0;
                allMediaBucket.firstPic = "";
            }else{
                allMediaBucket.count = allMediaBucket.imageList.size();
                allMediaBucket.firstPic = allMediaBucket.imageList.get(0).getImagePath();
            }
            // "All" is inserted at 0 and then "recent" at 0. The final order is recent, all, then
            // the scanned buckets.
            buckets.add(0, allMediaBucket);

            MediaBucket nearlyMediaBucket = new MediaBucket();
            nearlyMediaBucket.bucketName = "最近媒体";
            nearlyMediaBucket.imageList = albumHelper.nearlyImage();
            if(nearlyMediaBucket.imageList == null || nearlyMediaBucket.imageList.size() == 0){
                nearlyMediaBucket.count = 0;
                nearlyMediaBucket.firstPic = "";
            }else{
                nearlyMediaBucket.count = nearlyMediaBucket.imageList.size();
                nearlyMediaBucket.firstPic = nearlyMediaBucket.imageList.get(0).getImagePath();
            }
            buckets.add(0, nearlyMediaBucket);

            // Runs in the background, but currentBucket is only read on the main thread in
            // onPostExecute, after this returns.
            currentBucket = buckets.get(bucketIndex);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgress();
            showImageGrid();
        }
    }

}
