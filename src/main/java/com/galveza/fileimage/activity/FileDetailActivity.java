/*
 * Shows one file and moves it between two states held in file's filePath: null means not on the
 * device, so the action button downloads; non-null means the button opens the local copy. onCreate
 * looks in the download folder first. Downloads run through Utils.getDownloadFile, whose answer
 * arrives as a message on downloadHandler on the main thread, and both that answer and a local hit
 * go through downloaded, which also sets the activity result.
 */
package com.galveza.fileimage.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.FileTypeUtils;
import com.altano.appresource.util.Utils;
import com.galveza.db.entity.AyFile;
import com.galveza.fileimage.R;

import java.io.File;

/**
 * A file's detail (extra "file", an AyFile): its type icon, name and size; "下载文件" fetches it into
 * the app's download folder, then "用其他应用打开" hands it to an app that views its type. A file
 * already downloaded under the same name opens at once. The result (RESULT_OK) carries the local
 * path as "filePath" once the file is on the device.
 */
@Route(path = "/fileImagePath/fileDetail")
public class FileDetailActivity extends BaseActivity {
    private AyFile file;
    private TextView stateView;
    private TextView actionView;

    /**
     * Messages come from Utils.getDownloadFile with the local path in obj on success; a finishing
     * activity ignores them, and any other what value restores the download button.
     */
    private final Handler downloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            if (msg.what == Utils.DOWNLOAD_SUCCESS) {
                downloaded((String) msg.obj);
            } else {
                stateView.setText("下载失败");
                actionView.setText("下载文件");
                actionView.setEnabled(true);
                showToast("下载失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fileimage_activity_file_detail, "文件详情");
        file = (AyFile) getIntent().getSerializableExtra("file");
        // Without a URL neither a download nor the name fallback in fileName can work, so the
        // screen closes.
        if (file == null || TextUtils.isEmpty(file.getFileUrl())) {
            showToast("文件链接为空");
            finish();
            return;
        }
        ImageView iconView = findViewById(R.id.file_detail_icon);
        TextView nameView = findViewById(R.id.file_detail_name);
        TextView sizeView = findViewById(R.id.file_detail_size);
        stateView = findViewById(R.id.file_detail_state);
        actionView = findViewById(R.id.file_detail_action);
        iconView.setImageResource(FileTypeUtils.fileTypeImageId(this, file.getFileName()));
        nameView.setText(file.getFileName());
        // A size of zero or less shows an empty size text.
        sizeView.setText(file.getFileSize() > 0 ? FileTypeUtils.formatFileSize(file.getFileSize()) : "");
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.getFilePath() != null) {
                    openWithOtherApp();
                } else {
                    download();
                }
            }
        });
        // A non-empty local file under the same name counts as downloaded; otherwise filePath is
        // cleared so a path carried in the extra cannot make the button open a missing file.
        File local = localFile();
        if (local.isFile() && local.length() > 0) {
            downloaded(local.getAbsolutePath());
        } else {
            file.setFilePath(null);
            actionView.setText("下载文件");
        }
    }

    /** Where Utils.getDownloadFile keeps the file. */
    private File localFile() {
        return new File(Utils.getDownloadFolder(this), fileName());
    }

    /**
     * Uses the last path segment of the file name, or else the URL's last segment with query and
     * fragment cut off, e.g. ".../a/report.pdf?x=1" gives "report.pdf".
     */
    private String fileName() {
        if (!TextUtils.isEmpty(file.getFileName())) {
            return new File(file.getFileName()).getName();
        }
        String clean = file.getFileUrl().split("[?#]")[0];
        return clean.substring(clean.lastIndexOf('/') + 1);
    }

    private void download() {
        // Disabled while downloading; downloadHandler enables it again on either outcome.
        actionView.setEnabled(false);
        actionView.setText("下载中…");
        stateView.setText("");
        Utils.getDownloadFile(this, file.getFileUrl(), fileName(), downloadHandler);
    }

    private void downloaded(String path) {
        file.setFilePath(path);
        stateView.setText("已下载");
        actionView.setText("用其他应用打开");
        actionView.setEnabled(true);
        // The result is set each time the file is on the device and carries the updated file as
        // well as the path.
        setResult(Activity.RESULT_OK, new Intent().putExtra("filePath", path).putExtra("file", file));
    }

    private void openWithOtherApp() {
        File local = new File(file.getFilePath());
        String suffix = MimeTypeMap.getFileExtensionFromUrl(local.getName());
        String mime = suffix == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is shared as a file provider URI with read permission granted to the receiving
        // app.
        intent.setDataAndType(Utils.getFileProviderUri(this, local), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开此文件的应用");
        }
    }
}
