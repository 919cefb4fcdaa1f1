/*
 * Shows passenger types as a RecyclerView of checkboxes. The choice lives on the items themselves
 * through their checked flag, and each row's checkbox is drawn from that flag on bind. A tap
 * leaves exactly one item checked and redraws all rows. Callers read the choice back through
 * getItemList, which returns the live list rather than a copy.
 */
package com.dranorex.driver.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RowItemPassengerTypeBinding;
import com.dranorex.driver.ui.models.PassengerTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class PassengerTypeAdapter extends RecyclerView.Adapter<PassengerTypeAdapter.MyViewHolder> {

    private Activity mAct;
    private ArrayList<PassengerTypeResponse.Passengertype> mItemList;
    /**
     * Index of the item last checked. It starts at 0.
     */
    private int lastCheckedPosition = 0;

    /**
     * The list is kept by reference, so every add, remove and clear below also changes the
     * caller's list.
     */
    public PassengerTypeAdapter(ArrayList<PassengerTypeResponse.Passengertype> list, Activity act) {
        this.mItemList = list;
        this.mAct = act;
    }

    public void addItemList(List<PassengerTypeResponse.Passengertype> data) {
        int from = mItemList.size();
        mItemList.addAll(data);
        notifyItemRangeInserted(from, data.size());
    }

    /**
     * The notice names the index the item landed at: a list of 3 gets the new item at index 3.
     */
    public void addItem(PassengerTypeResponse.Passengertype passenger) {
        mItemList.add(passenger);
        notifyItemInserted(mItemList.size() - 1);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RowItemPassengerTypeBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.row_item_passenger_type, parent, false);
        return new MyViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mItemList != null && position >= 0 && position < mItemList.size()) {
            PassengerTypeResponse.Passengertype mItem = mItemList.get(position);
            holder.mBinding.checkbox.setText(mItem.getTitle());
            // Setting the checked state on every bind matters because views are recycled; without
            // it a reused checkbox would keep the state of the row it showed before.
            holder.mBinding.checkbox.setChecked(mItem.isChecked());
        }
    }


    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }


    /**
     * remove(int) shifts every later item down one index and the whole list is then redrawn; pos
     * must lie between 0 and size - 1 or ArrayList throws IndexOutOfBoundsException.
     */
    public void removeItemFromList(int pos) {
        mItemList.remove(pos);
        notifyDataSetChanged();
    }

    public ArrayList<PassengerTypeResponse.Passengertype> getItemList() {
        return mItemList;
    }

    public void clearAllItems() {
        mItemList.clear();
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RowItemPassengerTypeBinding mBinding;


        MyViewHolder(RowItemPassengerTypeBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            mBinding.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecks every item, checks the tapped one, then refreshes everything
                    // so both rows redraw. For example, tapping row 2 after row 0 clears 0 and
                    // sets 2.
                    for (PassengerTypeResponse.Passengertype item : mItemList) {
                        item.setChecked(false);
                    }
                    // getLayoutPosition gives the position of the row as currently drawn, and it
                    // indexes mItemList directly.
                    mItemList.get(getLayoutPosition()).setChecked(true);

                    lastCheckedPosition = getLayoutPosition();
                    // A full refresh rebinds every row from its checked flag, so the row that lost
                    // its check redraws along with the tapped one.
                    notifyDataSetChanged();


                }
            });

        }

    }
}
