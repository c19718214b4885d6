package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the JieCao video player's JCMediaManager (not served): the one framework
 * MediaPlayer that the playing JCVideoPlayer uses; mediaPlayer is null while nothing plays.
 */
public class JCMediaManager {
    private static JCMediaManager instance;

    public MediaPlayer mediaPlayer;
    JCVideoPlayer owner;

    public static synchronized JCMediaManager instance() {
        if (instance == null) instance = new JCMediaManager();
        return instance;
    }

    void play(Context context, String url, JCVideoPlayer player, SurfaceHolder display) {
        releaseMediaPlayer();
        owner = player;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.setDisplay(display);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                releaseMediaPlayer();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            releaseMediaPlayer();
        }
    }

    void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (owner != null) {
            JCVideoPlayer released = owner;
            owner = null;
            released.onReleased();
        }
    }
}
