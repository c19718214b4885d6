/*
 * A click listener bound to one Animatable and the overlay layout over it; the constructor is
 * private, so create() is the only way to get one.
 */
package news.briefly.newbriefly.adapters;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tap-to-play for an animated image. The tap starts the animation and hides the overlay, which
 * cannot be tapped again while it is GONE.
 */
final class PlayAnimationClickListener implements View.OnClickListener {
    /**
     * Both references are held for as long as the listener stays attached to its view.
     */
    private final Animatable animatable;
    private final FrameLayout layout;

    private PlayAnimationClickListener(Animatable animatable, FrameLayout layout) {
        this.animatable = animatable;
        this.layout = layout;
    }

    public static View.OnClickListener create(Animatable animatable, FrameLayout layout) {
        return new PlayAnimationClickListener(animatable, layout);
    }

    @Override
    public void onClick(View view) {
        // Nothing here stops the animation or shows the layout again; that must happen elsewhere
        // before another tap can reach this listener.
        animatable.start();
        layout.setVisibility(View.GONE);
    }
}
