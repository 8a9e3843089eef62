/*
 * Checks that HttpManager.doGet posts the event object it was given to the default EventBus: with
 * success and result filled on a 200 answer, and with success false on a 404 or a failed
 * connection. The test object subscribes itself between setUp and tearDown and collects posted
 * events in arrival order. ReplacementServer answers the Baidu location URL.
 */
package com.obmetra.panorama.util;

import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.event.StreetMessageEvent;
import com.obmetra.stubserver.ReplacementServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * A CopyOnWriteArrayList, since events may be delivered on another thread while the test reads
     * the list's size.
     */
    private final List<StreetMessageEvent.BaiduLocationMessageEvent> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(StreetMessageEvent.BaiduLocationMessageEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        ReplacementServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ReplacementServer.stop();
    }

    @Test
    public void doGetPostsTheBodyOnSuccessAndTheUntouchedEventOtherwise() {
        // The two numbers fill BAIDU_LOCATION_URL's placeholders; for them the server finds a
        // panorama whose body names PANO_BJ_TIANANMEN.
        HttpManager.getInstance().doGet(String.format(Constant.BAIDU_LOCATION_URL, "12958152.74", "4825099.82"),
                new StreetMessageEvent.BaiduLocationMessageEvent());
        TestSupport.waitFor("answer", () -> posted.size() == 1);
        assertTrue(posted.get(0).success);
        assertTrue(posted.get(0).result.contains("PANO_BJ_TIANANMEN"));

        // no panorama near: the server answers 404
        HttpManager.getInstance().doGet(String.format(Constant.BAIDU_LOCATION_URL, "0", "0"),
                new StreetMessageEvent.BaiduLocationMessageEvent());
        TestSupport.waitFor("404", () -> posted.size() == 2);
        assertFalse(posted.get(1).success);
        // On a 404 the event is posted as constructed: success is false and result stays null.
        assertNull(posted.get(1).result);

        // nothing listens there: the call fails
        HttpManager.getInstance().doGet("http://127.0.0.1:1/", new StreetMessageEvent.BaiduLocationMessageEvent());
        TestSupport.waitFor("failure", () -> posted.size() == 3);
        assertFalse(posted.get(2).success);
    }
}
