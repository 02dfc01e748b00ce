/*
 * Shows a password's strength as three colored bars and a text label. setValue counts how many of
 * three character kinds appear (digits, letters and everything else), giving a level from 0 to 3,
 * then colors the bars and picks the matching label; getLevel returns the last count. The bar and
 * label views come from the layout inflated in init, which every constructor calls.
 */
package com.galveza.component_login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.altano.appresource.util.AppResourceUtils;
import com.galveza.component_login.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @类描述：密码强度检验
 */
public class CheckPswLevelView extends LinearLayout {

    // 1、弱
    // 2、中
    // 3、高
    public int level = 0;
    public Matcher m;

    public Pattern p;
    private View view1;
    private View view2;
    private View view3;
    private TextView levelName;

    public CheckPswLevelView(Context context) {
        super(context);
        init(context);
    }

    public CheckPswLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckPswLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this layout itself, so view_1, view_2, view_3 and level_name must exist in
        // that layout for the lookups below.
        View.inflate(context, R.layout.qy_login_view_check_psw, this);
        view1 = findViewById(R.id.view_1);
        view2 = findViewById(R.id.view_2);
        view3 = findViewById(R.id.view_3);
        levelName = findViewById(R.id.level_name);
    }

    public int getLevel() {
        return level;
    }

    public void setValue(String value) {
        // value must be non-null; the level is recounted from zero on every call.
        this.level = 0;
        boolean isDigit = false;
        boolean isLetter = false;
        boolean isSpecial = false;

        for (int i = 0; i < value.length(); i++) {
            char x = value.charAt(i);
            // Each kind raises level once, because the assignments inside the tests run only while
            // that kind is unseen. A repeated digit or letter fails both tests and reaches the
            // else branch, where it is not special, so nothing changes. Example: "abc123" gives 2
            // and "a1!" gives 3; Character.isLetter also counts non-Latin letters.
            if ((!isDigit && (isDigit = Character.isDigit(x)))
                    || (!isLetter && (isLetter = Character.isLetter(x)))) {
                level++;
            } else if (!isSpecial) {
                isSpecial = !Character.isDigit(x) && !Character.isLetter(x);
                if (isSpecial) {
                    level++;
                }
            }
        }
        int labelId;
        // Level 0, as for an empty string, leaves all bars uncolored but still shows the low
        // label, the same label as level 1.
        switch (level) {
            case 1:
                view1.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_low));
                view2.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_none));
                view3.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_none));
                labelId = R.string.qy_login_security_level_low;
                break;
            case 2:
                view1.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_mid));
                view2.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_mid));

                view3.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_none));
                labelId = R.string.qy_login_security_level_middle;
                break;
            case 3:
                view1.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_high));
                view2.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_high));
                view3.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_high));
                labelId = R.string.qy_login_security_level_high;
                break;
            case 0:
            default:
                view1.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_none));
                view2.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_none));
                view3.setBackgroundColor(getResources().getColor(R.color.qy_login_psw_level_none));
                labelId = R.string.qy_login_security_level_low;
                break;
        }
        String levelStr = AppResourceUtils.getResourceString(labelId);
        levelName.setText(levelStr);
    }
}
