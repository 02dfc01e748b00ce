/*
 * Lists the user's saved messages and lets the user remove them. load requests the favourites and,
 * through favorites, turns the answer into a JSONArray. It rebuilds the rows from that array and
 * refreshes the adapter. A row tap passes the row's favMsgUid to confirmDelete, which deletes that
 * one favourite and calls load again to redraw the list.
 */
package com.galveza.component_chat;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.adapter.ChatRowAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.component_chat.inter.FavoriteMsgService;
import com.galveza.component_chat.interimpl.FavoriteMsgServiceImpl;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * "我的收藏" (from the personal centre): the messages the user kept, newest first, each with its
 * sender and time; tapping one offers to delete it from the favourites.
 */
public class FavoriteMsgActivity extends IMBaseActivity {
    /**
     * The adapter is built on this same list, so load changes it in place and then notifies the
     * adapter.
     */
    private final List<ChatRowAdapter.Row> rows = new ArrayList<>();
    private ChatRowAdapter adapter;

    /** The answer's result list for status 200; the server's msg as an error otherwise. */
    static JSONArray favorites(String body) throws ApiException {
        JSONObject json = JSON.parseObject(body);
        // A body that does not parse to an object fails with a fixed parse-error text; any status
        // other than 200 fails with the server's msg.
        if (json == null || json.getIntValue("status") != 200) {
            throw new ApiException(json == null ? "数据解析错误" : json.getString("msg"));
        }
        // result may be the array itself, or an object holding it under data. For
        // {result:{data:[a,b]}} the answer is [a,b]; any other shape gives an empty array.
        Object result = json.get("result");
        if (result instanceof JSONObject) {
            result = ((JSONObject) result).get("data");
        }
        return result instanceof JSONArray ? (JSONArray) result : new JSONArray();
    }

    /** What a favourite shows: its text, or the kind of media and its name. */
    static String summary(JSONObject favorite) {
        String objectName = favorite.getString("objectName");
        JSONObject content = favorite.getJSONObject("content");
        // A missing content field becomes an empty object, so the lookups below return null
        // instead of throwing.
        if (content == null) content = new JSONObject();
        // Text favourites show their content string. Other known kinds show a bracketed label,
        // file favourites add the file name, and unknown kinds get a generic label.
        if ("RC:TxtMsg".equals(objectName)) return content.getString("content");
        if ("RC:ImgMsg".equals(objectName)) return "[图片]";
        if ("RC:GIFMsg".equals(objectName)) return "[动图]";
        if ("RC:FileMsg".equals(objectName)) return "[文件] " + content.getString("name");
        if ("RC:HQVCMsg".equals(objectName) || "RC:VcMsg".equals(objectName)) return "[语音]";
        return "[消息]";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_list, "我的收藏");
        adapter = new ChatRowAdapter(rows);
        adapter.setOnRowClickListener((row, position) -> confirmDelete((String) row.item));
        ((AYSwipeRecyclerView) findViewById(R.id.chat_list)).setAdapter(adapter);
        // The first load runs only after the adapter is attached, so its notify reaches a bound
        // list.
        load();
    }

    private void load() {
        // One request with the arguments 1 and 100; nothing here asks for more than that.
        Observable<String> request = RetrofitManager.create(FavoriteMsgService.class).getFavorites(1, 100);
        Rx.req(request, FavoriteMsgActivity::favorites).subscribe(new AyResponseCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray list) {
                // Clearing first makes each reload, including the one after a delete, replace the
                // rows instead of adding to them.
                rows.clear();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject favorite = list.getJSONObject(i);
                    // The subtitle joins senderName and createdAt with two spaces. The row's item
                    // is favMsgUid, which the click listener casts back to String.
                    rows.add(new ChatRowAdapter.Row(summary(favorite),
                            favorite.getString("senderName") + "  " + favorite.getString("createdAt"), favorite.getString("favMsgUid")));
                }
                findViewById(R.id.chat_list_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // On failure the empty view is shown, but rows from an earlier load stay in the
                // list.
                findViewById(R.id.chat_list_empty).setVisibility(View.VISIBLE);
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    private void confirmDelete(final String favMsgUid) {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage("从收藏中删除？");
        dialog.setNegativeButton("取消", v -> dialog.dismiss());
        dialog.setPositiveButton("删除", v -> {
            dialog.dismiss();
            // Deletion takes a list of ids; a single-element list removes just the tapped
            // favourite.
            FavoriteMsgServiceImpl.deleteFavorites(Collections.singletonList(favMsgUid), new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtil.getInstance().showToast("删除成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    // The list is reloaded from the server rather than the row being removed
                    // locally.
                    load();
                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.WARNING);
                }
            });
        });
    }
}
