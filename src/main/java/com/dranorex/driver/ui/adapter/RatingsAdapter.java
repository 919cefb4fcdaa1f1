/*
 * Shows ratings in a RecyclerView using the row_ratings layout, each row with an optional comment,
 * the rate as a whole number and a date. A null list at construction is replaced by an empty one,
 * so getItemCount and onBindViewHolder read the list without null checks. setList swaps in new
 * contents through the same list object, then redraws every row.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RowRatingsBinding;
import com.dranorex.driver.ui.models.Reviews;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;

public class RatingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Reviews> list;

    public RatingsAdapter(ArrayList<Reviews> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the contents in place, which also changes the list given at construction. Passing
     * the held list itself keeps its contents, because they are copied before it is cleared.
     */
    public void setList(ArrayList<Reviews> list){
        // new ArrayList<>(list) throws NullPointerException for a null argument, so callers must
        // pass a list, possibly empty.
        ArrayList<Reviews> copy = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowRatingsBinding binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_ratings, parent, false);
        return new MyViewHolder(binder);
    }

    /**
     * The cast holds because onCreateViewHolder only creates MyViewHolder and there is a single
     * view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        RowRatingsBinding mBinder;

        MyViewHolder(final RowRatingsBinding binding) {
            super(binding.getRoot());
            this.mBinder = binding;
        }

        public void bind(Reviews item) {

            // A null or empty comment hides the comment view; the VISIBLE branch restores it on a
            // recycled row that had it hidden.
            if (TextUtils.isEmpty(item.getReview())) {
                mBinder.tvComment.setVisibility(View.GONE);
            } else {
                mBinder.tvComment.setVisibility(View.VISIBLE);
                mBinder.tvComment.setText(TextUtils.isEmpty(item.getReview())?"":item.getReview());
            }

            // intValue drops any fraction, so a rate of 4.5 is shown as "4".
            mBinder.tvRating.setText(String.valueOf(item.getRate().intValue()));
            try {
                // The date goes in without conversion. Formatting errors are logged, and the
                // row's date text is then cleared.
                mBinder.tvDateTime.setText(DateTimeUtils.getDateToShow(item.getDate(), "dd MMM, yyyy"));
            }catch (Exception e){
e.printStackTrace();
                mBinder.tvDateTime.setText("");
            }
        }

    }
}
