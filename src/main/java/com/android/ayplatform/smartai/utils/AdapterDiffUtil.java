/*
 * A DiffUtil callback comparing two chat message lists. Items match only when their content, type
 * and last flag all agree. Contents are never reported equal, so every matched item is still
 * rebound once the computed result is dispatched to an adapter.
 */
package com.android.ayplatform.smartai.utils;

import android.support.v7.util.DiffUtil;

import com.android.ayplatform.smartai.data.AiMessageItem;

import java.util.List;

public class AdapterDiffUtil extends DiffUtil.Callback {
    private List<AiMessageItem> oldMessage;
    private List<AiMessageItem> newMessage;

    public AdapterDiffUtil(List<AiMessageItem> oldMessage, List<AiMessageItem> newMessage) {
        this.oldMessage = oldMessage;
        this.newMessage = newMessage;
    }

    @Override
    public int getOldListSize() {
        return oldMessage.size();
    }

    @Override
    public int getNewListSize() {
        return newMessage.size();
    }

    //items match when content, type and last flag are all equal
    @Override
    public boolean areItemsTheSame(int i, int i1) {
        // Calls equals on the old item's content, so the old content must be non-null.
        return oldMessage.get(i).getContent().equals(newMessage.get(i1).getContent())
                && oldMessage.get(i).getType() == newMessage.get(i1).getType()
                && oldMessage.get(i).isLast() == newMessage.get(i1).isLast();
    }

    @Override
    public boolean areContentsTheSame(int i, int i1) {
        // Returning false makes DiffUtil emit a change for every matched pair, so their views are
        // always redrawn.
        return false;
    }
}
