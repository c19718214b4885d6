/*
 * Static helpers for the app. They convert posts between database cursor rows and ContentValues,
 * parse timestamps and format them relative to now, check connectivity, and show toasts,
 * snackbars, fonts, custom tabs and the Play Store page. The cursor reader and the ContentValues
 * writer must agree on column names and on separators: images are stored as url_|_label entries
 * joined by _||_, and videos are joined by a bare ||. Other helpers build a feedback email intent
 * with a device report, fetch a GCM token, produce an MD5 hex digest and convert pixel sizes.
 */
package news.briefly.newbriefly.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.iid.InstanceID;

import org.ocpsoft.prettytime.PrettyTime;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import news.briefly.newbriefly.AppConfig;
import news.briefly.newbriefly.models.Image;
import news.briefly.newbriefly.models.Post;

import ua.insomnia.venezuela.newsi.R;

public class AppUtils {
    private static final String LOG_TAG = AppUtils.class.getSimpleName() + "_AppTag";

    private static String datePattern = "dd MMMM 2016";

    /**
     * Converts cursor rows to a list of posts.
     *
     * @param cursor posts cursor
     * @return posts list
     */
    public static List<Post> convertToPostList(Cursor cursor) {
        // Returns null, not an empty list, both for a null cursor and for one with no rows. A
        // non-null cursor is closed in either case, so callers must not reuse it.
        if (cursor == null || !cursor.moveToFirst()) {
            AppLog.info(LOG_TAG, "Cursor is null. convertToPostListAndClose().");
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        List<Post> postList = new ArrayList<>();

        // Each pass maps the current row by column name. The query must select every column read
        // here, because getColumnIndex returns -1 for a missing column and the getter then fails.
        do {
            Post post = new Post();
            post.setId(cursor.getInt(cursor.getColumnIndex("id")));
            post.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            post.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            post.setBookmarked(cursor.getInt(cursor.getColumnIndex("bookmark")));
            post.setContent(cursor.getString(cursor.getColumnIndex("full_content")));

            int type = cursor.getInt(cursor.getColumnIndex("type"));
            post.setType(type);

            int views = cursor.getInt(cursor.getColumnIndex("views"));
            post.setViews(views);

            int likes = cursor.getInt(cursor.getColumnIndex("likes"));
            post.setLikes(likes);

            int dislikes = cursor.getInt(cursor.getColumnIndex("dislikes"));
            post.setDislikes(dislikes);
            int commentsCount =
                    cursor.getInt(cursor.getColumnIndex("comments_count"));
            post.setCommentCount(commentsCount);

            String modifyDate = cursor.getString(cursor.getColumnIndex("modify_date"));
            post.setModifyDate(modifyDate);

            String publicDate = cursor.getString(cursor.getColumnIndex("public_date"));
            post.setPublicDate(publicDate);

            String createDate =
                    cursor.getString(cursor.getColumnIndex("create_date"));
            post.setCreateDate(createDate);

            String author = cursor.getString(cursor.getColumnIndex("author"));
            post.setAuthor(author);

            // A Series is attached to every post even when series_title is null, so getSeries() on
            // a loaded post is non-null.
            Post.Series series = new Post.Series();
            String seriesTitle =
                    cursor.getString(cursor.getColumnIndex("series_title"));
            series.setTitle(seriesTitle);
            post.setSeries(series);

            String imagesText = cursor.getString(cursor.getColumnIndex("images"));

            List<Image> imageList = new ArrayList<>();
            if (imagesText != null) {
                // Entries are separated by _||_, and each holds a URL and an optional label
                // separated by _|_. The pipes are escaped because split takes a regex. Example:
                // "a.jpg_|_cap_||_b.jpg_|_x_||_" yields two entries, since split drops the
                // trailing empty piece, giving a.jpg/"cap" and b.jpg/"x".
                String[] imagesByEntityString = imagesText.split("_\\|\\|_");
                for (String entityString : imagesByEntityString) {
                    String[] imagesArray = entityString.split("_\\|_");
                    Image image = new Image();
                    image.setImageUrl(imagesArray[0]);
                    // An entry without _|_ splits into a single element, so its label becomes an
                    // empty string rather than null.
                    if (imagesArray.length == 1) {
                        image.setLabel("");
                    } else image.setLabel(imagesArray[1]);

                    imageList.add(image);
                }
            }
            post.setImages(imageList);

            String videosText = cursor.getString(cursor.getColumnIndex("videos"));
            // Arrays.asList returns a fixed-size list, so later adds to this post's video list
            // throw UnsupportedOperationException.
            if (videosText != null) post.setVideos(Arrays.asList(videosText.split("\\|\\|")));

            postList.add(post);

        } while (cursor.moveToNext());
        // The cursor is closed after the last row, so this method takes ownership of it in every
        // path.
        cursor.close();
        return postList;
    }

    /**
     * Does the inverse of convertToPostList for the columns it writes. It uses the same column
     * names and encodes images and videos as delimited strings. post.getVideos() must be non-null,
     * because its size is read unconditionally.
     */
    public static ContentValues toContentValues(Post post) {
        ContentValues cv = new ContentValues();

        cv.put("id", post.getId());
        cv.put("title", post.getTitle());
        cv.put("url", post.getUrl());
        cv.put("full_content", post.getContent());
        cv.put("views", post.getViews());
        cv.put("type", post.getType());
        cv.put("likes", post.getLikes());
        cv.put("dislikes", post.getDislikes());
        cv.put("comments_count", post.getCommentCount());
        cv.put("public_date", post.getPublicDate());
        cv.put("modify_date", post.getModifyDate());
        cv.put("create_date", post.getCreateDate());
        cv.put("author", post.getAuthor());

        // series_title is left out of the values entirely when the series or its title is missing
        // or empty, instead of being stored as null.
        if (post.getSeries() != null && !TextUtils.isEmpty(post.getSeries().getTitle()))
            cv.put("series_title", post.getSeries().getTitle());

        StringBuilder builder = new StringBuilder();

        if (post.getImages() != null) {
            for (Image images : post.getImages()) {
                // A non-empty gif URL is stored in place of the image URL, so after a round trip
                // through convertToPostList the gif URL comes back as imageUrl.
                if (!TextUtils.isEmpty(images.getGifUrl())) {
                    builder.append(images.getGifUrl())
                            .append("_|_")
                            .append(images.getLabel());
                } else
                    builder.append(images.getImageUrl())
                            .append("_|_")
                            .append(images.getLabel());

                // Every entry, including the last, is followed by _||_, and the reader's split
                // discards the trailing empty piece. With a null or empty image list, the column
                // holds an empty string.
                builder.append("_||_");
            }
        }

        cv.put("images", builder.toString());

        StringBuilder stringBuilder = new StringBuilder();
        // For ["v1","v2"] this produces "v1||v2"; an empty list produces "".
        for (int i = 0; i < post.getVideos().size(); i++) {
            stringBuilder.append(post.getVideos().get(i));
            if (i < post.getVideos().size() - 1) {
                // same separator as the one used when reading videos back
                stringBuilder.append("||");
            }
        }

        cv.put("videos", stringBuilder.toString());
        return cv;
    }

    /**
     * Returns true if the running SDK is above the given SDK version.
     */
    public static boolean isSdkAbove(final int sdkVersion) {
        // The comparison is strictly greater: on API 21, isSdkAbove(21) is false and
        // isSdkAbove(20) is true.
        return (Build.VERSION.SDK_INT > sdkVersion);
    }

    public static Date parseDate(String text) {
        // Null or empty text, like text that fails to parse, yields the current time, so callers
        // cannot tell a missing date from "now".
        if (TextUtils.isEmpty(text)) return new Date();
        try {
            // Expects date and time separated by a literal T, followed by a numeric zone offset
            // matched by the Z pattern letter. Locale.ENGLISH keeps parsing independent of the
            // device language, and a fresh formatter per call lets this run on any thread.
            return
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * Formats the timestamp relative to the current time.
     */
    public static CharSequence getRelativeTime(String timestamp) {
        // Because parseDate falls back to the current time, a missing or malformed timestamp is
        // rendered as the present moment, worded in the device's default locale.
        final Date date = parseDate(timestamp);
        PrettyTime prettyTime = new PrettyTime(Locale.getDefault());
        return prettyTime.format(date);
    }

    public static void setTextWithFont(final TextView textView, String value,
                                       String fontName) {
        // fontName is a path inside the app's assets. The typeface is loaded anew on every call,
        // with no caching between calls.
        Typeface custom_font = Typeface.createFromAsset(textView.getContext().getAssets(),
                fontName);
        textView.setTypeface(custom_font);
        textView.setText(value);
    }

    public static void openInChromeTab(Activity context, String url) {

        // Null or empty URLs return silently without opening anything.
        if (isNullOrEmpty(url)) return;

        try {
            // setup builder
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // set custom tab toolbar color
            int color = context.getApplicationContext().getResources().getColor(R
                    .color.colorPrimaryDark);
            builder.setToolbarColor(color);

            // set custom tab back icon
            builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_navigate_previouse));

            // build custom tab intent, once the color and the icon are set
            CustomTabsIntent customTabsIntent = builder.build();

            // launch custom tab
            customTabsIntent.launchUrl(context, Uri.parse(url));

        } catch (ActivityNotFoundException e) {
            // Raised when no activity can handle the custom tab intent; the user sees a toast
            // instead of a crash.
            e.printStackTrace();
            AppUtils.showToast(context.getApplicationContext(), context
                    .getString(R
                            .string.error_message_chrome_not_installed));
        }
    }

    /**
     * Returns true if connected to wi-fi or mobile network.
     *
     * @return <code>true</code> if has connect to wi-fi or mobile network.
     */
    public static boolean hasNetworkConnection(Context context) {

        // A null context returns false without showing a toast.
        if (context == null) return false;

        ConnectivityManager conman =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wi-fi is checked first, then mobile, then whatever network is active. Either early true
        // skips the remaining checks and the toast.
        NetworkInfo wi = conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wi != null && wi.isConnected()) return true;
        NetworkInfo mi = conman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mi != null && mi.isConnected()) return true;

        NetworkInfo activeNetwork = conman.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        // Only a negative result shows the network-problem toast, so callers need not report that
        // error themselves.
        if (!isConnected)
            AppUtils.showToast(context, context.getString(R.string
                    .error_network_problems));

        return isConnected;
    }


    /**
     * Cleans html (removes line breaks and normalizes paragraph tags).
     *
     * @return cleaned html.
     */
    public static String cleanHtml(String html) {
        // html must be non-null. Traced on "<p>a</p>\r\n<p>b</p>": the CRLF is removed, then the
        // last </p> (the one not followed by another, matched across lines through (?s)) is
        // dropped. Next every <p> is removed, and each remaining </p> becomes an empty paragraph,
        // giving "a<p></p>b".
        html = html.replaceAll("\r\n", "");
        html = html.replaceFirst("(?s)</p>(?!.*?</p>)", "");
        html = html.replaceAll("<p>", "");
        html = html.replaceAll("</p>", "<p></p>");
        return html;
    }

    /**
     * Checks whether <code>text</code> consists only of spaces and line breaks.
     */
    public static boolean isWhitespaceOnly(String text) {

        // Requires a non-empty string, because charAt(0) is read before the loop and an empty
        // string throws StringIndexOutOfBoundsException. Only ' ' and '\n' count as whitespace, so
        // a tab or '\r' makes the result false.
        if ((!(text.charAt(0) == ' ')) &&
                (!(text.charAt(0) == '\n')))
            return false;

        int length = text.length();
        for (int i = 0; i < length; i++) {
            if ((!(text.charAt(i) == ' ')) &&
                    (!(text.charAt(i) == '\n')))
                return false;
        }
        return true;
    }

    /**
     * Opens play market application page.
     */
    public static void openPlayStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            // The market: scheme targets the Play Store app. If nothing handles it, the https
            // store page is opened instead, and an ActivityNotFoundException from that second call
            // propagates to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                    ".com/store/apps/details?id=" + packageName)));
        }
    }

    @SuppressLint("StringFormatMatches")
    public static Intent createFeedbackIntent(Context context, String feedback) {
        // Builds an email share intent. The subject is the feedback_subject string formatted with
        // the app name, a version name and a version code; the body is the user's text, a blank
        // line, then the report from buildDeviceInfo. The caller still has to start the intent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]
                {"support@newsapp.example"});
        String versionName = "1.0.1";
        int versionCode = 32;
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject,
                context.getResources()
                        .getString(R
                                .string.app_name),
                versionName, versionCode));
        intent.putExtra(Intent.EXTRA_TEXT, feedback + "\n\n" + buildDeviceInfo(context));
        return intent;
    }

    public static void addLinksToLayout(final LinearLayout linearLayout) {

        // Appends one bold white TextView per entry of AppConfig.performanceNotice. Existing
        // children are kept, so calling this twice shows each notice twice.
        for (String performanceNotice : AppConfig.performanceNotice) {
            TextView tvPerformanceNotice = new TextView(linearLayout.getContext());
            tvPerformanceNotice.setText(performanceNotice);
            tvPerformanceNotice.setTextColor(
                    linearLayout.getContext().getResources().getColor(android.R.color.white));
            tvPerformanceNotice.setTypeface(null, Typeface.BOLD);
            linearLayout.addView(tvPerformanceNotice);
        }
    }

    /**
     * Builds the report appended to feedback mails: a localized heading, then the Android release,
     * API level, manufacturer and model, and the default time zone's display name, one per line.
     */
    private static String buildDeviceInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.extra_information)).append("\n");
        builder.append("Android: ").append(Build.VERSION.RELEASE).append("\n");
        builder.append("API level: ").append(Build.VERSION.SDK_INT).append("\n");
        builder.append("Device: ").append(Build.MANUFACTURER)
                .append(" ").append(Build.MODEL).append("\n");
        builder.append("TimeZone: ").append(TimeZone.getDefault().getDisplayName()).append("\n");
        return builder.toString();
    }

    /**
     * Shows message using toast.
     */
    public static void showToast(final Context context, final String message) {
        // Uses the short duration. Toast.makeText needs a thread with a Looper, normally the main
        // thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        // Recolors the message to white by looking up the support library's snackbar_text view
        // inside the snackbar layout.
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        final int snackbarTextColorResId = android.R.color.white;
        textView.setTextColor(view.getContext().getResources().getColor(snackbarTextColorResId));
        snackbar.show();
    }

    /**
     * Parses string's suffix and converts it to <code>int</code>.
     *
     * @param string string to be parsed
     * @return result
     */
    public static int parseIdSuffix(String string) {
        // Returns -1 for null or empty input; otherwise it drops exactly the first character and
        // parses the rest. "p42" gives 42, while "p4x" or a lone "p" throws NumberFormatException.
        if (isNullOrEmpty(string) || string.length() == 0) {
            return -1;
        }
        return Integer.parseInt(string.substring(1));
    }

    /**
     * Generates random <code>int</code> in range <code>min</code> and <code>max</code>.
     */
    public static int randomInRange(int min, int max) {
        // Both bounds are inclusive when min < max. For min 2 and max 4, (4-2+1)*random() lies in
        // [0,3) and truncates to 0, 1 or 2, giving 2 to 4. Equal bounds return min directly.
        return (min != max) ? min + (int) ((max - min + 1) * Math.random()) : min;
    }

    /**
     * Gets email of current account.
     */
    public static String getAccountEmail(Context context) {
        // Returns the first account, in AccountManager's order, whose name matches the email
        // pattern, or an empty string when none does.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        // Unlike hasNetworkConnection, this checks only the active network, shows no toast and
        // needs a non-null context.
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || TextUtils.isEmpty(s);
    }

    public static int initAppState(Context context) {
        // Calls getPrefs for its side effect and discards the result. The returned value is the
        // constant 3 whatever the preferences hold.
        AppPreferences.getPrefs(context);
        return 3;
    }

    public static String getGcmToken(Context context) {
        // getToken does network I/O and blocks, so this must run off the main thread. On
        // IOException the stack trace is printed and an empty string is returned.
        InstanceID instanceID = InstanceID.getInstance(context);
        String token = "";
        try {
            token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }

    public static void showUpdateSnackbar(final View view) {
        // LENGTH_INDEFINITE keeps the snackbar visible until it is dismissed or its action is
        // tapped; the action opens the app's Play Store page.
        Snackbar snackbar = Snackbar.make(view, R.string.message_update_aviable, Snackbar
                .LENGTH_INDEFINITE);
        snackbar.setAction(
                R.string.message_update_aviable_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRateApp(view, v);
                    }
                });

        View snackBarView = snackbar.getView();
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if (!snackbar.isShown())
            snackbar.show();
    }

    private static void openRateApp(View view, View v) {
        openPlayStorePage(view.getContext());
    }

    /**
     * This method converts pixels (px) to device independent pixels (dp).
     *
     * @param context the interface to global information about an application environment
     * @param px      the pixels
     * @return the device independent pixels
     */
    public static int pxToDp(Context context, int px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Divides by the horizontal DPI relative to the 160-dpi baseline. With xdpi 320, 100 px
        // becomes round(100 / 2) = 50.
        return Math.round(px / (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String md5Hex(String text) {
        // Returns null if the platform offers no MD5 implementation. The text is encoded with the
        // platform default charset before hashing.
        String pwdHash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes());

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Setting bit 8 forces three hex digits, so substring(1, 3) keeps a leading zero:
                // byte 0x0A becomes 0x10A, then "10a", then "0a". The result is 32 lowercase hex
                // characters.
                sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100)
                        .substring(1, 3));
            }
            pwdHash =  sb.toString();
        } catch (NoSuchAlgorithmException e) { }

        return pwdHash;
    }
}
