/*
 * Maps an icon name to a string resource id named with the fa_ prefix, caching the lookups in a
 * static map, and loads a font from assets.
 */
package com.altano.appresource.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

public class TextExtraUtil {
  private static HashMap<String,Integer> strMap = new HashMap<>();
  /**
   * Prefixes fa_ and turns dashes into underscores, so "file-o" looks up fa_file_o. Only nonzero
   * ids are cached, so a missing name is looked up again on each call. Empty names, null, the text
   * "null" and unknown names all fall back to fa_file_text_o, whose id is cached even when it is
   * zero.
   */
  public static int getStringId(Context mContext,String img){
    int stringId = 0;
    if (!TextUtils.isEmpty(img)&&!"null".equals(img)) {
      String stringName = ("fa_" + img).replace("-", "_");
      if (strMap.containsKey(stringName)){
        return strMap.get(stringName);
      }

      stringId = mContext.getResources().getIdentifier(stringName, "string", mContext
          .getPackageName());
      if (stringId!=0){
        strMap.put(stringName,stringId);
      }

    }
    if (stringId != 0)
    {
      return stringId;
    }
    else  {
      if (strMap.containsKey("fa_file_text_o")){
        return strMap.get("fa_file_text_o");
      }else {
        int id = mContext.getResources().getIdentifier("fa_file_text_o", "string", mContext
            .getPackageName());
        strMap.put("fa_file_text_o", id);
        return id;
      }
    }
  }

  public static Typeface getTypeface(Context context){
    // Creates a new Typeface from the asset on every call; nothing is cached.
    Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesomewebfont.ttf");
    return font;
  }
}
