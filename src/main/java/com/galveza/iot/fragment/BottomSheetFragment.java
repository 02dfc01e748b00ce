/*
 * Shows a bottom sheet that lists plain strings, one per row. Tapping a row when the type is
 * "yuan" downloads a file whose path is built from the company id and the row text. Tapping a row
 * when the type is "tupian" does nothing. The three setters must be called before the sheet is
 * shown: the adapter reads strings to size and bind rows, and the click handler calls equals on
 * type without a null check.
 */
package com.galveza.iot.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.appresource.util.Utils;
import com.galveza.iot.R;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * The owner creates the sheet with newInstance, fills it through the setters, and then shows it.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    private RecyclerView mRecyclerView;

    public static BottomSheetFragment newInstance() {
        return new BottomSheetFragment();
    }

    private List<String> strings;
    private String companyId;

    private String type;//列表类型："yuan" 或 "tupian"

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A plain vertical list is used, and the adapter is attached only after the layout manager
        // is set.
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        BottomSheetListAdapter adapter = new BottomSheetListAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                // "yuan" is compared first, so a null type fails here on the first tap, not at
                // display time.
                if (type.equals("yuan")) {
                    String fileName = strings.get(position);
                    //下载文件
                    String filePath = "/datacenter/attach/0/qiyejibenxinxi/yingjiyuan/" + companyId + "/" + fileName;
                    // downloadHandler is passed so that the download utility can post its messages
                    // back to the main thread.
                    Utils.getDownloadFile(getContext(), filePath, strings.get(position), downloadHandler);
                } else if (type.equals("tupian")) {
                }


            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * This is the handler handed to Utils.getDownloadFile. It is created when the fragment is
     * constructed, so it is bound to the creating thread's looper.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    /**
     * The adapter reads the fragment's strings field on every call. A list given to setStrings is
     * therefore shared with the adapter rather than copied.
     */
    class BottomSheetListAdapter extends BaseRecyclerAdapter<BottomSheetListAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(BottomSheetFragment.this.getActivity()).inflate(R.layout.item_bottom_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.textView.setText(strings.get(position));
        }

        @Override
        public int getItemCount() {
            // strings must be non-null by the time the recycler asks for the row count.
            return strings.size();
        }

        class ViewHolder extends BaseHolder {
            public final TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.wulian_botton_sheet_textview);
            }

        }
    }

    /**
     * This is the folder segment of the download path for "yuan" rows.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }
}
