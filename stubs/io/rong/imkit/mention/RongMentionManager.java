/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.mention;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.UserInfo;

/** The @-mentions picked for the message being written. */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private final List<UserInfo> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() { return INSTANCE; }

    public void mentionMember(UserInfo userInfo) {
        if (userInfo != null) mentioned.add(userInfo);
    }

    public List<UserInfo> getMentionedMembers() { return mentioned; }
}
