/*
 * Hosts the driver's main screen, where each bottom-navigation tab keeps its own stack of
 * fragments and the top of the current tab's stack is shown in frameLayoutNavigationScreen.
 * onCreate reads the wallet flag before building the stacks and the menu, because both depend on
 * it, and the stacks must exist before the home fragment is pushed. Selecting a tab sets
 * currentTab, then either builds the tab's first fragment or reshows its top one through
 * pushFragments. A back press goes first to the top fragment, then pops the tab's stack, and on a
 * tab's last fragment it needs a second press within two seconds.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.common.utils.Logger;
import com.common.utils.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivityMainOldBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.fragments.FragmentEarningsHolder;
import com.dranorex.driver.ui.fragments.FragmentProfile;
import com.dranorex.driver.ui.fragments.FragmentReviews;
import com.dranorex.driver.ui.fragments.HomeFragment;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.BottomNavigationViewHelper;
import com.dranorex.driver.utils.Utils;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONObject;

import ui.BaseActivity;
import ui.BaseFragment;

public class MainScreenActivity extends BaseActivity {

    /**
     * Targets MainActivity; with FLAG_ACTIVITY_CLEAR_TOP, if an instance is already in the task,
     * the activities above it are closed.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private ActivityMainOldBinding mainBinding;
    private Intent pingServiceIntent;
    /**
     * Keys are the same strings the navigation listener writes into currentTab; the wallet key
     * exists only when the wallet is enabled.
     */
    private HashMap<String, Stack<Fragment>> mStacks;
    /**
     * pushFragments overwrites this with its tag, so after startup it is "home" even though
     * initStack sets "earnings".
     */
    public String currentTab;
    /**
     * While true, back presses are ignored.
     */
    public boolean isBackDisable = false;
    private boolean isWalletEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_old);
        isWalletEnable = AppSession.getUser(session).getIs_wallet_enable().equalsIgnoreCase("Y");
        // isWalletEnable must be set before this and before initBottomNavigationView. The stacks
        // must exist before initStartUpFragment, because pushFragments pushes onto
        // mStacks.get("home").
        initStack();
        initStartUpFragment();
        initBottomNavigationView();
        checkforDeviceIdUpdate();
        session.saveNewRequestStart(0);
        session.clearTrip();
    }

    /**
     * A token is fetched only when none is stored, and the upload is retried each time this
     * activity is created until a success has been recorded.
     */
    private void checkforDeviceIdUpdate() {
        if (TextUtils.isEmpty(session.getFCMToken())) {
            String token = FirebaseInstanceId.getInstance().getToken();
            session.setFCMToken(token);
        }
        if (!session.isTokenUpdatedToServer()) {
            sendRegistrationToServer(session.getFCMToken(), session);
        }
    }


    private void sendRegistrationToServer(String refreshedToken, final SessionManager sessionManager) {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/updatedevice");
        networkHelper.setShouldPromptOnNoInternet(false);
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int tag, JSONObject response) {
                // Only a success sets the flag; errors are ignored, so checkforDeviceIdUpdate
                // sends the token again next time.
                sessionManager.tokenUpdatedToserver(true);
            }

            @Override
            public void onError(int tag, String msg) {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("device_type", "A");
        params.put("device_id", refreshedToken);
        networkHelper.executeRequest(params);
    }


    /**
     * A tab key missing here makes mStacks.get return null, so these keys must match the ones used
     * in the listener and in checkTabAndPushFragment.
     */
    private void initStack() {
        String TAG_HOME = "home";
        String TAG_EARNING = "earnings";
        String TAG_WALLET = "wallet";
        String TAG_REVIEWS = "review";
        String TAG_PROFILE = "profile";
        mStacks = new HashMap<>();
        mStacks.put(TAG_HOME, new Stack<>());
        mStacks.put(TAG_EARNING, new Stack<>());
        if (isWalletEnable) {
            mStacks.put(TAG_WALLET, new Stack<>());
        }
        mStacks.put(TAG_REVIEWS, new Stack<>());
        mStacks.put(TAG_PROFILE, new Stack<>());
        currentTab = TAG_EARNING;
    }

    /**
     * The home fragment is always pushed. The wallet screen opens over it at startup only when the
     * wallet is enabled and the launch intent has isForWallet set to true.
     */
    public void initStartUpFragment() {
        if (isWalletEnable) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean("isForWallet", false)) {
                    pushFragments("home", HomeFragment.newInstance(), 1, true);
                    WalletActivity.launch(this);
                } else {
                    pushFragments("home", HomeFragment.newInstance(), 1, true);
                }
            } else {
                pushFragments("home", HomeFragment.newInstance(), 1, true);
            }
        } else {
            pushFragments("home", HomeFragment.newInstance(), 1, true);
        }
        getIntent().putExtras(new Bundle());
    }


    private void initBottomNavigationView() {
        if (!isWalletEnable) {
            mainBinding.navigation.getMenu().removeItem(R.id.navigation_wallet);
        }
        BottomNavigationViewHelper.removeShiftMode(mainBinding.navigation);
        mainBinding.navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_earning:
                                currentTab = "earnings";
                                break;
                            case R.id.navigation_home:
                                currentTab = "home";
                                break;
                            case R.id.navigation_profile:
                                currentTab = "profile";
                                break;
                            case R.id.navigation_ratings:
                                currentTab = "review";
                                break;
                            case R.id.navigation_wallet:
                                // The wallet is a screen of its own: the current tab stays.
                                WalletActivity.launch(MainScreenActivity.this);
                                // Returning false leaves the wallet item unhighlighted while the
                                // current tab's screen stays in place.
                                return false;
                            default:
                                break;
                        }
                        checkTabAndPushFragment();
                        return true;
                    }
                });
        // With a reselect listener set, BottomNavigationView does not call the selection listener
        // again for the item already selected, so tapping the current tab changes nothing.
        mainBinding.navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {

            }
        });
    }

    /**
     * An empty stack gets its first fragment pushed with the slide animation; a non-empty one has
     * its top fragment reshown without animation and without a second push. Example: the first tap
     * on ratings sets "review", num is 3 and FragmentReviews is pushed; a later tap finds one
     * entry and reshows it.
     */
    private void checkTabAndPushFragment() {
        if (mStacks.get(currentTab).size() == 0) {

            int num = 0;
            switch (currentTab) {
                case "earnings":
                    num = 1;
                    break;
                case "wallet":
                    num = 2;
                    break;
                case "review":
                    num = 3;
                    break;
                case "profile":
                    num = 4;
                    break;
                case "home":
                    num = 0;
                    break;
                default:
                    num = -1;
                    break;
            }
            switch (num) {
                case 1:
                    pushFragments(currentTab, FragmentEarningsHolder.newInstance(), 1, true);
                    break;
                case 3:
                    pushFragments(currentTab, FragmentReviews.newInstance(), 1, true);
                    break;
                case 4:
                    pushFragments(currentTab, FragmentProfile.newInstance(), 1, true);
                    break;
            }
        } else {
            pushFragments(currentTab, mStacks.get(currentTab).lastElement(), 0, false);
        }
    }

    /**
     * Makes tag the current tab and shows fragment in the container. shouldAdd true puts a new
     * screen on the tag's stack, while false reshows one already there. animType 1 slides in from
     * the right; other values do not animate.
     */
    public void pushFragments(String tag, Fragment fragment, int animType, boolean shouldAdd) {
        currentTab = tag;
        if (shouldAdd)
            mStacks.get(tag).push(fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animType == 1) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        fragment.setRetainInstance(true);
        ft.replace(R.id.frameLayoutNavigationScreen, fragment);
        ft.commit();
    }

    /**
     * Shows the fragment below the current tab's top and pops the top. The stack needs two or more
     * entries, because elementAt(size - 2) is read first: for [A, B] it takes A, pops B and shows
     * A. A non-null bundle replaces A's arguments.
     */
    public void popFragments(Bundle bundle) {
        Fragment fragment = mStacks.get(currentTab).elementAt(mStacks.get(currentTab).size() - 2);
        mStacks.get(currentTab).pop();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.frameLayoutNavigationScreen, fragment);
        ft.commit();
    }

    public boolean isBackDisable() {
        return isBackDisable;
    }

    @Override
    public void onBackPressed() {
        onBackPressed(null);
    }

    /**
     * When back is enabled, the top fragment is asked first, and a true result ends it. Otherwise
     * a stack of two or more entries is popped, and a single entry needs a second press within
     * 2000 ms.
     */
    public void onBackPressed(Bundle bundle) {
        if (!isBackDisable()) {
            try {
                // A fragment that is not a BaseFragment, or an empty stack, throws here; the catch
                // then runs the default back behaviour.
                if (!((BaseFragment) mStacks.get(currentTab).lastElement()).onBackPressed()) {
                    if (mStacks.get(currentTab).size() < 2) {
                        if (doubleBackToExitPressedOnce) {
                            super.onBackPressed();
                            return;
                        }
                        this.doubleBackToExitPressedOnce = true;
                        Snackbar.make(getSnackBarView(), R.string.str_press_back_again, Snackbar.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doubleBackToExitPressedOnce = false;
                            }
                        }, 2000);
                    } else {
                        popFragments(bundle);
                    }
                }
            } catch (Exception e) {
                Log.e("BackPressed", e.toString());
                super.onBackPressed();
            }
        }
    }

    /**
     * Set by the first back press on a tab's root fragment and cleared 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;


    /**
     * Uses the intent kept by bindPingService; when that call found the service already running,
     * no intent was kept and nothing is stopped.
     */
    public void unBindPingService() {
        if (pingServiceIntent != null) {
            stopService(pingServiceIntent);
        }
    }

    /**
     * Starts PingService unless Utils.isMyServiceRunning reports it already running.
     */
    public void bindPingService() {
        boolean isServiceRunning = Utils.isMyServiceRunning(this, PingService.class);
        Logger.Error("Server Running : " + isServiceRunning);
        if (isServiceRunning)
            return;
        pingServiceIntent = new Intent(this, PingService.class);
        startService(pingServiceIntent);
    }

    private View getSnackBarView() {
        return findViewById(R.id.frameLayoutNavigationScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result to the fragment now in the container, whatever the request code;
        // nothing is passed when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutNavigationScreen);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        Logger.Error("Main Act onActivityResult");
    }

}
