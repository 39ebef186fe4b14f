/*
 * Possible origins of a theme: local, online or offline.
 */
package picedit.suggest;

public enum ThemeSource {
    LOCAL, ONLINE, OFFLINE
}
