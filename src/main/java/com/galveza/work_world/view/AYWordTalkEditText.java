/*
 * EditText that keeps a list of @-mention ranges in step with user edits. Its TextWatcher passes
 * each user edit to onEdited. onEdited shifts the ranges that lie after the change and drops any
 * range the change touches. When characters were removed, it also deletes that mention's leftover
 * text. selfEditing turns off this bookkeeping during the class's own deletes and during
 * setFullTextInput, so those edits neither move ranges nor report typed characters.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.altano.appresource.entity.OrgColleaguesEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 写动态的输入框，认得 @ 提到的人：每个 @ 记成一段（SpannBean，从 "@" 起到名字末尾）。
 * 在某段前面加字或删字时各段跟着挪；删到某段里面时整段一起删掉。打出 "@" 时通知使用者去选人。
 */
public class AYWordTalkEditText extends AppCompatEditText {

    private ArrayList<SpannBean> spannBeanList = new ArrayList<>();
    private TalkTextWatcher talkTextWatcher;
    /**
     * True while this class changes the text itself. During that time onTextChanged skips both
     * onEdited and onCharInput.
     */
    private boolean selfEditing = false;

    public AYWordTalkEditText(Context context) {
        super(context);
        init();
    }

    public AYWordTalkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AYWordTalkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            private int removedStart = -1;
            private int removedCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                removedStart = start;
                removedCount = count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // afterTextChanged still reaches the listener during self edits, because only
                // onTextChanged checks this flag.
                if (selfEditing) {
                    return;
                }
                onEdited(start, before, count);
                // A one-character insert or replacement reports that character, for example a
                // typed "@". Pastes and face inserts of several characters report nothing.
                if (count == 1 && talkTextWatcher != null) {
                    talkTextWatcher.onCharInput(s.charAt(start));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (talkTextWatcher != null) {
                    talkTextWatcher.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * 在 start 处删去 before 个字、加上 count 个字之后：动到某段里面的，整段作废（删字时把该段剩下的字也删掉）；
     * 在某段前面的改动让该段前后挪。
     */
    void onEdited(int start, int before, int count) {
        // delta is the net change in length. editEnd is where the replaced text ended before the
        // edit.
        int delta = count - before;
        int editEnd = start + before;
        SpannBean broken = null;
        for (Iterator<SpannBean> it = spannBeanList.iterator(); it.hasNext(); ) {
            SpannBean bean = it.next();
            // An edit that ends at or before the "@" shifts the whole range. For example, typing
            // one character at 0 moves a mention at 3..6 to 4..7.
            if (editEnd <= bean.getStart()) {
                bean.setStart(bean.getStart() + delta);
                bean.setEnd(bean.getEnd() + delta);
            } else if (start <= bean.getEnd() && editEnd > bean.getStart() || (before == 0 && start > bean.getStart() && start <= bean.getEnd())) {
                it.remove();
                if (before > 0 && broken == null) {
                    broken = bean;
                }
            }
        }
        if (broken != null) {
            // 删到 @ 名字里：把这段剩下的字一起删掉
            int from = Math.min(broken.getStart(), start);
            // to is one past the mention's last character in post-edit positions, capped at the
            // text length. For example, deleting the "m" of "@Tom" at 3..6 gives from 3 and to
            // max(6, 6+1-1) = 6, so the leftover "@To" is removed.
            int to = Math.max(start, Math.min(broken.getEnd() + 1 + delta, length()));
            if (to > from && to <= length()) {
                // The flag stops this delete from running onEdited again.
                selfEditing = true;
                getText().delete(from, to);
                selfEditing = false;
                int removed = to - from;
                // Mentions after the removed stretch were already moved by delta in the loop. Here
                // they move back by the extra length removed.
                for (SpannBean bean : spannBeanList) {
                    if (bean.getStart() >= to) {
                        bean.setStart(bean.getStart() - removed);
                        bean.setEnd(bean.getEnd() - removed);
                    }
                }
            }
        }
    }

    public void setTextWatcher(TalkTextWatcher talkTextWatcher) {
        this.talkTextWatcher = talkTextWatcher;
    }

    /** 放进整段文字（如草稿）但不当作逐字输入，不会引出选人。 */
    public void setFullTextInput(String text) {
        selfEditing = true;
        setText(text == null ? "" : text);
        selfEditing = false;
        // Mention ranges are not changed by this method.
        setSelection(length());
    }

    /**
     * Returns the live list, so changes made by the caller affect tracking directly.
     */
    public ArrayList<SpannBean> getSpannBeanList() {
        return spannBeanList;
    }

    public void setSpannBeanList(ArrayList<SpannBean> list) {
        // Stores a new list, so later changes to the caller's list don't reach this one, and null
        // becomes an empty list. The SpannBean objects themselves are shared and are shifted in
        // place.
        spannBeanList = list == null ? new ArrayList<SpannBean>() : new ArrayList<>(list);
    }

    public void addSpannBean(SpannBean bean) {
        spannBeanList.add(bean);
    }

    /** 在光标处插入表情。 */
    public void insertFace(CharSequence face) {
        // With no cursor the index is clamped to 0. The insert goes through the TextWatcher, so
        // mention ranges shift as for typing.
        int index = Math.max(getSelectionStart(), 0);
        getText().insert(index, face);
    }

    /** 删去光标前的一个字；光标前是表情（"#[名字]#"）时整个删去。 */
    public void deleteFace() {
        int end = Math.max(getSelectionStart(), 0);
        if (end == 0) {
            return;
        }
        String before = getText().subSequence(0, end).toString();
        int start = end - 1;
        // For example, "ok#[smile]#" with the cursor at the end is deleted from index 2, removing
        // the whole face. Without an earlier "#[" only one character is removed.
        if (before.endsWith("]#")) {
            int open = before.lastIndexOf("#[");
            if (open >= 0) {
                start = open;
            }
        }
        getText().delete(start, end);
    }

    public interface TalkTextWatcher {
        void onCharInput(char atChar);

        void afterTextChanged(Editable editable);
    }

    /** 一个 @：从 "@" 的位置 start 到名字末尾 end，以及被 @ 的同事。草稿里要存下，所以可序列化。 */
    public static class SpannBean implements Serializable {
        private int start;
        private int end;
        private OrgColleaguesEntity data;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public OrgColleaguesEntity getData() {
            return data;
        }

        public void setData(OrgColleaguesEntity data) {
            this.data = data;
        }
    }
}
