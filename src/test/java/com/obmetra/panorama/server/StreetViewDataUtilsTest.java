/*
 * Calls StreetViewDataUtils.getPanoramas and getStreetList against ReplacementServer. It checks
 * that each posts the event object it was given to the default EventBus, with the requested page
 * filled in. Receiver is registered in setUp and stores every BaseMessageEvent in a
 * CopyOnWriteArrayList, because posts can arrive from another thread while the test thread polls
 * the list. The failure test stops the server and routes HTTP through a loopback port, and the
 * event then reports success as false.
 */
package com.obmetra.panorama.server;

import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.event.BaseMessageEvent;
import com.obmetra.panorama.event.StreetMessageEvent;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.common.vo.StreetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Both StreetViewDataUtils calls post their page of the app server's lists. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewDataUtilsTest {
    private final Receiver receiver = new Receiver();

    public static class Receiver {
        final List<BaseMessageEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(BaseMessageEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        ReplacementServer.start();
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
        ReplacementServer.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bothCallsPostTheirPage() {
        StreetMessageEvent.PanoramaListMessageEvent panoramas = new StreetMessageEvent.PanoramaListMessageEvent();
        // The event object passed in is the one posted back, so the test waits for that exact
        // instance to appear in the receiver's list.
        StreetViewDataUtils.getPanoramas("110000", true, 1, 2, panoramas);
        TestSupport.waitFor("panoramas", () -> receiver.events.contains(panoramas));
        assertTrue(panoramas.success);
        // The response's data is untyped, hence the unchecked cast to the PagedList it holds.
        List<Panorama> page = ((PagedList<Panorama>) panoramas.response.getData()).getContent();
        assertEquals(2, page.size());
        assertEquals("故宫太和殿全景", page.get(0).getName());
        assertEquals("三里屯全景", page.get(1).getName()); // the indoor one between them is left out

        StreetMessageEvent.StreetViewListMessageEvent streets = new StreetMessageEvent.StreetViewListMessageEvent();
        StreetViewDataUtils.getStreetList("", false, 4, 6, streets);
        TestSupport.waitFor("street views", () -> receiver.events.contains(streets));
        List<StreetView> views = ((PagedList<StreetView>) streets.response.getData()).getContent();
        assertEquals(2, views.size());
        assertEquals("PANO_GZ_YUEXIU", views.get(1).getPanoId());
    }

    @Test
    public void unreachableServerPostsAFailure() {
        ReplacementServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        try {
            StreetMessageEvent.StreetViewListMessageEvent streets = new StreetMessageEvent.StreetViewListMessageEvent();
            // Setting success to true beforehand means a false value afterwards can only come from
            // the failure path.
            streets.success = true;
            StreetViewDataUtils.getStreetList("110000", false, 0, 6, streets);
            TestSupport.waitFor("failure", () -> receiver.events.contains(streets));
            assertFalse(streets.success);
        } finally {
            // The proxy properties are JVM-wide, so they are cleared even when the wait fails,
            // leaving later tests unaffected.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
