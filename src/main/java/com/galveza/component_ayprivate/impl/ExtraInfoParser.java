/*
 * Converts a raw JSON response string into a list of ExtraInfoBean and can serve as an RxJava
 * mapping Function. A bad status or code becomes an ApiException carrying the server msg.
 */
package com.galveza.component_ayprivate.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.ExtraInfoBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ExtraInfoParser implements Function {
    @Override
    public Object apply(Object o) throws ApiException {
        JSONObject obj = JSON.parseObject((String) o);
        int status = obj.getIntValue("status");
        int code = obj.getIntValue("code");
        // Both status and code must equal 200. getIntValue gives 0 for a missing key, so a body
        // without them also throws.
        if (status != 200 || code != 200) {
            throw new ApiException(obj.getString("msg"));
        }
        List<ExtraInfoBean> extraInfoBeans = new ArrayList<>();
        JSONArray array = obj.getJSONArray("result");
        // A null or empty result gives an empty list rather than null.
        if (array == null || array.size() == 0)
            return extraInfoBeans;
        for (int i = 0; i < array.size(); i++) {
            String itemStr = array.getString(i);
            ExtraInfoBean extraInfoBean = JSON.parseObject(itemStr, ExtraInfoBean.class);
            extraInfoBeans.add(extraInfoBean);
        }

        return extraInfoBeans;
    }
}
