/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MentionedInfo). Written from the project's callers.
 */
package io.rong.imlib.model;

import java.util.List;

/** Who a message @-mentions: everyone, or the listed user ids. */
public class MentionedInfo {
    public enum MentionedType { NONE, ALL, PART }

    private MentionedType type;
    private List<String> mentionedUserIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.mentionedUserIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() { return type; }
    public List<String> getMentionedUserIdList() { return mentionedUserIdList; }
    public String getMentionedContent() { return mentionedContent; }
}
