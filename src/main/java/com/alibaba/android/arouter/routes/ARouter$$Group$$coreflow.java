/*
 * Registers the "coreflow" group in ARouter's shared route map: two API providers, nineteen
 * screens under short lower-case paths, and four more keys for screens already listed. loadInto
 * runs when a /coreflow path is first resolved, and after that every key here can be looked up.
 * Many paths nest several segments, such as /coreflow/info/child/detail/dialog. Each such path is
 * an independent key, and its group is still "coreflow", taken from the first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.altano.coreflow.api.CoreFlowServiceImpl;
import com.altano.coreflow.api.DataSourceServiceImpl;
import com.altano.coreflow.history.HistoryActivity;
import com.altano.coreflow.info.InfoAccessDetailActivity;
import com.altano.coreflow.info.InfoActivity;
import com.altano.coreflow.info.InfoChildDetailActivity;
import com.altano.coreflow.info.InfoChildDetailDialogActivity;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.info.InfoHistoryActivity;
import com.altano.coreflow.info.InfoShareActivity;
import com.altano.coreflow.workflow.DataSourceActivity;
import com.altano.coreflow.workflow.DataSourceMagnifierActivity;
import com.altano.coreflow.workflow.FLowActivity;
import com.altano.coreflow.workflow.FlowChildDetailActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.FlowHistoryActivity;
import com.altano.coreflow.workflow.HandwrittenSignatureActivity;
import com.altano.coreflow.workflow.RichTextEdtActivity;
import com.altano.coreflow.workflow.ScanCodeEntryActivity;
import com.altano.coreflow.workflow.TextUIEdtActivity;
import com.altano.coreflow.workflow.datasource.AttachDatasourceActivity;

import java.util.Map;

public class ARouter$$Group$$coreflow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both providers sit under /coreflow/api. Requesting either path returns one instance that the
    // library builds and initialises on the first request; no screen is launched.
    atlas.put("/coreflow/api/dataSourceService", RouteMeta.build(RouteType.PROVIDER, DataSourceServiceImpl.class, "/coreflow/api/datasourceservice", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/api/flowService", RouteMeta.build(RouteType.PROVIDER, CoreFlowServiceImpl.class, "/coreflow/api/flowservice", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/attach/datasource", RouteMeta.build(RouteType.ACTIVITY, AttachDatasourceActivity.class, "/coreflow/attach/datasource", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/datasource", RouteMeta.build(RouteType.ACTIVITY, DataSourceActivity.class, "/coreflow/datasource", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/datasource/magnifier", RouteMeta.build(RouteType.ACTIVITY, DataSourceMagnifierActivity.class, "/coreflow/datasource/magnifier", "coreflow", null, -1, Integer.MIN_VALUE));
    // "/coreflow/flow" and the longer "/coreflow/flow/detail" are separate entries. Lookup matches
    // the whole key, so a nested path never falls back to its shorter prefix.
    atlas.put("/coreflow/flow", RouteMeta.build(RouteType.ACTIVITY, FLowActivity.class, "/coreflow/flow", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/flow/child/detail", RouteMeta.build(RouteType.ACTIVITY, FlowChildDetailActivity.class, "/coreflow/flow/child/detail", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/flow/detail", RouteMeta.build(RouteType.ACTIVITY, FlowDetailActivity.class, "/coreflow/flow/detail", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/flow/history", RouteMeta.build(RouteType.ACTIVITY, FlowHistoryActivity.class, "/coreflow/flow/history", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/handWriteSign", RouteMeta.build(RouteType.ACTIVITY, HandwrittenSignatureActivity.class, "/coreflow/handwritesign", "coreflow", null, -1, Integer.MIN_VALUE));
    // HistoryActivity at /coreflow/history is a different class from FlowHistoryActivity and
    // InfoHistoryActivity, which use the nested history paths.
    atlas.put("/coreflow/history", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/coreflow/history", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/info", RouteMeta.build(RouteType.ACTIVITY, InfoActivity.class, "/coreflow/info", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/info/access", RouteMeta.build(RouteType.ACTIVITY, InfoAccessDetailActivity.class, "/coreflow/info/access", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/info/child/detail", RouteMeta.build(RouteType.ACTIVITY, InfoChildDetailActivity.class, "/coreflow/info/child/detail", "coreflow", null, -1, Integer.MIN_VALUE));
    // The dialog variant is a separate class from InfoChildDetailActivity and is registered one
    // segment deeper, so the caller chooses between the two by path.
    atlas.put("/coreflow/info/child/detail/dialog", RouteMeta.build(RouteType.ACTIVITY, InfoChildDetailDialogActivity.class, "/coreflow/info/child/detail/dialog", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/info/detail", RouteMeta.build(RouteType.ACTIVITY, InfoDetailActivity.class, "/coreflow/info/detail", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/info/history", RouteMeta.build(RouteType.ACTIVITY, InfoHistoryActivity.class, "/coreflow/info/history", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/info/share", RouteMeta.build(RouteType.ACTIVITY, InfoShareActivity.class, "/coreflow/info/share", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/richtextEdit", RouteMeta.build(RouteType.ACTIVITY, RichTextEdtActivity.class, "/coreflow/richtextedit", "coreflow", null, -1, Integer.MIN_VALUE));
    // Keys keep their camel case, as in "/coreflow/scanCode", while the RouteMeta stores
    // "/coreflow/scancode". The map is searched with the caller's string, so only the camel-case
    // form is found.
    atlas.put("/coreflow/scanCode", RouteMeta.build(RouteType.ACTIVITY, ScanCodeEntryActivity.class, "/coreflow/scancode", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/textEdit", RouteMeta.build(RouteType.ACTIVITY, TextUIEdtActivity.class, "/coreflow/textedit", "coreflow", null, -1, Integer.MIN_VALUE));
    // Callers outside the part open these screens by their class names: the same screens under a second key.
    atlas.put("/coreflow/FLowActivity", RouteMeta.build(RouteType.ACTIVITY, FLowActivity.class, "/coreflow/flowactivity", "coreflow", null, -1, Integer.MIN_VALUE));
    // Each alias builds its own RouteMeta. Changing one key of a screen, such as its type or
    // class, leaves the other key unchanged unless both lines are edited.
    atlas.put("/coreflow/FlowDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FlowDetailActivity.class, "/coreflow/flowdetailactivity", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/InfoActivity", RouteMeta.build(RouteType.ACTIVITY, InfoActivity.class, "/coreflow/infoactivity", "coreflow", null, -1, Integer.MIN_VALUE));
    atlas.put("/coreflow/InfoDetailActivity", RouteMeta.build(RouteType.ACTIVITY, InfoDetailActivity.class, "/coreflow/infodetailactivity", "coreflow", null, -1, Integer.MIN_VALUE));
  }
}
