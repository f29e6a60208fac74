package com.xm.ark.adcore.utils.common;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A url parameter replaced by a value holding url or regex characters stays one encoded value. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void replacedValueWithDollarAndSpaceIsEncoded() {
        String url = UrlUtils.replaceQueryParams("http://127.0.0.1/page?coupon=1",
                Collections.singletonMap("coupon", "5$ off&more"));

        assertTrue(url, url.contains("5%24%20off%26more"));
    }
}
