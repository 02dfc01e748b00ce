/*
 * Fetches the navigation portal list over HTTP and hands it to a caller-supplied callback. The
 * request Observable comes from ChainNodeService created through RetrofitManager. Rx.req is given
 * that Observable together with a function that turns the raw string body into PortalEntity
 * objects. The caller's callback is then subscribed to receive the list.
 */
package com.galveza.component_chain_node.proce.interImpl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chain_node.entity.PortalEntity;
import com.galveza.component_chain_node.proce.interf.ChainNodeService;

import io.reactivex.functions.Function;

import java.util.List;

public class ChainNodeServiceImpl {

    public static void getNavigationPortalList(AyResponseCallback<List<PortalEntity>> callback) {
        Rx.req(RetrofitManager.create(ChainNodeService.class).getNavigationPortalList(),
                new Function<String, List<PortalEntity>>() {
                    @Override
                    public List<PortalEntity> apply(String s) throws Exception {
                        List<PortalEntity> portalEntityList;
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        // The result field is parsed into PortalEntity objects only when status
                        // reads exactly "200". Any other status throws ApiException from the
                        // mapping function instead of returning a list.
                        if (jsonObject.getString("status").equals("200")) {
                            portalEntityList = JSONArray.parseArray(jsonObject.getString("result"), PortalEntity.class);
                        } else {
                            throw new ApiException();
                        }
                        return portalEntityList;
                    }
                })
                .subscribe(callback);
    }
}
