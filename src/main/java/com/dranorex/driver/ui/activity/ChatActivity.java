/*
 * Runs the chat screen for one trip between the driver and a passenger. On creation it reads the
 * trip and passenger ids from the launching intent, starts PingService, loads the trip's stored
 * messages through the content resolver and sets up the toolbar. Outgoing text is added to the
 * list and then posted on the global event bus as a JSON string. Incoming chat messages and ride
 * cancellations arrive on that same bus, which is registered in onStart and unregistered in
 * onDestroy. The session's on-chat-screen flag is true only between onResume and onPause, and it
 * is cleared again on destroy.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.common.utils.Logger;
import com.common.utils.Utils;
import com.dranorex.driver.R;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityChatBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.adapter.ChatListAdapter;
import com.dranorex.driver.ui.models.ChatMessage;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private ActivityChatBinding mBinding;
    private ChatListAdapter mChatListAdapter;
    private int currentTripID;
    private int passengerID;


    /**
     * The extra keys "trip_id" and "passengerID" must match the keys init reads; a missing extra
     * falls back to 0 there.
     */
    public static void launch(Activity context, final int tripID, final int passengerId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("trip_id", tripID);
        intent.putExtra("passengerID", passengerId);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        setHideKeyboardOnTouch(false);
        // init must run before setupRecyclerView, because getChat queries by currentTripID. In the
        // other order the history for trip id 0 would be loaded.
        init();
        bindPingService();
        setupRecyclerView();

        setUpToolBar();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }


    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.chat_with_passenger);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only when a view has focus, because
                // hideSoftInputFromWindow needs that view's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (getWindow() != null && getWindow().getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                onBackPressed();
            }
        });

    }

    private void init() {

        final Intent intent = getIntent();
        currentTripID = intent.getIntExtra("trip_id", 0);
        passengerID = intent.getIntExtra("passengerID", 0);


        mBinding.chatIvSend.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end lays items out from the bottom, so a short conversation sits next
        // to the input field.
        layoutManager.setStackFromEnd(true);
        mBinding.chatRvList.setLayoutManager(layoutManager);
        mBinding.chatRvList.setHasFixedSize(true);
        mChatListAdapter = new ChatListAdapter(new ObservableArrayList<ChatMessage>());
        mBinding.chatRvList.setAdapter(mChatListAdapter);
        // Stored history is read once, synchronously, when the screen is created. After that, the
        // list grows in memory only through sendMessage and onChatMessageReceive.
        mChatListAdapter.addMessageList(getChat(String.valueOf(currentTripID)));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_ivSend:
                // Input made only of whitespace is ignored; sendMessage trims the text again
                // before using it.
                if (!TextUtils.isEmpty(mBinding.chatEtMessage.getText().toString().trim()))
                    sendMessage();
                break;
        }
    }

    private void sendMessage() {
        final String message = mBinding.chatEtMessage.getText().toString().trim();

        // lets create message object
        ChatMessage messageObj = new ChatMessage();
        messageObj.setSender(true);
        // The sender id is parsed from session user data, defaulting to "0"; a non-numeric stored
        // id throws NumberFormatException here.
        messageObj.setFromId(Integer.parseInt(session.getUserData("id", "0")));
        messageObj.setToId(passengerID);
        messageObj.setDate(Calendar.getInstance().getTimeInMillis());
        messageObj.setMessage(message);
        messageObj.setTripID(currentTripID);

        // lets add to list
        mChatListAdapter.addMessage(messageObj);

        // lets make json object to be send to the passenger
        JSONObject jsonObject = new JSONObject();
        // The message is already in the list at this point. If building the JSON throws, nothing
        // is posted and the message stays on screen. Ids are sent as strings alongside the common
        // company id.
        try {
            jsonObject.put("to_id", String.valueOf(messageObj.getToId()));
            jsonObject.put("trip_id", String.valueOf(messageObj.getTripID()));
            jsonObject.put("message", messageObj.getMessage());
            jsonObject.put("company_id", Utils.COMMON_COMPANY_ID);
            Events.ChatMessageSend chatMessageSend = new Events.ChatMessageSend(jsonObject.toString());
            GlobalBus.getBus().post(chatMessageSend);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The field is cleared only after the text was captured in the final local message, so
        // clearing does not affect what was sent.
        mBinding.chatEtMessage.setText("");

        adjustRecyclerPosition();
    }

    /**
     * Scrolls to the last index. The count check avoids position -1 on an empty list; with 5 items
     * it scrolls to index 4.
     */
    private void adjustRecyclerPosition() {
        if (mChatListAdapter.getItemCount() > 0)
            mBinding.chatRvList.smoothScrollToPosition(mChatListAdapter.getItemCount() - 1);
    }


    /**
     * Starts PingService rather than binding to it. The first startService always runs; the second
     * one runs only when the running check, made after that, reports false.
     */
    public void bindPingService() {
        Intent cacheTimeService
                = new Intent(this, PingService.class);
        startService(cacheTimeService);

        boolean isServiceRunning = com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class);
        Logger.Error("Server Running : " + isServiceRunning);

        if (isServiceRunning) {
            return;
        }

        // if service not started
        startService(new Intent(this, PingService.class));
    }


    /**
     * Handle event bus for socket immediately
     * cancelled Trip By user
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByUser(Events.CancelRequestByUser cancelRequestByUser) {
        Logger.Error("Socket Cancelled Request By User Event Bus");
        // The saved new-request start time is reset to 0 before the dialog is shown.
        session.saveNewRequestStart(0L);

        showDialogForRideCanceledByUser();
    }

    /**
     * Shows an alert that the user has cancelled the ride
     * and returns to the main screen
     */

    private void showDialogForRideCanceledByUser() {
        // Trip state is cleared in the session as soon as the dialog is built, not when OK is
        // tapped.
        session.setNewRequestScreen(false);
        session.clearTrip();
        new AlertDialog.Builder(this)
                .setTitle(R.string.request_cancelled)
                .setMessage(R.string.user_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // OK opens the main screen and finishes this activity, so going back does
                        // not return to a chat for a cancelled ride.
                        MainScreenActivity.launch(ChatActivity.this);
                        finish();
                    }
                })
                .create().show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceive(Events.ChatMessageReceive receive) {
        Logger.Error("Socket Bus Event On Message Receive : " + receive.onChatMessageReceive());
        try {

            // The payload needs from_id, trip_id and message keys. A missing key throws
            // JSONException, which is caught below, so the message is dropped. A non-numeric id
            // throws NumberFormatException, which is not caught. trip_id is not compared with
            // currentTripID, so every received message is appended.
            JSONObject jsonObject = new JSONObject(receive.onChatMessageReceive());

            String fromId = jsonObject.getString("from_id");
            String tripId = jsonObject.getString("trip_id");
            String message = jsonObject.getString("message");


            // lets create message object
            ChatMessage messageObj = new ChatMessage();
            messageObj.setSender(false);
            messageObj.setToId(Integer.parseInt(session.getUserData("id", "0")));
            messageObj.setFromId(Integer.parseInt(fromId));
            messageObj.setMessage(message);
            messageObj.setTripID(Integer.parseInt(tripId));
            messageObj.setDate(Calendar.getInstance().getTimeInMillis());

            // lets add to list
            mChatListAdapter.addMessage(messageObj);
            adjustRecyclerPosition();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the rows whose trip_id equals tripId, mapped from from_id, to_id, message and
     * timestamp. The trip id itself is not set on the loaded messages. The list is empty when the
     * cursor is null or has no rows, and the cursor is closed after reading.
     */
    private ArrayList<ChatMessage> getChat(final String tripId) {

        ArrayList<ChatMessage> messageArrayList = new ArrayList<>();

        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_CHAT, null, "trip_id=?", new String[]{tripId}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ChatMessage messageObj = new ChatMessage();

                    messageObj.setFromId(cursor.getInt(cursor.getColumnIndex("from_id")));
                    messageObj.setToId(cursor.getInt(cursor.getColumnIndex("to_id")));
                    messageObj.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                    messageObj.setDate(cursor.getLong(cursor.getColumnIndex("timestamp")));

                    // Marks a row as sent by this driver when its from_id equals the session id.
                    // For example, with session id "42" a row whose from_id is 42 gets
                    // setSender(true); other rows leave setSender uncalled.
                    if (messageObj.getFromId() == Integer.parseInt(session.getUserData("id", "0"))) {
                        messageObj.setSender(true);
                    }

                    messageArrayList.add(messageObj);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return messageArrayList;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the isRegistered check prevents
        // double registration. Registration lasts until onDestroy, so events are also handled
        // while the activity is stopped.
        if (!GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        session.setIsOnChatScreen(false);
        if (GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here and cleared in onPause and onDestroy, so the flag is true only while the chat
        // is in the foreground.
        session.setIsOnChatScreen(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        session.setIsOnChatScreen(false);
    }
}
