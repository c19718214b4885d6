/*
 * When the instance ID token is refreshed, starts RegistrationIntentService with the update
 * action, so the server registration is sent again through that path.
 */
package news.briefly.newbriefly.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class AppInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        RegistrationIntentService.start(this, "perform_auth_update");
    }
}
