/*
 * Maps a loader to the ad source type it delivers, using a two-level lookup table built once when
 * the class is initialized. The outer key is the value returned by the source's getSourceType(),
 * and the inner key is the loader's ad type number. getAdSourceType walks both levels and turns
 * every miss into OTHER, so callers always get a usable value.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源类型映射工具类。
 * <p>根据广告源和广告类型编号，映射出对应的广告源类型。</p>
 */
public class AdSourceTypeMapper {

    /**
     * Outer key is the source type string and the value is that source's ad-type-to-source-type
     * table; filled only by the static block below, and keys must be distinct because a repeated
     * key would make HashMap.put replace the earlier table.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMaps = new HashMap<>();

    static {
        Map<Integer, AdSourceType> firstSourceTypes = new HashMap<>();
        // The table is registered before it is filled; this works because the outer map holds the
        // same inner map object, so the entries added afterwards are visible through it.
        sourceTypeMaps.put(StringDecoder.decode(""), firstSourceTypes);
        // Several codes share one type here: 3, 5 and 7 all give FEED, and 9 and 11 both give
        // INTERACTION; codes 1, 2 and 4 have no entry and so resolve to OTHER.
        firstSourceTypes.put(3, AdSourceType.FEED);
        firstSourceTypes.put(5, AdSourceType.FEED);
        firstSourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        firstSourceTypes.put(7, AdSourceType.FEED);
        firstSourceTypes.put(8, AdSourceType.SPLASH);
        firstSourceTypes.put(9, AdSourceType.INTERACTION);
        firstSourceTypes.put(10, AdSourceType.BANNER);
        firstSourceTypes.put(11, AdSourceType.INTERACTION);
        firstSourceTypes.put(12, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> secondSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), secondSourceTypes);
        // Codes in this table are sparse, running up to 23: for example 20, 21 and 23 give BANNER,
        // while 22 has no entry and resolves to OTHER.
        secondSourceTypes.put(1, AdSourceType.INTERACTION);
        secondSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        secondSourceTypes.put(4, AdSourceType.FEED);
        secondSourceTypes.put(5, AdSourceType.FULL_VIDEO);
        secondSourceTypes.put(6, AdSourceType.INTERACTION);
        secondSourceTypes.put(7, AdSourceType.SPLASH);
        secondSourceTypes.put(8, AdSourceType.FEED);
        secondSourceTypes.put(12, AdSourceType.INTERACTION);
        secondSourceTypes.put(15, AdSourceType.INTERACTION);
        secondSourceTypes.put(16, AdSourceType.FEED);
        secondSourceTypes.put(17, AdSourceType.FEED);
        secondSourceTypes.put(20, AdSourceType.BANNER);
        secondSourceTypes.put(21, AdSourceType.BANNER);
        secondSourceTypes.put(23, AdSourceType.BANNER);

        Map<Integer, AdSourceType> thirdSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), thirdSourceTypes);
        // Insertion order does not matter in a HashMap, so putting 9 before 4 has no effect on
        // lookups.
        thirdSourceTypes.put(2, AdSourceType.SPLASH);
        thirdSourceTypes.put(3, AdSourceType.FEED);
        thirdSourceTypes.put(9, AdSourceType.FEED);
        thirdSourceTypes.put(4, AdSourceType.FEED);
        thirdSourceTypes.put(5, AdSourceType.FEED);
        thirdSourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        thirdSourceTypes.put(7, AdSourceType.BANNER);
        thirdSourceTypes.put(8, AdSourceType.INTERACTION);
        thirdSourceTypes.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fourthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), fourthSourceTypes);
        // Codes 1 to 7 are all present in this table, so every type in that range gets a specific
        // result; 3 and 7 both give INTERACTION.
        fourthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        fourthSourceTypes.put(2, AdSourceType.FEED);
        fourthSourceTypes.put(3, AdSourceType.INTERACTION);
        fourthSourceTypes.put(4, AdSourceType.BANNER);
        fourthSourceTypes.put(5, AdSourceType.FULL_VIDEO);
        fourthSourceTypes.put(6, AdSourceType.SPLASH);
        fourthSourceTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fifthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), fifthSourceTypes);
        // Only code 1 is mapped here, so for this source any other ad type, for example 2,
        // resolves to OTHER.
        fifthSourceTypes.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> sixthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), sixthSourceTypes);
        sixthSourceTypes.put(1, AdSourceType.SPLASH);
        sixthSourceTypes.put(2, AdSourceType.FEED);
        sixthSourceTypes.put(3, AdSourceType.INTERACTION);
        sixthSourceTypes.put(4, AdSourceType.REWARD_VIDEO);
        sixthSourceTypes.put(5, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> seventhSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), seventhSourceTypes);
        seventhSourceTypes.put(1, AdSourceType.BANNER);
        seventhSourceTypes.put(2, AdSourceType.FEED);

        Map<Integer, AdSourceType> eighthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), eighthSourceTypes);
        eighthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        // Code 2 maps explicitly to OTHER, which gives the same result that a missing code would
        // get through the fallback in getAdSourceType.
        eighthSourceTypes.put(2, AdSourceType.OTHER);
        eighthSourceTypes.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> ninthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), ninthSourceTypes);
        // Two codes share a value in each of two pairs: 1 and 6 both give REWARD_VIDEO, and 2 and
        // 5 both give OTHER.
        ninthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        ninthSourceTypes.put(2, AdSourceType.OTHER);
        ninthSourceTypes.put(3, AdSourceType.FEED);
        ninthSourceTypes.put(4, AdSourceType.INTERACTION);
        ninthSourceTypes.put(5, AdSourceType.OTHER);
        ninthSourceTypes.put(6, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> tenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), tenthSourceTypes);
        tenthSourceTypes.put(1, AdSourceType.FEED);
        tenthSourceTypes.put(2, AdSourceType.INTERACTION);
        tenthSourceTypes.put(3, AdSourceType.FEED);
        tenthSourceTypes.put(4, AdSourceType.SPLASH);
        tenthSourceTypes.put(5, AdSourceType.REWARD_VIDEO);
        tenthSourceTypes.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> eleventhSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), eleventhSourceTypes);
        // Codes 1 and 4 both give REWARD_VIDEO, and 2 and 5 both give FEED; putting 6 after 7 does
        // not change the lookup.
        eleventhSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        eleventhSourceTypes.put(2, AdSourceType.FEED);
        eleventhSourceTypes.put(3, AdSourceType.INTERACTION);
        eleventhSourceTypes.put(4, AdSourceType.REWARD_VIDEO);
        eleventhSourceTypes.put(5, AdSourceType.FEED);
        eleventhSourceTypes.put(7, AdSourceType.BANNER);
        eleventhSourceTypes.put(6, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> twelfthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), twelfthSourceTypes);
        twelfthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        twelfthSourceTypes.put(2, AdSourceType.FULL_VIDEO);
        // Codes 3, 4 and 5 all give FEED; code 6 is explicitly OTHER.
        twelfthSourceTypes.put(3, AdSourceType.FEED);
        twelfthSourceTypes.put(4, AdSourceType.FEED);
        twelfthSourceTypes.put(5, AdSourceType.FEED);
        twelfthSourceTypes.put(6, AdSourceType.OTHER);
        twelfthSourceTypes.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> thirteenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), thirteenthSourceTypes);
        thirteenthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        thirteenthSourceTypes.put(2, AdSourceType.INTERACTION);
        thirteenthSourceTypes.put(3, AdSourceType.FEED);
        thirteenthSourceTypes.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fourteenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), fourteenthSourceTypes);
        fourteenthSourceTypes.put(1, AdSourceType.BANNER);
        fourteenthSourceTypes.put(2, AdSourceType.SPLASH);
        fourteenthSourceTypes.put(3, AdSourceType.INTERACTION);
        fourteenthSourceTypes.put(4, AdSourceType.FEED);
        fourteenthSourceTypes.put(5, AdSourceType.REWARD_VIDEO);
        fourteenthSourceTypes.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> fifteenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), fifteenthSourceTypes);
        fifteenthSourceTypes.put(1, AdSourceType.SPLASH);
        fifteenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        fifteenthSourceTypes.put(4, AdSourceType.INTERACTION);
        fifteenthSourceTypes.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> sixteenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), sixteenthSourceTypes);
        sixteenthSourceTypes.put(1, AdSourceType.SPLASH);
        sixteenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        sixteenthSourceTypes.put(3, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> seventeenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), seventeenthSourceTypes);
        seventeenthSourceTypes.put(1, AdSourceType.FEED);
        seventeenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        seventeenthSourceTypes.put(3, AdSourceType.INTERACTION);
        seventeenthSourceTypes.put(4, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> eighteenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), eighteenthSourceTypes);
        // This table and the next each hold a single entry, so only ad type 1 gets a specific
        // result for these two sources.
        eighteenthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> nineteenthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), nineteenthSourceTypes);
        nineteenthSourceTypes.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> twentiethSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), twentiethSourceTypes);
        twentiethSourceTypes.put(1, AdSourceType.SPLASH);
        twentiethSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentiethSourceTypes.put(3, AdSourceType.FULL_VIDEO);
        twentiethSourceTypes.put(4, AdSourceType.INTERACTION);
        twentiethSourceTypes.put(5, AdSourceType.BANNER);
        twentiethSourceTypes.put(6, AdSourceType.FEED);
        twentiethSourceTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> twentyFirstSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), twentyFirstSourceTypes);
        // Only codes 1, 6 and 8 are mapped; a loader with ad type 2 under this source therefore
        // gets OTHER.
        twentyFirstSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        twentyFirstSourceTypes.put(8, AdSourceType.FEED);
        twentyFirstSourceTypes.put(6, AdSourceType.FEED);

        Map<Integer, AdSourceType> twentySecondSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), twentySecondSourceTypes);
        twentySecondSourceTypes.put(1, AdSourceType.SPLASH);
        twentySecondSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentySecondSourceTypes.put(4, AdSourceType.INTERACTION);
        twentySecondSourceTypes.put(5, AdSourceType.BANNER);
        twentySecondSourceTypes.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> twentyThirdSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), twentyThirdSourceTypes);
        twentyThirdSourceTypes.put(1, AdSourceType.SPLASH);
        twentyThirdSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyThirdSourceTypes.put(4, AdSourceType.INTERACTION);
        twentyThirdSourceTypes.put(8, AdSourceType.FEED);
        twentyThirdSourceTypes.put(9, AdSourceType.FEED);
        // Code 12 gives INTERACTION, the same as code 4.
        twentyThirdSourceTypes.put(12, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> twentyFourthSourceTypes = new HashMap<>();
        sourceTypeMaps.put(StringDecoder.decode(""), twentyFourthSourceTypes);
        twentyFourthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyFourthSourceTypes.put(4, AdSourceType.INTERACTION);
        twentyFourthSourceTypes.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> twentyFifthSourceTypes = new HashMap<>();
        // This table is registered but left empty, so for this source every ad type falls through
        // to OTHER.
        sourceTypeMaps.put(StringDecoder.decode(""), twentyFifthSourceTypes);
    }

    /**
     * 按加载器的广告源和广告类型查找广告源类型，查不到时返回 {@link AdSourceType#OTHER}。
     */
    public static AdSourceType getAdSourceType(AdLoader loader) {
        // Example: for a source whose type key selects the one-entry table above, ad type 1
        // returns FEED and ad type 2 finds no entry and returns OTHER; a missing loader throws
        // because getSource is called on it directly.
        AdSource source = loader.getSource();
        Map<Integer, AdSourceType> typeMap;
        AdSourceType type;
        // The null and NullAdSource tests come first and short-circuit, so a placeholder source
        // never reaches the table lookup; the table is assigned inside the condition only when
        // both tests pass.
        if (source != null && !(source instanceof NullAdSource)
                && (typeMap = sourceTypeMaps.get(loader.getSource().getSourceType())) != null) {
            type = typeMap.get(loader.getAdType());
        } else {
            type = null;
        }
        // Both kinds of miss end here, whether there is no table for the source or no entry for
        // the ad type, so the method never returns null.
        if (type == null) {
            type = AdSourceType.OTHER;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }
}
