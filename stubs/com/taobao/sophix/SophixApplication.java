// Stand-in for Aliyun Sophix (hot-fix loader), which no registry serves and which patches dex at
// run time. A plain Application: no patch is ever loaded.
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
