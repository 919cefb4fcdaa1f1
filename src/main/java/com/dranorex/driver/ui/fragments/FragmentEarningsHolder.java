/*
 * Hosts the earnings pager, with tabs for today, weekly and custom, above a switch for the
 * driver's online status. When the view is created, it wires the pager and tabs, sets the switch
 * from the session, attaches the switch listener, and then restyles the tabs. The restyling gives
 * each tab's text a bold font from assets and, through reflection on the TabLayout's private
 * mTabStrip field, makes the tabs equal width with side margins. A change of the switch updates
 * the label and session first, then posts is_online Y or N to "driver/changeonlinestatus". If that
 * request fails, the session, switch and label are set back.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.Utils;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentEarningsHolderBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.WalletPagerAdapter;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseFragment;

public class FragmentEarningsHolder extends BaseFragment {

    private FragmentEarningsHolderBinding mBinding;

    public static FragmentEarningsHolder newInstance() {
        return new FragmentEarningsHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_earnings_holder, container, false);
        initializeView();
        return mBinding.getRoot();
    }

    private void initializeView() {
        WalletPagerAdapter mAdapter = new WalletPagerAdapter(mActivity, getChildFragmentManager());
        // A limit of 1 keeps one page on each side of the current one alive.
        mBinding.vpWallet.setOffscreenPageLimit(1);
        mBinding.vpWallet.setAdapter(mAdapter);
        // This creates the tab views from the adapter's page titles, so it must run before
        // changeTabsFont and setUpIndicatorWidth walk those views.
        mBinding.tabsWallet.setupWithViewPager(mBinding.vpWallet);

        mBinding.swAvailability.setChecked(session.isOnline());
        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);
        // The listener is set after the setChecked above, and it skips a state the session already
        // holds, so only the driver's taps and drags send a request.
        mBinding.swAvailability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == session.isOnline()) {
                    return;
                }
                if (mBinding.swAvailability.isChecked()) {
                    mBinding.tvDriverStatus.setText(R.string.online);
                } else {
                    mBinding.tvDriverStatus.setText(R.string.off_line);
                }
                // The session is updated before the request is sent. If the request fails, the
                // session and the switch are set back to the previous state.
                session.setOnlineStatus(mBinding.swAvailability.isChecked());

                changeOnlineStatus(mBinding.swAvailability.isChecked());
            }
        });

        //customise the tabs
        changeTabsFont();
        setUpIndicatorWidth();
    }

    private void changeTabsFont() {

        // Child 0 of the TabLayout is the strip that holds one view per tab. Each TextView inside
        // a tab gets the bold typeface, which is created again for each TextView found.
        ViewGroup vg = (ViewGroup) mBinding.tabsWallet.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    //noinspection ConstantConditions
                    Typeface font = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.font_bold));
                    ((TextView) tabViewChild).setTypeface(font, Typeface.NORMAL);
                }
            }
        }
    }

    private void setUpIndicatorWidth() {
        Class<?> tabLayoutClass = mBinding.tabsWallet.getClass();
        Field tabStrip = null;
        try {
            // If the TabLayout class has no field by this name, the exception is printed, tabStrip
            // stays null and the tabs keep their default layout.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null)
                layout = (LinearLayout) tabStrip.get(mBinding.tabsWallet);
            if (layout != null) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // A width of 0 with weight 1 gives each tab an equal share of the strip. The
                    // 18dp start and end margins are added only on API 17 and above, where these
                    // setters exist.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.setMarginStart(Utils.dipToPixels(mActivity, 18f));
                        params.setMarginEnd(Utils.dipToPixels(mActivity, 18f));
                    }
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void changeOnlineStatus(final boolean isOnline) {
        NetworkHelper helper = new NetworkHelper(mActivity, "driver/changeonlinestatus");
        helper.setResponseListener(new APIResponseListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
            }

            @Override
            public void onError(int code, String message) {
                // Setting the session back before the switch means the listener sees a state the
                // session already holds and returns early. That way the rollback sends no second
                // request.
                session.setOnlineStatus(!isOnline);
                mBinding.swAvailability.setChecked(!isOnline);
                // The label follows the restored state, which is the opposite of the value that
                // was just sent.
                mBinding.tvDriverStatus.setText(!isOnline ? R.string.online : R.string.off_line);
            }
        });

        final HashMap<String, String> map = new HashMap<>();
        // The server receives "Y" for online and "N" for offline.
        map.put("is_online", isOnline ? "Y" : "N");

        helper.executeRequest(map);
    }
}
