/*
 * Registers the "chat" group in ARouter's shared route map: twenty-one screens and one API
 * provider, filled in by loadInto the first time a /chat path is resolved. Most destinations live
 * in the chat package. ColleagueDetailActivity comes from the ayprivate package and
 * BaiduLocationActivity from a core subpackage. Each RouteMeta carries the route type, the class,
 * the lower-cased path and the group, plus the library's default parameter, priority and extras
 * values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.component_ayprivate.ColleagueDetailActivity;
import com.galveza.component_chat.ChatAddressListActivity;
import com.galveza.component_chat.ChatDetailActivity;
import com.galveza.component_chat.ChoosePictureActivity;
import com.galveza.component_chat.ClearChatHistoryDataActivity;
import com.galveza.component_chat.ColleagueSearchActivity;
import com.galveza.component_chat.ConversationSettingActivity;
import com.galveza.component_chat.FavoriteMsgActivity;
import com.galveza.component_chat.FileImageHistoryActivity;
import com.galveza.component_chat.GroupManagerActivity;
import com.galveza.component_chat.JoinGroupActivity;
import com.galveza.component_chat.JoinGroupByLinkActivity;
import com.galveza.component_chat.MessageForwardActivity;
import com.galveza.component_chat.MessageSearchActivity;
import com.galveza.component_chat.PreViewH5Activity;
import com.galveza.component_chat.PushSettingActivity;
import com.galveza.component_chat.QrcodeShowActivity;
import com.galveza.component_chat.QiChatActivity;
import com.galveza.component_chat.SelectUserActivity;
import com.galveza.component_chat.VideoPrePlayerActivity;
import com.galveza.component_chat.core.BaiduLocationActivity;
import com.galveza.component_chat.interimpl.ChatApiServiceImpl;

import java.util.Map;

public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookup uses the exact key string, so callers must give the mixed-case
    // "/chat/ChatAddressListActivity". The map is never searched by the lower-cased copy stored
    // inside the RouteMeta.
    atlas.put("/chat/ChatAddressListActivity", RouteMeta.build(RouteType.ACTIVITY, ChatAddressListActivity.class, "/chat/chataddresslistactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/ChatDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ChatDetailActivity.class, "/chat/chatdetailactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/ClearChatHistoryDataActivity", RouteMeta.build(RouteType.ACTIVITY, ClearChatHistoryDataActivity.class, "/chat/clearchathistorydataactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/ConversationSettingActivity", RouteMeta.build(RouteType.ACTIVITY, ConversationSettingActivity.class, "/chat/conversationsettingactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/FavoriteMsgActivity", RouteMeta.build(RouteType.ACTIVITY, FavoriteMsgActivity.class, "/chat/favoritemsgactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/FileImageHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, FileImageHistoryActivity.class, "/chat/fileimagehistoryactivity", "chat", null, -1, Integer.MIN_VALUE));
    // JoinGroupActivity and JoinGroupByLinkActivity are separate keys. Matching is on the whole
    // string, so one path never resolves through another that shares its prefix.
    atlas.put("/chat/JoinGroupActivity", RouteMeta.build(RouteType.ACTIVITY, JoinGroupActivity.class, "/chat/joingroupactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/JoinGroupByLinkActivity", RouteMeta.build(RouteType.ACTIVITY, JoinGroupByLinkActivity.class, "/chat/joingroupbylinkactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/MessageSearchActivity", RouteMeta.build(RouteType.ACTIVITY, MessageSearchActivity.class, "/chat/messagesearchactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/PushSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PushSettingActivity.class, "/chat/pushsettingactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/QiChatActivity", RouteMeta.build(RouteType.ACTIVITY, QiChatActivity.class, "/chat/qichatactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/SelectUserActivity", RouteMeta.build(RouteType.ACTIVITY, SelectUserActivity.class, "/chat/selectuseractivity", "chat", null, -1, Integer.MIN_VALUE));
    // The part's own @Route targets and the /chat paths its callers open.
    atlas.put("/chat/GroupManagerActivity", RouteMeta.build(RouteType.ACTIVITY, GroupManagerActivity.class, "/chat/groupmanageractivity", "chat", null, -1, Integer.MIN_VALUE));
    // The puts have no dependency on each other. Their order would matter only if a key repeated,
    // in which case the later put replaces the earlier one.
    atlas.put("/chat/MessageForwardActivity", RouteMeta.build(RouteType.ACTIVITY, MessageForwardActivity.class, "/chat/messageforwardactivity", "chat", null, -1, Integer.MIN_VALUE));
    // The chat cards' name links open the colleague card (routed as /ayprivate/ColleagueDetailActivity too).
    atlas.put("/chat/ColleagueDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ColleagueDetailActivity.class, "/chat/colleaguedetailactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/ColleagueSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ColleagueSearchActivity.class, "/chat/colleaguesearchactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/ChoosePictureActivity", RouteMeta.build(RouteType.ACTIVITY, ChoosePictureActivity.class, "/chat/choosepictureactivity", "chat", null, -1, Integer.MIN_VALUE));
    // This is component_chat's QrcodeShowActivity, not the class behind
    // /ayprivate/QrcodeShowActivity, even though both have the same simple name.
    atlas.put("/chat/QrcodeShowActivity", RouteMeta.build(RouteType.ACTIVITY, QrcodeShowActivity.class, "/chat/qrcodeshowactivity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/PreViewH5Activity", RouteMeta.build(RouteType.ACTIVITY, PreViewH5Activity.class, "/chat/previewh5activity", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/VideoPrePlayerActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPrePlayerActivity.class, "/chat/videopreplayeractivity", "chat", null, -1, Integer.MIN_VALUE));
    // BaiduLocationActivity is imported from the core subpackage, yet its route still lives in
    // "chat". The group follows the path's first segment, not the class's package.
    atlas.put("/chat/BaiduLocationActivity", RouteMeta.build(RouteType.ACTIVITY, BaiduLocationActivity.class, "/chat/baidulocationactivity", "chat", null, -1, Integer.MIN_VALUE));
    // The provider key ends in "/api/chat". The middle segment does not create a group of its own,
    // so this class still serves the lookup. The library builds one ChatApiServiceImpl on the
    // first request and returns that same instance to every later caller.
    atlas.put("/chat/api/chat", RouteMeta.build(RouteType.PROVIDER, ChatApiServiceImpl.class, "/chat/api/chat", "chat", null, -1, Integer.MIN_VALUE));
  }
}
