/*
 * Holds five shared AdUnit constants, each pairing a numeric string from "1" to "5" with a
 * lowercase action name.
 */
package app.action;

/** Константы действий. */
public abstract class Action {

    public static final AdUnit open   = new AdUnit("1", "open");
    public static final AdUnit scan   = new AdUnit("2", "scan");
    public static final AdUnit finish = new AdUnit("3", "finish");
    public static final AdUnit enter  = new AdUnit("4", "enter");
    public static final AdUnit back   = new AdUnit("5", "back");
}
