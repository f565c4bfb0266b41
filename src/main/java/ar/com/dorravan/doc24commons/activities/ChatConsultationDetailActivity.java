/*
 * Shows one chat consultation's posts in a pull-to-refresh list and lets the user send text or
 * attach images and documents. onCreate fetches the chat named by the static CHAT through the app
 * controller. successChat stores the result, sets the toolbar, locks input for finalized chats and
 * calls refresh, which fetches the posts into the adapter. A pair of timers keeps the list
 * current: touches and typing cancel any pending refresh and restart a 5-second countdown, and
 * when that countdown ends a refresh is scheduled 60 seconds later. Every callback that touches
 * views first checks isFinishing, and authentication failures go to kickout.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.adapters.PostAdapter;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.fragments.PostAttachFragment;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Post;
import ar.com.dorravan.doc24commons.utils.StorageUtils;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.io.File;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.MediaFile;

/**
 * CHAT must be set before this activity starts; without it onCreate shows an error snackbar and
 * finishes at once.
 */
public class ChatConsultationDetailActivity extends AuthActivity {

    @BindView(R2.id.sendBtt)
    PSBarIcon sendBtt;

    @BindView(R2.id.chat_content)
    View chatContent;

    @BindView(R2.id.drawerLayout)
    DrawerLayout drawer;

    @BindView(R2.id.attachFrame)
    FrameLayout attachFrame;

    /**
     * Assigned by the caller before launch and replaced with the fetched copy in successChat;
     * PostSelected reads its clinicName.
     */
    public static Chat CHAT;

    @BindView(R2.id.postList)
    RecyclerView postList;

    @BindView(R2.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R2.id.txt_message)
    PSEditText txtMessage;

    @BindView(R2.id.rl_message_container)
    RelativeLayout messageContainer;

    @BindView(R2.id.rightBarIcon)
    PSBarIcon attachBtt;

    /**
     * MIME type of the last picked document, or application/pdf when none can be resolved.
     */
    private String type;
    private PostAdapter adapter;
    /**
     * Created inside a Runnable posted to the main looper, so the field is assigned only after the
     * current main-thread work returns; each dismiss checks it for null first.
     */
    private Dialog preloader;
    private final int FILE_EXPLORER = 5;
    private PostAttachFragment attachFragment;
    private PostSelected postSelected;
    private OnSendMessage onSendMessageCallback;
    private PostCallback postsCallback;
    private Handler handlerRefresh = new Handler();
    private Handler handlerTouch = new Handler();
    private Runnable runnableRefresh = this::refresh;
    /**
     * Both delays are in milliseconds: 5000 for the idle countdown and 60000 for the refresh that
     * follows it.
     */
    private static int TOUCH_TIME = 5*1000;
    private final static int REFRESH_TIME = 60*1000;
    /**
     * Replaces any pending refresh with one 60 s later. With a last touch at time t, runnableTouch
     * runs at t+5 s and refresh at t+65 s.
     */
    private Runnable runnableTouch = () ->{
        handlerRefresh.removeCallbacks(runnableRefresh);
        handlerRefresh.postDelayed(runnableRefresh, REFRESH_TIME);
    };
    public Bitmap imagePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_consultation_detail);
        postsCallback = new PostCallback();
        postSelected = new PostSelected();
        onSendMessageCallback = new OnSendMessage();
        ChatCallback callback = new ChatCallback();
        // The early return keeps the fetches below from dereferencing a null CHAT.
        if (CHAT == null)
        {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_on_waitingroom));
            finish();
            return;
        }

        if (preloader != null) {
            preloader.dismiss();
        }

        // When opened from events, the event footer is shown and the chat is fetched without a
        // preloader; otherwise a "getting chat" preloader is shown.
        if (getIntent().hasExtra("from_events") && getIntent().getBooleanExtra("from_events", false))
        {
            findViewById(R.id.footer_chat_event).setVisibility(View.VISIBLE);
            CommonApp.controller().getChatById(user, CHAT.chatId, callback);
        }
        else
        {
            // Posting to the main looper delays creating the dialog until onCreate has returned.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    preloader = Utils.Preloader(ChatConsultationDetailActivity.this, R.string.getting_chat);
                }
            });

            CommonApp.controller().getChatById(user, CHAT.chatId, callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.setCurrentActivity(this);
        CommonApp.sendScreenToAnalytics(getApplication(), "Chat Detail");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //The list size does not depend on its content
        postList.setHasFixedSize(true);

        //Enable the vertical layout for posts
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The list fills from the bottom, so a short list sits next to the message input.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        //Pull-To-Refresh mechanism
        swipeContainer.setEnabled(true);
        swipeContainer.setOnRefreshListener(this::refresh);

        //Setup recycler view with post adapter
        postList.setLayoutManager(linearLayoutManager);
        // Starts empty and is filled by postsSuccess; a tap on a post goes to postSelected.
        adapter = new PostAdapter(this, new ArrayList<>(), postSelected);
        postList.setAdapter(adapter);

        //Fragment to attach files
        FragmentManager fragmentManager = getSupportFragmentManager();
        attachFragment = new PostAttachFragment();
        // The attachment fragment lives inside the END drawer; attachImage and attachFile pass
        // previews to it.
        fragmentManager.beginTransaction().replace(R.id.attachFrame, attachFragment).commit();

        // Returning false lets the RecyclerView still handle scrolling, while each touch pushes
        // back the next refresh.
        postList.setOnTouchListener((v, event) -> {
            restartRunnables();
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        // Removing both callbacks stops a scheduled refresh from running after the activity is
        // destroyed.
        handlerRefresh.removeCallbacks(runnableRefresh);
        handlerTouch.removeCallbacks(runnableTouch);
        super.onDestroy();
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The END drawer holds the attachment panel, so Back closes it first and only then leaves.
        if (drawer != null && drawer.isDrawerOpen(Gravity.END)){
            drawer.closeDrawer(Gravity.END);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onPhotosReturned(MediaFile[] mediaFileArray)
    {
        // Only the first returned file is used.
        File foto = mediaFileArray[0].getFile();
        Uri photoURI = Uri.fromFile(foto);

        if (photoURI == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }

        long memoryDevice = Utils.getMemorySize(this);
        // Devices reporting less memory than this threshold accept at most 2097152 bytes (2 MiB)
        // and all others at most 10485760 bytes (10 MiB). A 3 MB photo is rejected with the "2"
        // message on a small device and accepted on a larger one.
        if(memoryDevice < 1014091776L && foto.length() > 2097152L){
            Utils.ShowSnackBarWithInfo(this,
                    String.format(getResources().getString(R.string.msg_file_size), 2));
            return;
        }else if(foto.length() > 10485760L){
            Utils.ShowSnackBarWithInfo(this,
                    String.format(getResources().getString(R.string.msg_file_size), 10));
            return;
        }
        attachImage(photoURI);
    }

    @Override
    protected void onDocumentsReturned(Uri uri) {
        if (uri == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }

        long memoryDevice = Utils.getMemorySize(this);
        String path = StorageUtils.getMimeType(uri, this);
        // The MIME type falls back to application/pdf, and the extension below falls back to "pdf"
        // when the resolver's type maps to none.
        this.type = path != null ? path : "application/pdf";
        ContentResolver cr = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        File file = Utils.getFile(
                this,
                uri,
                mime.getExtensionFromMimeType(cr.getType(uri)) == null ?
                        "pdf" : mime.getExtensionFromMimeType(cr.getType(uri)),
                this.type);

        // A null file is reported with the size-limit message, using the same memory tier as
        // photos: 2 below the threshold, otherwise 10.
        if(file == null){
            if(memoryDevice < 1014091776L){
                Utils.ShowSnackBarWithInfo(this,
                        String.format(getResources().getString(R.string.msg_file_size), 2));
                return;
            }else{
                Utils.ShowSnackBarWithInfo(this,
                        String.format(getResources().getString(R.string.msg_file_size), 10));
                return;
            }
        }

        attachFile(file, type);

    }

    @OnClick(R2.id.rightBarIcon)
    public void showAttach(View view)
    {
        drawer.openDrawer(Gravity.END);
    }

    @OnTextChanged(R2.id.txt_message)
    public void textChanged() {
        // Each keystroke pushes back the next refresh, so the list does not reload while the user
        // types.
        restartRunnables();
    }

    //Send text message
    @OnClick(R2.id.sendBtt)
    public void sendMessage(View view)
    {
        String postText = txtMessage.getText().toString().trim();
        // Whitespace-only text is not sent. The button stays disabled until OnSendMessage
        // re-enables it, which blocks duplicate sends while a request is pending.
        if (!postText.isEmpty())
        {
            CommonApp.controller().sendPostChat(user, CHAT, postText, onSendMessageCallback);
            sendBtt.setEnabled(false);
        }
    }

    @OnClick({R2.id.cancelText, R2.id.cancelIcon})
    public void confirmCancel()
    {
        String text = getString(R.string.r_u_sure_want_2_exit_consultation_detail);
        String procced = getString(R.string.procced_modal);
        String dismiss = getString(R.string.dismiss_modal);

        // When the modal runs the callable, the activity closes with RESULT_CANCELED; null is
        // returned only as the callable's value.
        showErrorModalWithCallable(text, () ->
        {
            setResult(RESULT_CANCELED);
            finish();
            return null;
        }, null, null, procced, dismiss, null, null, null, false, "cancel_dialog", "ConfirmCancel");
    }

    //Get chat by id callback
    private void chatError(Exception exception) {
        // The refresh spinner is stopped before the isFinishing check, so it stops even while the
        // activity closes.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (exception.getMessage() != null) {
            Log.e("ChatConsultationDetail ", exception.getMessage());
        } else {
            // With no exception message, the logged text is the numeric resource id, not the
            // string.
            Log.e("ChatConsultationDetail ", String.valueOf(R.string.error_generic));
        }
        Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));

        // Auth failures kick the user out. Other errors call onBackPressed, which closes the
        // drawer if it is open and otherwise leaves the screen.
        if (exception instanceof MethodAuthException)
            kickout();
        else
            onBackPressed();
    }

    private void successChat(Chat value)
    {
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        CHAT = value;
        initToolBar();
        // Finalized chats, matched case-insensitively, become read-only, but their posts are still
        // loaded.
        if (CHAT.state.equalsIgnoreCase(Chat.CHAT_FINALIZED)) {
            setChatReadOnly();
        }
        refresh();
    }

    private class ChatCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            if (e != null) {
                chatError(e);
            } else {
                // An empty result is turned into an error. Each element goes to successChat, so
                // with several chats the last one ends up in CHAT and refresh runs once per
                // element.
                if (list.isEmpty()) {
                    chatError(new Exception(getResources().getString(R.string.error_getting_chat)));
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        successChat((Chat) list.get(i));
                    }
                }
            }
        }
    }

    private void initToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final PSTextView title = toolbar.findViewById(R.id.barTitle);
        title.setText(CHAT.clinicName);
        // simpleRightIcon is made visible only when it exists.
        if (simpleRightIcon != null) simpleRightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels both the pending refresh and the idle countdown, then starts a new 5 s countdown.
     * While the user keeps scrolling or typing, no refresh fires.
     */
    private void restartRunnables(){
        handlerRefresh.removeCallbacks(runnableRefresh);
        handlerTouch.removeCallbacks(runnableTouch);
        handlerTouch.postDelayed(runnableTouch, TOUCH_TIME);
    }

    //Get posts callback
    private class PostCallback implements ListCallback
    {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            if (e!=null)
            {
                postsError(e);
            }
            else
            {
                // Unchecked cast: the controller is expected to return Post items for this call.
                postsSuccess((ArrayList<Post>)list);
            }
        }
    }

    private void postsSuccess(ArrayList<Post> value)
    {
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        swipeContainer.setRefreshing(false);
        // Clearing first makes each refresh replace the list rather than append to it. An empty
        // result leaves the list cleared and does not restart the idle timer.
        adapter.clear();
        if(value.size() == 0){
            //There are no posts from user
            return;
        }
        adapter.addAll(value);
        adapter.notifyDataSetChanged();
        // Scrolls to the last item.
        postList.getLayoutManager().scrollToPosition(value.size()-1);
        // Starts the idle cycle, so the next automatic refresh comes 65 s after this load unless a
        // touch restarts it.
        handlerTouch.postDelayed(runnableTouch, TOUCH_TIME);
    }

    private void postsError(Exception exception) {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (exception.getMessage() != null) {
            Log.e("ChatConsultationDetail ", exception.getMessage());
        } else {
            Log.e("ChatConsultationDetail ", String.valueOf(R.string.error_generic));
        }
        Utils.ShowSnackBarWithError(this, getString(R.string.error_get_chat));

        // Unlike chatError, the screen stays open after a post-loading error unless authentication
        // failed.
        if (exception instanceof MethodAuthException) kickout();
    }

    //Decode the picked image and show its preview
    private void attachImage(Uri uri) {
        Bitmap bitmap;
        try {
            // The decoding path depends on the SDK check. Any exception while decoding shows the
            // gallery error and attaches nothing.
            if(StorageUtils.hasSdkHigherThanAndroid9()){
                bitmap = StorageUtils.decodeFile(Utils.getRealPathFromURI(this, uri),
                        this);
            }else{
                bitmap = Utils.decodeFile(Utils.getRealPathFromURI(this, uri));
            }
            attachFile(bitmap);
        } catch (Exception e) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_image_gallery));
        }
    }

    //Show attached image preview
    private void attachFile(Bitmap value) {
        attachFragment.previewCamera(value);
    }

    //Show attached file preview
    private void attachFile(File file, String type) {
        attachFragment.previewFile(file, type);
    }

    public void setChatReadOnly() {
        // INVISIBLE keeps the input's space in the layout. Locking the drawer closed stops swipes
        // from opening the attachment panel, and the attach button is removed.
        messageContainer.setVisibility(View.INVISIBLE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                findViewById(R.id.attachFrame));
        attachBtt.setVisibility(View.GONE);
    }

    //On send message callback
    private class OnSendMessage implements Callback
    {
        @Override
        public void done(Exception e)
        {
            if (isFinishing()) return;
            // The button is re-enabled before the result is inspected, so a retry is possible
            // after any outcome.
            sendBtt.setEnabled(true);
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
            if (e != null)
            {
                // An error whose message equals the wrong_user2 string is treated as an inactive
                // consultation and switches the chat to read-only instead of the generic error.
                if(getResources().getString(R.string.wrong_user2).equalsIgnoreCase(e.getMessage()))
                {
                    Utils.ShowSnackBarWithError(
                            ChatConsultationDetailActivity.this,
                            getString(R.string.consultation_not_active)
                    );
                    setChatReadOnly();
                }
                else
                {
                    sendMessageError(e);
                }
            }
            else
            {
                sendMessageOK();
            }
        }
    }

    public void sendMessageError(Exception e)
    {
        if (e.getMessage() != null)
        {
            Log.e("ChatConsultationDetail ", e.getMessage());
        }
        else
        {
            Log.e("ChatConsultationDetail ", String.valueOf(R.string.error_generic));
        }
        Utils.ShowSnackBarWithError(this, getString(R.string.error_send_msg));
        // An authentication failure also finishes this activity after kickout.
        if (e instanceof MethodAuthException)
        {
            super.kickout();
            finish();
        }
    }

    public void sendMessageOK()
    {
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing())
        {
            preloader.dismiss();
        }
        // Clears the input, hides the keyboard, then refreshes so the sent post appears in the
        // list.
        txtMessage.setText("");
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
        refresh();
    }

    private class PostSelected implements ObjectSelected
    {
        @Override
        public void select(Object item)
        {
            Intent intent = new Intent(ChatConsultationDetailActivity.this, PostAttachmentActivity.class);
            // The post and clinic name are handed over through static fields set before the
            // activity starts.
            PostAttachmentActivity.POST = (Post)item;
            PostAttachmentActivity.MEDIC_NAME = CHAT.clinicName;
            startActivity(intent);
        }
    }

    /**
     * Called by pull-to-refresh, runnableRefresh, successChat and sendMessageOK. It dismisses any
     * current dialog, queues a new one on the main looper, then requests the posts.
     */
    public void refresh()
    {
        if (preloader != null) {
            preloader.dismiss();
        }

        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                preloader = Utils.Preloader(ChatConsultationDetailActivity.this, R.string.getting_chat_messages);
            }
        });

        CommonApp.controller().getPostChatPacient(user, CHAT, postsCallback);
    }
}
