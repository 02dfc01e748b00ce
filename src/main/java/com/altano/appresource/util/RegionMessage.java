package com.altano.appresource.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.entity.Area;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / district tree for the region picker, read once from the asset region.json
 * ([{"code":"..","name":"..","subArea":[...]}, ...]); an empty list when the asset is absent or
 * unreadable.
 */
public class RegionMessage {

    public static final String ASSET = "region.json";

    private static List<Area> areaData;

    public static synchronized List<Area> getAreaData(Context context) {
        if (areaData == null) {
            List<Area> data = null;
            try (InputStream in = context.getAssets().open(ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                data = JSON.parseArray(out.toString("UTF-8"), Area.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data == null) {
                return new ArrayList<>();
            }
            areaData = data;
        }
        return areaData;
    }
}
