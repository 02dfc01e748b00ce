/*
 * Loads the board (card) entries for one label through InfoServiceImpl.getBoards and shows them in
 * a child BoardFragment, reporting the entry count to the host listener and over EventBus.
 * newInstance stores five strings as arguments, and onCreate reads them back into fields, so the
 * fragment has to be built through newInstance because getArguments is dereferenced without a null
 * check. onCreateView starts the first load, and an OK result for request 768 starts another load.
 */
package com.altano.coreflow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altano.appresource.entity.event.InfoMenuCountEvent;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.BoardViewBean;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡片视图
 *
 */
public class BoardViewFragment extends InfoBaseFragment {

    private String appId = "";
    private String title = "";
    private String labelId;
    private String type;
    private String tableId;

    public static BoardViewFragment newInstance(String appId, String title, String labelId, String type, String tableId) {
        BoardViewFragment fragment = new BoardViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("title", title);
        bundle.putString("labelId", labelId);
        bundle.putString("type", type);
        bundle.putString("tableId", tableId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle keys here must match the ones written in newInstance exactly, or the fields
        // are left null.
        Bundle bundle = getArguments();
        appId = bundle.getString("appId");
        title = bundle.getString("title");
        labelId = bundle.getString("labelId");
        type = bundle.getString("type");
        tableId = bundle.getString("tableId");
    }

    /**
     * Count from the most recent load, or 0 after a failed one; it is set before the listener is
     * notified.
     */
    public int mCount;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_board_view);
        loadInfoBoards();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so only an OK result can
        // trigger a reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 768:
                loadInfoBoards();
                break;
            default:
                break;
        }
    }

    /**
     * Each load overwrites mCount and replaces the child fragment; calls are not deduplicated, so
     * overlapping loads apply in whatever order their responses arrive.
     */
    private void loadInfoBoards() {
        InfoServiceImpl.getBoards(type, appId, labelId,
                new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        // A response that arrives while the fragment is not visible is dropped
                        // completely, so neither the count nor the content is updated.
                        if (!isVisible()) return;

                        // The result array is read positionally, with the count at index 0,
                        // unboxed to int, and the list at index 1; any other shape throws here.
                        int count = (int) result[0];
                        List<BoardViewBean> lists = (List<BoardViewBean>) result[1];
                        notifyUI(count);
                        showContent(lists);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // A failure reports a count of 0 but leaves the previously shown content
                        // in place.
                        notifyUI(0);
                    }
                });
    }

    private void notifyUI(int count) {
        // mCount is set before the callback so that the listener sees the new count if it reads
        // it.
        mCount = count;
        if (listener != null) {
            listener.notifyEditBtnVisible();
        }

        InfoMenuCountEvent event = new InfoMenuCountEvent(count, labelId);
        EventBus.getDefault().post(event);
    }


    private void showContent(List<BoardViewBean> result) {
        // The list goes into LabelCache rather than into the child's arguments, and it is cached
        // before the child is created.
        LabelCache.getInstance().addBoardViewList(result);
        BoardFragment fragment = BoardFragment.newInstance(appId, labelId, 0, type, tableId);
        // commitAllowingStateLoss lets the replace run even after the host has saved its state,
        // which can happen when the response arrives late, at the cost of losing this transaction
        // on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.board_view_content, fragment).commitAllowingStateLoss();
    }
}
