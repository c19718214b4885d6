package news.briefly.newbriefly.debug_console;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.data.repository.PushRepository;
import news.briefly.newbriefly.debug_console.presentation.grouping.TraceDateGrouper;
import news.briefly.newbriefly.debug_console.presentation.ui.adapters.PushReceivedAdapter;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;
import news.briefly.newbriefly.debug_console.storage.dao.PushLogDao;

@RunWith(RobolectricTestRunner.class)
public class PushLogTest {

    @Test
    public void pushLogShowsOnlyRecentPushesGroupedByDay() {
        Context context = RuntimeEnvironment.getApplication();
        PushRepository repository = new PushRepository();
        repository.addPush(context, new Push(1)).subscribe();
        repository.addPush(context, new Push(2)).subscribe();
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        Push old = new Push(3);
        old.setTitle(DateFormats.DATE_FORMAT.format(threeDaysAgo.getTime()));
        new PushLogDao(context).insertPush(old);

        List<Push> recent = repository.getPushes(context, 1).toBlocking().single();
        LinkedHashMap<String, List<Push>> byDay = TraceDateGrouper.groupByDate(recent);
        PushReceivedAdapter adapter = new PushReceivedAdapter(context, byDay);

        assertEquals(2, recent.size());
        assertEquals(2, recent.get(0).getId());
        assertEquals(1, adapter.getGroupCount());
        assertEquals(DateFormats.outputFormat.format(Calendar.getInstance().getTime()), adapter.getGroup(0));
        assertEquals(2, adapter.getChildrenCount(0));
    }
}
