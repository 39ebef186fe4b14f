/*
 * Builds one ThemeConfig through a fixed chain of stages, each inner class holding the same config
 * and adding fields before handing it to the next. The starting defaults are the
 * "themes/material/" folder and "helvetica"; build sets the dark flag and a single contrast colour
 * at the end.
 */
package picedit.suggest;

/**
 * Staged builder: begin, then withBackgroundColor, then create, then ThemeOptions. Every stage
 * writes to the same ThemeConfig.
 */
public class ThemeBuilder {

    private ThemeConfig config;

    public ThemeBuilder(int index, String subtitleColor) {
        config = new ThemeConfig();
        config.setThemeId(index);
        config.setSubtitleColor(subtitleColor);
        config.setFolder("themes/material/");
        config.setTypefaceName("helvetica");
    }

    public StyleStage begin(String label) {
        config.setName(label);
        // The label text also becomes the name and the label colour value.
        config.setLabelColor(label);
        config.setLabel(label);
        return new StyleStage(config);
    }

    public class StyleStage {

        private ThemeConfig config;

        public StyleStage(ThemeConfig config) {
            this.config = config;
        }

        public ViewFactory withBackgroundColor(String color) {
            config.setBackgroundColor(color);
            return new ViewFactory(config);
        }

    }

    public class ViewFactory {

        private ThemeConfig config;

        public ViewFactory(ThemeConfig config) {
            this.config = config;
        }

        public ThemeOptions create(String name) {
            config.setStyleName(name);
            return new ThemeOptions(config);
        }
    }


    public class ThemeOptions {

        private ThemeConfig config;
        private boolean lightTheme = false;

        public ThemeOptions(ThemeConfig config) {
            this.config = config;
        }

        public ThemeOptions useLightTheme() {
            lightTheme = true;
            // Overrides the folder, as setThemePath does; whichever of the two is called last
            // decides the final path.
            config.setFolder("themes/material-light/");
            return this;
        }

        public ThemeOptions setThemePath(String path) {
            config.setFolder(path);
            return this;
        }

        public ThemeOptions setFontName(String name) {
            config.setTypefaceName(name);
            return this;
        }

        /**
         * Always stores dark as false; border, accent and other colours all get "212121" for light
         * themes and "ffffff" otherwise.
         */
        public ThemeConfig build() {
            config.setDark(0);

            String color = lightTheme ? "212121" : "ffffff";
            config.setBorderColor(color);
            config.setAccentColor(color);
            config.setOtherColor(color);
            return config;
        }

    }

}
