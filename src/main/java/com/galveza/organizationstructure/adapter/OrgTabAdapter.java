/*
 * Adds no behavior of its own; it passes the context and the tab list straight to
 * NewOrgTipsAdapter.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;

import com.galveza.organizationstructure.models.NewOrgTabEntity;

import java.util.List;

/**
 * 通讯录顶上的层级标签（面包屑），点某一层回到那一层。
 */
public class OrgTabAdapter extends NewOrgTipsAdapter {

    public OrgTabAdapter(Context context, List<NewOrgTabEntity> tabs) {
        super(context, tabs);
    }
}
