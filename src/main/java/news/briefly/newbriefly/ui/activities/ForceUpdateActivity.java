/*
 * Puts a single update screen in front of the app: createIntent passes the app id as the "app_id"
 * extra, onCreate reads it once, and the button opens that app's store listing.
 */
package news.briefly.newbriefly.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ua.insomnia.venezuela.newsi.R;

/**
 * Shown when the server requires an update: it replaces the app's screens and opens the store page
 * of the app to install (this app, or the one that replaced it).
 */
public class ForceUpdateActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, String appId) {
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back from here
        // leaves the app rather than returning to a screen.
        return new Intent(context, ForceUpdateActivity.class).putExtra("app_id", appId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        final String appId = getIntent().getStringExtra("app_id");
        findViewById(R.id.bt_force_update).setOnClickListener(v -> openStorePage(appId));
    }

    private void openStorePage(String appId) {
        // as AppUtils.openPlayStorePage, for the given app id
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            // The market scheme needs a store app; without one startActivity throws
            // ActivityNotFoundException, and the web listing for the same id opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
