/*
 * Checks that the two static city-list calls on SubwayBusAPI deliver their parsed results through
 * the default EventBus rather than as return values. A Receiver is registered around each test
 * while ReplacementServer answers the requests. Each of its handlers records the bean type it
 * receives, and the test polls until both fields are set before it reads them.
 */
package com.obmetra.panorama.ui.map.interacter;

import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.ui.map.model.CityBean;
import com.obmetra.panorama.ui.map.model.CityCodeBean;
import com.obmetra.stubserver.ReplacementServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Both city-list calls post the parsed list. */
@RunWith(RobolectricTestRunner.class)
public class SubwayBusAPITest {
    private final Receiver receiver = new Receiver();

    /**
     * EventBus matches handlers by parameter type, so each bean lands in its own field. The fields
     * are volatile because they are written on the delivering thread and read by the polling loop.
     */
    public static class Receiver {
        volatile CityCodeBean codes;
        volatile CityBean cities;

        @Subscribe
        public void on(CityCodeBean event) {
            codes = event;
        }

        @Subscribe
        public void on(CityBean event) {
            cities = event;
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
    public void bothCallsPostTheParsedCityLists() {
        SubwayBusAPI.getCityCodeList();
        SubwayBusAPI.getCityList();
        // Both calls start before the wait, so the order in which they arrive does not matter. The
        // wait ends only when neither field is null.
        TestSupport.waitFor("both lists", () -> receiver.codes != null && receiver.cities != null);

        List<CityCodeBean.CitylistBean> codes = receiver.codes.getCitylist();
        assertEquals(6, codes.size());
        assertEquals("4401", codes.get(2).getAdcode());
        assertEquals("广州", codes.get(2).getCityname());

        assertEquals("OK", receiver.cities.getStatus());
        List<CityBean.DataBean.AllRealtimeCityBean> cities = receiver.cities.getData().getAllRealtimeCity();
        assertEquals(4, cities.size());
        assertEquals("厦门", cities.get(3).getCityName());
        assertEquals(0, cities.get(3).getSupportSubway());
        assertEquals(1, cities.get(0).getSupportSubway());
    }
}
