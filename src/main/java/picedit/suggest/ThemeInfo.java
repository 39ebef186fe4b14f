/*
 * Pairs a theme name with where that theme comes from.
 */
package picedit.suggest;

public class ThemeInfo {

    public String name;
    public ThemeSource source;

    public ThemeInfo(String name, ThemeSource source) {
        this.name = name;
        this.source = source;
    }

}
