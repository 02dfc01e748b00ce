/*
 * Registers the "ayprivate" group: nineteen routes, eighteen screens and one service provider,
 * entered into ARouter's shared route map by loadInto when a path of this group is first
 * navigated. Each entry pairs the caller-facing key with a RouteMeta. That RouteMeta holds the
 * route type, the destination class, a lower-cased copy of the path, the group name and default
 * parameter, priority and extras values. Most destinations come from the component_ayprivate
 * package. OtherSpaceActivity is imported from the chat package, and ColleagueDetailActivity is
 * also keyed under the chat group, so one class can answer to more than one path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.component_ayprivate.AccountInfoActivity;
import com.galveza.component_ayprivate.AccountSettingsActivity;
import com.galveza.component_ayprivate.AyPrivacyActivity;
import com.galveza.component_ayprivate.AyPrivateServiceImpl;
import com.galveza.component_ayprivate.BindPhoneActivity;
import com.galveza.component_ayprivate.ColleagueDetailActivity;
import com.galveza.component_ayprivate.ComplaintActivity;
import com.galveza.component_ayprivate.ExtraInfoActivity;
import com.galveza.component_ayprivate.MineSpaceActivity;
import com.galveza.component_ayprivate.ModifyPasswordActivity;
import com.galveza.component_ayprivate.MoreInformationActivity;
import com.galveza.component_ayprivate.OauthAccountActivity;
import com.galveza.component_chat.OtherSpaceActivity;
import com.galveza.component_ayprivate.QrcodeShowActivity;
import com.galveza.component_ayprivate.SwitchEntActivity;
import com.galveza.component_ayprivate.TradePurseActivity;
import com.galveza.component_ayprivate.TwoValidateActivity;
import com.galveza.component_ayprivate.aboutqycloud.AboutGalveZaVersionUpdateActivity;
import com.galveza.component_ayprivate.aboutqycloud.AboutQYSystemUpdatePromptActivity;

import java.util.Map;

public class ARouter$$Group$$ayprivate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null means no typed parameters are declared for URI navigation, -1 is the default priority
    // and Integer.MIN_VALUE sets no extras flags. Every entry in this group uses the same three
    // values.
    atlas.put("/ayprivate/AboutGalveZaVersionUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, AboutGalveZaVersionUpdateActivity.class, "/ayprivate/aboutqycloudversionupdateactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/AboutQYSystemUpdatePromptActivity", RouteMeta.build(RouteType.ACTIVITY, AboutQYSystemUpdatePromptActivity.class, "/ayprivate/aboutqysystemupdatepromptactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/AccountInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AccountInfoActivity.class, "/ayprivate/accountinfoactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/AccountSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, AccountSettingsActivity.class, "/ayprivate/accountsettingsactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/AyPrivacyActivity", RouteMeta.build(RouteType.ACTIVITY, AyPrivacyActivity.class, "/ayprivate/ayprivacyactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    // This is the group's only provider. Asking the router for this path returns a shared
    // AyPrivateServiceImpl rather than starting a screen; the library creates and initialises it
    // on the first request.
    atlas.put("/ayprivate/AyPrivateApiService", RouteMeta.build(RouteType.PROVIDER, AyPrivateServiceImpl.class, "/ayprivate/ayprivateapiservice", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/BindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/ayprivate/bindphoneactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/ColleagueDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ColleagueDetailActivity.class, "/ayprivate/colleaguedetailactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/ComplaintActivity", RouteMeta.build(RouteType.ACTIVITY, ComplaintActivity.class, "/ayprivate/complaintactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/ExtraInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ExtraInfoActivity.class, "/ayprivate/extrainfoactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/MineSpaceActivity", RouteMeta.build(RouteType.ACTIVITY, MineSpaceActivity.class, "/ayprivate/minespaceactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/ModifyPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/ayprivate/modifypasswordactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/MoreInformationActivity", RouteMeta.build(RouteType.ACTIVITY, MoreInformationActivity.class, "/ayprivate/moreinformationactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/OauthAccountActivity", RouteMeta.build(RouteType.ACTIVITY, OauthAccountActivity.class, "/ayprivate/oauthaccountactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    // OtherSpaceActivity belongs to the chat package but is keyed under /ayprivate. The group
    // comes from the key's first segment, not from the class's package, so moving the class
    // changes only the import.
    atlas.put("/ayprivate/OtherSpaceActivity", RouteMeta.build(RouteType.ACTIVITY, OtherSpaceActivity.class, "/ayprivate/otherspaceactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    // This is the component_ayprivate QrcodeShowActivity. The /chat group registers a different
    // class with the same simple name, so the two paths open different screens.
    atlas.put("/ayprivate/QrcodeShowActivity", RouteMeta.build(RouteType.ACTIVITY, QrcodeShowActivity.class, "/ayprivate/qrcodeshowactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/SwitchEntActivity", RouteMeta.build(RouteType.ACTIVITY, SwitchEntActivity.class, "/ayprivate/switchentactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    atlas.put("/ayprivate/TradePurseActivity", RouteMeta.build(RouteType.ACTIVITY, TradePurseActivity.class, "/ayprivate/tradepurseactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
    // Every key in this group is distinct. If one were repeated, Map.put would keep the later
    // entry and quietly drop the earlier destination.
    atlas.put("/ayprivate/TwoValidateActivity", RouteMeta.build(RouteType.ACTIVITY, TwoValidateActivity.class, "/ayprivate/twovalidateactivity", "ayprivate", null, -1, Integer.MIN_VALUE));
  }
}
