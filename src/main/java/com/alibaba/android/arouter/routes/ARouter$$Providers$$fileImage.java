/*
 * Indexes three file and image provider implementations by the full names of the interfaces they
 * serve, so asking ARouter for any of those types returns the matching class. All three share the
 * "fileImagePath" group, and their paths differ only in the last segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.fileimage.api.FileImageRouterServiceImpl;
import com.galveza.fileimage.api.ImageCompressServiceImpl;
import com.galveza.fileimage.api.ImageViewerServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$fileImage implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.fileimage.IFileImageRouterService", RouteMeta.build(RouteType.PROVIDER, FileImageRouterServiceImpl.class, "/fileImagePath/api/fileImage", "fileImagePath", null, -1, Integer.MIN_VALUE));
    // Unlike the first entry, the two interface keys here have no leading I.
    providers.put("com.galveza.export.fileimage.ImageCompressService", RouteMeta.build(RouteType.PROVIDER, ImageCompressServiceImpl.class, "/fileImagePath/api/imageCompress", "fileImagePath", null, -1, Integer.MIN_VALUE));
    providers.put("com.galveza.export.fileimage.ImageViewerService", RouteMeta.build(RouteType.PROVIDER, ImageViewerServiceImpl.class, "/fileImagePath/api/imageViewer", "fileImagePath", null, -1, Integer.MIN_VALUE));
  }
}
