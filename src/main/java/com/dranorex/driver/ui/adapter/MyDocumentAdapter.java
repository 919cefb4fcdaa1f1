/*
 * Shows a list of expiring documents in a RecyclerView, one data-bound row per document with its
 * title and an "expires on" date line. The adapter keeps the caller's list itself rather than a
 * copy, so clearItems and addItemList change that same list before telling the RecyclerView what
 * moved. Each ViewHolder turns a row tap into the row's current position and passes that document
 * to onItemClicked, which a concrete subclass must supply.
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
import com.dranorex.driver.databinding.RowItemMyDocumentsBinding;
import com.dranorex.driver.ui.models.MyDocumentsAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class MyDocumentAdapter extends RecyclerView.Adapter<MyDocumentAdapter.ViewHolder> {
    private AppCompatActivity mAct;
    private ArrayList<MyDocumentsAPIModel.Document> itemList;
    private int rowLayout;
    private String currencySymbol;

    /**
     * rowLayout must inflate to RowItemMyDocumentsBinding, since onCreateViewHolder binds it to
     * that type. The session user and its company are read through chained getters, so both must
     * exist before the adapter is built.
     */
    protected MyDocumentAdapter(ArrayList<MyDocumentsAPIModel.Document> list, int rowLayout, AppCompatActivity act) {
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
     * New rows go after the current end: with 10 documents held and 5 added, 5 rows are reported
     * as inserted starting at position 10.
     */
    public void addItemList(List<MyDocumentsAPIModel.Document> list) {
        int from = itemList.size();
        itemList.addAll(list);
        notifyItemRangeInserted(from, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemMyDocumentsBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (itemList != null && position >= 0 && position < itemList.size()) {
            MyDocumentsAPIModel.Document model = itemList.get(position);
            holder.bind(model);
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RowItemMyDocumentsBinding mBinding;


        ViewHolder(RowItemMyDocumentsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION (-1) comes back while a row is being removed or a layout is
                    // pending; the size check also covers a list that shrank after the row was
                    // bound.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || position >= itemList.size()) {
                        return;
                    }
                    MyDocumentAdapter.this.onItemClicked(itemList.get(position));
                }
            });
        }


        public void bind(MyDocumentsAPIModel.Document model) {

            // The text is the "expires on" string, then the space string, then the date in "dd
            // MMM, yyyy" form; the expiry value is narrowed to an int before formatting.
            mBinding.tvDate.setText(MessageFormat.format("{0}{1}{2}", mAct.getString(R.string.expires_on), mAct.getString(R.string.space), DateTimeUtils.getDateToShow(model.getExparyDate().intValue(), "dd MMM, yyyy")));
            mBinding.tvTitle.setText(model.getTitle());

        }
    }

    public abstract void onItemClicked(MyDocumentsAPIModel.Document model);
}
