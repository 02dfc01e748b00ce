/*
 * Builds a search title bar from an inflated layout and reports searches to a SearchViewListener.
 * The constructor inflates the layout, looks up the views, and only then attaches listeners,
 * because the listeners use the fields findId fills. Typing in allEdit shows the clear icon and
 * switches the button label between search and cancel. The keyboard's search action, which also
 * stores the keyword, or a click on the button while it shows the search label hides the keyboard
 * and calls the listener. A separate single-search row only toggles a type list and relabels
 * itself when a type is picked.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.altano.R;
import com.android.ayplatform.activity.HomeWorkBenchFragment;
import com.galveza.util.ToastUtil;

public class WorkBenchSearchTitleView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    /*************
     * view
     **********/
    private RelativeLayout allSearchView;
    private EditText allEdit;
    private ImageView allDelete;
    private TextView searchButton;


    private RelativeLayout singleSearchView;
    private LinearLayout singleTypeCheck;
    private ImageView singleIcon;
    private TextView singleText;
    private EditText singleEdit;

    private LinearLayout singleTypeCheckView;
    private RadioButton modular;
    private RadioButton work;
    private RadioButton notice;
    private RadioButton contats;
    /**
     * True means the next click on the type selector shows the type list and sets this false; the
     * click after that hides the list again.
     */
    private boolean flag = true;

    /**
     * This listener is optional; notifyStartSearching skips the callback while it is null.
     */
    private SearchViewListener mListener;

    public interface SearchViewListener {
        public void onSearch(String searchContent);
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    public void setmListener(SearchViewListener _listener) {
        mListener = _listener;
    }

    /**
     * Inflating with this view as root attaches the layout's views as its children, which findId
     * then finds with findViewById.
     */
    public WorkBenchSearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.item_workbench_search_title, this);
        findId();
        setlistener();

    }

    /**
     * Each cast assumes the layout declares the id with that widget type. A missing id leaves its
     * field null, and a different type throws ClassCastException.
     */
    private void findId() {
        allSearchView = (RelativeLayout) findViewById(R.id.workbench_all_search_title);
        allEdit = (EditText) findViewById(R.id.workbench_all_search_edit);
        allDelete = (ImageView) findViewById(R.id.workbench_all_search_delete);
        searchButton = (TextView) findViewById(R.id.workbench_search_button);


        singleSearchView = (RelativeLayout) findViewById(R.id.workbench_single_search_title);
        singleTypeCheck = (LinearLayout) findViewById(R.id.workbench_search_type_check);
        singleIcon = (ImageView) findViewById(R.id.workbench_search_icon);
        singleText = (TextView) findViewById(R.id.workbench_search_single_text);
        singleEdit = (EditText) findViewById(R.id.workbench_search_single_edittext);


        singleTypeCheckView = (LinearLayout) findViewById(R.id.workbench_search_type_check_view);
        modular = (RadioButton) findViewById(R.id.workbench_search_radiobutton_modular);
        work = (RadioButton) findViewById(R.id.workbench_search_radiobutton_work);
        notice = (RadioButton) findViewById(R.id.workbench_search_radiobutton_notice);
        contats = (RadioButton) findViewById(R.id.workbench_search_radiobutton_contats);


    }

    /**
     * All clicks go to this view's onClick, which tells them apart by view id; clicks on the two
     * edit texts reach the default branch and do nothing.
     */
    private void setlistener() {
        allEdit.setOnClickListener(this);
        singleEdit.setOnClickListener(this);

        allDelete.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        singleTypeCheck.setOnClickListener(this);

        modular.setOnClickListener(this);
        work.setOnClickListener(this);
        notice.setOnClickListener(this);
        contats.setOnClickListener(this);

        allEdit.addTextChangedListener(new EditChangedListener());
        allEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor actions other than search fall through to return true as well, so every
                // action is consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text shows a warning toast saying the search content cannot be empty,
                    // and the method returns before anything is saved or searched.
                    if (allEdit.getText().toString() == null || allEdit.getText().toString().isEmpty()) {
                        ToastUtil.getInstance().showToast("搜索内容不能为空",
                                ToastUtil.TOAST_TYPE.WARNING);
                        return true;
                    }
                    //搜索内容保存到SharedPreferences
                    SharedPreferences sp = mContext.getSharedPreferences("KeyWord", Context.MODE_PRIVATE);
                    // Stores the latest keyword under keyWord in the private KeyWord preferences
                    // file, overwriting the previous one. commit writes synchronously, before the
                    // search starts.
                    sp.edit().putString("keyWord", allEdit.getText().toString()).commit();

                    notifyStartSearching(allEdit.getText().toString());
                }
                return true;
            }
        });

    }

    /**
     * The listener receives allEdit's current text, read again here. toggleSoftInput with
     * HIDE_NOT_ALWAYS then flips the soft keyboard's state, closing it when it is open.
     */
    private void notifyStartSearching(String text) {
        if (mListener != null) {
            mListener.onSearch(allEdit.getText().toString());
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.workbench_all_search_delete:
                allEdit.setText("");
                break;
            // Switches the type list between VISIBLE and GONE based on flag rather than on the
            // list's current visibility.
            case R.id.workbench_search_type_check:
                if (flag) {
                    singleTypeCheckView.setVisibility(View.VISIBLE);
                    flag = false;
                } else {
                    singleTypeCheckView.setVisibility(View.GONE);
                    flag = true;
                }

                break;
            // The four type buttons only change singleText's label (app module, work, message,
            // contacts); none of them starts a search.
            case R.id.workbench_search_radiobutton_modular:
                singleText.setText("应用模块");

                break;
            case R.id.workbench_search_radiobutton_work:
                singleText.setText("工作");

                break;
            case R.id.workbench_search_radiobutton_notice:
                singleText.setText("消息");

                break;
            case R.id.workbench_search_radiobutton_contats:
                singleText.setText("联系人");

                break;
            case R.id.workbench_search_button:
                // The branch follows the label EditChangedListener last wrote: "搜索" (search) while
                // allEdit has text and "取消" (cancel) once it is empty. This path does not store
                // the keyword.
                if(searchButton.getText().toString().equals("搜索")){
                    notifyStartSearching(allEdit.getText().toString());
                }else if(searchButton.getText().toString().equals("取消")){
                    //点击取消按钮，跳转到工作台界面
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HomeWorkBenchFragment.class);
                    getContext().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the clear icon and the button label in step with allEdit's contents.
     */
    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit. For example, typing "a" into an empty field shows the delete
            // icon and sets the search label, and deleting the "a" hides the icon and sets the
            // cancel label.
            if (!"".equals(s.toString())) {
                allDelete.setVisibility(View.VISIBLE);
                searchButton.setText("搜索");
            } else {
                allDelete.setVisibility(View.GONE);
                searchButton.setText("取消");
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
