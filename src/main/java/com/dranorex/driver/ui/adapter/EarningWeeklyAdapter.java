/*
 * Shows one summary row per day, with the day label, the number of trips and the total earned,
 * through a data-bound row layout chosen by the caller. The caller owns the list, pages data in
 * through addItemList or resets it with clearItems, and subclasses to handle taps through
 * onItemClicked. The currency symbol is taken from the session user's company once, when the
 * adapter is built, and reused for every row.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.SessionManager;
import com.dranorex.driver.databinding.RowItemEarningWeeklyBinding;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class EarningWeeklyAdapter extends RecyclerView.Adapter<EarningWeeklyAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so clearItems and addItemList also change it for the
     * caller.
     */
    private ArrayList<EarningModel.Trip> itemList;
    private int rowLayout;
    private String currencySymbol;

    public EarningWeeklyAdapter(ArrayList<EarningModel.Trip> itemList, int rowLayout, AppCompatActivity activity) {
        this.itemList = itemList;
        this.rowLayout = rowLayout;
        // The activity is used only here, to reach the session; it is not kept after construction.
        currencySymbol = AppSession.getUser(new SessionManager(activity)).getCompany().getCurrencySymbol();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void addItemList(List<EarningModel.Trip> tripList) {
        int oldSize = itemList.size();
        itemList.addAll(tripList);
        // Notifies only the new range from the old size onward, so rows already shown are not
        // rebound.
        notifyItemRangeInserted(oldSize, tripList.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemEarningWeeklyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (itemList != null && position >= 0 && position < itemList.size()) {
            holder.bind(itemList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RowItemEarningWeeklyBinding mBinding;

        ViewHolder(RowItemEarningWeeklyBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Skips taps that arrive while the row has no adapter position, such as during
                    // its removal.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClicked(itemList.get(position));
                }
            });
        }

        public void bind(EarningModel.Trip obj) {
            mBinding.tvTime.setText(DateTimeUtils.getDateToShow(obj.getRequestTime(), "EEE dd MMM"));
            // The count is converted to text first; an int passed straight to setText would be
            // read as a string resource id.
            mBinding.tvTotalTrips.setText(String.valueOf(obj.getCount()));
            // Plain concatenation with one space. The amount uses English-locale grouping and two
            // decimals, so 980 shows as 980.00 after the symbol.
            mBinding.tvTotal.setText(currencySymbol + " " + String.format(Locale.ENGLISH, "%,.2f", obj.getFinalAmount()));
        }
    }

    public abstract void onItemClicked(EarningModel.Trip obj);
}
