/*
 * Shared static holders: the history file name and one app-wide mutable list of city beans.
 */
package com.selvitec.live.utils;

import com.selvitec.live.model.bean.LocationCityBean;

import java.util.ArrayList;
import java.util.List;

public abstract class Constants {

    public static String HISTORY_FILE = "HistoryCity";
    public static List<LocationCityBean> ADDRESS_LIST = new ArrayList<>();
}
