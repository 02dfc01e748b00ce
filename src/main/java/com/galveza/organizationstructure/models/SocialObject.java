package com.galveza.organizationstructure.models;

import android.text.TextUtils;

import com.altano.appresource.entity.DptGroup;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.galveza.baseview.BaseViewManager;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.db.entity.AyGroup;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.AyUserInfo_Table;
import com.galveza.organizationstructure.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.rong.imlib.model.Conversation;

public class SocialObject {

    public enum ObjectType
    {
        USER, //用户
        IMUSER, //可以即时通信的用户
        ORG, //部门
        GROUP, //群组
        DISCUSSION, //讨论
        FUNCTION //功能
    }

    public String userId; //userid
    public String imUserId;
    public String groupId; //gid
    public long orgId = 0; //orgid
    public String avatar; //头像
    public String name; //名字
    public String extra; //多余字段
    public ObjectType type; //类型

    /**
     * Starts as "" and is only overwritten inside getKey. When no id is set, getKey therefore
     * returns the key from an earlier call, or "" if nothing has matched before.
     */
    private String key = "";

    /**
     * Priority is userId, then imUserId, then a non-zero orgId, then groupId. For example, an
     * object with empty userId and imUserId and orgId 42 gets the key "42". TextUtils.isEmpty
     * treats null as empty, which matters because the typed constructor leaves these strings null.
     */
    public String getKey() {
        if (!TextUtils.isEmpty(userId)) {
            key = userId;
        } else if (!TextUtils.isEmpty(imUserId)) {
            key = imUserId;
        } else if (orgId != 0) {
            key = orgId + "";
        } else if (!TextUtils.isEmpty(groupId)) {
            key = groupId;
        }
        return key;
    }

    /**
     * Fills every string field with "" but leaves type null. turnObject returns such an object for
     * any input it does not recognise, including null.
     */
    public SocialObject() {
        userId = "";
        imUserId = "";
        groupId = "";
        name = "";
        avatar = "";
        extra = "";
    }

    /**
     * Sets only the type, so the string fields stay null and orgId stays 0 until a getObj overload
     * assigns them.
     */
    public SocialObject(ObjectType type) {
        this.type = type;
    }

    /**
     * Checks the runtime type in a fixed order, and the first matching instanceof picks the
     * overload.
     */
    public static SocialObject turnObject(Object object) {
        if (object instanceof AyUserInfo) {
            return getObj((AyUserInfo) object);
        } else if (object instanceof AyGroup) {
            return getObj((AyGroup) object);
        } else if (object instanceof AtMemberBean.MemberBean) {
            return getObj((AtMemberBean.MemberBean) object);
        } else if (object instanceof DptGroup) {
            return getObj((DptGroup) object);
        } else if (object instanceof Conversation) {
            return getObj((Conversation) object);
        } else if (object instanceof ORGUser) {
            return getObj((ORGUser) object);
        } else if (object instanceof OrganizationStructureEntity) {
            return getObj((OrganizationStructureEntity) object);
        } else if (object instanceof FunctionItem) {
            return getObj((FunctionItem) object);
        } else {
            SocialObject socialObject = new SocialObject();
            return socialObject;
        }
    }

    //功能组
    private static SocialObject getObj(FunctionItem object) {
        // The item id goes into both imUserId and userId, so getKey returns it, and the name falls
        // back to "".
        SocialObject socialObject = new SocialObject(ObjectType.FUNCTION);
        if (!TextUtils.isEmpty(object.getName())) {
            socialObject.name = object.getName();
        } else {
            socialObject.name = "";
        }
        socialObject.imUserId = object.getId();
        socialObject.userId = object.getId();
        if (!TextUtils.isEmpty(object.getAvatar())) {
            socialObject.avatar = object.getAvatar();
        } else {
            socialObject.avatar
                    = "res://" + BaseViewManager.getInstance().getContext().getPackageName() + "/" + R.drawable.user_photo;
        }
        return socialObject;
    }

    //部门
    private static SocialObject getObj(OrganizationStructureEntity object) {
        // Type ORG. The numeric id goes into orgId and also becomes the name when the entity has
        // none.
        SocialObject socialObject = new SocialObject(ObjectType.ORG);
        if (!TextUtils.isEmpty(object.getName())) {
            socialObject.name = object.getName();
        } else {
            socialObject.name = object.getId() + "";
        }
        socialObject.orgId = object.getId();
        socialObject.extra = object.getType();
        // The icon depends on the entity's type string, which is also kept in extra. Exactly
        // "role" selects the post icon, and anything else, including null or empty, selects the
        // department icon.
        socialObject.avatar = "res://"
                + BaseViewManager.getInstance().getContext().getPackageName()
                + "/"
                + ((!TextUtils.isEmpty(object.getType()) && object.getType().equals("role")) ? R.drawable.group_icon_post : R.drawable.group_icon_department);
        return socialObject;
    }

    //联系人组
    private static SocialObject getObj(ORGUser object) {
        // Type USER with userId only, so imUserId stays null; extra holds the main job name, or ""
        // when there is none.
        SocialObject socialObject = new SocialObject(ObjectType.USER);
        if (!TextUtils.isEmpty(object.getUserName())) {
            socialObject.name = object.getUserName();
        } else {
            socialObject.name = "";
        }
        socialObject.userId = object.getUserId();
        if (!TextUtils.isEmpty(object.getAvatar())) {
            socialObject.avatar = object.getAvatar();
        } else {
            socialObject.avatar
                    = "res://" + BaseViewManager.getInstance().getContext().getPackageName() + "/" + R.drawable.user_photo;
        }
        socialObject.extra = "";
        if (!TextUtils.isEmpty(object.getMainJobName())) {
            socialObject.extra = object.getMainJobName();
        }
        return socialObject;
    }

    //讨论组
    private static SocialObject getObj(Conversation object) {
        // Type DISCUSSION. The target id fills groupId and is also used as the name when the title
        // is empty. The avatar is always the fixed discussion drawable.
        SocialObject socialObject = new SocialObject(ObjectType.DISCUSSION);
        if (!TextUtils.isEmpty(object.getConversationTitle())) {
            socialObject.name = object.getConversationTitle();
        } else {
            socialObject.name = object.getTargetId();
        }
        socialObject.groupId = object.getTargetId();
        socialObject.avatar
                = "res://" + BaseViewManager.getInstance().getContext().getPackageName() + "/" + R.drawable.ic_address_icon_discussion;
        return socialObject;
    }

    //群组
    private static SocialObject getObj(DptGroup object) {
        // Type GROUP with the id read from the nested group, so getGroup() must not return null
        // here. The avatar is always the default group portrait.
        SocialObject socialObject = new SocialObject(ObjectType.GROUP);
        if (!TextUtils.isEmpty(object.getDepartmentName())) {
            socialObject.name = object.getDepartmentName();
        } else {
            socialObject.name = "";
        }
        socialObject.groupId = object.getGroup().getGroupId();
        socialObject.avatar
                = "res://" + BaseViewManager.getInstance().getContext().getPackageName() + "/" + R.drawable.rc_default_group_portrait;
        return socialObject;
    }

    //群组
    private static SocialObject getObj(AyGroup object) {
        // Type GROUP. Unlike the DptGroup case, a non-empty group avatar is kept, and the default
        // portrait is only the fallback.
        SocialObject socialObject = new SocialObject(ObjectType.GROUP);
        if (!TextUtils.isEmpty(object.getGroupName())) {
            socialObject.name = object.getGroupName();
        } else {
            socialObject.name = "";
        }
        socialObject.groupId = object.getGroupId();
        if (!TextUtils.isEmpty(object.getGroupAvatar())) {
            socialObject.avatar = object.getGroupAvatar();
        } else {
            socialObject.avatar = "res://"
                    + BaseViewManager.getInstance().getContext().getPackageName()
                    + "/"
                    + R.drawable.rc_default_group_portrait;
        }
        return socialObject;
    }

    //用户
    private static SocialObject getObj(AtMemberBean.MemberBean object) {
        SocialObject socialObject;
        // A locally stored AyUserInfo with the same user id takes precedence. The DBFlow query
        // returns a single row, or null when none matches.
        AyUserInfo userInfo
                = new Select().from(AyUserInfo.class)
                .where(AyUserInfo_Table.userid.is(object.getUserId()))
                .querySingle();
        if (userInfo != null) {
            socialObject = getObj(userInfo);
        } else {
            // With no stored record, the member becomes IMUSER when it has an IM user id and USER
            // otherwise. Its real name is copied as is.
            if (!TextUtils.isEmpty(object.getImUserId())) {
                socialObject = new SocialObject(ObjectType.IMUSER);
                socialObject.imUserId = object.getImUserId();
            } else {
                socialObject = new SocialObject(ObjectType.USER);
            }
            socialObject.userId = object.getUserId();
            socialObject.name = object.getRealName();
            if (!TextUtils.isEmpty(object.getAvatar())) {
                socialObject.avatar = object.getAvatar();
            } else {
                socialObject.avatar = "res://"
                        + BaseViewManager.getInstance().getContext().getPackageName()
                        + "/"
                        + R.drawable.user_photo;
            }
        }
        return socialObject;
    }

    //用户
    private static SocialObject getObj(AyUserInfo object) {
        // Always IMUSER, even when imuserid is empty, with both ids copied straight from the
        // record.
        SocialObject socialObject = new SocialObject(ObjectType.IMUSER);
        if (!TextUtils.isEmpty(object.username)) {
            socialObject.name = object.username;
        } else {
            socialObject.name = "";
        }
        socialObject.imUserId = object.imuserid;
        socialObject.userId = object.userid;
        if (!TextUtils.isEmpty(object.portrait)) {
            socialObject.avatar = object.portrait;
        } else {
            socialObject.avatar
                    = "res://" + BaseViewManager.getInstance().getContext().getPackageName() + "/" + R.drawable.user_photo;
        }
        return socialObject;
    }
}
