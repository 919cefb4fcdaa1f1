/*
 * A chat screen for one pooled trip. It reads the trip id from the launching intent, loads the
 * passenger from the pool detail table, and loads the stored chat history from the chat table. It
 * shows the messages in a list anchored to the bottom. Typed messages are added to the list at
 * once and posted as a JSON event on the global bus, and incoming bus messages for the same trip
 * are appended. A cancel event clears the session trip and returns to the main screen. The
 * session's on-chat-screen flag is true only between onResume and onPause.
 */
package com.dranorex.driver.ui.activity.pool;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityChatBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.adapter.ChatListAdapter;
import com.dranorex.driver.ui.models.ChatMessage;
import com.dranorex.driver.ui.models.Passenger;
import com.dranorex.driver.utils.AppSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

public class PoolChatActivity extends BaseActivity implements View.OnClickListener {

    private ActivityChatBinding mBinding;
    private ChatListAdapter mChatListAdapter;
    /**
     * Parsed from the first pool detail row for the trip; stays null when there is no row or its
     * passenger_detail is empty, and the toolbar title is then left unset.
     */
    private Passenger mCurrentPassenger;
    /**
     * Read from the "trip_id" extra in init, 0 when absent; used both as the database filter and
     * to drop incoming messages for other trips.
     */
    private int currentTripID;

    /**
     * Puts the id under "trip_id", the same key init reads back, so the two must stay in step.
     */
    public static void launch(Activity activity, int tripId) {
        Intent intent = new Intent(activity, PoolChatActivity.class);
        intent.putExtra("trip_id", tripId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        setHideKeyboardOnTouch(false);
        // init must run first because the history and passenger queries below use currentTripID,
        // and the passenger must be loaded before setUpToolBar builds the title from it.
        init();
        bindPingService();
        setupRecyclerView();
        getTripDataFromDB(currentTripID);
        setUpToolBar();
    }

    /**
     * Takes only the first matching row and turns its passenger_detail JSON into a Passenger with
     * Gson; with no rows the field keeps its earlier value, which is null on first creation.
     */
    private void getTripDataFromDB(int tripId) {
        Cursor cursor = getContentResolver().query(
                YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, "trip_id=?", new String[]{String.valueOf(tripId)}, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String shareDetail = cursor.getString(cursor.getColumnIndex("passenger_detail"));
            Gson gson = new GsonBuilder().create();

            if (TextUtils.isEmpty(shareDetail)) {
                mCurrentPassenger = null;
            } else {
                mCurrentPassenger = gson.fromJson(shareDetail, Passenger.class);
            }
        }

        // Closed outside the count check so an empty cursor is released too.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        if (mCurrentPassenger != null) {
            // The pattern joins first name, the space string and last name, e.g. "Ana" + " " +
            // "Ruiz" gives "Ana Ruiz".
            mBinding.included.tvTitle.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger.getFirstName(), getString(R.string.space), mCurrentPassenger.getLastName()));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard can only be hidden through the focused view's window token, so
                // nothing is hidden when no view has focus; back navigation runs either way.
                if (getWindow() != null && getWindow().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
                onBackPressed();
            }
        });
    }

    private void init() {
        currentTripID = getIntent().getIntExtra("trip_id", 0);
        mBinding.chatIvSend.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history pinned to the bottom next to the input box,
        // as a chat reads.
        layoutManager.setStackFromEnd(true);
        mBinding.chatRvList.setLayoutManager(layoutManager);
        mBinding.chatRvList.setHasFixedSize(true);

        mChatListAdapter = new ChatListAdapter(new ObservableArrayList<ChatMessage>());
        mBinding.chatRvList.setAdapter(mChatListAdapter);
        // The id is passed as a string because content resolver selection arguments are strings.
        mChatListAdapter.addMessageList(getChat(String.valueOf(currentTripID)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_ivSend) {
            sendMessage();
        }
    }

    /**
     * Text is trimmed, so input of only spaces sends nothing. The message is shown locally before
     * the event is posted, and the input is cleared even if building the JSON fails, in which case
     * the message stays in the list but no event is posted. Ids go into the payload as strings.
     */
    private void sendMessage() {
        String message = mBinding.chatEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSender(true);
        chatMessage.setFromId(AppSession.getUser(session).getId().intValue());
        chatMessage.setToId(mCurrentPassenger.getId());
        chatMessage.setDate(Calendar.getInstance().getTimeInMillis());
        chatMessage.setMessage(message);
        chatMessage.setTripID(currentTripID);
        mChatListAdapter.addMessage(chatMessage);

        JSONObject messageObj = new JSONObject();
        try {
            messageObj.put("to_id", String.valueOf(chatMessage.getToId()));
            messageObj.put("trip_id", String.valueOf(chatMessage.getTripID()));
            messageObj.put("message", chatMessage.getMessage());
            messageObj.put("company_id", Utils.COMMON_COMPANY_ID);
            Events.ChatMessageSend chatMessageSend = new Events.ChatMessageSend(messageObj.toString());
            // This class does no network work itself; posting ChatMessageSend on the bus is its
            // only way of handing the message on.
            GlobalBus.getBus().post(chatMessageSend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBinding.chatEtMessage.setText("");
        adjustRecyclerPosition();
    }

    /**
     * The count check avoids scrolling to position -1 when the list is empty.
     */
    private void adjustRecyclerPosition() {
        if (mChatListAdapter.getItemCount() > 0)
            mBinding.chatRvList.smoothScrollToPosition(mChatListAdapter.getItemCount() - 1);
    }

    /**
     * Starts PingService, logs whether it is running, and issues a second start only when the
     * check reports it not running; a start on a running service delivers another start command
     * rather than a new instance.
     */
    public void bindPingService() {
        startService(new Intent(this, PingService.class));

        boolean check = com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class);
        Logger.Error("Server Running : " + check);
        if (check) {
            return;
        }
        startService(new Intent(this, PingService.class));
    }

    /**
     * Runs on the main thread because it ends in showing a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByUser(final Events.CancelRequestByUser cancelRequestByUser) {
        Logger.Error("Socket Cancelled Request By User Event Bus");

        session.saveNewRequestStart(0L);
        showDialogForRideCanceledByUser();
    }

    /**
     * Session trip state is cleared before the dialog is shown, so it is reset even if the user
     * never taps OK; OK opens the main screen and finishes this one.
     */
    private void showDialogForRideCanceledByUser() {
        session.setNewRequestScreen(false);
        session.clearTrip();
        new AlertDialog.Builder(this).setTitle(R.string.request_cancelled).setMessage(R.string.user_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainScreenActivity.launch(PoolChatActivity.this);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Expects from_id, trip_id and message keys; a missing key throws JSONException and the
     * message is dropped. Messages for another trip are ignored, e.g. trip_id "42" while
     * currentTripID is 17 returns before anything is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceive(Events.ChatMessageReceive messageReceive) {
        Logger.Error("Socket Bus Event On Message Receive : " + messageReceive.onChatMessageReceive());
        try {
            JSONObject jsonObject = new JSONObject(messageReceive.onChatMessageReceive());
            String fromId = jsonObject.getString("from_id");
            String tripId = jsonObject.getString("trip_id");
            String message = jsonObject.getString("message");
            if (Integer.parseInt(tripId) != currentTripID) {
                return;
            }

            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setSender(false);
            chatMessage.setToId(AppSession.getUser(session).getId().intValue());
            chatMessage.setFromId(Integer.parseInt(fromId));
            chatMessage.setMessage(message);
            chatMessage.setTripID(Integer.parseInt(tripId));
            chatMessage.setDate(Calendar.getInstance().getTimeInMillis());
            mChatListAdapter.addMessage(chatMessage);
            adjustRecyclerPosition();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every chat row for the trip in provider order, since no sort order is given, or an
     * empty list when the cursor is null or has no rows. A row counts as sent by this driver when
     * its from_id equals the logged-in user's id; loaded messages get no trip id set.
     */
    private ArrayList<ChatMessage> getChat(String tripId) {
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_CHAT, null,
                "trip_id=?", new String[]{tripId}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setFromId(cursor.getInt(cursor.getColumnIndex("from_id")));
                    chatMessage.setToId(cursor.getInt(cursor.getColumnIndex("to_id")));
                    chatMessage.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                    chatMessage.setDate(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    if (chatMessage.getFromId() == AppSession.getUser(session).getId().intValue()) {
                        chatMessage.setSender(true);
                    }
                    chatMessages.add(chatMessage);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return chatMessages;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so onStart can run again while still registered; the
        // check avoids registering twice, which EventBus rejects with an exception.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared here as well as in onPause so the flag never outlives the screen.
        session.setIsOnChatScreen(false);
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        session.setIsOnChatScreen(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        session.setIsOnChatScreen(false);
    }
}
