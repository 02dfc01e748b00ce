/*
 * Offers three share targets as toggle buttons: each click flips the view's selected state and
 * swaps its background to match. The getters let other code read the selected states.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.work_world.R;

public class PostSchonizedView extends LinearLayout {

    private TextView sina;
    private TextView qq;
    private TextView workspace;

    public PostSchonizedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.post_schonized_view, this);

        sina = (TextView) findViewById(R.id.post_schonized_sinaweibo);
        qq = (TextView) findViewById(R.id.post_schonized_qq);
        workspace = (TextView) findViewById(R.id.post_schonized_kongjian);
        setListenerser();
    }

    private void setListenerser(){
        sina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected state uses the sinaweibo background and unselected uses sinaweibo1; a
                // view starts unselected unless the layout sets it.
                if(sina.isSelected()){//如果已经选中
                    sina.setSelected(false);
                    sina.setBackgroundResource(R.drawable.sinaweibo1);
                }else{//如果未选中
                    sina.setSelected(true);
                    sina.setBackgroundResource(R.drawable.sinaweibo);
                }
            }
        });
        // Works like the first toggle, with the qq and qq1 backgrounds.
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(qq.isSelected()){//如果已经选中
                    qq.setSelected(false);
                    qq.setBackgroundResource(R.drawable.qq1);
                }else{//如果未选中
                    qq.setSelected(true);
                    qq.setBackgroundResource(R.drawable.qq);
                }
            }
        });
        // Works like the first toggle, with the kongjian and kongjian1 backgrounds.
        workspace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(workspace.isSelected()){//如果已经选中
                    workspace.setSelected(false);
                    workspace.setBackgroundResource(R.drawable.kongjian1);
                }else{//如果未选中
                    workspace.setSelected(true);
                    workspace.setBackgroundResource(R.drawable.kongjian);
                }
            }
        });
    }
    public TextView getSina() {
        return sina;
    }

    /**
     * The listeners read the field when clicked, so after this call a click on the inflated view
     * toggles whichever view the field now holds.
     */
    public void setSina(TextView sina) {
        this.sina = sina;
    }

    public TextView getQq() {
        return qq;
    }

    public void setQq(TextView qq) {
        this.qq = qq;
    }

    public TextView getWorkspace() {
        return workspace;
    }

    public void setWorkspace(TextView workspace) {
        this.workspace = workspace;
    }
}
