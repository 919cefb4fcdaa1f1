/*
 * Lists incentives that have finished. Each row is titled achieved or missed by comparing the trip
 * count with its target, and is styled to match: a yellow header with the normal price badge, or a
 * grey header with a grey price. Every row also shows current value against target for trips,
 * acceptance, passenger rating and cancellation. The caller supplies the list, a context for
 * colours and drawables, the activity for strings and the session for the currency symbol. It
 * subclasses to handle taps, and pages data in through addItemList.
 */
package com.dranorex.driver.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.SessionManager;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RawItemIncentivesEndedBinding;
import com.dranorex.driver.ui.models.IncentivesEndedAPIModel;
import com.dranorex.driver.utils.AppSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class IncentivesEndedAdapter extends RecyclerView.Adapter<IncentivesEndedAdapter.ViewHolder> {

    private ArrayList<IncentivesEndedAPIModel.Incentive> itemList;
    private Context context;
    private int rowLayout;
    private AppCompatActivity mAct;
    /**
     * Read on each bind to look up the company currency symbol, so the symbol shown follows the
     * session's current value.
     */
    private SessionManager session;

    protected IncentivesEndedAdapter(Context context, ArrayList<IncentivesEndedAPIModel.Incentive> itemList, int rowLayout, AppCompatActivity mAct, SessionManager session) {
        this.context = context;
        this.itemList = itemList;
        this.rowLayout = rowLayout;
        this.mAct = mAct;
        this.session = session;

    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void addItemList(List<IncentivesEndedAPIModel.Incentive> incentiveList) {
        int oldSize = itemList.size();
        itemList.addAll(incentiveList);
        // Appends and notifies only the new range, starting at the previous size.
        notifyItemRangeInserted(oldSize, incentiveList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RawItemIncentivesEndedBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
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

        RawItemIncentivesEndedBinding mBinding;
        /**
         * The price view's layout background, saved before any bind. The missed branch swaps in
         * the grey ribbon, and this lets a recycled holder put the original back.
         */
        private final Drawable priceBackground;

        ViewHolder(RawItemIncentivesEndedBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            this.priceBackground = mBinding.tvPrice.getBackground();

            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Ignores taps while the row has no adapter position, such as during its
                    // removal.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClicked(itemList.get(position));
                }
            });
        }

        public void bind(IncentivesEndedAPIModel.Incentive obj) {

            // On ended incentives every criterion icon is a tick whatever the outcome. Only the
            // title, header colour and price styling tell an achieved incentive from a missed one.
            mBinding.included.ivMinimumRides.setImageResource(R.drawable.ic_tick);
            mBinding.included.ivAcceptanceRate.setImageResource(R.drawable.ic_tick);
            mBinding.included.ivUserRate.setImageResource(R.drawable.ic_tick);
            mBinding.included.ivCancellationRate.setImageResource(R.drawable.ic_tick);
            // The outcome depends only on the trip count. For example, 20 trips against a target
            // of 20 counts as achieved; the rate criteria are displayed but not compared here.
            if (obj.getNoOfTrips() >= obj.getNoOfTripsTarget()) {
                mBinding.tvTitle.setText(R.string.target_achieved);
                // The amount is appended with toString after the symbol and a space, without
                // number formatting.
                mBinding.tvPrice.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + obj.getAmount().toString());
                // Restores the saved background in case this holder last showed a missed
                // incentive.
                mBinding.tvPrice.setBackground(priceBackground);
                mBinding.tvPrice.setVisibility(View.VISIBLE);
                // Each branch sets both price views, because a recycled holder may arrive in
                // either state. Exactly one of them stays visible.
                mBinding.tvPriceGrey.setVisibility(View.GONE);
                mBinding.llTopBar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLowYellow));
            } else {
                mBinding.tvTitle.setText(R.string.target_missed);
                mBinding.tvPriceGrey.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + obj.getAmount().toString());
                mBinding.tvPriceGrey.setVisibility(View.VISIBLE);
                mBinding.tvPrice.setVisibility(View.GONE);
                // The hidden price view still gets the grey ribbon background; the achieved branch
                // puts the saved one back.
                mBinding.tvPrice.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_ribbon_grey));
                mBinding.llTopBar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLowGrey));
            }

            mBinding.included.tvTotalMinimumRides.setText(String.valueOf(obj.getNoOfTrips()));
            // The right-hand pair is the value plus the slash string, then the target in its own
            // view. For example, 15 trips of 20 renders as 15/ and 20.
            mBinding.included.tvTotalMinimumRidesOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(obj.getNoOfTrips()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetMinimumRidesOnRight.setText(String.valueOf(obj.getNoOfTripsTarget()));
            mBinding.included.tvTotalAcceptance.setText(String.valueOf(obj.getAcceptanceRatio()));
            mBinding.included.tvTotalAcceptanceOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(obj.getAcceptanceRatio()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetAcceptance.setText(String.valueOf(obj.getAcceptanceRatioTarget()));
            mBinding.included.tvTotalUserRate.setText(String.valueOf(obj.getPassengerRating()));
            mBinding.included.tvTotalUserRateOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(obj.getPassengerRating()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetUserRate.setText(String.valueOf(obj.getPassengerRatingTarget()));
            mBinding.included.tvTotalCancellationRate.setText(String.valueOf(obj.getCancellationRatio()));
            mBinding.included.tvTotalCancellationRateOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(obj.getCancellationRatio()),mAct.getString(R.string.slash)));
            mBinding.included.tvTargetCancellationRate.setText(String.valueOf(obj.getCancellationRatioTarget()));
        }
    }

    public abstract void onItemClicked(IncentivesEndedAPIModel.Incentive obj);
}
