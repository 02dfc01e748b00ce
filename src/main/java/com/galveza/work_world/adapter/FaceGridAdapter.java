/*
 * One page grid of the emoji keyboard. All of its behavior comes from FaceGvAdapter, which it only
 * renames.
 */
package com.galveza.work_world.adapter;

import android.content.Context;

import java.util.List;

/**
 * 表情键盘一页的格子：每格是 face/png 下的一张表情图，下面的文字是它的资源路径（InputFaceView 凭它认出删除键）。
 */
public class FaceGridAdapter extends FaceGvAdapter {

    public FaceGridAdapter(List<String> list, Context context) {
        super(list, context);
    }
}
