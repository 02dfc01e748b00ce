/*
 * Callback handed the member bean belonging to a clicked list item.
 */
package com.galveza.component_chat.listenerInterface;

import com.galveza.component_chat.models.AtMemberBean;

/**
 * 聊天@对话框用户数据item点击监听
 */

public interface IItemClickListener {

    void onClick(AtMemberBean.MemberBean memberBean);
}
