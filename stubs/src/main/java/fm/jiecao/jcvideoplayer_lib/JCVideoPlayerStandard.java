package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the JieCao video player's JCVideoPlayerStandard (not served): JCVideoPlayer with
 * a start button in the middle, shown while no video plays.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private ImageView startButton;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("Play");
        startButton.setOnClickListener(v -> startVideo());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onStateChanged(boolean playing) {
        startButton.setVisibility(playing ? View.GONE : View.VISIBLE);
    }
}
