/*
 * Binds the activity's infoList entries to name and value rows in a RecyclerView. The list is read
 * from the activity on every call rather than copied. Tapping a value made only of digits and
 * spaces, at least five characters long, opens the dialer with it.
 */
package com.galveza.component_ayprivate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.regex.Pattern;

public class ExtraInfoAdapter extends BaseRecyclerAdapter<ExtraInfoActivity.ExtraInfoViewHolder> {

    public final ExtraInfoActivity activity;

    public ExtraInfoAdapter(ExtraInfoActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ExtraInfoActivity.ExtraInfoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // ExtraInfoViewHolder is an inner class of the activity, so it is created through the
        // activity instance.
        return activity.new ExtraInfoViewHolder(LayoutInflater.from(activity).inflate(LayoutIds.extraInfoItem, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(ExtraInfoActivity.ExtraInfoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.nameText.setText(activity.infoList.get(position).getName());
        holder.valueText.setText(activity.infoList.get(position).getValue());

        // A new listener replaces the previous one on each bind, so a recycled row dials its
        // current text.
        holder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = holder.valueText.getText().toString();
                // 只处理至少5位的纯数字号码
                if (!Pattern.compile("[0-9]*").matcher(phone.replace(" ", "")).matches()
                        || holder.valueText.getText().toString().length() < 5) {
                    return;
                }

                // 拨打电话
                try {
                    // ActivityNotFoundException, thrown when no app handles ACTION_DIAL, is
                    // swallowed, so the tap does nothing.
                    Uri uri = Uri.parse("tel:" + holder.valueText.getText().toString());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {


                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        if (activity.infoList == null) {
            return 0;
        }
        return activity.infoList.size();
    }
}
