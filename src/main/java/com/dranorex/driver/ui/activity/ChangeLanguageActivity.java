/*
 * Lists the languages from user/masterdata and lets the user pick one, with the first entry
 * preselected once the list loads. If the request fails, a single English entry with id 1 is
 * offered instead, so the list is not left empty. Continue saves the choice in the session and
 * reapplies the app language. It then restarts the flow at the phone login screen as the root of a
 * fresh task.
 */
package com.dranorex.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivityChangeLanguageBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.ChooseLanguageAdapter;
import com.dranorex.driver.ui.models.MasterDataModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

/**
 * <p>
 * This screen is use to show list of languages
 * </p>
 */
public class ChangeLanguageActivity extends BaseActivity implements View.OnClickListener {
    private ActivityChangeLanguageBinding mBinding;
    private ChooseLanguageAdapter mAdapter;
    private MasterDataModel masterDataModel;
    /**
     * Language saved on Continue. It is set to the first loaded entry, replaced by each tap, and
     * null only before loading ends.
     */
    private MasterDataModel.Language selectedLanguage;
    private int selectedLanguageIndex = -1;

    /**
     * Plain start with no result expected.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeLanguageActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param savedInstanceState -Screen instance otherwise null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_language);
        initViews();
        getMasterData();
    }

    private void initViews() {

        // The adapter callback keeps the tapped row as the selection.
        mAdapter = new ChooseLanguageAdapter(new ArrayList<MasterDataModel.Language>(), R.layout.row_item_change_language, this) {
            @Override
            public void onItemClicked(MasterDataModel.Language language) {
                selectedLanguage = language;
            }
        };
        mBinding.rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvLanguage.setAdapter(mAdapter);
        mBinding.btnContinue.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                // Continue does nothing while no language is selected, which is the case before
                // the list loads.
                if (selectedLanguage != null) {
                    // Name and id go to separate session keys as text, e.g. id 1 is stored as "1".
                    session.storeDataByKey("language",
                            String.valueOf(selectedLanguage.getName()));
                    session.storeDataByKey("language_id",
                            String.valueOf(selectedLanguage.getId()));
                    // The session user is set from a JSON object holding only the language id,
                    // e.g. {"language":"1"}.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("language", String.valueOf(selectedLanguage.getId()));
                    JSONObject obj = new JSONObject(map);
                    session.setUser(obj);
                    // Called after the session keys are written and before the login screen
                    // starts.
                    YelowTaxiApp.getInstance().initLanguage();
                    Intent intent = new Intent(this, LoginWithPhone.class);
                    // CLEAR_TASK with NEW_TASK makes the login screen the root of a new task, so
                    // back cannot return here or to any earlier screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /* Api for master Data */
    public void getMasterData() {
        NetworkHelper networkHelper = new NetworkHelper(this, "user/masterdata");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                masterDataModel = gson.fromJson(response.toString(), MasterDataModel.class);
                mAdapter.addItemList(masterDataModel.getLanguage());
                // Preselects the first language so Continue works without a tap.
                selectedLanguage = masterDataModel.getLanguage().get(0);
            }

            @Override
            public void onError(int statusCode, String error) {
                stopProgress();
                // Fall back to English when the language list can't be loaded
                masterDataModel = new MasterDataModel();
                ArrayList<MasterDataModel.Language> list = new ArrayList<MasterDataModel.Language>();
                // Language is an inner class, so it is created through the master data instance.
                MasterDataModel.Language language = masterDataModel.new Language();
                language.setId(1);
                language.setName(getString(R.string.english));
                list.add(language);
                masterDataModel.setLanguage(list);
                mAdapter.addItemList(masterDataModel.getLanguage());
                selectedLanguage = masterDataModel.getLanguage().get(0);
                mDailogs.showSnackBar(mBinding.btnContinue, error);
            }
        });
        networkHelper.executeRequest(new HashMap<String, String>());
    }
}
