/*
 * Lists a day's trips in a RecyclerView, one data-bound row per trip showing the request time,
 * payment mode, total fare and a manual-trip marker. The caller supplies the list and the row
 * layout, and subclasses to receive taps through onItemClicked. clearItems and addItemList change
 * that same list in place and send the matching change notifications, so paged results are
 * appended to the existing adapter. The currency symbol is read from the session user's company
 * once, at construction, and reused for every row.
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
import com.dranorex.driver.databinding.RowItemEarningTodayBinding;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

public abstract class EarningTodayAdapter extends RecyclerView.Adapter<EarningTodayAdapter.ViewHolder> {

    private List<EarningModel.Trip> itemList;
    private int rowLayout;
    private String currencySymbol;
    private AppCompatActivity mAct;

    protected EarningTodayAdapter(List<EarningModel.Trip> itemList, int rowLayout, AppCompatActivity activity) {
        this.itemList = itemList;
        this.rowLayout = rowLayout;
        this.mAct = activity;
        // Read only once, so a currency change in the session is not seen until a new adapter is
        // built.
        currencySymbol = AppSession.getUser(new SessionManager(mAct)).getCompany().getCurrencySymbol();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void addItemList(List<EarningModel.Trip> tripList) {
        int oldSize = itemList.size();
        itemList.addAll(tripList);
        // Reports only the appended range, starting at the old size. For example, 10 rows plus 5
        // new ones is an insert at positions 10 to 14.
        notifyItemRangeInserted(oldSize, tripList.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemEarningTodayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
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

        RowItemEarningTodayBinding mBinding;

        ViewHolder(RowItemEarningTodayBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while a row is being removed or laid
                    // out. The size check also drops a tap on a row whose data clearItems has
                    // already removed.
                    if (position == RecyclerView.NO_POSITION || position >= itemList.size()) {
                        return;
                    }
                    onItemClicked(itemList.get(position));
                }
            });
        }

        public void bind(EarningModel.Trip obj) {
            mBinding.tvTime.setText(DateTimeUtils.getDateToShow(obj.getRequestTime(), "h.mm aa"));
            // A trip with no payment name is shown as the cash string resource.
            mBinding.tvPaymentMode.setText(obj.getPayment_name()==null?mAct.getString(R.string.cash):obj.getPayment_name());
            // Joins the symbol, the space string resource and an English-locale amount with
            // grouping and two decimals, so 1234.5 shows as 1,234.50.
            mBinding.tvTotal.setText(MessageFormat.format("{0}{1}{2}", currencySymbol, mAct.getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", obj.getFinalAmount())));
            // Both branches set visibility because holders are recycled. Only Y or y shows the
            // manual label.
            if (obj.getIs_manual().equalsIgnoreCase("Y")) {
                mBinding.tvManual.setVisibility(View.VISIBLE);
            }else {
                mBinding.tvManual.setVisibility(View.GONE);
            }
        }
    }


    public abstract void onItemClicked(EarningModel.Trip obj);
}
