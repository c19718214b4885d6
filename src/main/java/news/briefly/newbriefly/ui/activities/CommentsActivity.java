/*
 * Shows the comments for one post and lets a signed-in user add a comment or reply to one. The
 * post id comes from the intent, and a CommentPoster loads and posts comments. It reports back
 * through onCommentsLoaded and onCommentReceived, which update the list that the adapter shares
 * with this class. Sending or replying without a stored user opens a login dialog instead. When a
 * LOGIN event later arrives on the EventBus, the presenter gets the new user and any typed message
 * is sent again. Reply clicks store the target author's id, which the next send passes to the
 * presenter.
 */
package news.briefly.newbriefly.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.flurry.android.FlurryAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.MyApplication;
import news.briefly.newbriefly.adapters.CommentsAdapter;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.CommentCallback;
import news.briefly.newbriefly.controllers.CommentPoster;
import news.briefly.newbriefly.ui.interfaces.SignInActivity;
import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.UserStorage;
import news.briefly.newbriefly.models.Comment;
import news.briefly.newbriefly.models.CommentAuthor;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.User;
import news.briefly.newbriefly.ui.fragments.dialogs.LoginDialogFragment;

import ua.insomnia.venezuela.newsi.R;

public class CommentsActivity extends AppCompatActivity implements View.OnClickListener,
        CommentCallback, SignInActivity {
    private static final String TAG = CommentsActivity.class.getSimpleName() + "_AppTag";
    @Bind(R.id.tv_comment_send)
    TextView mTvSend;
    @Bind(R.id.rv_comments)
    RecyclerView mRvComments;
    @Bind(R.id.et_comment_message)
    EditText mEtMessage;
    @Bind(R.id.ll_no_comments_placeholder)
    LinearLayout mLlNoCommentsHolder;
    @Bind(R.id.rl_pb_holder)
    RelativeLayout mRlPbHolder;
    @Bind(R.id.ll_comments_et_container)
    LinearLayout llCommentInputContainer;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar)
    TextView mTvToolbar;
    private CommentsAdapter adapter;
    private CommentPoster presenter;
    private long postId;
    private User user;
    private CallbackManager callbackManager;
    /**
     * The same list instance is handed to the adapter, so the activity changes it in place and
     * then notifies the adapter, instead of replacing it.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Holds the author id of the comment being replied to. That id goes with each send, and it
     * also decides which analytics event is logged.
     */
    private CommentAuthor replyAuthor = new CommentAuthor();

    /**
     * Callers must use this factory so the post id sits under the "post_id" key that onCreate
     * reads back.
     */
    public static Intent createIntent(Context context, long postId) {
        return new Intent(context, CommentsActivity.class).
                putExtra("post_id", postId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);
        FlurryAgent.onPageView();

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            AppUtils.setTextWithFont(mTvToolbar, getString(R.string.app_logo_in_feed), "fonts/CoreRhino.otf");
        }

        if (getIntent() != null) {
            // A missing extra yields -1, and a null intent leaves the field's default of 0; either
            // value still goes to the presenter unchanged.
            postId = getIntent().getLongExtra("post_id", -1);
        }
        AppLog.debug(TAG, "Id is " + postId);

        adapter = new CommentsAdapter(comments, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvComments.setLayoutManager(layoutManager);
        mRvComments.setAdapter(adapter);

        user = UserStorage.getUser(this);
        presenter = new CommentPoster(this, user);
        // Asks for up to 100 comments starting at offset 0, plus a fifth of the stored screen
        // width. For example, a width of 1080 passes 216.
        presenter.loadComments(postId, 100, 0, AppPreferences.getScreenWidth(this) / 5);
        mTvSend.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("fb_model", user);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard stops a second registration when the activity restarts, which EventBus would
        // otherwise reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.purchaseFlowActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard();
        MyApplication.purchaseFlowActive = false;
        // Unregisters on every stop, so LOGIN events are delivered only while the screen is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A callback manager exists only after getCallbackManager has been called, so results
        // before that are not forwarded to it.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                AnalyticsManager.getInstance().logCategoryEvent(TAG, "Comments", "back_button_clicked");
                onBackPressed();
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void onCommentsLoaded(List<Comment> commentList) {
        mRlPbHolder.setVisibility(View.GONE);
        AppLog.debug(TAG, "Comments loaded into View. Amount of comments loaded: " + commentList.size());
        // An empty result leaves the list and the no-comments placeholder as they were; only the
        // progress holder is hidden.
        if (commentList.size() != 0) {
            mLlNoCommentsHolder.setVisibility(View.GONE);
            comments.addAll(commentList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentReceived(Comment commentModel) {
        mLlNoCommentsHolder.setVisibility(View.GONE);
        // New comments go to the top, so only position 0 is signalled and the list scrolls there
        // for the user to see the addition.
        comments.add(0, commentModel);

        adapter.notifyItemInserted(0);
        mRvComments.scrollToPosition(0);
        presenter.incrementCommentCount(postId);
        // Posts the post id as a string so other subscribers can raise their own comment counts
        // for that post.
        EventBus.getDefault().post(new Event(Event.Type.INCREMENT_COMMENTS_COUNT, String.valueOf(postId)));
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getType()) {
            case LOGIN:
                // Reloads the user from storage so that later posts carry the newly logged-in
                // identity.
                presenter.setUser(UserStorage.getUser(this));
                // A message left in the field means a send was interrupted by the login prompt, so
                // it is retried now.
                if (mEtMessage.getText().toString().length() != 0) {
                    onSendClicked(mTvSend);
                }
                break;
        }
    }

    @Override
    public CallbackManager getCallbackManager() {
        // Each call replaces the previous manager, so only the latest one receives activity
        // results.
        callbackManager = CallbackManager.Factory.create();
        return callbackManager;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The reply buttons in list rows also reach this listener, which tells them apart from
            // the send button by view id.
            case R.id.tv_comment_send:
                onSendClicked(view);
                break;
            case R.id.tv_comment_reply_btn:
                onReplyClicked(view);
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtMessage.getWindowToken(), 0);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(mEtMessage.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void onReplyClicked(View view) {
        if (UserStorage.getUser(this) == null) {
            LoginDialogFragment.newInstance().show(getFragmentManager(), LoginDialogFragment.TAG);
        } else {
            // The reply button sits two levels below the list item view
            int position = mRvComments.getChildLayoutPosition((View) view.getParent().getParent());
            // The position comes from the layout position of the row, and the reply target is that
            // comment's author.
            replyAuthor.setId(adapter.getComment(position).getAuthor().getId());
            // Prefills the field with the reply template filled in with the author's name. The
            // cursor is then placed after that text, so typing continues the reply.
            mEtMessage.setText(String.format(getString(R.string.reply_schema),
                    adapter.getComment(position).getAuthor().getName()));
            mEtMessage.requestFocus();
            mEtMessage.setSelection(mEtMessage.getText().length());
            showKeyboard();
        }
    }

    private void onSendClicked(View view) {
        // The stored user is checked on every send rather than the cached field, so a login made
        // since onCreate is seen.
        if (UserStorage.getUser(this) == null) {
            LoginDialogFragment.newInstance().show(getFragmentManager(), LoginDialogFragment.TAG);
            return;
        }
        final String message = mEtMessage.getText().toString();
        // Rejects both empty and whitespace-only text before checking the network.
        if (TextUtils.isEmpty(message) || AppUtils.isWhitespaceOnly(message)) {
            showSnackbar(mRvComments, getString(R.string.error_empty_message));
        } else {
            if (!AppUtils.hasNetworkConnection(this)) {
                showSnackbar(mRvComments, getString(R.string.error_network_problems));
            } else {
                // Disables the send view before the request, so repeated taps cannot start another
                // post. The presenter receives both the view and the text field.
                view.setEnabled(false);
                presenter.addComment(AppPreferences.getBrieflyActiveToken(this),
                        message, postId, replyAuthor.getId(), view, mEtMessage);
                hideKeyboard();
                // An author id of 0 is logged as a new comment and any other id as a reply.
                if (replyAuthor.getId() == 0) {
                    AnalyticsManager.getInstance().logCategoryEvent(TAG, "Comments", "comments_send comment");
                } else {
                    AnalyticsManager.getInstance().logCategoryEvent(TAG, "Comments", "comments_reply to comment");
                }
            }
        }
    }

    private void showSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View v = snackbar.getView();
        // Finds the Snackbar's own text view through the design library id and forces its text to
        // white.
        TextView tv = (TextView) v.findViewById(android.support.design.R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(android.R.color.white));
        snackbar.show();
    }
}
