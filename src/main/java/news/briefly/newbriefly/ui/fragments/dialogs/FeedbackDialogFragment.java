/*
 * Fills a base dialog with a multi-line comment box and two buttons, then routes both clicks
 * through one listener that tells the buttons apart by their string tags. setUpContent builds the
 * views and must run before onClick, which reads commentInput. Send passes the typed text to
 * AppUtils.createFeedbackIntent, starts that intent and dismisses the dialog, while Cancel only
 * dismisses it.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import news.briefly.newbriefly.utils.AppUtils;

import ua.insomnia.venezuela.newsi.R;

public class FeedbackDialogFragment extends AbsBaseDialogFragment implements View.OnClickListener {

    /**
     * Both tags are final fields set from string literals, so Java treats them as constant
     * variables and accepts them as case labels in onClick's switch.
     */
    private final String cancelTag = "cancel";
    private final String sendTag = "send";
    private EditText commentInput;

    @Override
    protected void setUpContent() {
        mTvHeader.setText(getString(R.string.dont_like_dialog_text));
        commentInput = createCommentInput();
        mLlContentContainer.addView(commentInput);

        TextView btnSend = createButton(ButtonStyle.GREEN, getString(R.string.send));
        btnSend.setTag(sendTag);
        btnSend.setOnClickListener(this);

        TextView btnCancel = createButton(ButtonStyle.WHITE, getString(R.string.cancel));
        btnCancel.setTag(cancelTag);
        btnCancel.setOnClickListener(this);

        mLlButtonsContainer.addView(btnSend);
        mLlButtonsContainer.addView(btnCancel);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons built in setUpContent use this listener, and both carry a tag, so
        // the cast and the string switch always get a non-null value; an untagged view would throw
        // here.
        switch ((String) v.getTag()) {
            case sendTag:
                // The comment is read at click time, so it holds whatever the user has typed,
                // possibly an empty string.
                startActivity(AppUtils.createFeedbackIntent(getActivity(), commentInput.getText().toString()));
                dismiss();
                break;
            case cancelTag:
                dismiss();
                break;
        }
    }

    private EditText createCommentInput() {
        EditText editText = new EditText(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.popup_dialog_edittext_height));
        // One dimension, popup_button_margins, serves as the top and bottom margin here and as all
        // four paddings below; the height is fixed by popup_dialog_edittext_height and the width
        // fills the parent.
        params.setMargins(0, (int) getResources().getDimension(R.dimen.popup_button_margins), 0, (int) getResources().getDimension(R.dimen.popup_button_margins));
        params.gravity = Gravity.CENTER;
        editText.setPadding((int) getResources().getDimension(R.dimen.popup_button_margins), (int) getResources().getDimension(R.dimen.popup_button_margins),
                (int) getResources().getDimension(R.dimen.popup_button_margins), (int) getResources().getDimension(R.dimen.popup_button_margins));

        editText.setLayoutParams(params);
        editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_edit_text));

        editText.setHint(getString(R.string.write_a_comment));
        // Top|start gravity puts the hint and the text in the top-start corner of the fixed-height
        // box instead of centring them vertically.
        editText.setGravity(Gravity.TOP | Gravity.START);
        return editText;
    }



}
