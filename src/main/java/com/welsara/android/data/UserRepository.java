/*
 * Decides whether a user is registered for a bundle id. Analytics is asked first; otherwise a user
 * saved in UserStorage is restored into Analytics. storeUser writes a user to both places.
 */
package com.welsara.android.data;

import android.content.Context;

import com.welsara.android.state.Analytics;
import com.welsara.android.model.User;

public class UserRepository {

    public boolean isRegistered(Context context, String bundleId) {
        // The short-circuit means restoreUser, and its file read, runs only when Analytics is not
        // already tracking.
        return Analytics.getInstance().isTracking(context) || restoreUser(context, bundleId);
    }

    private boolean restoreUser(Context context, String bundleId) {
        boolean isLoaded = false;
        User user = UserStorage.getInstance().loadUser(context, bundleId);
        // loadUser always returns an object, so the two id checks are what decide whether anything
        // was restored.
        if (user != null && user.getUserId() != 0L && user.getCohortId() != 0L) {
            Analytics.getInstance().updateUser(context, user);
            isLoaded = true;
        }
        return isLoaded;
    }

    public void storeUser(Context context, User user, String bundleId) {
        Analytics.getInstance().updateUser(context, user);
        UserStorage.getInstance().saveUser(user, bundleId);
    }
}
