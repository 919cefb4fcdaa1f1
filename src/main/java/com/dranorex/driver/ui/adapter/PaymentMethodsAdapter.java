/*
 * Lists payment methods as a single-choice RecyclerView, with a tick on the selected row. The
 * choice is held as selectedIndex, a position rather than an item. It starts at 0, so the first
 * row is ticked before any tap. A tap stores the tapped position, redraws every row so the old and
 * new ticks both update, and then passes the tapped method to onItemClicked, which a subclass
 * implements. clearItems and addItemList edit the caller's list in place.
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
import com.dranorex.driver.databinding.RowItemPaymentMethodsBinding;
import com.dranorex.driver.ui.models.MasterDataModel;
import com.dranorex.driver.utils.AppSession;

import java.util.ArrayList;
import java.util.List;

public abstract class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder> {
    private AppCompatActivity mAct;
    private ArrayList<MasterDataModel.PaymentType> itemList;
    private int rowLayout;
    private String currencySymbol;
    /**
     * Not reset by clearItems or addItemList, so after the list is replaced the same position
     * stays ticked, even if it now holds another method.
     */
    private int selectedIndex = 0;

    /**
     * rowLayout must inflate to RowItemPaymentMethodsBinding; the session user and its company
     * must exist, as their getters are chained here.
     */
    protected PaymentMethodsAdapter(ArrayList<MasterDataModel.PaymentType> list, int rowLayout, AppCompatActivity act) {
        this.itemList = list;
        this.rowLayout = rowLayout;
        this.mAct = act;
        this.currencySymbol = AppSession.getUser(new SessionManager(mAct)).getCompany().getCurrencySymbol();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    /**
     * With 2 methods held and 3 added, rows 2 to 4 are reported as inserted.
     */
    public void addItemList(List<MasterDataModel.PaymentType> list) {
        int from = itemList.size();
        itemList.addAll(list);
        notifyItemRangeInserted(from, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemPaymentMethodsBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (itemList != null && position >= 0 && position < itemList.size()) {
            MasterDataModel.PaymentType model = itemList.get(position);
            holder.bind(model, position);
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RowItemPaymentMethodsBinding mBinding;


        ViewHolder(RowItemPaymentMethodsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || position >= itemList.size()) {
                        return;
                    }
                    // Example: with selectedIndex at 0, a tap on row 2 sets it to 2; the full
                    // refresh then rebinds row 0 with its tick hidden and row 2 with it shown.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    onItemClicked(itemList.get(position));
                }
            });
        }


        public void bind(MasterDataModel.PaymentType model, int position) {

            mBinding.tvTitle.setText(model.getName());

            // The name is compared with the cash string regardless of letter case; any name that
            // does not match gets the third-party icon.
            if (model.getName().equalsIgnoreCase(mAct.getString(R.string.cash))) {
                mBinding.ivIcon.setImageResource(R.drawable.ic_payment_cash);
            } else {
                mBinding.ivIcon.setImageResource(R.drawable.ic_payment_third_party);
            }

            // Position is compared with selectedIndex on every bind, so a recycled row always gets
            // its tick state set one way or the other.
            if (position == selectedIndex) {
                mBinding.ivTick.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space in the row layout.
                mBinding.ivTick.setVisibility(View.INVISIBLE);
            }


        }


    }

    public abstract void onItemClicked(MasterDataModel.PaymentType model);
}
