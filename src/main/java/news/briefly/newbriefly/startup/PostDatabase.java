/*
 * Stores news posts and advertising data in a local SQLite database, reached through one shared
 * instance that init creates and getInstance returns. Reads convert cursors to Post lists through
 * AppUtils, and writes go through upsertPost, which updates a row whose id already exists or
 * inserts a new one. Bookmark, comment-count, view-count and single-post operations return
 * Observables whose work is deferred to small OnSubscribe classes that call back into the
 * package-private methods here. The list queries, by contrast, run at once and wrap an
 * already-built result.
 */
package news.briefly.newbriefly.startup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;

import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.models.Post;

import rx.Observable;
import rx.Subscriber;

public class PostDatabase extends SQLiteOpenHelper {
    private static final String TAG = PostDatabase.class.getSimpleName() + "_AppTag";
    private static final TagLogger logger = TagLogger.forTag(TAG);

    /**
     * Set only by init; getInstance throws until init has run, and calling init again replaces it.
     */
    private static PostDatabase instance;

    /**
     * Constructor should be private to prevent direct instantiation.
     * make call to static method "getInstance()" instead.
     */
    private PostDatabase(Context context) {
        // Raising the schema version passed here makes SQLite call onUpgrade, which discards all
        // stored rows.
        super(context, "main_database", null, 13);
    }

    public static void init(final Context context) {
        instance = new PostDatabase(context);
    }

    public static synchronized PostDatabase getInstance() {
        if (instance == null) {
            throw new UnsupportedOperationException("Model is not initialized yet!");
        }

        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key is declared on id, so duplicate ids are kept apart only by upsertPost
        // checking for an existing row before it inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS PostsTable " +
                "(id INTEGER, title TEXT, public_date DATETIME, modify_date DATETIME, create_date " +
                "DATETIME, bookmark_date DATETIME, url TEXT, full_content TEXT ,images TEXT ," +
                "videos TEXT ,series_title TEXT ,views INTEGER ,comments_count INTEGER ,type " +
                "INTEGER ,bookmark INTEGER,author TEXT,likes INTEGER,dislikes INTEGER)");

        db.execSQL(" CREATE TABLE IF NOT EXISTS Advertising ( target Text PRIMARY KEY , target_data_json TEXT ) ");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On any upgrade both tables are dropped and rebuilt empty, so posts, bookmarks and
        // advertising entries are lost rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS PostsTable");
        db.execSQL("DROP TABLE IF EXISTS Advertising");
        onCreate(db);
    }

    /**
     * Emits the post with the specified id.
     *
     * @param postId id of post you want to observe
     */
    public Observable<Post> observePostById(final long postId) {
        // The query does not run here; it runs in queryPostById each time the Observable is
        // subscribed.
        return Observable.create(PostByIdAction.create(this, postId));
    }

    /*package*/ final void queryPostById(final long postId, final Subscriber<? super Post> subscriber) {
        List<Post> posts = AppUtils.convertToPostList(getReadableDatabase().query("PostsTable", null, "id=?", new String[]{String.valueOf(postId)}, null, null, null));

        // A null list goes to onError; otherwise only the first matching row is emitted, and the
        // lookup completes.
        if (posts != null) {
            subscriber.onNext(posts.get(0));
            subscriber.onCompleted();
        } else {
            subscriber.onError(new NullPointerException("No post with id = " + postId + " in database!"));
        }
    }

    public Observable<List<Post>> getBookmarkedPosts() {
        // The query runs when this method is called, not when the result is subscribed, so
        // subscribers see the rows as they were at call time. setBookmark stores 1 for bookmarked
        // posts, which is what the filter matches; newest bookmark_date comes first.
        Cursor cursor = getReadableDatabase().query("PostsTable", null, "bookmark=?", new String[]{"1"}, null, null, "bookmark_date DESC");
        return Observable.just(AppUtils.convertToPostList(cursor));
    }

    public void savePost(Post post) {
        upsertPost(post, getWritableDatabase());
    }

    public void savePosts(final List<Post> posts) {
        // All upserts share one transaction, so the whole batch is committed together at
        // endTransaction; the connection is then closed, and the next call to getWritableDatabase
        // opens a new one.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for (Post post : posts) {
            upsertPost(post, db);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void clearPosts() {
        SQLiteDatabase db = getReadableDatabase();
        db.delete("PostsTable", null, null);
        db.close();
    }

    public Observable<List<Post>> observeRecentPosts(final int limit) {
        // The limit becomes the SQL LIMIT clause, e.g. 20 gives the 20 posts with the latest
        // public_date. As with getBookmarkedPosts, the query runs immediately.
        Cursor cursor = getReadableDatabase().query("PostsTable", null, null, null, null, null, "public_date DESC", String.valueOf(limit));
        return Observable.just(AppUtils.convertToPostList(cursor));
    }

    public List<Post> queryRecentPosts(final int limit) {
        Cursor cursor = getReadableDatabase().query("PostsTable", null, null, null, null, null, "public_date DESC", String.valueOf(limit));
        return AppUtils.convertToPostList(cursor);
    }

    /**
     * Walks every post from newest public_date down and returns the first one that has more than
     * one image and whose modify date is earlier than postToCheck's. It returns null if none
     * matches.
     */
    public Post findNewerPostWithImages(Post postToCheck) {
        List<Post> latestPosts = AppUtils.convertToPostList(PostDatabase.getInstance().getReadableDatabase().rawQuery("SELECT * FROM PostsTable ORDER BY public_date DESC", null));

        if (latestPosts != null) {
            for (Post post : latestPosts) {
                if (post.getImages() != null && post.getImages().size() > 1) {
                    if (AppUtils.parseDate(postToCheck.getModifyDate()).getTime() > AppUtils.parseDate(post.getModifyDate()).getTime()) {
                        return post;
                    }
                }
            }
        }
        return null;
    }

    public boolean deletePosts(final List<Integer> idsToDelete) {
        boolean anyDeleted = false;

        SQLiteDatabase db = getReadableDatabase();

        for (int id : idsToDelete) {
            // The delete call is on the left of ||, so it runs for every id even after an earlier
            // id has set anyDeleted to true.
            anyDeleted = db.delete("PostsTable", "id=" + id, null) > 0 || anyDeleted;
        }

        db.close();
        return anyDeleted;
    }


    /**
     * Find post by postId
     */
    public Post getPostById(final long postId) {
        Post post = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("PostsTable", null, "id=?", new String[]{String.valueOf(postId)}, null, null, null);

        // Both branches close the cursor and the connection, and post stays null when no row has
        // the id.
        if (cursor != null && cursor.moveToFirst()) {
            post = AppUtils.convertToPostList(cursor).get(0);
            cursor.close();
            db.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return post;
    }

    /**
     * Set new bookmark state.
     *
     * @param isBookmarked new bookmark state
     * @param postId       id of post to be updated
     */
    public Observable<Void> setBookmark(boolean isBookmarked, long postId) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0, matching the bookmark=? filter with "1" in getBookmarkedPosts.
        values.put("bookmark", isBookmarked ? 1 : 0);

        return Observable.create(BookmarkUpdateAction.create(this, postId, values));
    }

    /*package*/ final void updateBookmark(final long postId, final ContentValues values, final Subscriber<? super Void> subscriber) {
        Cursor cursor = getReadableDatabase().query("PostsTable", new String[]{"bookmark_date"}, "id = ?", new String[]{String.valueOf(postId)}, null, null, null);
        // If no row has the id, nothing is written, yet the subscriber still completes without
        // error.
        if (cursor != null && cursor.moveToFirst()) {
            String bookmarkDate = cursor.getString(cursor.getColumnIndex("bookmark_date"));
            // bookmark_date is written only when it is still empty. A later unbookmark and
            // rebookmark keeps the first date, so ordering reflects the first time a post was
            // bookmarked.
            if (TextUtils.isEmpty(bookmarkDate)) {
                // milliseconds, so that ordering by the column puts the latest bookmark first
                values.put("bookmark_date", System.currentTimeMillis());
                getWritableDatabase().update("PostsTable", values, "id = ?", new String[]{String.valueOf(postId)});
            } else {
                getWritableDatabase().update("PostsTable", values, "id = ?", new String[]{String.valueOf(postId)});
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        subscriber.onCompleted();
    }

    /**
     * Add comment count.
     *
     * @param postId id of post to be updated
     */
    public Observable<Void> incrementCommentsCount(long postId) {
        return Observable.create(CommentCountAction.create(this, postId));
    }

    /*package*/ final void applyCommentIncrement(final long postId, final Subscriber<? super Void> subscriber) {
        SQLiteDatabase db = getWritableDatabase();
        List<Post> list = AppUtils.convertToPostList(db.query("PostsTable", null, "id=?", new String[]{String.valueOf(postId)}, null, null, null));

        //NOTE we expect only one post or none!
        if (list != null && list.size() == 1) {
            ContentValues values = new ContentValues();
            // Read then write: a stored count of 4 becomes 5. The post is loaded through AppUtils,
            // and only that one column is updated.
            values.put("comments_count", list.get(0).getCommentCount() + 1);
            db.update("PostsTable", values, "id=?", new String[]{String.valueOf(postId)});
            subscriber.onCompleted();
        } else {
            // Zero matching rows and two or more matching rows both end in this error, and nothing
            // is written.
            subscriber.onError(new NullPointerException("No such post in DB or duplicate."));
        }
    }

    /**
     * Add view to post.
     *
     * @param postId id of post to be updated
     */
    public Observable<Void> incrementViews(long postId) {
        return Observable.create(ViewCountAction.create(this, postId));
    }

    /*package*/ final void applyViewIncrement(final long postId, final Subscriber<? super Void> subscriber) {
        SQLiteDatabase db = getWritableDatabase();
        List<Post> list = AppUtils.convertToPostList(db.query("PostsTable", null, "id=?", new String[]{String.valueOf(postId)}, null, null, null));

        //NOTE we expect only one post or none!
        if (list != null && list.size() == 1) {
            ContentValues values = new ContentValues();
            // Same read-then-write as the comment count: a stored views value of 9 becomes 10.
            values.put("views", list.get(0).getViews() + 1);
            db.update("PostsTable", values, "id=?", new String[]{String.valueOf(postId)});
            subscriber.onCompleted();
        } else {
            subscriber.onError(new NullPointerException("No such post in DB or duplicate."));
        }
    }


    /**
     * Returns true when an existing row with the post's id was overwritten and false when a new
     * row was inserted. In both cases every column comes from AppUtils.toContentValues.
     */
    private boolean upsertPost(Post post, SQLiteDatabase db) {
        boolean replaced = true;

        long id = post.getId();
        // The id is a long, so concatenating it yields a plain numeric literal in the query.
        Cursor cursor = db.rawQuery("SELECT * FROM PostsTable WHERE id = " + id, null);

        if (cursor.moveToFirst()) {
            db.update("PostsTable", AppUtils.toContentValues(post), "id=?", new String[]{String.valueOf(id)});
            cursor.close();
        } else {
            db.insert("PostsTable", null, AppUtils.toContentValues(post));
            cursor.close();

            replaced = false;
        }
        return replaced;
    }

}
