/*
 * Lists earnings grouped by payment method, each row showing the method name, an icon chosen by
 * payment mode and the amount in the company currency. Tapping a row passes its payment to the
 * subclass's onItemClicked. clearItems and addItemList change the list from the constructor in
 * place and notify the RecyclerView. The currency symbol is read once from the session user's
 * company when the adapter is built.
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
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.RowItemEarningPaymentBinding;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class EarningPaymentAdapter extends RecyclerView.Adapter<EarningPaymentAdapter.ViewHolder> {

    /**
     * The caller's list object, cleared and appended to in place.
     */
    private ArrayList<EarningModel.Payment> itemList;
    /**
     * Layout resource id chosen by the caller; it must inflate to a RowItemEarningPaymentBinding.
     */
    private int rowLayout;
    private AppCompatActivity mAct;
    private String currencySymbol;

    public abstract void onItemClicked(EarningModel.Payment payment);


    protected EarningPaymentAdapter(ArrayList<EarningModel.Payment> itemList, int rowLayout, AppCompatActivity mAct) {
        this.itemList = itemList;
        this.rowLayout = rowLayout;
        this.mAct = mAct;
        currencySymbol = AppSession.getUser(new SessionManager(mAct)).getCompany().getCurrencySymbol();

    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void addItemList(List<EarningModel.Payment> paymentList) {
        // New payments start at the old size; 2 rows plus 2 payments announces start 2, count 2.
        int oldLastPosition = itemList.size();
        itemList.addAll(paymentList);
        notifyItemRangeInserted(oldLastPosition, paymentList.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowItemEarningPaymentBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from((parent.getContext())), rowLayout, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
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
        RowItemEarningPaymentBinding mBinding;

        ViewHolder(RowItemEarningPaymentBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current index in itemList, which may
                    // differ from its index at bind time.
                    onItemClicked(itemList.get(getAdapterPosition()));
                }
            });
        }

        public void bind(EarningModel.Payment payment) {
            mBinding.tvTitle.setText(payment.getPaymentName());
            // Mode 1 gets the cash icon; every other mode value gets the third-party icon.
            if (payment.getPaymentMode() == 1)
                mBinding.ivIcon.setImageResource(R.drawable.ic_payment_cash);
            else
                mBinding.ivIcon.setImageResource(R.drawable.ic_payment_third_party);
            // Locale.ENGLISH keeps the separators fixed: with symbol "$" an amount of 98765.4
            // shows as "$ 98,765.40".
            mBinding.tvCash.setText(currencySymbol + " " + String.format(Locale.ENGLISH, "%,.2f", payment.getAmount()));
        }
    }


}
