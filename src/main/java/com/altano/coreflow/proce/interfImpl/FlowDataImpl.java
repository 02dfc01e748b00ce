/*
 * Wraps a callback-based server compute call in an RxJava Observable so callers can subscribe to a
 * refresh of a sub-table row. loadSlaveData sends the row's record id and a table id to
 * WorkflowServiceImpl.getFieldValueEx. It copies the returned values onto the matching Field
 * objects in place, then emits one true or false and completes.
 */
package com.altano.coreflow.proce.interfImpl;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Value;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class FlowDataImpl {
    /**
     * Computes a sub-table row's values on the server (api2/datacenter/data_compute for the row's
     * table and record) and writes the answers into the row's fields; emits whether it worked.
     */
    public static Observable<Boolean> loadSlaveData(Object entId, String recordId, List<Field> fields) {
        return Observable.create(emitter -> {
            // With no fields there is no table id to send, so the stream emits false at once
            // without calling the server.
            if (fields == null || fields.isEmpty()) {
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }
            // Instance id and introduction are passed empty, and the table id is taken from the
            // first field alone.
            WorkflowServiceImpl.getFieldValueEx("", "", recordId, fields.get(0).getTable_id(),
                    new AyResponseCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> values) {
                            for (Field field : fields) {
                                String id = field.getSchema().getId();
                                // The table-qualified key wins: table "t1" and field "f2" look up
                                // "t1_f2" first, then fall back to "f2".
                                String value = values.containsKey(field.getTable_id() + "_" + id)
                                        ? values.get(field.getTable_id() + "_" + id) : values.get(id);
                                // Fields with no returned value keep what they had; a missing
                                // Value holder is created before writing.
                                if (value != null) {
                                    if (field.getValue() == null) {
                                        field.setValue(new Value());
                                    }
                                    field.getValue().setValue(value);
                                }
                            }
                            emitter.onNext(true);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail(ApiException e) {
                            // A failed request is reported as a false item, not through onError.
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    });
        });
    }

}
