/*
 * Runs a global search screen made of a keyword box, a grid of search types, server suggestions, a
 * tag cloud of past keywords and voice input. Every non-empty edit of the box asks the server for
 * suggestions. Pressing search or enter, tapping a suggestion or tapping a history tag all go
 * through openSearchResult, which builds a result URL, routes to the result activity and finishes
 * the host activity. The chosen type lives in searchType: onItemClick sets it and every search
 * reads it. Voice input needs the microphone permission, then collects the recognizer's segments
 * in voiceResults until the last one arrives and appends their text to the box.
 */
package com.android.ayplatform.activity.workbench;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.R;
import com.android.altano.activity.workbench.adapter.GlobalSearchAdapter;
import com.android.altano.activity.workbench.adapter.GlobalSearchAutoTextAdapter;
import com.android.qy_global_search.models.SearchType;
import com.android.ayplatform.proce.search.SearchApi;
import com.android.ayplatform.utils.InputLengthFilter;
import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.speech.SpeechResultParser;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.utils.ClickUtils;
import com.altano.base.utils.FileUtils2;
import com.altano.base.utils.ConfigUtil;
import com.elvishew.xlog.XLog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.kaede.tagview.TagView;
import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class GlobalSearchFragment extends BaseAppFragment implements GlobalSearchAdapter.OnItemClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Request code handed to EasyPermissions when asking for microphone access.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 0x101;
    /**
     * Handle returned by ButterKnife.bind in onCreateContent; its unbind sets every bound view
     * field back to null.
     */
    Unbinder unbinder;
    /**
     * 自动补全的输入提示
     */
    private List<SearchType> autoTextItems = new ArrayList<>();
    /**
     * Entries of the type grid, filled by initSearchTypes; onItemClick looks an entry up by the
     * clicked grid position, so this order is the grid's order.
     */
    private List<SearchType> searchTypes = new ArrayList<>();

    //记录
    private List<String> historyKeywords = new ArrayList<>();
    /**
     * Position of the suggestion whose child view was tapped, set just before deleteHistoryItem,
     * which removes the entry at this index; -1 until a child is tapped.
     */
    private int selectedAutoTextIndex = -1;

    private GlobalSearchAutoTextAdapter autoTextAdapter;
    private GlobalSearchAdapter searchAdapter;
    /**
     * Type key sent with every search; starts as "all" and is replaced by onItemClick with the key
     * of the chosen grid entry.
     */
    private String searchType = "all";

    private InputMethodManager inputMethodManager;
    //语音识别
    private HashMap<String, String> voiceResults = new LinkedHashMap<>();
    private boolean voiceActive = false;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // Binding must come after setContentView, because ButterKnife looks the ids up in
        // getContentView; initViews and initSearchTypes then use the bound fields.
        setContentView(R.layout.fragment_global_search);
        unbinder = ButterKnife.bind(this, getContentView());
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        initSpeech();
        initViews();
        // Creates the adapters, so autoTextAdapter stays null until this runs, which is why the
        // text callbacks check it for null.
        initSearchTypes();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any recognition still running and frees the recognizer when the view goes away.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Marks the clicked cell, then maps the entry's type key to both the box hint and
        // searchType; a key that matches no case leaves both unchanged. Example: position 2 is
        // "应用" with key appSearch, so the hint becomes "搜索应用" and searchType becomes "appSearch".
        if (searchAdapter != null) {
            searchAdapter.setSelectedPosition(position);
            SearchType procee = searchTypes.get(position);
            switch (procee.getType()) {
                case "all":
                    filterEdit.setHint("搜索");
                    searchType = "all";
                    break;
                case "appSearch":
                    filterEdit.setHint("搜索应用");
                    searchType = "appSearch";
                    break;
                case "flowSearch":
                    filterEdit.setHint("搜索业务数据");
                    searchType = "flowSearch";
                    break;
                case "colleagueSearch":
                    filterEdit.setHint("搜索同事");
                    searchType = "colleagueSearch";
                    break;
                case "tableSearch":
                    filterEdit.setHint("搜索图表");
                    searchType = "tableSearch";
                    break;
                case "docSearch":
                    filterEdit.setHint("搜索文档");
                    searchType = "docSearch";
                    break;
            }
        }
    }

    //region 界面事件
    @OnClick({R.id.fragment_workbeanch_search_default_clearHistoryTv, R.id.itv_clear_keyword, R.id.itv_voice, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // One handler for the four click targets wired in the binding class.
        switch (view.getId()) {
            case R.id.fragment_workbeanch_search_default_clearHistoryTv:
                if (!ClickUtils.isFastClick()) {
                    clearHistory();
                }
                break;
            case R.id.itv_clear_keyword:
                // Emptying the box also fires afterTextChanged, which clears and hides the
                // suggestions.
                filterEdit.setText("");
                itvClearKeyword.setVisibility(View.GONE);
                break;
            case R.id.itv_voice:
                // Voice goes through the permission check first; startVoiceInput runs only when
                // RECORD_AUDIO is held.
                requestVoicePermission();
                break;
            case R.id.tv_cancel:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }

    }
    //endregion

    @BindView(R.id.filter_edit)
    EditText filterEdit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_search_autotext)
    RecyclerView rvSearchAutoText;
    @BindView(R.id.rv_search_type)
    RecyclerView rvSearchType;

    @BindView(R.id.fragment_workbeanch_search_default_clearHistoryTv)
    TextView clearHistoryTv;
    @BindView(R.id.fragment_workbeanch_search_default_history)
    TagView historyView;
    @BindView(R.id.itv_clear_keyword)
    IconTextView itvClearKeyword;
    @BindView(R.id.itv_voice)
    IconTextView itvVoice;
    @BindView(R.id.root_view)
    FrameLayout fmRootView;

    private void initViews() {

        rvSearchAutoText.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvSearchAutoText.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        // Three columns, so the five search types take two rows.
        rvSearchType.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        InputFilter[] filters = new InputFilter[1];
        // Caps the keyword with InputLengthFilter using a limit of 200.
        filters[0] = new InputLengthFilter(200);
        filterEdit.setFilters(filters);
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts either the IME search action or an enter key; keyEvent can be null for a
                // plain IME action, hence the check. An empty box returns false, so no search
                // starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (!TextUtils.isEmpty(filterEdit.getText().toString())) {
                        openSearchResult(filterEdit.getText().toString(), searchType);
                        return true;
                    }
                }
                return false;
            }
        });

        // 软键盘弹出时将语音按钮移到键盘上方，收起时隐藏
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the root view; with no activity, getScreenSize
                // returns null and nothing changes.
                Point point = getScreenSize(getActivity());
                if (point != null) {
                    Rect r = new Rect();
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // The offset is the screen height minus the height of the visible window, and
                    // an offset above a third of the screen counts as the keyboard being shown.
                    // Example: a 1920 px screen with a 1100 px visible frame gives 820 > 640, so
                    // the button shows and is lifted by 820 px; a 1850 px frame gives 70, under
                    // 640, so the button is hidden.
                    int offset = (point.y - (r.bottom - r.top) );
                    boolean open = offset > (point.y / 3);
                    if (open) {
                        itvVoice.setVisibility(View.VISIBLE);
                        // A duration of 0 moves the button at once, so it follows the keyboard on
                        // each layout pass.
                        itvVoice.animate().translationY(-offset).setDuration(0).start();
                    } else {
                        itvVoice.setVisibility(View.GONE);
                        itvVoice.animate().translationY(0).start();
                    }
                }
            }
        };
        fmRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        historyView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, Tag tag) {
                if (!ClickUtils.isFastClick()) {
                    // A tap on a history tag opens results with the current searchType.
                    openSearchResult(tag.b, searchType);
                }
            }
        });
        historyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout, so history loads once, and only after the
                // tag view has a measured width to hand to setmWidth.
                historyView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                historyView.setmWidth(historyView.getWidth());
                loadHistory();
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // A non-empty box shows the clear icon and requests suggestions; an empty box
                // clears and hides them without any request.
                if (!TextUtils.isEmpty(key)) {
                    itvClearKeyword.setVisibility(View.VISIBLE);
                    fetchAutoText(key);
                } else {
                    if (autoTextAdapter != null) {
                        autoTextItems.clear();
                        autoTextAdapter.notifyDataSetChanged();
                    }
                    itvClearKeyword.setVisibility(View.GONE);
                    rvSearchAutoText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the default display size in pixels through the application's WindowManager, or returns
     * null when the context or the service is null; the keyboard listener skips its work on null.
     */
    private static Point getScreenSize(Context context){
        Point result = null;
        if (context != null) {
            Object object = context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (object != null) {
                WindowManager wm = (WindowManager)object;
                result = new Point();
                wm.getDefaultDisplay().getSize(result);
            }
        }
        return result;
    }


    /**
     * 清空历史
     */
    private void clearHistory() {
        // Sends the clear request for the cached enterprise id and, without waiting for the reply,
        // empties the tag view and switches the label when history was listed.
        SearchApi.clearHistory((String) CacheManager.get("CacheKey_USER_ENT_ID"), new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });
        if (historyKeywords != null && !historyKeywords.isEmpty()) {
            historyView.a();
            clearHistoryTv.setText(R.string.workbench_search_empty_history);
        }
    }

    private void openSearchResult(String keyword, String type) {
        // Hides the keyboard before leaving the screen.
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(filterEdit.getWindowToken(), 0);
            }
        }
        String entCode = CacheManager.get("CacheKey_USER_ENT_ID");
        // Result URL made of the base URL, "space-" plus the cached enterprise id, the search
        // path, the keyword escaped by Uri.encode (so "a b" becomes "a%20b") and the type key.
        String u = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "space-" + entCode
                + "/m/dataview/globalSearch?keyword=" + Uri.encode(keyword) + "&type=" + type;
        // The route carries the URL, the unescaped keyword and the current searchType; after
        // navigating, the host activity finishes, so back does not return here.
        Postcard build = ARouter.getInstance().build("/anyuan_android/GlobalSearchResultActivity").withString("URL", u).withString("keyword",keyword).withString("searchType",searchType);
        build.navigation();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //region 自动联想

    /**
     * 删除历史记录
     *
     * @param keyword keyword
     */
    private void deleteHistoryItem(String keyword) {
        // Sends the delete request and, without waiting for the reply, removes the entry at
        // selectedAutoTextIndex rather than searching for the keyword, so that index must be set
        // to the tapped position first, as onChildClickListener does.
        SearchApi.deleteHistory((String) CacheManager.get("CacheKey_USER_ENT_ID"), keyword,
                new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                    }
                });
        if (autoTextAdapter != null) {
            if (autoTextItems != null) {
                autoTextItems.remove(selectedAutoTextIndex);
                autoTextAdapter.notifyDataSetChanged();
            }
        }
    }

    private void fetchAutoText(String query) {
        // One request per text change. The reply is applied only if the box is still non-empty and
        // the list has entries; otherwise the suggestions are cleared and hidden, so a reply that
        // arrives after the box was emptied shows nothing.
        SearchApi.fetchSuggestions((String) CacheManager.get("CacheKey_USER_ENT_ID"), query,
                new AyResponseCallback<List<SearchType>>() {
                    @Override
                    public void onSuccess(List<SearchType> data) {
                        super.onSuccess(data);

                        String key = filterEdit.getText().toString();

                        if (data != null && !TextUtils.isEmpty(key) && data.size() > 0) {
                            rvSearchAutoText.setVisibility(View.VISIBLE);
                            autoTextItems.clear();
                            autoTextItems.addAll(data);
                            if (autoTextAdapter != null) {
                                autoTextAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (autoTextAdapter != null) {
                                autoTextItems.clear();
                                autoTextAdapter.notifyDataSetChanged();
                            }
                            rvSearchAutoText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadHistory() {
        // Builds one Tag per returned keyword, each given the same color resources and settings,
        // and hands the list to the tag view.
        SearchApi.fetchHistory((String) CacheManager.get("CacheKey_USER_ENT_ID"), new AyResponseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                super.onSuccess(data);
                if (data != null && data.size() > 0) {
                    int normalBackground = GlobalSearchFragment.this.getResources().getColor(R.color.white);
                    int borderColor = GlobalSearchFragment.this.getResources().getColor(R.color.colorccc);
                    int textColor = GlobalSearchFragment.this.getResources().getColor(R.color.color888);
                    List<Tag> tags = new ArrayList<>();
                    for (String keyword : data) {
                        Tag tag = new Tag(keyword);
                        tag.e = normalBackground;
                        tag.l = 1.0f;
                        tag.m = borderColor;
                        tag.c = textColor;
                        tag.d = 14;
                        tags.add(tag);
                    }
                    // historyKeywords is replaced only when the reply has entries; an empty reply
                    // keeps its earlier contents, and the label below follows whatever it holds.
                    historyKeywords.clear();
                    historyKeywords.addAll(data);
                    historyView.setTags(tags);
                }
                if (!historyKeywords.isEmpty()) {
                    clearHistoryTv.setText(R.string.workbench_search_clear_history);
                } else {
                    clearHistoryTv.setText(R.string.workbench_search_empty_history);
                }
            }
        });
    }

    private void initSearchTypes() {
        // Clearing first lets a second call rebuild the grid without duplicates; the add order
        // fixes grid positions 0 to 4.
        searchTypes.clear();
        searchTypes.add(new SearchType("全部", this.getResources().getString(R.string.icon_search_all), "all"));
        searchTypes.add(new SearchType("业务数据", this.getResources().getString(R.string.icon_search_business_data), "flowSearch"));
        searchTypes.add(new SearchType("应用", this.getResources().getString(R.string.icon_search_app), "appSearch"));
        searchTypes.add(new SearchType("同事", this.getResources().getString(R.string.icon_search_colleague), "colleagueSearch"));
        searchTypes.add(new SearchType("分析图表", this.getResources().getString(R.string.icon_search_anaylse_chart), "tableSearch"));
        autoTextAdapter = new GlobalSearchAutoTextAdapter(this.getActivity(), autoTextItems);
        rvSearchAutoText.setAdapter(autoTextAdapter);
        searchAdapter = new GlobalSearchAdapter(this.getActivity(), searchTypes);
        searchAdapter.setOnItemClickListener(this);
        rvSearchType.setAdapter(searchAdapter);

        autoTextAdapter.setOnItemClickListener(new GlobalSearchAutoTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Tapping a suggestion row searches its name with the current searchType.
                openSearchResult(autoTextItems.get(position).getName(), searchType);
            }

            @Override
            public void onChildClickListener(View view, int position) {
                // Tapping a row's child view stores its position, then deletes that entry.
                selectedAutoTextIndex = position;
                deleteHistoryItem(autoTextItems.get(position).getName());
            }
        });

    }
    //endregion

    //region 语音识别

    private SpeechRecognizer speechRecognizer;
    private RecognizerDialog recognizerDialog;

    /**
     * The init result code is ignored.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };
    private RecognizerDialogListener recognizerListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            XLog.tag("听写").d(isLast + "/" + recognizerResult.getResultString());
            handleVoiceResult(recognizerResult, isLast);
        }

        @Override
        public void onError(SpeechError speechError) {
            // Shows the recognizer's error description as a toast.
            ToastUtil.getInstance().show(speechError.getPlainDescription(true));
        }
    };

    /**
     * Called before each dialog is shown: the first setting clears all earlier parameters, then
     * every parameter is set again.
     */
    public void configureRecognizer() {
        //清空参数
        speechRecognizer.setParameter("params", null);
        //设置识别引擎
        speechRecognizer.setParameter("engine_type", "cloud");
        //设置返回结果为json
        speechRecognizer.setParameter("result_type", "json");
        //设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        //设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        //静默时间，超时无语音输入返回;
        speechRecognizer.setParameter("vad_bos", "4000");
        //说话后的静默停止时间.
        speechRecognizer.setParameter("vad_eos", "1000");
        //设置标点符号
        speechRecognizer.setParameter("asr_ptt", "0");
        //设置音频格式
        speechRecognizer.setParameter("audio_format", "wav");
        //设置保存录音文件的路径
        speechRecognizer.setParameter("asr_audio_path", FileUtils2.getRootPath() + "/msc/iat.wav");

    }

    private void startVoiceInput() {
        if (!ClickUtils.isFastClick()) {
            // Clearing first keeps segments from an earlier session out of the appended text.
            voiceResults.clear();
            configureRecognizer();
            // The listener is attached before show so the first result is not missed.
            recognizerDialog.setListener(recognizerListener);
            recognizerDialog.show();
            // After show, a view tagged "textlink" in the dialog window is hidden if the dialog
            // has one.
            TextView txt = recognizerDialog.getWindow().getDecorView().findViewWithTag("textlink");
            if (txt != null) {
                txt.setVisibility(View.GONE);
            }

        }
    }

    private void initSpeech() {
        // Recognizer and dialog are both created with the activity and the same init listener,
        // which does nothing.
        speechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), initListener);
        recognizerDialog = new RecognizerDialog(getActivity(), initListener);
    }

    private void handleVoiceResult(RecognizerResult recognizerResult, boolean isLast) {
        // The display text comes from SpeechResultParser, while sn is read separately from the
        // same JSON.
        String text = SpeechResultParser.parse(recognizerResult.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            // If the JSON cannot be parsed, sn stays null and the segment is stored under the null
            // key, which HashMap allows.
            e.printStackTrace();
        }
        // A repeated sn overwrites that segment's text but keeps its first position. Example: sn 1
        // gives "你好", then sn 2 gives "世界" with isLast, so "你好世界" is appended.
        voiceResults.put(sn, text);
        // isLast marks the last segment; only then is the joined text appended, added to existing input
        // rather than replacing it.
        if (isLast) {
            StringBuffer buffer = new StringBuffer();
            for (String key : voiceResults.keySet()) {
                buffer.append(voiceResults.get(key));
            }
            filterEdit.append(buffer.toString());
            // Moves the cursor to the end and reopens the keyboard so the user can edit or search.
            filterEdit.setSelection(filterEdit.length());
            if (inputMethodManager != null) {
                filterEdit.requestFocus();
                inputMethodManager.showSoftInput(filterEdit, 0);
            }
        }
    }

    //endregion

    //region 权限

    /**
     * 申请语音转文字(语音说词条）权限
     */
    private void requestVoicePermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        // With the permission held, voice input starts at once; otherwise the request goes out
        // with its rationale, and the answer returns through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            startVoiceInput();
        } else {
            EasyPermissions.requestPermissions(this, "此功能需要申请录音权限", REQUEST_CODE_RECORD_AUDIO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts voice input without checking requestCode.
        startVoiceInput();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog appears only when a permission was permanently denied; a plain denial
        // does nothing, and the rationale is prefixed with the configured system_message text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("警告")
                    .setRationale(ConfigUtil.getString("system_message") + "此功能必须需要以下权限：" + "\n" + "录音")
                    .setNegativeButton("取消")
                    .setPositiveButton("前往设置")
                    .build()
                    .show();
        }
    }
    //endregion


}
