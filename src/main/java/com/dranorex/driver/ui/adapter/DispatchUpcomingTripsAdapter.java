/*
 * Shows upcoming dispatched trips, each pairing a ride with its rider, as rows with fare, request
 * date and time, trip id, pickup, drop-off and rider name. Tapping the row or its cancel button
 * passes the current position and ride to the subclass callbacks, with the rider also passed for
 * row taps. The currency symbol is read once in the constructor from the session user's company,
 * so a stored user with a company must exist when the adapter is built. The list from the
 * constructor is the backing store, refilled in place by setList and shortened by removeFromList.
 */
package com.dranorex.driver.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.SessionManager;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RawUpcomingTripsBinding;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.ui.models.UpcomingAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

public abstract class DispatchUpcomingTripsAdapter extends RecyclerView.Adapter<DispatchUpcomingTripsAdapter.MyViewHolder> {

    /**
     * Fired by a tap on the row's main area, with the ride and rider of the tapped position.
     */
    protected abstract void onItemClicked(View view, int position, Ride ride, UpcomingAPIModel.Upcomming.User user);

    /**
     * Fired by the cancel button, with the ride of the tapped position.
     */
    protected abstract void onCancelRideClicked(View view, int position, Ride ride);

    private ArrayList<UpcomingAPIModel.Upcomming> mList;
    private Context mContext;
    /**
     * Cached once so binding does not reread the session for every row.
     */
    private String currencySign;

    public void removeFromList(int selectedIndex) {
        // ArrayList.remove(int) throws for an index outside 0 to size - 1; the full refresh that
        // follows rebinds every row.
        mList.remove(selectedIndex);
        notifyDataSetChanged();
    }

    public void setList(ArrayList<UpcomingAPIModel.Upcomming> list) {
        // The adapter's list object is refilled rather than replaced, so outside references to it
        // see the new contents.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    protected DispatchUpcomingTripsAdapter(Context mContext, ArrayList<UpcomingAPIModel.Upcomming> mList) {
        this.mContext = mContext;
        this.mList = mList;
        SessionManager session = new SessionManager(mContext);
        currencySign = AppSession.getUser(session).getCompany().getCurrencySymbol();
    }

    @NonNull
    @Override
    public DispatchUpcomingTripsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RawUpcomingTripsBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.raw_upcoming_trips, parent, false);
        return new DispatchUpcomingTripsAdapter.MyViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(DispatchUpcomingTripsAdapter.MyViewHolder holder, final int position) {

        final UpcomingAPIModel.Upcomming item = mList.get(position);
        final Ride ride = item.getRide();

        // Colours are set on every bind so a recycled row always shows the primary colour.
        holder.mBinding.tvAmount.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        holder.mBinding.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        holder.mBinding.tvDateTime.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        holder.mBinding.tvTripId.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));

        // Concatenates the currency symbol, the space string resource and the total fare.
        holder.mBinding.tvAmount.setText(MessageFormat.format("{0}{1}{2}", currencySign, mContext.getString(R.string.space), ride.getFare().getTotalFare()));
        // Both parts read the same request_time as seconds: "EEE, MMM dd" gives day name, short
        // month and day, then the "at" string, then 12-hour time from "hh:mm aa".
        holder.mBinding.tvDateTime.setText(MessageFormat.format("{0}{1}{2}{3}{4}", DateTimeUtils.secondsToFormat(ride.getRequest_time(), "EEE, MMM dd"), mContext.getString(R.string.space), mContext.getString(R.string.at), mContext.getString(R.string.space), DateTimeUtils.secondsToFormat(ride.getRequest_time(), "hh:mm aa")));
        holder.mBinding.tvTripId.setText(MessageFormat.format("{0}{1}", "#", ride.getId()));
        holder.mBinding.tvPickUpLocation.setText(ride.getLocation().getOrigin().getLocation());
        holder.mBinding.tvDropOffLocation.setText(ride.getLocation().getDestination().getLocation());
        // The rider's first and last name are joined with the space string resource.
        holder.mBinding.tvName.setText(MessageFormat.format("{0}{1}{2}", item.getUser().getFirstName(), mContext.getString(R.string.space), item.getUser().getLastName()));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RawUpcomingTripsBinding mBinding;

        MyViewHolder(RawUpcomingTripsBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            this.mBinding.linMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or the data
                    // changed before the next layout; the click is ignored then.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClicked(v, position, mList.get(position).getRide(), mList.get(position).getUser());

                }
            });

            this.mBinding.btnCancelRide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the row click, so the cancel callback never gets NO_POSITION.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onCancelRideClicked(v, position, mList.get(position).getRide());
                }
            });
        }
    }

}
