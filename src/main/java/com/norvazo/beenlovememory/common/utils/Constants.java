/*
 * Holds the day/month/year pattern for formatting dates as text.
 */
package com.norvazo.beenlovememory.common.utils;

public class Constants {

    public static final String FORMATER_DATE = "dd/MM/yyyy";
}
