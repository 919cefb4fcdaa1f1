/*
 * Lists incentives still running. Each row compares one driver's current figures, shared by all
 * rows, with that incentive's targets, ticking each criterion already met and showing an empty box
 * for the rest. setUserData must be called before any row binds, because bind reads those figures
 * directly. The row also shows the incentive amount, with the currency symbol looked up from the
 * session on each bind. The caller owns the list, pages it through clearItems and addItemList, and
 * subclasses to receive taps.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.SessionManager;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RawItemIncentivesOnGoingBinding;
import com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI;
import com.dranorex.driver.utils.AppSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class IncentivesOnGoingAdapter extends RecyclerView.Adapter<IncentivesOnGoingAdapter.ViewHolder> {

    private ArrayList<IncentivesOnGoingModelAPI.Incentive> itemList;
    private int rowLayout;
    /**
     * The driver's current figures, which every row reads during bind. It stays null until
     * setUserData is called.
     */
    private IncentivesOnGoingModelAPI.User userData;
    private AppCompatActivity mAct;
    /**
     * Used on each bind to fetch the company currency symbol.
     */
    private SessionManager session;

    protected IncentivesOnGoingAdapter(ArrayList<IncentivesOnGoingModelAPI.Incentive> itemList, int rowLayout, AppCompatActivity mAct, SessionManager session) {
        this.itemList = itemList;
        this.rowLayout = rowLayout;
        this.mAct = mAct;
        this.session = session;
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void addItemList(List<IncentivesOnGoingModelAPI.Incentive> incentiveList) {
        int oldSize = itemList.size();
        itemList.addAll(incentiveList);
        // Appends and reports only the new range, starting at the old size.
        notifyItemRangeInserted(oldSize, incentiveList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RawItemIncentivesOnGoingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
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

        RawItemIncentivesOnGoingBinding mBinding;

        ViewHolder(RawItemIncentivesOnGoingBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A tap counts only when the row still has a position inside the list; taps
                    // during removal or after clearItems are dropped.
                    if (position != RecyclerView.NO_POSITION && position < itemList.size()) {
                        onItemClicked(itemList.get(position));
                    }
                }
            });
        }

        public void bind(IncentivesOnGoingModelAPI.Incentive obj) {
            // Tick each criterion the driver already meets, otherwise show an empty box
            if (userData.getNoOfTrips() >= obj.getNoOfTripsTarget()) {
                mBinding.included.ivMinimumRides.setImageResource(R.drawable.ic_tick);
            } else {
                mBinding.included.ivMinimumRides.setImageResource(R.drawable.shape_rectangle_gray_thick_border);
            }
            // Trips, acceptance and rating pass at or above target, so a rating exactly equal to
            // its target still gets a tick.
            if (userData.getAcceptanceRatio() >= obj.getAcceptanceRatioTarget()) {
                mBinding.included.ivAcceptanceRate.setImageResource(R.drawable.ic_tick);
            } else {
                mBinding.included.ivAcceptanceRate.setImageResource(R.drawable.shape_rectangle_gray_thick_border);
            }
            if (userData.getPassengerRating() >= obj.getPassengerRatingTarget()) {
                mBinding.included.ivUserRate.setImageResource(R.drawable.ic_tick);
            } else {
                mBinding.included.ivUserRate.setImageResource(R.drawable.shape_rectangle_gray_thick_border);
            }
            // Cancellation is the one criterion where lower is better, so it passes at or below
            // target. For example, 4 against a target of 5 gets a tick.
            if (userData.getCancellationRatio() <= obj.getCancellationRatioTarget()) {
                mBinding.included.ivCancellationRate.setImageResource(R.drawable.ic_tick);
            } else {
                mBinding.included.ivCancellationRate.setImageResource(R.drawable.shape_rectangle_gray_thick_border);
            }
            // The price is the incentive's amount as given, after the symbol and a space.
            mBinding.tvPrice.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + obj.getIncentiveAmount().toString());

            // Current value comes from the shared user data and the target from this incentive.
            // With 12 trips toward 20, the right-hand pair reads 12/ and 20.
            mBinding.included.tvTotalMinimumRides.setText(String.valueOf(userData.getNoOfTrips()));
            mBinding.included.tvTotalMinimumRidesOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(userData.getNoOfTrips()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetMinimumRidesOnRight.setText(String.valueOf(obj.getNoOfTripsTarget()));
            mBinding.included.tvTotalAcceptance.setText(String.valueOf(userData.getAcceptanceRatio()));
            mBinding.included.tvTotalAcceptanceOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(userData.getAcceptanceRatio()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetAcceptance.setText(String.valueOf(obj.getAcceptanceRatioTarget()));
            mBinding.included.tvTotalUserRate.setText(String.valueOf(userData.getPassengerRating()));
            mBinding.included.tvTotalUserRateOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(userData.getPassengerRating()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetUserRate.setText(String.valueOf(obj.getPassengerRatingTarget()));
            mBinding.included.tvTotalCancellationRate.setText(String.valueOf(userData.getCancellationRatio()));
            mBinding.included.tvTotalCancellationRateOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(userData.getCancellationRatio()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetCancellationRate.setText(String.valueOf(obj.getCancellationRatioTarget()));
        }
    }

    /**
     * Only stores the figures and sends no notification. Rows already bound keep the old values
     * until the adapter is told to rebind them.
     */
    public void setUserData(IncentivesOnGoingModelAPI.User userData) {
        this.userData = userData;
    }

    public abstract void onItemClicked(IncentivesOnGoingModelAPI.Incentive obj);
}
