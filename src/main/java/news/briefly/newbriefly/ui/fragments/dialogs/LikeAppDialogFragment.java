/*
 * Fills the header and button container inherited from AbsBaseDialogFragment according to the
 * launch type and tags every button with one of four constant strings. All clicks go through
 * onClick, which switches on that tag. Yes and No hand a fragment transaction begun before
 * dismissal to the follow-up dialog, while the other two only close this one.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

/**
 * Rating prompt whose buttons depend on the "launch_type" argument. Yes opens
 * RateAppDialogFragment and No opens FeedbackDialogFragment.
 */
public class LikeAppDialogFragment extends AbsBaseDialogFragment implements View.OnClickListener {

    /**
     * Final and set from literals, these are compile-time constants, which Java requires of the
     * case labels in onClick.
     */
    private final String likeTag = "like";
    private final String doNotLikeTag = "do_not_like";
    private final String askLaterTag = "ask_later";
    private final String dontShowAgainTag = "dont_show_again";

    @Override
    protected void setUpContent() {
        // getInt returns 0 when the key is absent. Any value other than 1 or 2 leaves both the
        // header and the buttons unset.
        int launchType = getArguments().getInt("launch_type");
        // Launch type 1 gives three buttons and 2 gives four; the chosen method also sets the
        // header.
        switch (launchType){
            case 1:
                addLikeOptions();
                break;
            case 2:
                addFullOptions();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The transaction is begun before this dialog is dismissed and is then passed to the next
        // dialog's show, which commits it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Every button made here carries one of the four tags, so the cast always finds a String;
        // a view without a tag would make the switch throw NullPointerException.
        switch ((String) v.getTag()){
            case likeTag:
                dismiss();
                RateAppDialogFragment rateAppDialogFragment = new RateAppDialogFragment();
                // Any findFragmentByTag lookup for the follow-up dialog must use this same tag
                // string.
                rateAppDialogFragment.show(ft, "qwerw");
                break;
            case doNotLikeTag:
                dismiss();
                FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
                feedbackDialogFragment.show(ft, "qwerq");
            break;
            // Ask later only dismisses the dialog; don't show again also stores the stop flag, as
            // the feed's rating prompt does.
            case askLaterTag:
                dismiss();
                break;
            case dontShowAgainTag:
                AppPreferences.setShouldStop(getActivity());
                dismiss();
                break;
        }
    }

    /**
     * Three buttons top to bottom: Yes in GREEN, No in WHITE, Ask later in TRANSPARENT; the header
     * text is the same one addFullOptions sets.
     */
    private void addLikeOptions(){
        mTvHeader.setText(getActivity().getString(R.string.do_you_like_header));

        TextView likeButton = createButton(ButtonStyle.GREEN, getString(R.string.yes));
        likeButton.setTag(likeTag);
        likeButton.setOnClickListener(this);

        TextView doNotLikeButton = createButton(ButtonStyle.WHITE, getString(R.string.no));
        doNotLikeButton.setTag(doNotLikeTag);
        doNotLikeButton.setOnClickListener(this);

        TextView askLaterButton = createButton(ButtonStyle.TRANSPARENT, getString(R.string.ask_later));
        askLaterButton.setTag(askLaterTag);
        askLaterButton.setOnClickListener(this);

        mLlButtonsContainer.addView(likeButton);
        mLlButtonsContainer.addView(doNotLikeButton);
        mLlButtonsContainer.addView(askLaterButton);
    }

    /**
     * Same as addLikeOptions plus a dont-show-again button. Ask later becomes WHITE here, and the
     * new last button takes TRANSPARENT. Button order follows the addView order.
     */
    private void addFullOptions(){
        mTvHeader.setText(getActivity().getString(R.string.do_you_like_header));

        TextView likeButton = createButton(ButtonStyle.GREEN, getString(R.string.yes));
        likeButton.setTag(likeTag);
        likeButton.setOnClickListener(this);

        TextView doNotLikeButton = createButton(ButtonStyle.WHITE, getString(R.string.no));
        doNotLikeButton.setTag(doNotLikeTag);
        doNotLikeButton.setOnClickListener(this);

        TextView askLaterButton = createButton(ButtonStyle.WHITE, getString(R.string.ask_later));
        askLaterButton.setTag(askLaterTag);
        askLaterButton.setOnClickListener(this);

        // The only button tagged dontShowAgainTag, so only launch type 2 can reach the
        // setShouldStop branch.
        TextView dontShowAgainButton = createButton(ButtonStyle.TRANSPARENT, getString(R.string.dont_show_again));
        dontShowAgainButton.setTag(dontShowAgainTag);
        dontShowAgainButton.setOnClickListener(this);

        mLlButtonsContainer.addView(likeButton);
        mLlButtonsContainer.addView(doNotLikeButton);
        mLlButtonsContainer.addView(askLaterButton);
        mLlButtonsContainer.addView(dontShowAgainButton);
    }
}
