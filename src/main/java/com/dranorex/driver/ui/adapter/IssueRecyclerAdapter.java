/*
 * Shows a single-choice list of issue names. A tap clears the previous selection, marks the tapped
 * row, refreshes both rows and then reports the position through onItemClicked. The selected flag
 * lives on the caller's IssueModel objects, so the caller's list reflects the current choice.
 */
package com.dranorex.driver.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RowIssuesBinding;
import com.dranorex.driver.ui.models.IssueModel;

import java.util.ArrayList;

public abstract class IssueRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<IssueModel> list;
    /**
     * Index of the last selected row. It starts at 0, so the first tap clears item 0's flag and
     * refreshes it even if item 0 was never selected.
     */
    private int oldPos = 0;
    private Context context;

    public abstract void onItemClicked(int pos);

    public IssueRecyclerAdapter(Context context, ArrayList<IssueModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowIssuesBinding mBinder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_issues, parent, false);
        return new MyViewHolder(mBinder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.mBinder.tvIssue.setText(list.get(position).getName());
            // INVISIBLE rather than GONE keeps the tick's space in the layout whether or not it is
            // shown.
            myHolder.mBinder.ivDone.setVisibility(list.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);

            // A new listener is set on every bind, and it uses the position this row was bound at.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselect the previously selected issue before selecting this one
                    if (oldPos > -1) {
                        // Clearing first means a tap on the already selected row still leaves it
                        // selected, because it is set again just below.
                        list.get(oldPos).setSelected(false);
                        notifyItemChanged(oldPos);
                    }
                    oldPos = position;
                    list.get(position).setSelected(true);
                    notifyItemChanged(position);
                    // The caller is told after both rows are refreshed and the new flag is set.
                    onItemClicked(position);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        RowIssuesBinding mBinder;

        MyViewHolder(RowIssuesBinding binder) {
            super(binder.getRoot());
            mBinder = binder;
        }
    }
}
