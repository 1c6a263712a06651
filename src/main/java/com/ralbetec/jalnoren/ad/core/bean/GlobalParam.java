package com.ralbetec.jalnoren.ad.core.bean;

import java.util.ArrayList;
import java.util.List;

/** SDK-wide settings. */
public class GlobalParam {
    /** Regexes whose matches are cut out of error messages before they are counted in the stats. */
    public static List<String> errorInfoRegexFilters = new ArrayList<>();
}
