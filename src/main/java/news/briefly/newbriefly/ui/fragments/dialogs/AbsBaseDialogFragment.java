/*
 * Base for dialogs that share one layout of a header, a content container and a button container.
 * onCreateView inflates that layout, binds the three fields and then calls the subclass's
 * setUpContent, so subclasses can fill the fields there but not earlier. createButton gives them
 * ready-styled buttons to add. The instance is retained across configuration changes, and the
 * bindings are released in onDestroy.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public abstract class AbsBaseDialogFragment extends DialogFragment {

    @Bind(R.id.tv_dialog_header)
    TextView mTvHeader;

    @Bind(R.id.ll_dialog_content_container)
    LinearLayout mLlContentContainer;

    @Bind(R.id.ll_dialog_buttons_container)
    LinearLayout mLlButtonsContainer;

    private final String simpleClassName = getClass().getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is kept rather than recreated when the activity goes through a
        // configuration change, so state held in its fields survives a rotation.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; a window feature has to be requested before content is
        // set on the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_guide_shared_layout, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after binding, so the three view fields are already set when subclasses use them.
        setUpContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    protected abstract void setUpContent();

    protected enum ButtonStyle {
        GREEN, WHITE, TRANSPARENT
    }


    /**
     * Returns a centered TextView of fixed size from the popup dimensions, with equal top and
     * bottom margins, styled by buttonStyle; it is not attached, so the caller adds it to a
     * container.
     */
    protected TextView createButton(ButtonStyle buttonStyle, String content) {
        TextView button = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.popup_button_width),
                (int) getResources().getDimension(R.dimen.popup_button_height));
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.popup_button_margins),
                0,
                (int) getResources().getDimension(R.dimen.popup_button_margins));
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        button.setText(content);
        button.setGravity(Gravity.CENTER);

        // Green buttons get white text; white and transparent ones use the accent color.
        switch (buttonStyle) {
            case GREEN:
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_button_green));
                button.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case WHITE:
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_button_white));
                button.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case TRANSPARENT:
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_button_transparent));
                button.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }

        return button;
    }
}
