/*
 * Shows web search results for a keyword and lets the user refine that keyword by typing, picking
 * a server suggestion or dictating by voice. onCreate reads the starting URL and keyword from the
 * intent, creates the speech recognizer and dialog, wires the text field, then loads the URL into
 * a SearchResultFragment inside the content frame. Each edit runs afterTextChanged, which fetches
 * suggestions into the searchTypes list the adapter displays. Choosing a suggestion or pressing
 * the search key calls search, which builds a new URL and reloads the attached fragment. Voice
 * input checks the record-audio permission first, then gathers dictation fragments in resultMap
 * until the last one arrives and appends their text to the field.
 */
package com.android.ayplatform.activity.workbench;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.ayplatform.R;
import com.android.ayplatform.activity.SearchResultFragment;
import com.android.altano.activity.workbench.adapter.GlobalSearchAutoTextAdapter;
import com.android.qy_global_search.models.SearchType;
import com.android.ayplatform.proce.search.SearchApi;
import com.android.ayplatform.utils.InputLengthFilter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.speech.SpeechResultParser;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.utils.ClickUtils;
import com.altano.base.utils.ConfigUtil;
import com.altano.base.utils.FileUtils2;
import com.elvishew.xlog.XLog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 搜索结果页面
 */
public class GlobalSearchResultActivity extends BaseActivity implements TextWatcher, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the record-audio permission request made in startVoiceInput.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 0x101;
    @BindView(R.id.filter_edit)
    EditText filterEdit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_search_autotext)
    RecyclerView rvSearchAutoText;
    @BindView(R.id.itv_clear_keyword)
    IconTextView itvClearKeyword;
    @BindView(R.id.itv_voice)
    IconTextView itvVoice;
    @BindView(R.id.fm_global_content)
    FrameLayout fmGlobalContent;
    /**
     * Suggestion rows shared by reference with the adapter; the list is only cleared, refilled or
     * shrunk in place, never reassigned, so the adapter needs just notifyDataSetChanged after each
     * change.
     */
    private List<SearchType> searchTypes = new ArrayList<>();
    private GlobalSearchAutoTextAdapter autoTextAdapter;
    /**
     * Index of the suggestion whose child control was tapped; set just before deleteSearchItem,
     * which removes the row at this index. Holds -1 until the first such tap.
     */
    private int selectedPosition = -1;
    /**
     * Sent as the type query parameter by search; stays "all" unless setSearchType changes it.
     */
    private String searchType = "all";
    /**
     * Result URL from the intent's "URL" extra, loaded once when the screen is created.
     */
    private String url;
    private InputMethodManager inputMethodManager;
    private SpeechRecognizer speechRecognizer;
    private RecognizerDialog recognizerDialog;
    /**
     * Dictation fragments of one voice session keyed by their "sn" value. The LinkedHashMap keeps
     * arrival order, so joining the values rebuilds the sentence, and a fragment that repeats an
     * sn replaces the earlier text at its original position. Cleared at the start of each session.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    /**
     * Mirrors the last keyboard visibility reported by the keyboard listener.
     */
    private boolean voiceAvailable = false;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    /**
     * The order of steps matters: readIntentExtras writes the starting keyword before
     * setupListeners attaches the text watcher, so that keyword does not fetch suggestions.
     * ButterKnife must bind the views before any of these steps touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search_result);
        ButterKnife.bind(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        readIntentExtras();
        createRecognizers();
        setupListeners();
        setupAutoTextAdapter();
        showResultFragment(url);
    }

    /**
     * Replaces whatever is in the content frame with a result fragment for the given URL; search
     * later finds this fragment by the frame id to reload it. commitAllowingStateLoss lets the
     * commit go through even after the activity state was saved, at the cost of the change being
     * lost on restore.
     */
    private void showResultFragment(String url) {
        SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(url, "hide", true);

        setCurrentFragment(searchResultFragment);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fm_global_content, searchResultFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running dictation before releasing the recognizer.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    /**
     * Clearing sets empty text, so afterTextChanged also empties and hides the suggestion list.
     * The voice icon goes through the permission check, and cancel closes the screen.
     */
    @OnClick({R.id.itv_clear_keyword, R.id.itv_voice, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itv_clear_keyword:
                filterEdit.setText("");
                itvClearKeyword.setVisibility(View.GONE);
                break;
            case R.id.itv_voice:
                startVoiceInput();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Affects only later searches; a page already loaded keeps the type it was requested with.
     */
    public void setSearchType(String type) {
        searchType = type;
    }

    /**
     * Called before every dialog show. Setting PARAMS to null first drops earlier values, so each
     * session starts from the same set below. JSON results are needed because onVoiceResult reads
     * each result string as JSON.
     */
    public void configureRecognizer() {
        speechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式和路径
        speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, FileUtils2.getRootPath() + "/msc/iat.wav");
    }


    /**
     * The init result code is not inspected.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }
    };

    /**
     * Receives dictation results from the dialog: each partial result is logged and passed to
     * onVoiceResult with the flag saying whether it is the final one. Errors show as a toast with
     * the SDK's plain description.
     */
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            XLog.tag("听写").d(isLast + "/" + recognizerResult.getResultString());
            onVoiceResult(recognizerResult, isLast);
        }

        @Override
        public void onError(SpeechError speechError) {
            ToastUtil.getInstance().show(speechError.getPlainDescription(true));
        }
    };

    /**
     * ClickUtils.isFastClick drops rapid repeat taps so the dialog is not opened twice. resultMap
     * is cleared so fragments from an earlier session are not joined into this one, and the
     * parameters are reapplied before showing. After show, a view tagged "textlink" in the dialog
     * window is hidden if one exists.
     */
    private void startVoiceRecognition() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        resultMap.clear();
        configureRecognizer();
        recognizerDialog.setListener(dialogListener);
        recognizerDialog.show();
        TextView textlink = recognizerDialog.getWindow().getDecorView().findViewWithTag("textlink");
        if (textlink != null) {
            textlink.setVisibility(View.GONE);
        }
    }

    /**
     * The keyword extra goes into the field as given, and a null keyword leaves it empty; the
     * clear icon appears only for non-empty text.
     */
    private void readIntentExtras() {
        url = getIntent().getStringExtra("URL");
        final String keyword = getIntent().getStringExtra("keyword");
        filterEdit.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            itvClearKeyword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both objects are created once per activity and share initListener; the same dialog serves
     * every voice session.
     */
    private void createRecognizers() {
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
        recognizerDialog = new RecognizerDialog(this, initListener);
    }

    /**
     * Each result string is read twice: SpeechResultParser turns it into text and org.json reads
     * its "sn" field. If the JSON fails to parse, sn stays null and the text is stored under the
     * null key. Only when isLast is true are all fragments joined in arrival order. For example,
     * sn 1 "今天" and sn 2 "天气" give "今天天气", which is appended after the existing text. Appending
     * fires afterTextChanged, so suggestions load for the new keyword. The cursor then moves to
     * the end and the keyboard is shown again.
     */
    private void onVoiceResult(RecognizerResult results, boolean isLast) {

        String text = SpeechResultParser.parse(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);
        if (isLast) {
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : resultMap.keySet()) {
                resultBuffer.append(resultMap.get(key));
            }
            filterEdit.append(resultBuffer.toString());
            filterEdit.setSelection(filterEdit.length());
            if (inputMethodManager != null) {
                filterEdit.requestFocus();
                inputMethodManager.showSoftInput(filterEdit, 0);
            }

        }

    }

    /**
     * The adapter displays searchTypes, so later in-place changes to that list appear after
     * notifyDataSetChanged.
     */
    private void setupAutoTextAdapter() {
        autoTextAdapter = new GlobalSearchAutoTextAdapter(this, searchTypes);
        rvSearchAutoText.setAdapter(autoTextAdapter);
        autoTextAdapter.setOnItemClickListener(new GlobalSearchAutoTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The watcher is detached while the chosen name is written, so this programmatic
                // change does not fetch suggestions and reopen the list just before the search
                // hides it.
                filterEdit.removeTextChangedListener(GlobalSearchResultActivity. this);
                filterEdit.setText(searchTypes.get(position).getName());
                filterEdit.addTextChangedListener(GlobalSearchResultActivity. this);
                search(searchTypes.get(position).getName(), searchType);
            }

            @Override
            public void onChildClickListener(View view, int position) {
                // selectedPosition must be set before deleteSearchItem, which removes the row at
                // that index.
                selectedPosition = position;
                deleteSearchItem(searchTypes.get(position).getName());
            }
        });
    }

    private void setupListeners() {
        rvSearchAutoText.setLayoutManager(new LinearLayoutManager(this));
        rvSearchAutoText.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));

        // Filters are set after the starting keyword was written, so that text did not pass
        // through this filter.
        InputFilter[] filters = {new InputLengthFilter(200)};
        filterEdit.setFilters(filters);

        filterEdit.addTextChangedListener(this);

        // Both the IME search action and a hardware Enter key run a search, but only when the
        // field is non-empty. Returning true then consumes the event; every other case returns
        // false and leaves default handling.
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(filterEdit.getText().toString())) {
                        search(filterEdit.getText().toString(), searchType);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        // The voice icon is visible only while the soft keyboard is open.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean available) {
                voiceAvailable = available;
                if (available) {
                    itvVoice.setVisibility(View.VISIBLE);
                } else {
                    itvVoice.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the suggestion list and keyboard, then reloads the current result fragment. The
     * keyword is URL-encoded before it goes into the query string. If no fragment is
     * attached, nothing is loaded.
     */
    private void search(String keyword, String type) {
        rvSearchAutoText.setVisibility(View.GONE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(filterEdit.getWindowToken(), 0);
        }
        // For keyword "a b" and type "all" the URL ends in "globalSearch?keyword=a%20b&type=all".
        // Only the keyword is encoded. The space segment uses the value cached under
        // CacheKey_USER_ENT_ID.
        String url = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "space-"
                + CacheManager.get("CacheKey_USER_ENT_ID") + "/" + "m/dataview/globalSearch?keyword=" + Uri.encode(keyword) + "&type=" + type;

        // The cast relies on showResultFragment having put a SearchResultFragment in this frame.
        SearchResultFragment fragment =  (SearchResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fm_global_content);
        if (fragment != null) {
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(filterEdit.getWindowToken(), 0);
            }
            fragment.loadUrl(url);
        }
    }

    private void deleteSearchItem(String keyword) {
        // The deletion goes to the server, but the row is removed from the local list at once
        // without waiting for the reply. The callback adds nothing beyond its default handling.
        SearchApi.deleteSearchHistory((String) CacheManager.get("CacheKey_USER_ENT_ID"),
                keyword, new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }
                });
        if (autoTextAdapter != null && searchTypes != null) {
            searchTypes.remove(selectedPosition);
            autoTextAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success the check uses the field's current text rather than the requested keyword. A
     * reply that arrives after the field was emptied therefore hides the list instead of showing
     * it. A null or empty result also clears and hides the list; otherwise the rows are replaced
     * in place and the list is shown.
     */
    private void loadSuggestions(final String keyword) {
        SearchApi.getSearchSuggestions((String) CacheManager.get("CacheKey_USER_ENT_ID"), keyword, new AyResponseCallback<List<SearchType>>() {
            @Override
            public void onSuccess(List<SearchType> list) {
                super.onSuccess(list);
                String keywordText = filterEdit.getText().toString();
                if (list == null || TextUtils.isEmpty(keywordText) || list.size() <= 0) {
                    if (autoTextAdapter != null) {
                        searchTypes.clear();
                        autoTextAdapter.notifyDataSetChanged();
                    }
                    rvSearchAutoText.setVisibility(View.GONE);
                    return;
                }
                rvSearchAutoText.setVisibility(View.VISIBLE);
                searchTypes.clear();
                searchTypes.addAll(list);
                if (autoTextAdapter != null) {
                    autoTextAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void startVoiceInput() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        // With the permission already held the dialog opens at once. Otherwise EasyPermissions
        // asks with a rationale, and the answer returns through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            startVoiceRecognition();
        } else {
            EasyPermissions.requestPermissions(
                    this, "此功能需要申请录音权限", REQUEST_CODE_RECORD_AUDIO, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        startVoiceRecognition();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens a dialog that leads to the app settings; its rationale is
        // the "system_message" config string followed by the record-audio note. A plain denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("警告")
                    .setRationale(ConfigUtil.getString("system_message") + "此功能必须需要以下权限："+"\n录音")
                    .setNegativeButton("取消")
                    .setPositiveButton("前往设置")
                    .build()
                    .show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        if (!TextUtils.isEmpty(keyword)) {
            itvClearKeyword.setVisibility(View.VISIBLE);
            loadSuggestions(keyword);
        } else {
            if (autoTextAdapter != null) {
                searchTypes.clear();
                autoTextAdapter.notifyDataSetChanged();
            }
            itvClearKeyword.setVisibility(View.GONE);
            rvSearchAutoText.setVisibility(View.GONE);
        }
    }
}
