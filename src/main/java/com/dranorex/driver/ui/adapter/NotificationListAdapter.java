/*
 * Lists notifications in a RecyclerView, each row showing the message and its date and time. The
 * caller's list is held by reference, so clearItems and addItemList edit it directly and then
 * notify the RecyclerView. Taps resolve to the row's current position and reach onItemClicked,
 * which a subclass implements.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.SessionManager;
import com.dranorex.driver.databinding.RowItemNotificationsBinding;
import com.dranorex.driver.ui.models.NotificationList;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private AppCompatActivity mAct;
    private ArrayList<NotificationList.Notification> itemList;
    private int rowLayout;
    private String currencySymbol;

    /**
     * rowLayout must inflate to RowItemNotificationsBinding. The session user and its company are
     * dereferenced in a chain here, so both must be present or construction throws.
     */
    protected NotificationListAdapter(ArrayList<NotificationList.Notification> list, int rowLayout, AppCompatActivity act) {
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
     * Inserted rows start at the old size: 3 notifications plus 4 new ones are reported as
     * positions 3 to 6.
     */
    public void addItemList(List<NotificationList.Notification> list) {
        int from = itemList.size();
        itemList.addAll(list);
        notifyItemRangeInserted(from, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemNotificationsBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips a bind for a position the list no longer holds, leaving that row's views as they
        // were.
        if (itemList != null && position >= 0 && position < itemList.size()) {
            NotificationList.Notification model = itemList.get(position);
            holder.bind(model);
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RowItemNotificationsBinding mBinding;


        ViewHolder(RowItemNotificationsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;

            mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops taps on a row that is leaving the list or whose position is out of
                    // date, so itemList.get never sees -1 or an index past the end.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || pos >= itemList.size()) return;
                    NotificationListAdapter.this.onItemClicked(itemList.get(pos));
                }
            });
        }


        public void bind(NotificationList.Notification model) {
            // The date value is passed as a long, in day, month, year and 12-hour time form.
            mBinding.tvDate.setText(DateTimeUtils.getDateToShow(model.getDate().longValue(), "dd MMM yyyy, h:mm aa"));
            mBinding.tvDescription.setText(model.getMessage());
        }
    }

    public abstract void onItemClicked(NotificationList.Notification model);
}
