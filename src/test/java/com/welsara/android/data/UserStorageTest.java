/*
 * Checks UserStorage's event cache for one bundle key. Two SESSION_END events come back in
 * insertion order, and removing them one at a time leaves the other and finally an empty list. The
 * storage is the shared singleton on a Robolectric application, and CachedEvent equality drives
 * both the assertions and the removals.
 */
package com.welsara.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.welsara.android.EventType;
import com.welsara.android.model.CachedEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStorageTest {

    @Test
    public void cachedSessionEndsAreKeptInOrderAndRemovedOneByOne() {
        Context context = RuntimeEnvironment.getApplication();
        UserStorage storage = UserStorage.getInstance();
        CachedEvent first = new CachedEvent(EventType.SESSION_END, Collections.singletonMap("session_id", "1"));
        CachedEvent second = new CachedEvent(EventType.SESSION_END, Collections.singletonMap("session_id", "2"));

        // Both go under the same key, so one read returns them as one list.
        storage.addEvent(context, "bundle", first);
        storage.addEvent(context, "bundle", second);
        assertEquals(Arrays.asList(first, second), storage.readEvents(context, "bundle"));

        storage.removeEvent(context, "bundle", first);
        assertEquals(Collections.singletonList(second), storage.readEvents(context, "bundle"));

        storage.removeEvent(context, "bundle", second);
        assertTrue(storage.readEvents(context, "bundle").isEmpty());
    }
}
