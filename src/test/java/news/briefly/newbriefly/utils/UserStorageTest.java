/*
 * Round-trips a user through UserStorage. A Profile parsed from JSON is turned into a User signed
 * in with GOOGLE and stored; read back, it keeps its name, photo and sign-in type, and after
 * clearUser getUser returns null.
 */
package news.briefly.newbriefly.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.models.Profile;
import news.briefly.newbriefly.models.User;

@RunWith(RobolectricTestRunner.class)
public class UserStorageTest {

    @Test
    public void signedInUserIsKeptWithHowItSignedInUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        Profile profile = new Gson().fromJson("{\"id\":5,\"name\":\"Ana\",\"photo\":\"a.jpg\",\"portal\":3}", Profile.class);

        UserStorage.setUser(context, UserStorage.userFromProfile(profile, User.AuthorizationType.GOOGLE));
        User user = UserStorage.getUser(context);
        assertEquals("Ana", user.getName());
        assertEquals("a.jpg", user.getPhoto());
        assertEquals(User.AuthorizationType.GOOGLE, user.getAuthorizationType());

        // Cleared in the same application context, so nothing stays stored for later reads.
        UserStorage.clearUser(context);
        assertNull(UserStorage.getUser(context));
    }
}
