package org.simple.eventbus;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What callers rely on: post(true, "refresh") from another thread reaches a private boolean subscriber of that tag, once, on main. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private final List<String> got = new ArrayList<>();

    @Subscriber(tag = "refresh")
    private void refresh(boolean value) {
        got.add("boolean " + value + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
    }

    @Subscriber(tag = "refresh")
    private void refresh(String value) {
        got.add("String " + value);
    }

    @Test
    public void taggedPrimitiveEventReachesOnlyItsSubscriberOnMain() throws Exception {
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(this);
        Thread poster = new Thread(() -> EventBus.getDefault().post(true, "refresh"));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals("[boolean true main=true]", got.toString());
    }
}
