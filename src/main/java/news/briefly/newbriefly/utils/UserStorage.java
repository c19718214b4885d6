/*
 * Persists the authorized user as a Gson JSON string under one key in the default
 * SharedPreferences, the same store that AppPreferences uses. getUser decodes that string, setUser
 * overwrites it and clearUser removes it. userFromProfile builds a User for setUser from a Profile
 * without saving anything.
 */
package news.briefly.newbriefly.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import news.briefly.newbriefly.models.Profile;
import news.briefly.newbriefly.models.User;

/**
 * Stores information about currently authorized user.
 */
public class UserStorage {

    /**
     * One shared Gson instance serves every call.
     */
    private static Gson gson = new Gson();

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /**
     * Gets information about currently authorized user.
     *
     * @param context instance of {@link android.content.Context}
     * @return user or {@code null} if no user is authorized.
     */
    public static User getUser(Context context) {
        String userString = getPrefs(context).getString("user_model_pref", null);
        // When the key is absent, userString is null and Gson returns null, which yields the
        // documented null for no authorized user.
        return gson.fromJson(userString, User.class);
    }

    /**
     * Saves currently authorized user.
     *
     * @param context instance of {@link android.content.Context}
     * @param user    object to store
     */
    public static void setUser(Context context, User user) {
        // A null user serializes to the text null, which getUser decodes back to null.
        String userString = gson.toJson(user);
        getEditor(context).putString("user_model_pref", userString).apply();
    }

    /**
     * Clears saved user.
     *
     * @param context instance of {@link android.content.Context}
     */
    public static void clearUser(Context context) {
        // After removal, getUser returns null.
        getEditor(context).remove("user_model_pref").apply();
    }

    /**
     * Creates instance of a {@link User} from the profile.
     *
     * @param profile           profile to take values from
     * @param authorizationType authorization type
     * @return instance of a {@link User}
     */
    public static User userFromProfile(Profile profile, User.AuthorizationType authorizationType) {
        // Copies the id, name, photo and portal from the profile; the result is not stored until
        // setUser is called.
        User user = new User();
        user.setId(profile.getId());
        user.setName(profile.getName());
        user.setPhoto(profile.getPhoto());
        user.setAuthorizationType(authorizationType);
        user.setPortal(profile.getPortal());
        return user;
    }
}
