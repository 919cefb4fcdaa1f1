/*
 * A caller builds one helper per route, sets the listener, extra headers and offline prompt, then
 * calls an executeRequest overload. Each request is checked for connectivity and has its null
 * values dropped. It then gets a fresh Retrofit service over the one shared OkHttpClient and is
 * enqueued, and the callback turns the body into JSON and chooses between onSuccess and onError.
 */
package com.dranorex.driver.network;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.common.utils.SessionManager;
import com.common.utils.Utils;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.network.listeners.APIResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Posts one request to YelowTaxiApp.BASE_URL + path. The server answers with a JSON object whose
 * "success" flag is true on success (the whole object goes to onSuccess) and false otherwise, with
 * the messages in its "error" array (the first goes to onError). The session token is sent in the
 * Authorization header; headers given with setHeaders are added and win over it.
 */
public class NetworkHelper {

    /**
     * Values for setNoInternetPromptType. Since they are private, callers pass 0 or 1, and any
     * value other than 1 gives the dialog.
     */
    private static final int PROMPT_DIALOG = 0;
    private static final int PROMPT_SNACK_BAR = 1;

    /**
     * Shared by every instance, so requests share one connection pool even though createService
     * builds a new Retrofit each time.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private Context mContext;
    private String mPath;
    private APIResponseListener mListener;
    private Map<String, String> mHeaders;
    private boolean mShouldPromptOnNoInternet = true;
    private int mPromptType = PROMPT_DIALOG;
    private View mPromptView;

    public NetworkHelper(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    public void setResponseListener(APIResponseListener listener) {
        mListener = listener;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void setShouldPromptOnNoInternet(boolean shouldPrompt) {
        mShouldPromptOnNoInternet = shouldPrompt;
    }

    public void setNoInternetPromptType(int promptType, View view) {
        mPromptType = promptType;
        mPromptView = view;
    }

    /**
     * When offline this returns before onPreExecute, so the listener hears nothing. Null values
     * are dropped: {"a":"1","b":null} posts only a=1. params must not be null.
     */
    public void executeRequest(Map<String, String> params) {
        if (!isReady())
            return;
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null)
                fields.put(entry.getKey(), entry.getValue());
        }
        enqueue(createService().postRequest(mPath, getHeaders(), fields));
    }

    public void executeRequest(Map<String, String> params, Map<String, File> files) {
        if (!isReady())
            return;
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null)
                parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            if (file != null)
                fileParts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file)));
        }
        enqueue(createService().postMultipartRequest(mPath, getHeaders(), parts, fileParts));
    }

    private boolean isReady() {
        if (YelowTaxiApp.isConnectedToInternet(mContext))
            return true;
        if (mShouldPromptOnNoInternet)
            showNoInternetPrompt();
        return false;
    }

    private ApiInterface createService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YelowTaxiApp.BASE_URL)
                .client(sClient)
                .build();
        return retrofit.create(ApiInterface.class);
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // An empty or null token adds no Authorization header.
        String token = new SessionManager(mContext).getToken();
        if (!TextUtils.isEmpty(token))
            headers.put("Authorization", token);
        if (mHeaders != null) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                // Keys are matched exactly, so "authorization" in lower case is sent beside the
                // token instead of replacing it.
                if (entry.getValue() != null)
                    headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

    /**
     * With a listener set, each call ends in exactly one onSuccess or onError, after this
     * onPreExecute.
     */
    private void enqueue(Call<ResponseBody> call) {
        if (mListener != null)
            mListener.onPreExecute();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json;
                try {
                    // Error bodies are parsed too, so a 4xx or 5xx reply can still deliver the
                    // server's message.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    // A missing or non-JSON body throws JSONException. For example, a 502 with an
                    // HTML page ends in onError(502) with the generic message.
                    json = new JSONObject(body == null ? "" : body.string());
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    onFailed(response.code());
                    return;
                }
                if (mListener == null)
                    return;
                // An HTTP 200 whose JSON lacks "success" counts as false and goes to onError.
                if (response.isSuccessful() && json.optBoolean("success"))
                    mListener.onSuccess(response.code(), json);
                else
                    mListener.onError(response.code(), Utils.getMessageFromResponseObject(mContext, json));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Code 0 marks a call that got no HTTP response, such as a network error or
                // timeout.
                onFailed(0);
            }
        });
    }

    private void onFailed(int code) {
        if (mListener != null)
            mListener.onError(code, mContext.getString(R.string.str_something_went_wrong));
    }

    /**
     * A snack bar needs a view, and the dialog needs a live Activity, so an application context or
     * a finishing Activity shows no prompt.
     */
    private void showNoInternetPrompt() {
        if (mPromptType == PROMPT_SNACK_BAR && mPromptView != null) {
            Snackbar.make(mPromptView, R.string.no_internet, Snackbar.LENGTH_LONG).show();
        } else if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            new AlertDialog.Builder(mContext)
                    .setMessage(R.string.no_internet)
                    .setPositiveButton(R.string.str_Ok, null)
                    .show();
        }
    }
}
