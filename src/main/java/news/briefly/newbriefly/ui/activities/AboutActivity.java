/*
 * Shows the about screen: start opens it from any activity, and onCreate inflates the layout and
 * writes a fixed version string into its label.
 */
package news.briefly.newbriefly.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import ua.insomnia.venezuela.newsi.R;

/**
 * The app's name and version, opened from the settings.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * A plain explicit intent with no extras or flags, so the screen opens on top of the caller in
     * the caller's task.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // the version name and code the feedback mail gives (AppUtils.createFeedbackIntent)
        ((TextView) findViewById(R.id.tv_about_version)).setText("1.0.1 (32)");
    }
}
