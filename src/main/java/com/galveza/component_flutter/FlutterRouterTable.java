/*
 * Router path constants; the Flutter page path evaluates to "/flutter/main".
 */
package com.galveza.component_flutter;

public interface FlutterRouterTable {
    String PATH_GROUP_FLUTTER = "/flutter";

    //flutter主页面
    String PATH_PAGE_FLUTTER_MAIN = PATH_GROUP_FLUTTER + "/main";
}
