/*
 * Builds two reward-video bidding loaders on a GDTSource from identical item settings and makes
 * one lose to the other. The only difference between them is the winner's ecpm, set to 12.34. The
 * loser's lossEcpm must then hold the winner's price in cents, 1234. SDK state is reset before and
 * after the test.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.gdtcore.GDTSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RewardVideoAdWorker;

/** A bidding loader that loses reports the winner's price in cents. */
@RunWith(RobolectricTestRunner.class)
public class BiddingLossPriceTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    private static BiddingAdLoader bidder(Activity activity) {
        // Each call makes a fresh loader with the same ad id and property, so the two loaders
        // differ only in the price set later.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("gdt-bid");
        item.setProperty(5);
        return new RewardVideoAdWorker(activity, new GDTSource(), item, new AdEventListener() {
        }, new AdWorkerParams(), "bid-position");
    }

    @Test
    public void lossPriceKeepsTheWinnersCents() {
        AdSdkTestSupport.start(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BiddingAdLoader loser = bidder(activity);
        BiddingAdLoader winner = bidder(activity);
        // 12.34 × 100 = 1234, the cents value the assertion expects on the loser.
        winner.setCurADSourceEcpmPrice(12.34);

        // The loser is told which loader beat it and reads that loader's price.
        loser.biddingECPMLoss(winner);

        assertEquals(1234, loser.lossEcpm);
    }
}
