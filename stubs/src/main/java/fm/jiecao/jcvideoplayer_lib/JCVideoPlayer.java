package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Stand-in for the JieCao video player's JCVideoPlayer (not served): a view that plays its URL
 * through JCMediaManager's framework MediaPlayer on a SurfaceView added while it plays; one
 * video plays at a time.
 */
public abstract class JCVideoPlayer extends FrameLayout {
    private String url = "";
    private SurfaceView surfaceView;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        release();
        this.url = url;
        return true;
    }

    public void startVideo() {
        JCVideoPlayer.releaseAllVideos();
        surfaceView = new SurfaceView(getContext());
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                MediaPlayer player = playingMediaPlayer();
                if (player != null) player.setDisplay(h);
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                MediaPlayer player = playingMediaPlayer();
                if (player != null) player.setDisplay(null);
            }
        });
        onStateChanged(true);
        boolean surfaceReady = holder.getSurface() != null && holder.getSurface().isValid();
        JCMediaManager.instance().play(getContext(), url, this, surfaceReady ? holder : null);
    }

    /** In milliseconds; 0 when this player is not playing or the video is not prepared yet. */
    public int getDuration() {
        MediaPlayer player = playingMediaPlayer();
        try {
            return player == null ? 0 : player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Stops this player's video, if it is the one playing. */
    public void release() {
        if (JCMediaManager.instance().owner == this) releaseAllVideos();
    }

    public static void releaseAllVideos() {
        JCMediaManager.instance().releaseMediaPlayer();
    }

    void onReleased() {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
        onStateChanged(false);
    }

    /** For the subclass's controls. */
    protected void onStateChanged(boolean playing) {
    }

    private MediaPlayer playingMediaPlayer() {
        JCMediaManager manager = JCMediaManager.instance();
        return manager.owner == this ? manager.mediaPlayer : null;
    }
}
