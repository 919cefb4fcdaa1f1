/*
 * Shows Google Places autocomplete predictions as a list, each row holding the prediction's
 * primary text above its full text, and hands a tapped row's prediction and position to the
 * subclass's onItemClicked. The prediction buffer passed to the constructor is the only data
 * source until clearData sets it to null. getItemCount reports zero rows for a null buffer, so
 * rows are never bound against a cleared buffer. Subclasses must implement onItemClicked to react
 * to a choice.
 */
package com.dranorex.driver.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.SessionManager;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RawItemAddressBinding;

public abstract class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    private Context mContext;
    private SessionManager session;
    /**
     * Read by position in onBindViewHolder and counted in getItemCount; null stands for an empty
     * list.
     */
    private AutocompletePredictionBufferResponse autocompletePredictions;

    /**
     * Receives the AutocompletePrediction typed as Object and the position captured when the row
     * was last bound.
     */
    protected abstract void onItemClicked(Object item, int position);

    protected AddressAdapter(Context mContext, AutocompletePredictionBufferResponse autocompletePredictions) {
        this.mContext = mContext;
        this.autocompletePredictions = autocompletePredictions;
        session = new SessionManager(mContext);
    }

    /**
     * Drops the prediction buffer as the data source and redraws, so the list shows no rows.
     */
    public void clearData() {
        autocompletePredictions = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RawItemAddressBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.raw_item_address, parent, false);
        return new AddressAdapter.MyViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(AddressAdapter.MyViewHolder holder, final int position) {
        // Safe only because getItemCount counted this same buffer; after clearData the count is 0
        // and no row is bound.
        final AutocompletePrediction item = autocompletePredictions.get(position);
        // Passing null as the CharacterStyle asks Places for the text without styling on the
        // matched part.
        holder.mBinding.tvPrimaryLocation.setText(item.getPrimaryText(null).toString());
        holder.mBinding.tvSecondaryLocation.setText(item.getFullText(null).toString());
        // A View holds one click listener, so this replaces the empty one set in MyViewHolder's
        // constructor. The position is the value at bind time and can go stale if rows shift
        // without a rebind.
        holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressAdapter.this.onItemClicked(item, position);
            }
        });
    }



    @Override
    public int getItemCount() {
        return autocompletePredictions == null ? 0 : autocompletePredictions.getCount();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RawItemAddressBinding mBinding;

        MyViewHolder(RawItemAddressBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }
}
