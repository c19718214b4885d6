/*
 * Fills the shared dialog layout with a rating prompt and two buttons, one opening the app's Play
 * Store page and one just closing the dialog; both route through onClick by their tag.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.view.View;
import android.widget.TextView;

import news.briefly.newbriefly.utils.AppUtils;

import ua.insomnia.venezuela.newsi.R;

public class RateAppDialogFragment extends AbsBaseDialogFragment implements View.OnClickListener {

    /**
     * As final fields initialized with literals, the tags are constants and can serve as case
     * labels in onClick.
     */
    private final String rateAppTag = "rate_app";
    private final String laterTag = "later";

    @Override
    protected void setUpContent() {
        mTvHeader.setText(getString(R.string.like_header));
        TextView rateAppBt = createButton(ButtonStyle.GREEN, getString(R.string.rate_app));
        rateAppBt.setTag(rateAppTag);
        rateAppBt.setOnClickListener(this);

        TextView laterBt = createButton(ButtonStyle.WHITE, getString(R.string.remind_later));
        laterBt.setTag(laterTag);
        laterBt.setOnClickListener(this);

        mLlButtonsContainer.addView(rateAppBt);
        mLlButtonsContainer.addView(laterBt);
    }


    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        switch (tag) {
            case rateAppTag:
                AppUtils.openPlayStorePage(getActivity());
                dismiss();
                break;
            case laterTag:
                dismiss();
                break;
        }
    }
}
