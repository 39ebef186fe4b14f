/*
 * Plain holder for one theme's identity, colours, font, folder and dark flag, with colours kept as
 * hex digits without "#". toInsertValues renders it as a parenthesised SQL value tuple.
 */
package picedit.suggest;

public class ThemeConfig {

    private int themeId;
    private String subtitleColor;
    private String typefaceName;
    private boolean dark;
    private String name;
    private String labelColor;
    private String borderColor;
    private String backgroundColor;
    private String accentColor;
    private String otherColor;
    private String styleName;
    private String label;
    private String folder;

    /**
     * Only the value 1 means dark; 0 or any other number gives false.
     */
    public void setDark(int value) {
        dark = value == 1;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isDark() {
        return dark;
    }

    public String getLabel() {
        return label;
    }

    public void setThemeId(int id) {
        themeId = id;
    }

    public void setStyleName(String name) {
        this.styleName = name;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setSubtitleColor(String color) {
        subtitleColor = color;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setTypefaceName(String name) {
        typefaceName = name;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public void setLabelColor(String color) {
        labelColor = color;
    }

    public String getName() {
        return name;
    }

    public void setBorderColor(String color) {
        borderColor = color;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setBackgroundColor(String color) {
        backgroundColor = color;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setAccentColor(String color) {
        accentColor = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setOtherColor(String color) {
        otherColor = color;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getOtherColor() {
        return otherColor;
    }

    /**
     * Emits thirteen values in a fixed order: id, subtitle colour, typeface, dark as 1 or 0, name,
     * label colour, border, background, accent, other, style name, label and folder. Numbers are
     * bare, strings are in single quotes, and an unset string field becomes 'null'. For example, a
     * light theme built with index 3 starts "(3,'…','helvetica',0,".
     */
    public String toInsertValues() {
        return "("
                + getThemeId() + ","
                + "'" + getSubtitleColor() + "',"
                + "'" + getTypefaceName() + "',"
                + (isDark() ? "1" : "0") + ","
                + "'" + getName() + "',"
                + "'" + getLabelColor() + "',"
                + "'" + getBorderColor() + "',"
                + "'" + getBackgroundColor() + "',"
                + "'" + getAccentColor() + "',"
                + "'" + getOtherColor() + "',"
                + "'" + getStyleName() + "',"
                + "'" + getLabel() + "',"
                + "'" + getFolder() + "')";
    }

    public String getFolder() {
        return folder;
    }

}
