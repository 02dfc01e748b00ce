/*
 * Lets the user browse external storage one directory at a time, pick files and return their paths
 * to the caller. onCreate reads the required FileSelectorParam, builds a size filter and starts at
 * the external storage root. loadDirectory scans a directory off the main thread, then on the main
 * thread swaps the list, records the previous directory's scroll position and updates the path
 * label and back button. Selection state lives in selectedFiles: the adapter reads it through
 * isSelected and changes it through toggleSelection, and both the selected-files bottom sheet and
 * the finish button read it. initParam must run before initViews and loadDirectory, since both use
 * param and rootPath.
 */
package com.wk.fileselectorlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altano.appresource.CoreActivity;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ClickUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.wk.fileselectorlibrary.R;
import com.wk.fileselectorlibrary.R2;
import com.wk.fileselectorlibrary.listener.FileSelectListener;
import com.wk.fileselectorlibrary.adapter.FileAdapter;
import com.wk.fileselectorlibrary.adapter.FileSelectedAdapter;
import com.wk.fileselectorlibrary.util.FileScanner;
import com.wk.fileselectorlibrary.model.FileItem;
import com.wk.fileselectorlibrary.model.FileSelectorParam;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件选择
 */
public class FileChooseActivity extends CoreActivity implements ProgressDialogCallBack,FileSelectListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R2.id.activity_file_choose_currentDir)
    TextView currentDirTv;
    @BindView(R2.id.activity_file_choose_backToPrevious)
    TextView backToPreviousTv;
    @BindView(R2.id.activity_file_choose_selectTip)
    TextView selectTipTv;
    @BindView(R2.id.activity_file_choose_selectFinish)
    TextView selectFinishTv;
    @BindView(R2.id.activity_file_choose_recycle)
    AYSwipeRecyclerView recyclerView;
    //当前目录
    private String currentPath;
    /**
     * External storage root and the floor of navigation: canGoBack returns false here, so back
     * cannot climb above it.
     */
    private String rootPath;
    private FileAdapter adapter;
    /**
     * Caller options read from the "param" extra; a maxCount or maxFileSize of zero or below means
     * no limit.
     */
    private FileSelectorParam param;
    //文件过滤器,过滤文件大小
    private FileFilter fileFilter;
    //选择的文件 key:父类的目录名 value:文件名
    private Map<String,List<String>> selectedFiles = new HashMap<>();

    //保存已浏览目录的滚动位置
    private Map<String,Integer> scrollPositions = new HashMap<>();
    /**
     * Kept as a field so showItems can read the last visible position before the list is replaced.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Overrides CoreActivity's message hook with no action; nothing in this screen sends messages.
     */
    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The binding must fill the view fields before initViews touches them.
        // initParam must set param and rootPath before initViews, which calls updateSelectTip, and
        // before loadDirectory.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_choose,"选择上传文件");
        ButterKnife.bind(this);
        initParam();
        initViews();
        loadDirectory(rootPath);
    }

    private void initParam(){
        Intent intent = getIntent();
        // Both a missing extra and a null parcel lead to the exception below, so the screen cannot
        // start without a FileSelectorParam.
        if (intent.hasExtra("param")){
            param = intent.getParcelableExtra("param");
        }
        if (param == null){
            throw new IllegalArgumentException("请传递参数");
        }
        // Nonexistent entries are dropped, and directories always pass so the user can enter them.
        // A file passes when maxFileSize <= 0 or when its length is at most the limit; for
        // example, a limit of 1024 keeps a 1024-byte file and drops a 1025-byte one.
        fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (!pathname.exists()){
                    return false;
                }
                if (pathname.isDirectory()){
                    return true;
                }
                if (param.getMaxFileSize()<=0){
                    return true;
                }
                return pathname.length()<=param.getMaxFileSize();
            }
        };
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private void initViews(){
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        recyclerView.setEmptyView(View.inflate(this,R.layout.file_nothing_bg,null));

        // Shows the initial count of 0 and disables the finish button before the first load.
        updateSelectTip();
    }

    /**
     * The scan runs on the IO scheduler and the items arrive on the main thread. currentPath
     * changes only when the result or a failure arrives, so during loading the label and back
     * button still describe the previous directory.
     */
    private void loadDirectory(final String path){
        Observable.create(new ObservableOnSubscribe<List<FileItem>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<FileItem>> emitter) throws Exception {
                // FileScanner.scan decides the order of the entries; the filter above decides
                // which ones are listed.
                List<File> files = FileScanner.scan(path,fileFilter);
                List<FileItem> items = new ArrayList<>();
                for (File file : files) {
                    FileItem item = toFileItem(file);
                    items.add(item);
                }
                emitter.onNext(items);
                emitter.onComplete();
            }
        }).subscribeOn(Rx.createIOScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AyResponseCallback(this)
            {
                @Override
                public void onSuccess(Object o) {
                    showItems((List<FileItem>) o);
                }

                public void showItems(List<FileItem> items){
                    // Saves the outgoing directory's last visible position under its path before
                    // currentPath is replaced. On the first load currentPath is still null, which
                    // HashMap accepts as a key.
                    scrollPositions.put(currentPath,layoutManager.findLastVisibleItemPosition());
                    adapter.setFiles(items);
                    recyclerView.refreshComplete();
                    currentPath = path;
                    currentDirTv.setText(currentPath);
                    updateBackButton();
                    // A directory seen before gets its saved position back. The scroll is posted
                    // through a main-thread Handler so it runs after the adapter has taken the new
                    // list. scrollToPosition only brings that item into view, so the list returns
                    // near its old place, not to the exact offset.
                    if (scrollPositions.containsKey(currentPath)){
                        //恢复该目录之前的滚动位置
                        new Handler().post(new Runnable()
                        {
                            @Override
                            public void run() {
                                recyclerView.getRecyclerView().scrollToPosition(scrollPositions.get(path));
                            }
                        });
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    currentPath = path;
                    currentDirTv.setText(currentPath);
                    updateBackButton();
                }
            });
    }

    @OnClick(R2.id.activity_file_choose_selectFinish)
    public void selectFinish(View view){
        // A click judged too fast by ClickUtils.isFastClick is ignored.
        if (ClickUtils.isFastClick()){
            return;
        }
        Intent intent = new Intent();
        // "fileList" is an ArrayList<String> of the picked files' paths, in sorted order.
        intent.putExtra("fileList",getSelectedPaths());
        setResult(RESULT_OK,intent);
        finish();
    }

    @OnClick(R2.id.activity_file_choose_backToPrevious)
    public void backToPrevious(View view){
        if (ClickUtils.isFastClick()){
            return;
        }
        // At the root nothing happens; elsewhere the parent directory is loaded. onBackPressed
        // also routes here.
        if (canGoBack()){
            File file = new File(currentPath);
            loadDirectory(file.getParentFile().getAbsolutePath());
        }
    }

    /**
     * Builds a bottom sheet listing the picked files, fresh from getSelectedPaths on each click;
     * nothing opens while nothing is picked.
     */
    @OnClick(R2.id.activity_file_choose_selectTip)
    public void setSelectTipClick(){
        if (ClickUtils.isFastClick()){
            return;
        }
        final List<String> paths = getSelectedPaths();
        if (paths.isEmpty()){
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final List<FileItem> items = toFileItems(paths);
        final FileSelectedAdapter selectedAdapter = new FileSelectedAdapter(this);
        selectedAdapter.setFiles(items);
        selectedAdapter.setListener(new FileSelectListener()
        {
            // The sheet does work only in removeSelected; opening, selection state and toggling
            // are no-ops here.
            @Override
            public void openItem(FileItem item, int position) {

            }

            @Override
            public void removeSelected(FileItem item) {
                // Removing a row from the sheet unpicks the file in selectedFiles, refreshes the
                // matching main-list row and updates the counter. It then drops the row from the
                // sheet and closes the sheet once the last row is gone.
                String key = item.getPath();
                List<String> selectedFileNames = selectedFiles.get(key);
                String name = item.getName();
                selectedFileNames.remove(name);
                //找到在主列表中的位置进行改变
                List<FileItem> files = adapter.getFiles();
                // Rows are matched by name only. index stays -1 when no row in the shown directory
                // has that name, and then no main-list row is refreshed.
                int index = -1,size = files.size();
                for (int i = 0; i < size; i++) {
                    FileItem fileItem = files.get(i);
                    if (fileItem.getName().equals(name)){
                        index = i;
                        break;
                    }
                }
                if (index != -1){
                    adapter.notifyItemChanged(index);
                }
                updateSelectTip();

                // pos is found before removal so notifyItemRemoved can animate that exact row.
                int pos = items.indexOf(item);
                items.remove(pos);
                if (items.size()>0){
                    selectedAdapter.notifyItemRemoved(pos);
                }else{
                    dialog.dismiss();
                }
            }

            @Override
            public boolean isSelected(FileItem item) {
                return false;
            }

            @Override
            public void toggleSelection(FileItem item, int position) {

            }
        });

        View bottomView = View.inflate(this, R.layout.view_fileselect_bottomsheet,null);
        RecyclerView bottomRecycler = bottomView.findViewById(R.id.view_fileselect_bottomsheet_recyclerView);

        bottomRecycler.setItemAnimator(new DefaultItemAnimator());
        bottomRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Separates the sheet rows with the file_line drawable instead of the default divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.file_line));
        bottomRecycler.addItemDecoration(itemDecoration);
        bottomRecycler.setAdapter(selectedAdapter);

        dialog.setContentView(bottomView);

        // A tap outside the sheet dismisses it; picks already removed stay removed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Rebuilds FileItems from stored paths by reading each file again, keeping the order of paths.
     */
    private List<FileItem> toFileItems(List<String> paths){
        List<FileItem> items = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            FileItem item = toFileItem(file);
            items.add(item);
        }
        return items;
    }

    /**
     * Describes a File for the adapters. isFile is the negation of isDirectory, parentPath comes
     * from getParentFile, and size is set only for directories.
     */
    private FileItem toFileItem(File file){
        FileItem item = new FileItem();
        item.setName(file.getName());
        item.setPath(file.getAbsolutePath());
        item.setFile(!file.isDirectory());
        item.setParentPath(file.getParentFile().getAbsolutePath());
        if (file.isDirectory()){
            item.setSize(file.length());
        }
        return item;
    }

    @Override
    public void onBackPressed() {
        // System back climbs one directory while above the root and leaves the screen only at the
        // root.
        if (canGoBack()){
            backToPrevious(backToPreviousTv);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * This is a plain string comparison, so only exact equality with rootPath stops navigation.
     */
    private boolean canGoBack(){
        if (rootPath.equals(currentPath)){
            return false;
        }
        return true;
    }

    private void updateBackButton(){
        if (canGoBack()){
            backToPreviousTv.setVisibility(View.VISIBLE);
        }else{
            backToPreviousTv.setVisibility(View.GONE);
        }
    }

    /**
     * Counts every stored name under every key. With three picked files and maxCount 5 the label
     * shows the select_tip text followed by 3/5; with maxCount 0 it shows just 3. Finish is
     * enabled only while the count is above zero.
     */
    private void updateSelectTip(){
        int size = 0;
        for (String key: selectedFiles.keySet()){
            List<String> files = selectedFiles.get(key);
            if (files!=null){
                size+=files.size();
            }
        }
        if (param.getMaxCount()<=0){
            selectTipTv.setText(getResources().getString(R.string.select_tip)+size);
        }else{
            selectTipTv.setText(getResources().getString(R.string.select_tip)+size+"/"+param.getMaxCount());
        }
        if (size > 0){
            selectTipTv.setTextColor(getResources().getColor(R.color.select_non_empty));
            selectFinishTv.setTextColor(getResources().getColor(R.color.select_non_empty));
            selectFinishTv.setEnabled(true);
        }else{
            selectTipTv.setTextColor(getResources().getColor(R.color.select_empty));
            selectFinishTv.setTextColor(getResources().getColor(R.color.select_empty));
            selectFinishTv.setEnabled(false);
        }
    }

    /**
     * Keys are sorted with String.compareTo, which orders by character code, so uppercase letters
     * come before lowercase. Keys whose name list became empty after unpicking are left out.
     */
    private ArrayList<String> getSelectedPaths(){
        List<String> keys = new ArrayList<>();
        keys.addAll(selectedFiles.keySet());
        Collections.sort(keys, new Comparator<String>(){
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        // Each key is a picked file's own path (toggleSelection keys by item.getPath()); its list
        // holds the file's name while it stays picked.
        for (String key: keys){
            List<String> childNames = selectedFiles.get(key);
            if (childNames!=null && !childNames.isEmpty()){
                paths.add(key);
            }
        }
        return paths;
    }

    /**
     * With maxCount <= 0 there is no cap. Otherwise the selection is full when the total stored
     * names reach maxCount; for example, maxCount 2 with two picked files blocks a third pick
     * until one is removed.
     */
    private boolean isSelectionFull(){
        if (param.getMaxCount()<=0){
            return false;
        }
        if (selectedFiles.isEmpty()){
            return false;
        }
        List<String> selectedNames = new ArrayList<>();
        for (String key : selectedFiles.keySet()) {
            List<String> files = selectedFiles.get(key);
            if (files != null) {
                selectedNames.addAll(files);
            }
        }
        int count = selectedNames.size();
        return count>=param.getMaxCount();
    }

    /**
     * Looks up the item's path key and checks its name list; a key whose list was emptied by
     * unpicking counts as not selected.
     */
    @Override
    public boolean isSelected(FileItem item) {
        String key = item.getPath();
        if (selectedFiles.containsKey(key)){
            List<String> selectedFileNames = selectedFiles.get(key);
            if (selectedFileNames.contains(item.getName())){
                return true;
            }
        }
        return false;
    }

    /**
     * There are three cases. A picked item is unpicked, which is allowed even when the selection
     * is full. A key with an emptied list gets the name back unless the selection is full. A new
     * key gets a new list unless the selection is full. Only the changed row is refreshed, and a
     * pick refused by the cap changes nothing and shows no message.
     */
    @Override
    public void toggleSelection(FileItem item,int position) {
        String key = item.getPath();
        if (selectedFiles.containsKey(key)){
            List<String> selectedFileNames = selectedFiles.get(key);
            if (selectedFileNames.contains(item.getName())){
                selectedFileNames.remove(item.getName());
                adapter.notifyItemChanged(position);
                updateSelectTip();
            }else{
                if (!isSelectionFull()){
                    selectedFileNames.add(item.getName());
                    adapter.notifyItemChanged(position);
                    updateSelectTip();
                }
            }
        }else{
            if (!isSelectionFull()){
                List<String> selectedFileNames = new ArrayList<>();
                selectedFileNames.add(item.getName());
                selectedFiles.put(key,selectedFileNames);

                adapter.notifyItemChanged(position);
                updateSelectTip();
            }
        }
    }

    /**
     * Loads the tapped entry by its absolute path; the list and label change only after the scan
     * finishes.
     */
    @Override
    public void openItem(FileItem item, int position) {
        loadDirectory(item.getPath());//设置绝对路径
    }

    /**
     * These ProgressDialogCallBack hooks forward to CoreActivity's showProgress and hideProgress.
     */
    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * Selections are never removed through the main list; the sheet's own listener handles
     * removal.
     */
    @Override
    public void removeSelected(FileItem item) {

    }
}
