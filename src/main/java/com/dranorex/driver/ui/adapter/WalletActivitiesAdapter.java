/*
 * Shows wallet transactions in a RecyclerView, one data-bound row each, and hands a tapped row's
 * transaction to the subclass through onItemClicked. The list is held by reference and changed
 * only through clearItems and addItemList, which send the matching change notifications. The
 * currency symbol is read once, from the logged-in user's company, when the adapter is built. Each
 * row shows the date, the formatted amount, the payment type and a coloured status badge chosen
 * from the transaction's status code.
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
import com.dranorex.driver.databinding.RowItemWalletActivitiesBinding;
import com.dranorex.driver.ui.models.WalletActivityModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class WalletActivitiesAdapter extends RecyclerView.Adapter<WalletActivitiesAdapter.ViewHolder> {

    private ArrayList<WalletActivityModel.Wallet> itemList;
    private int rowLayout;
    private AppCompatActivity mAct;
    private String currencySymbol;

    /**
     * The given list is stored as the same object, so the caller and the adapter see the same
     * contents. The symbol is fixed here, so a later change to the company's symbol is not shown
     * by this adapter.
     */
    protected WalletActivitiesAdapter(ArrayList<WalletActivityModel.Wallet> items,
                                      int rowLayout,
                                      AppCompatActivity mAct) {
        this.itemList = items;
        this.rowLayout = rowLayout;
        this.mAct = mAct;
        SessionManager session = new SessionManager(mAct);
        currencySymbol = AppSession.getUser(session).getCompany().getCurrencySymbol();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts at the old size. For example, with 5 rows already present and 3
     * added, this notifies positions 5 to 7 only.
     */
    public void addItemList(List<WalletActivityModel.Wallet> list) {
        int initialSize = itemList.size();
        itemList.addAll(list);
        notifyItemRangeInserted(initialSize, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        RowItemWalletActivitiesBinding itemBinding = DataBindingUtil.inflate(layoutInflater, rowLayout, viewGroup, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A position outside the list binds nothing, and the row keeps whatever it showed before.
        if (itemList != null && i >= 0 && i < itemList.size()) {
            viewHolder.bind(itemList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public abstract void onItemClicked(WalletActivityModel.Wallet wallet);

    class ViewHolder extends RecyclerView.ViewHolder {

        RowItemWalletActivitiesBinding mBinding;

        ViewHolder(RowItemWalletActivitiesBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION while the adapter's data and the layout
                    // are out of step. The size check covers a list cleared after the row was laid
                    // out.
                    if (position == RecyclerView.NO_POSITION || position >= itemList.size()) {
                        return;
                    }
                    onItemClicked(itemList.get(position));
                }
            });

        }

        public void bind(WalletActivityModel.Wallet wallet) {
            mBinding.tvDate.setText(DateTimeUtils.getDateToShow(wallet.getTopupDate().intValue(), "dd MMM, yyyy"));
            // The "%," flag with Locale.ENGLISH groups thousands with commas and keeps two
            // decimals, so 1234.5 becomes "1,234.50" after the symbol and a space.
            mBinding.tvAmount.setText(currencySymbol + " " + String.format(Locale.ENGLISH, "%,.2f", wallet.getAmount()));
            mBinding.tvPaymentType.setText(wallet.getPaymentType());
            // This title can be replaced further down for a completed entry that has a trip id.
            mBinding.tvTitle.setText(mAct.getString(R.string.by) + " " + wallet.getPaymentType());
            mBinding.tvDescription.setText(wallet.getDescription());

            //set the status of wallet transaction.
            switch (wallet.getStatus()) {
                // A status other than P, C or D matches no case. The status view then keeps the
                // text and background it last had in this reused holder.
                case "P":
                    mBinding.tvStatus.setText(mAct.getString(R.string.pending));
                    mBinding.tvStatus.setBackgroundResource(R.drawable.shape_rectangle_yellow_solid);
                    break;
                case "C":
                    // A completed entry linked to a trip shows the discount title in place of the
                    // "by" payment-type title.
                    if (wallet.getTripId() != null) {
                        mBinding.tvTitle.setText(mAct.getString(R.string.discount_added));
                    }
                    mBinding.tvStatus.setText(mAct.getString(R.string.successful));
                    mBinding.tvStatus.setBackgroundResource(R.drawable.shape_rectangle_green_solid);
                    break;
                case "D":
                    mBinding.tvStatus.setText(mAct.getString(R.string.deducted));
                    mBinding.tvStatus.setBackgroundResource(R.drawable.shape_rectangle_red_solid);
                    break;
            }
        }
    }
}
