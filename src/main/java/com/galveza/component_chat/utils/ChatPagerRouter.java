/*
 * Handles native actions requested from Flutter. For "native_turn_file" it parses a JSON string
 * into a FileMessage, wraps it in a ShareMsgEntity and opens the chat-address picker to forward
 * it. Any other action string falls through the switch and does nothing.
 */
package com.galveza.component_chat.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.ShareMsgEntity;
import com.galveza.export.chat.ChatServiceUtil;

import io.rong.message.FileMessage;

public class ChatPagerRouter {

 public static final int REQ_CODE_CREATE_POST = 1771;

 public static final int REQ_CODE_SHARE_POST = 1772;


 /**
  * Returns true when the lower-cased file name ends with any of the given suffixes. A null name
  * returns false. The suffixes themselves are not lower-cased, so "A.PDF" matches ".pdf" but not
  * ".PDF".
  */
 private static boolean checkSuffix(String fileName, String[] checks) {
  for (String check : checks) {
   if (fileName == null || !fileName.toLowerCase().endsWith(check)) {
    continue;
   }
   return true;
  }
  return false;
 }


 public static void flutterOpenNative(Context context, String action, Object object) {
  String json;
  // A switch on a String throws NullPointerException when action is null. For this case, object
  // must be the JSON text.
  switch (action) {
   case "native_turn_file":
    json = (String) object;
    turnFile(generateFileMessage(JSON.parseObject(json)));
    break;
  }
 }

 private static FileMessage generateFileMessage(JSONObject object) {
  // Reads the fileUrl, fileName and fileSize keys. fileSize must parse as a long, or a
  // NumberFormatException is thrown. The URL is used both as the message URI and as its media URL.
  String path = object.getString("fileUrl");
  String fileName = object.getString("fileName");
  String fileSize = object.getString("fileSize");
  FileMessage fileMessage = FileMessage.obtain(Uri.parse(path));
  fileMessage.setSize(Long.parseLong(fileSize));
  fileMessage.setName(fileName);
  fileMessage.setMediaUrl(Uri.parse(path));
  return fileMessage;
 }

 private static void turnFile(FileMessage fileMessage) {
  ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
  shareMsgEntity.setmType(4);
  // The share entry is titled with the file name, and the FileMessage itself travels as the share
  // object.
  shareMsgEntity.setmTitle(fileMessage.getName());
  shareMsgEntity.setShareObject(fileMessage);

  ChatServiceUtil.navigateChatAddress(null, shareMsgEntity, null,null, null, null, null,null, true,null, null, null);
 }

}
