/*
 * Fetches workbench data over HTTP and turns each JSON reply into entity objects handed to a
 * callback. Every method builds a WorkbenchService proxy through RetrofitManager, passes the call
 * and a parsing Function to Rx.req, and subscribes the given AyResponseCallback to the chain that
 * comes back. Most parsers read the body as an AyResponse envelope, throw ApiException unless
 * status is 200, and then walk result. The news paging call reads a top-level aaData array
 * instead, with no status check. The grouped and flat calls for started and recently handled items
 * share one item mapping into WorkBenchIStartedModuleItemEntity, so any change to item fields has
 * to be repeated in each of them.
 */
package com.android.altano.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleItemEntity;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchAppEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchResultEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchStaffEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchWorkEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleItemEntity;
import com.android.altano.proce.interf.WorkbenchService;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and declares no fields, so calls share no state and may be made in any
 * order. Each result reaches the caller only through the callback subscribed to the chain that
 * Rx.req builds from the request and its parsing Function.
 */
public class WorkbenchServiceImpl {

    /**
     * Requests the work list and maps each top-level module object to a
     * WorkBenchWorkListModuleEntity carrying its items. The callback receives the whole module
     * list at once, not item by item.
     */
    public static void getWorkBenchWorkList(AyResponseCallback<List<WorkBenchWorkListModuleEntity>> callback) {
        // RetrofitManager.create is called anew each time this method runs. Rx.req is given both
        // the service call and the Function below that turns the reply string into the module
        // list.
        Rx.req(RetrofitManager.create(WorkbenchService.class)
                .getWorkBenchWorkList(), new Function<String, List<WorkBenchWorkListModuleEntity>>() {

                    // Works on the raw reply body. That body must be the AyResponse envelope, with
                    // the module array held in its result field.
                    @Override
                    public List<WorkBenchWorkListModuleEntity> apply(@NonNull String s) throws Exception {
                        List<WorkBenchWorkListModuleEntity> result = new ArrayList<>();
                        // The body is read as the AyResponse envelope first, so the status can be
                        // checked before result is touched.
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        // Any status other than 200 ends parsing here with ApiException, so the
                        // empty result list above is never filled or returned.
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        // The modules must arrive as an array in result, because the value is cast
                        // straight to JSONArray.
                        JSONArray array = (JSONArray) response.result;
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject json = array.getJSONObject(i);
                            WorkBenchWorkListModuleEntity workBenchWorkListModuleEntity = new WorkBenchWorkListModuleEntity();
                            workBenchWorkListModuleEntity.setDefinition_id(json.getString("definition_id"));
                            workBenchWorkListModuleEntity.setMenu_name(json.getString("menu_name"));
                            workBenchWorkListModuleEntity.setMenu_icon(json.getString("menu_icon"));
                            // getIntValue gives 0 when count is missing or null, so a module
                            // without a count reports zero.
                            workBenchWorkListModuleEntity.setCount(json.getIntValue("count"));

                            // data may be missing or empty. In that case content stays null and
                            // the module is stored with null data rather than an empty list, so
                            // readers of getData must allow for null.
                            JSONArray dataArray = json.getJSONArray("data");
                            List<WorkBenchWorkListModuleItemEntity> content = null;
                            if (dataArray != null && dataArray.size() > 0) {
                                content = new ArrayList<>();
                                for (int j = 0; j < dataArray.size(); j++) {
                                    JSONObject dataJson = dataArray.getJSONObject(j);
                                    WorkBenchWorkListModuleItemEntity workBenchWorkListModuleItemEntity = new WorkBenchWorkListModuleItemEntity();
                                    // Every item field is read with getString, so a missing key
                                    // becomes null on the entity and is not an error.
                                    workBenchWorkListModuleItemEntity.setId(dataJson.getString("id"));
                                    workBenchWorkListModuleItemEntity.setTitle(dataJson.getString("title"));

                                    workBenchWorkListModuleItemEntity.setStep_title(dataJson.getString("step_title"));
                                    workBenchWorkListModuleItemEntity.setStart_handler(dataJson.getString("start_handler"));
                                    workBenchWorkListModuleItemEntity.setStart_handler_userId(dataJson.getString("start_handler_userId"));
                                    workBenchWorkListModuleItemEntity.setCreated_at(dataJson.getString("created_at"));
                                    workBenchWorkListModuleItemEntity.setInstance_id(dataJson.getString("instance_id"));

                                    workBenchWorkListModuleItemEntity.setStep_id(dataJson.getString("step_id"));
                                    workBenchWorkListModuleItemEntity.setNode_id(dataJson.getString("node_id"));

                                    //comissioned_to
                                    JSONObject comissioned_to = dataJson.getJSONObject("comissioned_to");
                                    // comissioned_to is optional. When it is absent neither flag
                                    // is set and the entity keeps its defaults; when it is
                                    // present, getBooleanValue turns a missing key inside it into
                                    // false.
                                    if (comissioned_to != null) {
                                        workBenchWorkListModuleItemEntity.setStatus(comissioned_to.getBooleanValue("status"));
                                        workBenchWorkListModuleItemEntity.setIs_comissioned_me(comissioned_to.getBooleanValue("is_comissioned_me"));
                                    }

                                    // The deadline is first kept as raw text, and is_chaoshi is
                                    // then derived from the same field below.
                                    workBenchWorkListModuleItemEntity.setDeadline(dataJson.getString("deadline"));
                                    String deadlineStr = dataJson.getString("deadline");
                                    // An empty deadline comes as an array, which is detected by
                                    // removing spaces and comparing the result with []. For
                                    // example, "[ ]" becomes "[]" and gives an empty is_chaoshi,
                                    // and a missing deadline does the same. An object such as
                                    // {"is_chaoshi": ...} has that key copied over. The test keeps
                                    // getJSONObject from being applied to the array form.
                                    if (deadlineStr != null && !deadlineStr.replace(" ", "").equals("[]")) {
                                        workBenchWorkListModuleItemEntity.setIs_chaoshi(dataJson.getJSONObject("deadline").getString("is_chaoshi"));
                                    } else {
                                        workBenchWorkListModuleItemEntity.setIs_chaoshi("");
                                    }
                                    //message
                                    if (!TextUtils.isEmpty(dataJson.getString("message"))) {
                                        JSONArray message = dataJson.getJSONArray("message");
                                        // An empty message array leaves the item's message
                                        // untouched, so it keeps its default rather than becoming
                                        // an empty list.
                                        if (message != null && message.size() > 0) {
                                            List<WorkBenchWorkListModuleItemEntity.WorkBenchMessage> msgs = new ArrayList<>();
                                            for (int k = 0; k < message.size(); k++) {
                                                JSONObject msgJson = message.getJSONObject(k);
                                                WorkBenchWorkListModuleItemEntity.WorkBenchMessage msg = new WorkBenchWorkListModuleItemEntity.WorkBenchMessage();
                                                // Each message keeps four text fields: msg, sender,
                                                // sender_name and send_time, in that order on the
                                                // object.
                                                msg.setMsg(msgJson.getString("msg"));
                                                msg.setSender(msgJson.getString("sender"));
                                                msg.setSender_name(msgJson.getString("sender_name"));
                                                msg.setSend_time(msgJson.getString("send_time"));
                                                msgs.add(msg);

                                                workBenchWorkListModuleItemEntity.setMessage(msgs);
                                            }
                                        }
                                    }

                                    // content is not null here, because this add only runs inside
                                    // the branch that created it, and items keep the server's
                                    // order.
                                    content.add(workBenchWorkListModuleItemEntity);
                                }
                            }

                            // Set only after the inner loop, so data is null exactly when the
                            // module had no items.
                            workBenchWorkListModuleEntity.setData(content);
                            result.add(workBenchWorkListModuleEntity);
                        }

                        // Modules keep the order of the reply array. An empty array yields an
                        // empty, non-null list.
                        return result;
                    }
                })
                .subscribe(callback);
    }


    /**
     * Requests the recent-handle groups, passing "mobile" as the request argument. Each group
     * becomes a WorkBenchIStartedModuleEntity whose items are mapped the same way as in the
     * I-started calls.
     */
    public static void getWorkBenchRecentHandle(AyResponseCallback<List<WorkBenchIStartedModuleEntity>> callback) {
        // A fresh service proxy is built for this request, and the Function below parses its reply
        // string.
        Rx.req(RetrofitManager.create(WorkbenchService.class)
                .getWorkBenchRecentHandle("mobile"), new Function<String, List<WorkBenchIStartedModuleEntity>>() {

                    // Expects the AyResponse envelope with an array of groups in result. Each
                    // group holds group_type, dataCount and a data array of items.
                    @Override
                    public List<WorkBenchIStartedModuleEntity> apply(@NonNull String s) throws Exception {

                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        // Only status 200 lets parsing go on. Any other value throws ApiException
                        // before the result list is even created.
                        if (response.status != 200) {
                            throw new ApiException();
                        }

                        List<WorkBenchIStartedModuleEntity> result = new ArrayList<>();

                        // The cast requires result to be an array of group objects.
                        JSONArray array = (JSONArray) response.result;
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            WorkBenchIStartedModuleEntity workBenchRecentHandleModuleEntity = new WorkBenchIStartedModuleEntity();
                            workBenchRecentHandleModuleEntity.setGroup_type(json.getString("group_type"));
                            // A missing dataCount becomes 0 through getIntValue.
                            workBenchRecentHandleModuleEntity.setDataCount(json.getIntValue("dataCount"));

                            JSONArray dataArray = json.getJSONArray("data");
                            // Stays null for a group with no items, and that null is what setData
                            // receives below.
                            List<WorkBenchIStartedModuleItemEntity> content = null;

                            if (dataArray != null && dataArray.size() > 0) {
                                content = new ArrayList<>();
                                for (int j = 0; j < dataArray.size(); j++) {
                                    JSONObject dataJson = dataArray.getJSONObject(j);
                                    WorkBenchIStartedModuleItemEntity workBenchIStartedModuleItemEntity = new WorkBenchIStartedModuleItemEntity();
                                    workBenchIStartedModuleItemEntity.setId(dataJson.getString("id"));
                                    workBenchIStartedModuleItemEntity.setTitle(dataJson.getString("title"));

                                    workBenchIStartedModuleItemEntity.setInstance_id(dataJson.getString("instance_id"));
                                    workBenchIStartedModuleItemEntity.setInstance_status(dataJson.getString("instance_status"));
                                    workBenchIStartedModuleItemEntity.setCreated_at(dataJson.getString("created_at"));
                                    workBenchIStartedModuleItemEntity.setUpdate_at(dataJson.getString("update_at"));
                                    workBenchIStartedModuleItemEntity.setMenu_name(dataJson.getString("menu_name"));
                                    // The raw current_steps text is stored here before the same
                                    // field is parsed as an array below.
                                    workBenchIStartedModuleItemEntity.setCurrent_steps(dataJson.getString("current_steps"));

                                    // Every current step calls the same setters, so with several
                                    // steps the entity ends up with the last one's values. For
                                    // steps A then B, node_id, step_id, step_title, step_handlers,
                                    // deadline and is_chaoshi all come from B.
                                    JSONArray currentArray = dataJson.getJSONArray("current_steps");
                                    if (currentArray != null && currentArray.size() > 0) {
                                        for (int k = 0; k < currentArray.size(); k++) {
                                            JSONObject currentJson = currentArray.getJSONObject(k);

                                            workBenchIStartedModuleItemEntity.setNode_id(currentJson.getString("node_id"));
                                            workBenchIStartedModuleItemEntity.setStep_id(currentJson.getString("step_id"));
                                            workBenchIStartedModuleItemEntity.setStep_title(currentJson.getString("step_title"));
                                            workBenchIStartedModuleItemEntity.setStep_handlers(currentJson.getString("step_handlers"));

                                            workBenchIStartedModuleItemEntity.setDeadline(currentJson.getString("deadline"));
                                            //comissioned_to
                                            JSONObject comissioned_to = currentJson.getJSONObject("comissioned_to");
                                            // Written only when the step has comissioned_to. If B
                                            // lacks it, the status flags set while reading A
                                            // remain.
                                            if (comissioned_to != null) {
                                                workBenchIStartedModuleItemEntity.setStatus(comissioned_to.getBooleanValue("status"));
                                                workBenchIStartedModuleItemEntity.setIs_comissioned_me(comissioned_to.getBooleanValue("is_comissioned_me"));
                                            }

                                            JSONArray stepsArray = currentJson.getJSONArray("step_handlers");
                                            // Only the first handler of a step fills handlers_id
                                            // and handlers_name; any further handlers survive only
                                            // in the raw step_handlers text. A missing or empty
                                            // array leaves the values from an earlier step in
                                            // place.
                                            if (stepsArray != null && stepsArray.size() > 0) {
                                                JSONObject stepsJson = stepsArray.getJSONObject(0);
                                                workBenchIStartedModuleItemEntity.setHandlers_id(stepsJson.getString("id"));
                                                workBenchIStartedModuleItemEntity.setHandlers_name(stepsJson.getString("name"));

                                            }

                                            String deadlineStr = currentJson.getString("deadline");
                                            // Uses the same empty-array test as the work list.
                                            // "[]" with any spacing, or a missing deadline, gives
                                            // an empty is_chaoshi; an object supplies its
                                            // is_chaoshi value.
                                            if (deadlineStr != null && !deadlineStr.replace(" ", "").equals("[]")) {
                                                workBenchIStartedModuleItemEntity.setIs_chaoshi(currentJson.getJSONObject("deadline").getString("is_chaoshi"));
                                            } else {
                                                workBenchIStartedModuleItemEntity.setIs_chaoshi("");
                                            }
                                        }
                                    }

                                    // The list is built up front but attached only when my_steps
                                    // has entries. An item without steps keeps the entity's
                                    // default my_steps.
                                    List<WorkBenchIStartedModuleItemEntity.MyStepsEntity> my_steps = new ArrayList<>();
                                    JSONArray myStepsArray = dataJson.getJSONArray("my_steps");
                                    if (myStepsArray != null && myStepsArray.size() > 0) {
                                        for (int k = 0; k < myStepsArray.size(); k++) {
                                            WorkBenchIStartedModuleItemEntity.MyStepsEntity mystepsentity = new WorkBenchIStartedModuleItemEntity.MyStepsEntity();
                                            JSONObject stepsJson = myStepsArray.getJSONObject(k);
                                            // Each of the user's steps keeps only its step_id and
                                            // label.
                                            mystepsentity.setStep_id(stepsJson.getString("step_id"));
                                            mystepsentity.setLabel(stepsJson.getString("label"));
                                            my_steps.add(mystepsentity);
                                        }
                                        workBenchIStartedModuleItemEntity.setMy_steps(my_steps);
                                    }

                                    // content is non-null here, because this add only runs inside
                                    // the non-empty data branch.
                                    content.add(workBenchIStartedModuleItemEntity);
                                }
                            }

                            // Receives null when the group had no items.
                            workBenchRecentHandleModuleEntity.setData(content);

                            result.add(workBenchRecentHandleModuleEntity);
                        }

                        // Groups keep the order of the reply array.
                        return result;
                    }
                })
                .subscribe(callback);
    }

    /**
     * Requests the I-started groups with the "mobile" argument. Parsing follows the same steps as
     * getWorkBenchRecentHandle, so field changes made there have to be repeated here.
     */
    public static void getWorkBenchIStarted(AyResponseCallback<List<WorkBenchIStartedModuleEntity>> callback) {
        // A new WorkbenchService proxy is created for this call, and its reply string goes to the
        // Function below.
        Rx.req(RetrofitManager.create(WorkbenchService.class)
                .getWorkBenchIStarted("mobile"), new Function<String, List<WorkBenchIStartedModuleEntity>>() {

                    // Expects the AyResponse envelope whose result is an array of groups, each
                    // with group_type, dataCount and data.
                    @Override
                    public List<WorkBenchIStartedModuleEntity> apply(@NonNull String s) throws Exception {

                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        // A status other than 200 throws ApiException, and nothing after this
                        // point runs.
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        List<WorkBenchIStartedModuleEntity> result = new ArrayList<>();

                        // result must be a JSON array for this cast to hold.
                        JSONArray array = (JSONArray) response.result;
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            WorkBenchIStartedModuleEntity workBenchDoneModuleEntity = new WorkBenchIStartedModuleEntity();
                            workBenchDoneModuleEntity.setGroup_type(json.getString("group_type"));
                            // getIntValue turns a missing dataCount into 0.
                            workBenchDoneModuleEntity.setDataCount(json.getIntValue("dataCount"));

                            JSONArray dataArray = json.getJSONArray("data");
                            // Left null for groups without items, so getData on such a group
                            // returns null.
                            List<WorkBenchIStartedModuleItemEntity> content = null;

                            if (dataArray != null && dataArray.size() > 0) {
                                content = new ArrayList<>();
                                for (int j = 0; j < dataArray.size(); j++) {

                                    JSONObject dataJson = dataArray.getJSONObject(j);
                                    WorkBenchIStartedModuleItemEntity workBenchIStartedModuleItemEntity = new WorkBenchIStartedModuleItemEntity();
                                    workBenchIStartedModuleItemEntity.setId(dataJson.getString("id"));
                                    workBenchIStartedModuleItemEntity.setTitle(dataJson.getString("title"));

                                    workBenchIStartedModuleItemEntity.setInstance_id(dataJson.getString("instance_id"));
                                    workBenchIStartedModuleItemEntity.setInstance_status(dataJson.getString("instance_status"));
                                    workBenchIStartedModuleItemEntity.setCreated_at(dataJson.getString("created_at"));
                                    workBenchIStartedModuleItemEntity.setUpdate_at(dataJson.getString("update_at"));
                                    workBenchIStartedModuleItemEntity.setMenu_name(dataJson.getString("menu_name"));
                                    // The raw current_steps text is kept as well as the fields
                                    // parsed from it below.
                                    workBenchIStartedModuleItemEntity.setCurrent_steps(dataJson.getString("current_steps"));

                                    JSONArray currentArray = dataJson.getJSONArray("current_steps");
                                    // With several current steps the setters inside the loop run
                                    // once per step, so the last step's node, step, title,
                                    // handlers, deadline and is_chaoshi are the ones kept.
                                    if (currentArray != null && currentArray.size() > 0) {

                                        for (int k = 0; k < currentArray.size(); k++) {

                                            JSONObject currentJson = currentArray.getJSONObject(k);
                                            workBenchIStartedModuleItemEntity.setNode_id(currentJson.getString("node_id"));
                                            workBenchIStartedModuleItemEntity.setStep_id(currentJson.getString("step_id"));
                                            workBenchIStartedModuleItemEntity.setStep_title(currentJson.getString("step_title"));
                                            workBenchIStartedModuleItemEntity.setStep_handlers(currentJson.getString("step_handlers"));
                                            workBenchIStartedModuleItemEntity.setDeadline(currentJson.getString("deadline"));
                                            //comissioned_to
                                            JSONObject comissioned_to = currentJson.getJSONObject("comissioned_to");
                                            // Applied only when comissioned_to exists. Otherwise
                                            // flags from an earlier step, or the defaults, stay in
                                            // place.
                                            if (comissioned_to != null) {
                                                workBenchIStartedModuleItemEntity.setStatus(comissioned_to.getBooleanValue("status"));
                                                workBenchIStartedModuleItemEntity.setIs_comissioned_me(comissioned_to.getBooleanValue("is_comissioned_me"));
                                            }

                                            JSONArray stepsArray = currentJson.getJSONArray("step_handlers");
                                            // Copies the first handler only. An empty list keeps
                                            // whatever an earlier step set.
                                            if (stepsArray != null && stepsArray.size() > 0) {
                                                JSONObject stepsJson = stepsArray.getJSONObject(0);
                                                workBenchIStartedModuleItemEntity.setHandlers_id(stepsJson.getString("id"));
                                                workBenchIStartedModuleItemEntity.setHandlers_name(stepsJson.getString("name"));
                                            }

                                            String deadlineStr = currentJson.getString("deadline");
                                            // A null deadline, or one that reads "[]" once spaces
                                            // are removed, gives an empty is_chaoshi. Any other
                                            // value is parsed as an object.
                                            if (deadlineStr != null && !deadlineStr.replace(" ", "").equals("[]")) {
                                                workBenchIStartedModuleItemEntity.setIs_chaoshi(currentJson.getJSONObject("deadline").getString("is_chaoshi"));
                                            } else {
                                                workBenchIStartedModuleItemEntity.setIs_chaoshi("");
                                            }

                                        }
                                    }

                                    // Attached only when the array has entries, so an item with no
                                    // steps keeps the entity's default rather than an empty list.
                                    List<WorkBenchIStartedModuleItemEntity.MyStepsEntity> my_steps = new ArrayList<>();
                                    JSONArray myStepsArray = dataJson.getJSONArray("my_steps");
                                    if (myStepsArray != null && myStepsArray.size() > 0) {

                                        for (int k = 0; k < myStepsArray.size(); k++) {

                                            WorkBenchIStartedModuleItemEntity.MyStepsEntity mystepsentity = new WorkBenchIStartedModuleItemEntity.MyStepsEntity();
                                            JSONObject stepsJson = myStepsArray.getJSONObject(k);
                                            mystepsentity.setStep_id(stepsJson.getString("step_id"));
                                            mystepsentity.setLabel(stepsJson.getString("label"));
                                            my_steps.add(mystepsentity);
                                        }
                                        workBenchIStartedModuleItemEntity.setMy_steps(my_steps);

                                    }

                                    // Non-null, since this runs only inside the branch where
                                    // content was created.
                                    content.add(workBenchIStartedModuleItemEntity);
                                }
                            }

                            // Null when data was missing or empty.
                            workBenchDoneModuleEntity.setData(content);

                            result.add(workBenchDoneModuleEntity);
                        }

                        // Groups are returned in reply order, and an empty array yields an empty
                        // list.
                        return result;
                    }
                })
                .subscribe(callback);
    }


    /**
     * Fetches one page of notices starting at start, with the page size fixed at 15 as the second
     * request argument. start is forwarded unchanged.
     */
    public static void getWorkBenchAllNewsPaging(int start, AyResponseCallback<List<WorkBenchNewsItemEntity>> callback) {
        // Builds the service proxy and pairs the paging call with the parser below.
        Rx.req(RetrofitManager.create(WorkbenchService.class)
                .getWorkBenchAllNewsPaging(start, 15), new Function<String, List<WorkBenchNewsItemEntity>>() {
            // Unlike the other calls, the body is not read as AyResponse and no status is checked.
            // The notices come from a top-level aaData array.
            @Override
            public List<WorkBenchNewsItemEntity> apply(@NonNull String s) throws Exception {
                List<WorkBenchNewsItemEntity> result = new ArrayList<>();
                // Parsed as a plain JSONObject, because the list sits under aaData rather than in
                // an envelope's result field.
                JSONObject response = JSON.parseObject(s);
                // aaData must be present. getJSONArray returns null for a missing key, and size is
                // called on the array right after.
                JSONArray array = response.getJSONArray("aaData");

                int size = array.size();
                for (int i = 0; i < size; i++) {
                    JSONObject json = array.getJSONObject(i);
                    WorkBenchNewsItemEntity workBenchNewsItemEntity = new WorkBenchNewsItemEntity();
                    // These eight fields are copied for every notice whatever its type. The
                    // branches below only add type-specific fields.
                    workBenchNewsItemEntity.setSend_user_name(json.getString("send_user_name"));
                    workBenchNewsItemEntity.setAction_title(json.getString("action_title"));
                    workBenchNewsItemEntity.setCreated_time(json.getString("created_time"));
                    workBenchNewsItemEntity.setApp(json.getString("app"));
                    workBenchNewsItemEntity.setApp_key(json.getString("app_key"));
                    workBenchNewsItemEntity.setNotice_type(json.getString("notice_type"));
                    workBenchNewsItemEntity.setSend_user(json.getString("send_user"));
                    workBenchNewsItemEntity.setId(json.getString("id"));

                    // notice_type decides which extra fields are read. It is compared with equals
                    // on the fetched string, so every notice must carry it. Any value not listed
                    // keeps only the common fields.
                    if (json.getString("notice_type").equals("consign")) {
                        // consign notices carry creator, app and node details plus noInstance and
                        // nodeStatus.
                        workBenchNewsItemEntity.setCreated_by(json.getString("created_by"));
                        workBenchNewsItemEntity.setCreated_by_id(json.getString("created_by_id"));
                        workBenchNewsItemEntity.setCreated_at(json.getString("created_at"));
                        workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                        workBenchNewsItemEntity.setNode_title(json.getString("node_title"));
                        workBenchNewsItemEntity.setNode_key(json.getString("node_key"));
                        workBenchNewsItemEntity.setNoInstance(json.getString("noInstance"));
                        workBenchNewsItemEntity.setNodeStatus(json.getString("nodeStatus"));
                    } else if (json.getString("notice_type").equals("other")) {
                        workBenchNewsItemEntity.setCreated_by(json.getString("created_by"));
                        workBenchNewsItemEntity.setCreated_by_id(json.getString("created_by_id"));
                        workBenchNewsItemEntity.setCreated_at(json.getString("created_at"));
                        workBenchNewsItemEntity.setNode_title(json.getString("node_title"));

                        if (json.getString("app").equals("interrupt")) {
                            workBenchNewsItemEntity.setReason(json.getString("reason"));
                            workBenchNewsItemEntity.setInstance_status(json.getString("instance_status"));
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                        } else if (json.getString("app").equals("cc")) {
                            workBenchNewsItemEntity.setCc_id(json.getString("cc_id"));
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                        } else if (json.getString("app").equals("resume")) {
                            workBenchNewsItemEntity.setReason(json.getString("reason"));
                            workBenchNewsItemEntity.setInstance_status(json.getString("instance_status"));
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                        }
                        // Set after the app branches, so it applies to any app value, including
                        // values with no branch of their own.
                        workBenchNewsItemEntity.setNoInstance(json.getString("noInstance"));

                    } else if (json.getString("notice_type").equals("information")) {
                        // share, transfer and remind read the same four fields, module_title,
                        // app_title, link and count, with count falling back to 0 when missing.
                        // rulesengine reads only body, and other app values add nothing.
                        if (json.getString("app").equals("share")) {
                            workBenchNewsItemEntity.setModule_title(json.getString("module_title"));
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                            workBenchNewsItemEntity.setLink(json.getString("link"));
                            workBenchNewsItemEntity.setCount(json.getIntValue("count"));
                        } else if (json.getString("app").equals("transfer")) {
                            workBenchNewsItemEntity.setModule_title(json.getString("module_title"));
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                            workBenchNewsItemEntity.setLink(json.getString("link"));
                            workBenchNewsItemEntity.setCount(json.getIntValue("count"));
                        } else if (json.getString("app").equals("remind")) {
                            workBenchNewsItemEntity.setModule_title(json.getString("module_title"));
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                            workBenchNewsItemEntity.setLink(json.getString("link"));
                            workBenchNewsItemEntity.setCount(json.getIntValue("count"));
                        } else if (json.getString("app").equals("rulesengine")) {
                            workBenchNewsItemEntity.setBody(json.getString("body"));
                        }
                    } else if (json.getString("notice_type").equals("comment")) {
                        if (json.getString("app").equals("comment")) {
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                            workBenchNewsItemEntity.setLink(json.getString("link"));
                            workBenchNewsItemEntity.setApp_type(json.getString("app_type"));
                            workBenchNewsItemEntity.setComment_content(json.getString("comment_content"));
                            // Only workflow comments carry creator and node details. app_type must
                            // be present, because equals is called on it directly.
                            if (json.getString("app_type").equals("workflow")) {
                                workBenchNewsItemEntity.setCreated_by(json.getString("created_by"));
                                workBenchNewsItemEntity.setCreated_by_id(json.getString("created_by_id"));
                                workBenchNewsItemEntity.setCreated_at(json.getString("created_at"));
                                workBenchNewsItemEntity.setNode_title(json.getString("node_title"));
                            }
                        } else if (json.getString("app").equals("textat")) {
                            workBenchNewsItemEntity.setApp_title(json.getString("app_title"));
                            workBenchNewsItemEntity.setField_name(json.getString("field_name"));
                            workBenchNewsItemEntity.setField_content(json.getString("field_content"));
                            workBenchNewsItemEntity.setApp_type(json.getString("app_type"));
                            workBenchNewsItemEntity.setModule_title(json.getString("module_title"));
                            workBenchNewsItemEntity.setLink(json.getString("link"));
                            // Same rule as for the comment app: creator, node title and created_at
                            // are read only when app_type is workflow.
                            if (json.getString("app_type").equals("workflow")) {
                                workBenchNewsItemEntity.setCreated_by(json.getString("created_by"));
                                workBenchNewsItemEntity.setCreated_by_id(json.getString("created_by_id"));
                                workBenchNewsItemEntity.setNode_title(json.getString("node_title"));
                                workBenchNewsItemEntity.setCreated_at(json.getString("created_at"));
                            }
                        }
                    } else if (json.getString("notice_type").equals("jobchange")) {
                        // app_config is stored as raw text with no further parsing here.
                        workBenchNewsItemEntity.setApp_config(json.getString("app_config"));
                    }
                    // Every notice is added whatever its type, in aaData order, so the page length
                    // matches the array length.
                    result.add(workBenchNewsItemEntity);
                }
                return result;
            }
        })
                .subscribe(callback);
    }


    /**
     * Requests every item for the given type, which is forwarded unchanged. The result is a flat
     * array of items rather than groups, so there is no group_type, dataCount or data level to
     * unwrap.
     */
    public static void getIStartedModuleAllItems(String type, AyResponseCallback<List<WorkBenchIStartedModuleItemEntity>> callback) {
        // A new proxy is created per call, and the parser below reads the flat item array.
        Rx.req(RetrofitManager.create(WorkbenchService.class)
                .getIStartedModuleAllItems(type), new Function<String, List<WorkBenchIStartedModuleItemEntity>>() {
                    @Override
                    public List<WorkBenchIStartedModuleItemEntity> apply(@NonNull String s) throws Exception {
                        // The envelope must report status 200. Otherwise ApiException is thrown
                        // and no list is built.
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }

                        List<WorkBenchIStartedModuleItemEntity> result = new ArrayList<>();

                        // Here result is the item array itself, and each item is mapped with the
                        // same rules as the grouped calls.
                        JSONArray array = (JSONArray) response.result;
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject json = array.getJSONObject(i);
                            WorkBenchIStartedModuleItemEntity workBenchIStartedModuleItemEntity = new WorkBenchIStartedModuleItemEntity();

                            workBenchIStartedModuleItemEntity.setId(json.getString("id"));
                            workBenchIStartedModuleItemEntity.setTitle(json.getString("title"));

                            workBenchIStartedModuleItemEntity.setInstance_id(json.getString("instance_id"));
                            workBenchIStartedModuleItemEntity.setInstance_status(json.getString("instance_status"));
                            workBenchIStartedModuleItemEntity.setCreated_at(json.getString("created_at"));
                            workBenchIStartedModuleItemEntity.setUpdate_at(json.getString("update_at"));
                            workBenchIStartedModuleItemEntity.setMenu_name(json.getString("menu_name"));
                            // Both the raw current_steps text and the fields parsed from its
                            // entries are kept.
                            workBenchIStartedModuleItemEntity.setCurrent_steps(json.getString("current_steps"));

                            JSONArray currentArray = json.getJSONArray("current_steps");
                            // Each entry overwrites the step fields, so for entries A then B the
                            // item ends with B's node_id, step_id, step_title, step_handlers,
                            // deadline and is_chaoshi.
                            if (currentArray != null && currentArray.size() > 0) {
                                for (int j = 0; j < currentArray.size(); j++) {
                                    JSONObject currentJson = currentArray.getJSONObject(j);

                                    workBenchIStartedModuleItemEntity.setNode_id(currentJson.getString("node_id"));
                                    workBenchIStartedModuleItemEntity.setStep_id(currentJson.getString("step_id"));
                                    workBenchIStartedModuleItemEntity.setStep_title(currentJson.getString("step_title"));
                                    workBenchIStartedModuleItemEntity.setStep_handlers(currentJson.getString("step_handlers"));

                                    workBenchIStartedModuleItemEntity.setDeadline(currentJson.getString("deadline"));
                                    //comissioned_to
                                    JSONObject comissioned_to = currentJson.getJSONObject("comissioned_to");
                                    // Only a present comissioned_to changes the flags, and
                                    // getBooleanValue treats a missing key as false.
                                    if (comissioned_to != null) {
                                        workBenchIStartedModuleItemEntity.setStatus(comissioned_to.getBooleanValue("status"));
                                        workBenchIStartedModuleItemEntity.setIs_comissioned_me(comissioned_to.getBooleanValue("is_comissioned_me"));
                                    }

                                    JSONArray stepsArray = currentJson.getJSONArray("step_handlers");
                                    // Only the first handler is copied into handlers_id and
                                    // handlers_name. A missing or empty list leaves earlier
                                    // values.
                                    if (stepsArray != null && stepsArray.size() > 0) {
                                        JSONObject stepsJson = stepsArray.getJSONObject(0);
                                        workBenchIStartedModuleItemEntity.setHandlers_id(stepsJson.getString("id"));
                                        workBenchIStartedModuleItemEntity.setHandlers_name(stepsJson.getString("name"));

                                    }

                                    String deadlineStr = currentJson.getString("deadline");
                                    // A null deadline, or one that is "[]" after removing spaces,
                                    // gives an empty is_chaoshi. Otherwise the object's is_chaoshi
                                    // is copied.
                                    if (deadlineStr != null && !deadlineStr.replace(" ", "").equals("[]")) {
                                        workBenchIStartedModuleItemEntity.setIs_chaoshi(currentJson.getJSONObject("deadline").getString("is_chaoshi"));
                                    } else {
                                        workBenchIStartedModuleItemEntity.setIs_chaoshi("");
                                    }

                                }
                            }

                            // Attached only when there are entries, so an empty or missing
                            // my_steps leaves the entity's default.
                            List<WorkBenchIStartedModuleItemEntity.MyStepsEntity> my_steps = new ArrayList<>();
                            JSONArray myStepsArray = json.getJSONArray("my_steps");
                            if (myStepsArray != null && myStepsArray.size() > 0) {
                                for (int j = 0; j < myStepsArray.size(); j++) {
                                    WorkBenchIStartedModuleItemEntity.MyStepsEntity mystepsentity = new WorkBenchIStartedModuleItemEntity.MyStepsEntity();
                                    JSONObject stepsJson = myStepsArray.getJSONObject(j);
                                    mystepsentity.setStep_id(stepsJson.getString("step_id"));
                                    mystepsentity.setLabel(stepsJson.getString("label"));
                                    my_steps.add(mystepsentity);
                                }
                                workBenchIStartedModuleItemEntity.setMy_steps(my_steps);
                            }
                            // Items keep reply order. An empty array yields an empty list, never
                            // null.
                            result.add(workBenchIStartedModuleItemEntity);
                        }
                        return result;
                    }
                })
                .subscribe(callback);
    }

    /**
     * Requests all recent-handle items for the given type, forwarded unchanged. The flat item
     * array is parsed with the same rules as getIStartedModuleAllItems.
     */
    public static void getRecentHandleModuleAllItems(String type, AyResponseCallback<List<WorkBenchIStartedModuleItemEntity>> callback) {
        // The service proxy is created for this call, and the reply string is handed to the parser
        // below.
        Rx.req(RetrofitManager.create(WorkbenchService.class)
                .getRecentHandleModuleAllItems(type), new Function<String, List<WorkBenchIStartedModuleItemEntity>>() {
                    @Override
                    public List<WorkBenchIStartedModuleItemEntity> apply(@NonNull String s) throws Exception {


                        List<WorkBenchIStartedModuleItemEntity> result = new ArrayList<>();
                        // Parsed as the envelope. Unlike the grouped calls, the result list here
                        // is created before the status check, though it is dropped when the check
                        // throws.
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        // Status must be 200. Any other value throws ApiException.
                        if (response.status != 200) {
                            throw new ApiException();
                        }

                        // The item array must sit directly in result.
                        JSONArray array = (JSONArray) response.result;

                        for (int i = 0; i < array.size(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            WorkBenchIStartedModuleItemEntity workBenchRecentHandleModuleItemEntity = new WorkBenchIStartedModuleItemEntity();
                            workBenchRecentHandleModuleItemEntity.setId(json.getString("id"));
                            workBenchRecentHandleModuleItemEntity.setTitle(json.getString("title"));

                            workBenchRecentHandleModuleItemEntity.setInstance_id(json.getString("instance_id"));
                            workBenchRecentHandleModuleItemEntity.setInstance_status(json.getString("instance_status"));
                            workBenchRecentHandleModuleItemEntity.setCreated_at(json.getString("created_at"));
                            workBenchRecentHandleModuleItemEntity.setUpdate_at(json.getString("update_at"));
                            workBenchRecentHandleModuleItemEntity.setMenu_name(json.getString("menu_name"));
                            // The raw current_steps text is stored before the same field is walked
                            // as an array.
                            workBenchRecentHandleModuleItemEntity.setCurrent_steps(json.getString("current_steps"));

                            JSONArray currentArray = json.getJSONArray("current_steps");
                            // The loop runs once per current step and each pass overwrites the
                            // step fields, so the last step's values are what remain.
                            if (currentArray != null && currentArray.size() > 0) {
                                for (int j = 0; j < currentArray.size(); j++) {
                                    JSONObject currentJson = currentArray.getJSONObject(j);

                                    workBenchRecentHandleModuleItemEntity.setNode_id(currentJson.getString("node_id"));
                                    workBenchRecentHandleModuleItemEntity.setStep_id(currentJson.getString("step_id"));
                                    workBenchRecentHandleModuleItemEntity.setStep_title(currentJson.getString("step_title"));
                                    workBenchRecentHandleModuleItemEntity.setStep_handlers(currentJson.getString("step_handlers"));

                                    workBenchRecentHandleModuleItemEntity.setDeadline(currentJson.getString("deadline"));
                                    //comissioned_to
                                    JSONObject comissioned_to = currentJson.getJSONObject("comissioned_to");
                                    // Flags change only when comissioned_to is present. A later
                                    // step without it keeps flags set by an earlier one.
                                    if (comissioned_to != null) {
                                        workBenchRecentHandleModuleItemEntity.setStatus(comissioned_to.getBooleanValue("status"));
                                        workBenchRecentHandleModuleItemEntity.setIs_comissioned_me(comissioned_to.getBooleanValue("is_comissioned_me"));
                                    }

                                    JSONArray stepsArray = currentJson.getJSONArray("step_handlers");
                                    // The first handler alone supplies handlers_id and
                                    // handlers_name. An empty list changes neither.
                                    if (stepsArray != null && stepsArray.size() > 0) {
                                        JSONObject stepsJson = stepsArray.getJSONObject(0);
                                        workBenchRecentHandleModuleItemEntity.setHandlers_id(stepsJson.getString("id"));
                                        workBenchRecentHandleModuleItemEntity.setHandlers_name(stepsJson.getString("name"));

                                    }

                                    String deadlineStr = currentJson.getString("deadline");
                                    // Missing deadlines and the "[]" form, with any spaces, both
                                    // give an empty is_chaoshi. An object form supplies its own
                                    // value.
                                    if (deadlineStr != null && !deadlineStr.replace(" ", "").equals("[]")) {
                                        workBenchRecentHandleModuleItemEntity.setIs_chaoshi(currentJson.getJSONObject("deadline").getString("is_chaoshi"));
                                    } else {
                                        workBenchRecentHandleModuleItemEntity.setIs_chaoshi("");
                                    }

                                }
                            }

                            List<WorkBenchIStartedModuleItemEntity.MyStepsEntity> my_steps = new ArrayList<>();
                            JSONArray myStepsArray = json.getJSONArray("my_steps");
                            // my_steps is set only for a non-empty array. Each entry keeps step_id
                            // and label.
                            if (myStepsArray != null && myStepsArray.size() > 0) {
                                for (int j = 0; j < myStepsArray.size(); j++) {
                                    WorkBenchIStartedModuleItemEntity.MyStepsEntity mystepsentity = new WorkBenchIStartedModuleItemEntity.MyStepsEntity();
                                    JSONObject stepsJson = myStepsArray.getJSONObject(j);
                                    mystepsentity.setStep_id(stepsJson.getString("step_id"));
                                    mystepsentity.setLabel(stepsJson.getString("label"));
                                    my_steps.add(mystepsentity);
                                }

                                workBenchRecentHandleModuleItemEntity.setMy_steps(my_steps);
                            }


                            // Each parsed item is appended in reply order, and an empty array
                            // returns an empty list.
                            result.add(workBenchRecentHandleModuleItemEntity);
                        }
                        return result;
                    }
                })
                .subscribe(callback);
    }

    /**
     * Runs a keyword search and returns one result object with paging numbers plus optional work
     * hits, app list and staff list. Paging uses the given start with a fixed page size of 15.
     */
    public static void getWrokBenchSearchData(String keyword, String type, int start, AyResponseCallback<WorkBenchSearchResultEntity> callback) {

        // The map keys are the server's parameter names, and app is always sent as "mobile". start
        // is converted with String.valueOf, so 30 is sent as "30", and perPage is always "15".
        HashMap<String, String> param = new HashMap<>();
        param.put("s", keyword);
        param.put("stype", type);
        param.put("app", "mobile");
        param.put("start", String.valueOf(start));
        param.put("perPage", "15");
        // A new WorkbenchService proxy sends the map, and the parser below builds the search
        // result.
        Rx.req(RetrofitManager.create(WorkbenchService.class)
                .getWrokBenchSearchData(param), new Function<String, WorkBenchSearchResultEntity>() {
                    @Override
                    public WorkBenchSearchResultEntity apply(@NonNull String s) throws Exception {

                        // The body must be an AyResponse envelope. Its status is checked before
                        // anything is read.
                        AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                        // A status other than 200 throws ApiException, so no partial search result
                        // is returned.
                        if (ayResponse.status != 200) {
                            throw new ApiException();
                        }

                        WorkBenchSearchResultEntity workSearchResultEntity;
                        // Here result must be an object, not an array. total, size and start fall
                        // back to 0 when missing.
                        JSONObject response = (JSONObject) ayResponse.result;
                        workSearchResultEntity = new WorkBenchSearchResultEntity();
                        workSearchResultEntity.setTotal(response.getIntValue("total"));
                        workSearchResultEntity.setSize(response.getIntValue("size"));
                        workSearchResultEntity.setStart(response.getIntValue("start"));

                        // data is optional. When it is absent setData is never called, so the
                        // result keeps its default data instead of an empty list.
                        if (response.containsKey("data")) {
                            List<WorkBenchSearchWorkEntity> result = new ArrayList<>();

                            JSONArray array = response.getJSONArray("data");
                            int size = array.size();
                            //data
                            for (int i = 0; i < size; i++) {
                                JSONObject json = array.getJSONObject(i);
                                WorkBenchSearchWorkEntity workBenchSearchWorkEntity = new WorkBenchSearchWorkEntity();
                                workBenchSearchWorkEntity.setId(json.getString("id"));//ID

                                workBenchSearchWorkEntity.setLast_modified(json.getString("last_modified"));
                                workBenchSearchWorkEntity.setType(json.getString("type"));

                                // Only workflow and info hits are kept. An entry of any other type
                                // is built but never added, so the data list can be shorter than
                                // the reply array.
                                if ("workflow".equals(workBenchSearchWorkEntity.getType()) || "info".equals(workBenchSearchWorkEntity.getType())) {
                                    // showData must be present for both kept types, because its
                                    // fields are read without a null check.
                                    JSONObject showData = json.getJSONObject("showData");
                                    workBenchSearchWorkEntity.setNavs(showData.getString("navs"));
                                    workBenchSearchWorkEntity.setLink(showData.getString("link"));
                                    workBenchSearchWorkEntity.setTableid(showData.getString("tableid"));
                                    workBenchSearchWorkEntity.setCreatorid(showData.getString("creatorid"));
                                    workBenchSearchWorkEntity.setCreatorname(showData.getString("creatorname"));
                                    workBenchSearchWorkEntity.setMaincolumn(showData.getString("maincolumn"));

                                    // workflow hits also need nodeid and my_steps arrays in
                                    // showData, plus created_at.
                                    if (json.getString("type").equals("workflow")) {
                                        JSONArray node_id = showData.getJSONArray("nodeid");
                                        if (node_id.size() > 0) {
                                            // Each nodeid entry replaces the previous one, so the
                                            // hit keeps the last. For ["a", "b"] it holds "b", and
                                            // an empty array leaves nodeid unset.
                                            for (int k = 0; k < node_id.size(); k++) {
                                                workBenchSearchWorkEntity.setNodeid(node_id.getString(k));
                                            }
                                        }

                                        JSONArray my_steps = showData.getJSONArray("my_steps");
                                        // Likewise, only the step_id of the last my_steps entry
                                        // stays on the hit.
                                        for (int j = 0; j < my_steps.size(); j++) {
                                            JSONObject jsonObject = my_steps.getJSONObject(j);
                                            workBenchSearchWorkEntity.setStep_id(jsonObject.getString("step_id"));
                                        }

                                        workBenchSearchWorkEntity.setCreatedAt(showData.getString("created_at"));

                                    }

                                    // highlighted must be present for both kept types. Each string
                                    // replaces the previous one, so the last fragment is the one
                                    // kept.
                                    JSONArray highlight = json.getJSONArray("highlighted");
                                    for (int j = 0; j < highlight.size(); j++) {
                                        workBenchSearchWorkEntity.setHighlight(highlight.getString(j));
                                    }

                                    result.add(workBenchSearchWorkEntity);
                                }

                            }

                            // The collected workflow and info hits become the data list, in reply
                            // order.
                            workSearchResultEntity.setData(result);
                        }

                        if (response.containsKey("app")) {
                            // The app value is turned back into JSON text with getString and then
                            // bound to WorkBenchSearchAppEntity by fastjson's field mapping. A
                            // missing key leaves app unset.
                            workSearchResultEntity.setApp(JSON.parseArray(response.getString("app"), WorkBenchSearchAppEntity.class));
                        }

                        if (response.containsKey("staff")) {
                            // staff is bound to WorkBenchSearchStaffEntity in the same way, and
                            // stays unset when the key is absent.
                            workSearchResultEntity.setStaff(JSON.parseArray(response.getString("staff"), WorkBenchSearchStaffEntity.class));
                        }

                        // Always returns the result object once the status passed, even when none
                        // of data, app or staff were present.
                        return workSearchResultEntity;
                    }
                })
                .subscribe(callback);
    }


}
