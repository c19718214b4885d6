/*
 * OkHttp interceptor that adds a User-agent header naming the app version and Android release to
 * each request. It reads the version from the package manager on every call. When no usable
 * version name is found, the request is forwarded as a rebuilt copy with no header added.
 */
package news.briefly.newbriefly.components.useragent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class UserAgentInterceptor implements Interceptor {
    private final String userAgentHeader = "User-agent";
    private final Context context;


    public UserAgentInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PackageInfo info = null;
        String newUserAgent;
        try {
            // A NameNotFoundException is only printed; info stays null, and the request then goes
            // out without the header.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Response response;

        // A null or empty version name also skips the header.
        if (info != null && info.versionName != null && !info.versionName.isEmpty()) {

            //info.versionName - getting app version
            //Build.VERSION.RELEASE - os versions

            newUserAgent = String.format("Newsreader/%s Android/%s", info.versionName, Build.VERSION.RELEASE);

            // addHeader appends rather than replaces, so a header of the same name already on the
            // request stays alongside this one. Version 2.1 on Android 8.0 yields "Newsreader/2.1
            // Android/8.0".
            Request newRequest = chain.request().newBuilder()
                    .addHeader(userAgentHeader, newUserAgent).build();

            response = chain.proceed(newRequest);
        } else {
            Request newRequest = chain.request().newBuilder().build();
             response = chain.proceed(newRequest);

        }
        return response;
    }
}
