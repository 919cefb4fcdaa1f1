/*
 * Shows the signed-in driver's profile screen: name, photo, vehicle details and an online/offline
 * switch, plus entries that open help, notifications, upcoming bookings, about, settings and
 * sign-out. The screen is first filled from values cached in the session. A profile request then
 * replaces the session's user and vehicle and redraws the same views. The switch, the session's
 * online flag and the status label are kept in step, and a toggle is sent to the server and undone
 * if that request fails. Sign-out asks for confirmation, then clears the session and returns to
 * phone login.
 */
package com.dranorex.driver.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.common.utils.SessionManager;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentMyProfileBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.IssueListActivity;
import com.dranorex.driver.ui.activity.booking.BookingUpcomingTripActivity;
import com.dranorex.driver.ui.activity.LoginWithPhone;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.NotificationActivity;
import com.dranorex.driver.ui.activity.SettingsActivity;
import com.dranorex.driver.ui.dialogs.AboutUsDialog;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.GlideUtils;

import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseFragment;

public class FragmentProfile extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView, and every method here reaches its views through it, so nothing may run
     * before the layout is inflated.
     */
    FragmentMyProfileBinding mBinding;

    public static FragmentProfile newInstance() {
        FragmentProfile fragmentProfile = new FragmentProfile();
        return fragmentProfile;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, false);
        initializeView();
        // Runs after initializeView has drawn the cached session values, so the screen shows data
        // at once and is redrawn when the fresh profile arrives.
        getProfile();
        return mBinding.getRoot();
    }

    private void initializeView() {
        // All six rows share this fragment as their click listener, and onClick tells them apart
        // by view id.
        mBinding.tvHelp.setOnClickListener(this);
        mBinding.tvNotifications.setOnClickListener(this);
        mBinding.tvUpcoming.setOnClickListener(this);
        mBinding.tvAbout.setOnClickListener(this);
        mBinding.tvSettings.setOnClickListener(this);
        mBinding.tvSignOut.setOnClickListener(this);
        updateUI();
    }

    /**
     * Reads the user and vehicle from the session on every call, so it can run again after
     * getProfile stores fresh copies. A null vehicle image is passed on as an empty string rather
     * than null.
     */
    private void updateUI() {
        GlideUtils.loadProfileImage(Glide.with(mContext), AppSession.getUser(session).getImage(), mBinding.ivUserImage);
        GlideUtils.loadCarImage(Glide.with(mContext), AppSession.getVehicle(session).getImage() == null ? "" : AppSession.getVehicle(session).getImage(), mBinding.ivCarImage);
        mBinding.tvCarName.setText(AppSession.getVehicle(session).getManufacturer());

        mBinding.tvName.setText(AppSession.getUser(session).getFirstName() + " " + AppSession.getUser(session).getLastName());
        mBinding.tvPlateNumber.setText(AppSession.getVehicle(session).getNumberPlate());

        // The switch is set before the listener is attached. On a later call the previous listener
        // is still attached, but setChecked with the session's own value reaches that listener's
        // early return, so no request is sent.
        mBinding.swAvailability.setChecked(session.isOnline());
        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);
        // By the time this listener runs the switch has already toggled, so isChecked gives the
        // new state. The label and session change at once, before the request, and are reverted
        // if the request fails.
        mBinding.swAvailability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any call that only brings the switch in line with the session ends here, such as
                // the revert in onError or a redraw in updateUI, so it sends no second request.
                if (isChecked == session.isOnline()) {
                    return;
                }
                if (mBinding.swAvailability.isChecked()) {
                    mBinding.tvDriverStatus.setText(R.string.online);
                } else {
                    mBinding.tvDriverStatus.setText(R.string.off_line);
                }
                // The session changes before the request, so when onError later flips the switch
                // back, the guard above sees matching values.
                session.setOnlineStatus(mBinding.swAvailability.isChecked());
                changeOnlineStatus(mBinding.swAvailability.isChecked());
            }
        });
    }

    /**
     * Sends is_online as Y or N, where isOnline is the state the driver just asked for.
     */
    private void changeOnlineStatus(final boolean isOnline) {

        // Success leaves the screen as it is; failure restores the previous status.
        NetworkHelper helper = new NetworkHelper(mActivity, "driver/changeonlinestatus");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int resultCode, JSONObject result) {

            }

            @Override
            public void onError(int resultCode, String error) {
                // The session is reverted before the switch, so setChecked fires the listener with
                // a value equal to the session and the guard stops a second request. For example,
                // a failed attempt to go online sets the session to false, then the switch to off,
                // then the label to offline.
                session.setOnlineStatus(!isOnline);
                mBinding.swAvailability.setChecked(!isOnline);
                mBinding.tvDriverStatus.setText(!isOnline ? R.string.online : R.string.off_line);
                mDialogs.showSnackBar(mBinding.getRoot(), error);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("is_online", isOnline ? "Y" : "N");
        helper.executeRequest(map);
    }

    @Override
    public void onClick(View v) {
        // Only the six views registered in initializeView use this listener, so any other id
        // matches no case.
        int id = v.getId();

        switch (id) {

            case R.id.tvHelp:
                IssueListActivity.launch(mActivity);
                break;

            case R.id.tvNotifications:
                NotificationActivity.launch(mActivity);
                break;

            case R.id.tvUpcoming:
                BookingUpcomingTripActivity.launch(mActivity);
                break;

            case R.id.tvAbout:
                new AboutUsDialog(mContext).show();
                break;

            case R.id.tvSettings:
                startActivity(new Intent(mContext, SettingsActivity.class));
                break;

            case R.id.tvSignOut:
                // Sign-out needs confirmation: only the positive button calls logout, and cancel
                // just closes the dialog.
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.sign_out)
                        .setMessage(R.string.signout_message)
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).create().show();

                break;

        }
    }

    /**
     * Posts an empty body to the logout endpoint, and local sign-out happens only after the server
     * answers with success.
     */
    private void logout() {
        NetworkHelper helper = new NetworkHelper(mActivity, "driver/logout");
        helper.setNoInternetPromptType(1, mBinding.getRoot());
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.logging_out));
            }

            @Override
            public void onSuccess(int resultCode, JSONObject result) {
                stopProgress();

                // The session is cleared and the ping service unbound before the login screen
                // starts and this activity finishes. The cast requires the host activity to be a
                // MainScreenActivity and throws ClassCastException otherwise.
                SessionManager manager = new SessionManager(mActivity);
                manager.clearSession();
                ((MainScreenActivity)mActivity).unBindPingService();
                LoginWithPhone.launch(mActivity);
                mActivity.finish();

            }

            @Override
            public void onError(int resultCode, String error) {
                // On failure the session stays intact, so the driver remains signed in.
                mDialogs.showSnackBar(mBinding.getRoot(), error);
                stopProgress();
            }
        });
        helper.executeRequest(new HashMap<String, String>());
    }

    private void getProfile() {
        NetworkHelper profile = new NetworkHelper(mActivity, "driver/getprofile");
        profile.setShouldPromptOnNoInternet(false);
        profile.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int resultCode, JSONObject result) {
                // optJSONObject gives null when a key is missing or not an object, and that value
                // is handed to the session as it is.
                session.setUser(result.optJSONObject("User"));
                session.setVehicle(result.optJSONObject("Vehicle"));
                // Redraws every field from the session values just stored.
                updateUI();
            }

            @Override
            public void onError(int resultCode, String error) {
                
            }
        });
        profile.executeRequest(new HashMap<String, String>());
    }

}
