/*
 * Lists CheckPeriod entries in item_check_period rows, each showing its period name. A row's check
 * mark is visible only when its period value equals the filterTime given to the constructor.
 * Nothing here changes filterTime afterwards, so a different filter needs a new adapter.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.altano.coreflow.R;
import com.altano.coreflow.workflow.models.CheckPeriod;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * The time periods of the duplicate check's filter, one row each; the period whose value is the
 * current filter time carries the check mark.
 */
public class CheckPeriodAdapter extends BaseRecyclerAdapter<CheckPeriodAdapter.Holder> {
    private FragmentActivity context;
    private List<CheckPeriod> periods;
    /**
     * The currently chosen period value. A null value matches no row, so no row is checked.
     */
    private String filterTime;

    public CheckPeriodAdapter(FragmentActivity context, List<CheckPeriod> periods, String filterTime) {
        this.context = context;
        this.periods = periods;
        this.filterTime = filterTime;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_check_period, parent, false));
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The base adapter's binding runs before this row's own texts are set.
        super.onBindViewHolder(holder, position);
        CheckPeriod period = periods.get(position);
        holder.name.setText(period.getPeriodName());
        // getPeriodValue must not be null, since equals is called on it. INVISIBLE keeps the
        // mark's space, so names stay aligned whether or not they are checked.
        holder.check.setVisibility(period.getPeriodValue().equals(filterTime) ? View.VISIBLE : View.INVISIBLE);
    }

    public static class Holder extends BaseHolder {
        TextView name;
        ImageView check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_check_period_name);
            check = itemView.findViewById(R.id.item_check_period_check);
        }
    }
}
