/*
 * Lists languages by name and shows a tick on the row whose position equals selectedIndex. A tap
 * stores that row's position, redraws every row so the old tick hides and the new one shows, then
 * reports the language to the subclass. selectedIndex starts at 0 and can also be set from outside
 * with setSelectedIndex. The row layout comes in as a resource id and must inflate to a
 * RowItemChangeLanguageBinding.
 */
package com.dranorex.driver.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.databinding.RowItemChangeLanguageBinding;
import com.dranorex.driver.ui.models.MasterDataModel;

import java.util.ArrayList;
import java.util.List;

public abstract class ChooseLanguageAdapter extends RecyclerView.Adapter<ChooseLanguageAdapter.ViewHolder> {

    private ArrayList<MasterDataModel.Language> languages;
    private int itemLayout;
    private AppCompatActivity mAct;
    /**
     * A row position, not a language id; 0 ticks the first row until a tap or setSelectedIndex
     * changes it.
     */
    private int selectedIndex = 0;

    public abstract void onItemClicked(MasterDataModel.Language language);

    protected ChooseLanguageAdapter(ArrayList<MasterDataModel.Language> languages, int itemLayout, AppCompatActivity mAct) {
        this.languages = languages;
        this.itemLayout = itemLayout;
        this.mAct = mAct;
    }

    public void clearItems() {
        // Clears the list object passed to the constructor, so any other holder of that reference
        // sees it empty too.
        languages.clear();
        notifyDataSetChanged();
    }

    public void addItemList(List<MasterDataModel.Language> languageList) {
        // The old size is where the new rows start; 4 languages plus 2 more announces start 4,
        // count 2.
        int oldLastPosition = languages.size();
        languages.addAll(languageList);
        notifyItemRangeInserted(oldLastPosition, languageList.size());
    }

    @NonNull
    @Override
    public ChooseLanguageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowItemChangeLanguageBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from((parent.getContext())), itemLayout, parent, false);
        return new ChooseLanguageAdapter.ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseLanguageAdapter.ViewHolder holder, int position) {
        if (languages != null && position >= 0 && position < languages.size()) {
            holder.bind(languages.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RowItemChangeLanguageBinding mBinding;

        ViewHolder(RowItemChangeLanguageBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

            this.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's position becomes the selection before the redraw so bind
                    // sees the new value.
                    selectedIndex = getLayoutPosition();
                    // A full refresh is needed because the previously ticked row's position is not
                    // tracked separately.
                    notifyDataSetChanged();
                    onItemClicked(languages.get(getLayoutPosition()));
                }
            });
        }

        public void bind(MasterDataModel.Language language, int position) {
            mBinding.tvTitle.setText(language.getName());
            // Any row other than the selected one uses INVISIBLE, which hides the tick but keeps
            // its space so titles line up.
            if (position == selectedIndex)
                mBinding.ivTick.setVisibility(View.VISIBLE);
            else
                mBinding.ivTick.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * No redraw happens here; call before rows are bound or refresh the adapter afterwards.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
