/*
 * Shows one earnings row per EarningModel.Trip with its formatted request date, trip count and
 * final amount in the company currency. Tapping a row passes its trip to the subclass's
 * onItemClicked. The list can be cleared or appended to, each with a matching change notice to the
 * RecyclerView. The currency symbol is read once in the constructor from the session user's
 * company.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.SessionManager;
import com.dranorex.driver.databinding.RowItemEarningCustomBinding;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class EarningCustomAdapter extends RecyclerView.Adapter<EarningCustomAdapter.ViewHolder> {

    /**
     * The list object passed in, mutated in place by clearItems and addItemList.
     */
    private ArrayList<EarningModel.Trip> itemList;
    /**
     * Layout resource id chosen by the caller; it must inflate to a RowItemEarningCustomBinding.
     */
    private int rowLayout;
    private String currencySymbol;

    public EarningCustomAdapter(ArrayList<EarningModel.Trip> itemList, int rowLayout, AppCompatActivity mAct) {
        this.itemList = itemList;
        this.rowLayout = rowLayout;
        // The activity is used only to build a SessionManager for this lookup and is not kept.
        currencySymbol = AppSession.getUser(new SessionManager(mAct)).getCompany().getCurrencySymbol();

    }

    public abstract void onItemClicked(EarningModel.Trip trip);


    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void addItemList(List<EarningModel.Trip> tripList) {
        // New trips start at the old size; 7 rows plus 3 trips announces start 7, count 3.
        int oldLastPosition = itemList.size();
        itemList.addAll(tripList);
        notifyItemRangeInserted(oldLastPosition, tripList.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowItemEarningCustomBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from((parent.getContext())), rowLayout, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull EarningCustomAdapter.ViewHolder holder, int position) {
        // Guards against a null list or a position outside the current list.
        if (itemList != null && position >= 0 && position < itemList.size()) {
            holder.bind(itemList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RowItemEarningCustomBinding mBinding;

        ViewHolder(RowItemEarningCustomBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION while the row is leaving or data changes are pending; such
                    // clicks are dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClicked(itemList.get(position));
                }
            });
        }

        public void bind(EarningModel.Trip trip) {
            // "EEE dd MMM" gives day name, day of month and short month.
            mBinding.tvTime.setText(DateTimeUtils.getDateToShow(trip.getRequestTime(), "EEE dd MMM"));
            mBinding.tvTotalTrips.setText(String.valueOf(trip.getCount()));
            // Locale.ENGLISH fixes comma grouping and a dot for decimals whatever the device
            // locale; with symbol "$" an amount of 1234.5 shows as "$ 1,234.50".
            mBinding.tvTotal.setText(currencySymbol + " " + String.format(Locale.ENGLISH, "%,.2f", trip.getFinalAmount()));
        }
    }


}
