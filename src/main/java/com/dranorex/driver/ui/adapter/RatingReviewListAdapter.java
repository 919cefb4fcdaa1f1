/*
 * Shows ratings in a RecyclerView, one data-bound row each with an optional comment, a star bar,
 * the rate as a whole number and a date. Rows have no click handling. The list passed in is kept
 * by reference, so clearItems and addItemList change it directly and then notify the RecyclerView.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.databinding.RawRatingsTabsBinding;
import com.dranorex.driver.ui.models.RatingsAPIModel;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.List;

public class RatingReviewListAdapter extends RecyclerView.Adapter<RatingReviewListAdapter.ViewHolder> {
    private List<RatingsAPIModel.Review> itemList;
    private int rowLayout;

    /**
     * rowLayout must inflate to RawRatingsTabsBinding, the type onCreateViewHolder binds it to.
     */
    public RatingReviewListAdapter(List<RatingsAPIModel.Review> itemList, int rowLayout) {
        this.itemList = itemList;
        this.rowLayout = rowLayout;
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    /**
     * With 8 entries held and 2 added, positions 8 and 9 are reported as inserted.
     */
    public void addItemList(List<RatingsAPIModel.Review> list) {
        int from = itemList.size();
        itemList.addAll(list);
        notifyItemRangeInserted(from, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RawRatingsTabsBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (itemList != null && position >= 0 && position < itemList.size()) {
            RatingsAPIModel.Review model = itemList.get(position);
            holder.bind(model);
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RawRatingsTabsBinding mBinding;


        ViewHolder(RawRatingsTabsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;

        }


        public void bind(RatingsAPIModel.Review model) {

            // TextUtils.isEmpty is true for null as well as "", so an entry with no comment text
            // hides the comment view; the else branch shows it again on a recycled row that had
            // hidden it.
            if (TextUtils.isEmpty(model.getReview())) {
                mBinding.tvComment.setVisibility(View.GONE);
            } else {
                mBinding.tvComment.setVisibility(View.VISIBLE);
                mBinding.tvComment.setText(TextUtils.isEmpty(model.getReview()) ? "" : model.getReview());
            }

            // The bar gets the rate as a float while the label gets intValue, which drops any
            // fraction: a rate of 4.5 goes to the bar as 4.5 and the label shows "4".
            mBinding.ratings.setRating(model.getRate().floatValue());
            mBinding.tvRating.setText(String.valueOf(model.getRate().intValue()));
            // A failure while formatting is logged and the date is cleared, so a recycled row
            // does not keep an earlier date.
            try {
                // The date value is narrowed to an int before formatting.
                mBinding.tvDateTime.setText(DateTimeUtils.getDateToShow(model.getDate().intValue(), "dd MMM, yyyy"));
            } catch (Exception e) {
                mBinding.tvDateTime.setText("");
                e.printStackTrace();
            }
        }
    }
}
