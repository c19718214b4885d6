/*
 * MainActivity implements it, creating the manager once in onCreate and keeping it for the
 * activity's life.
 */
package news.briefly.newbriefly.ui.interfaces;

import com.facebook.CallbackManager;

/**
 * An activity that hosts the login dialog: it hands out the Facebook CallbackManager and passes
 * its activity results on to it.
 */
public interface SignInActivity {
    CallbackManager getCallbackManager();
}
