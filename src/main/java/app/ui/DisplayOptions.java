/*
 * A builder creates this settings object, and the constructor copies the builder's two flags,
 * transparencyEnabled and clearViewsEnabled, into the new instance.
 */
package app.ui;

public class DisplayOptions {
    public boolean transparencyEnabled;
    public boolean clearViewsEnabled;

    public DisplayOptions(DisplayOptionsBuilder builder) {
        this.transparencyEnabled = builder.transparencyEnabled;
        this.clearViewsEnabled = builder.clearViewsEnabled;
    }

    public static class DisplayOptionsBuilder {
        public boolean transparencyEnabled;
        public boolean clearViewsEnabled;

        /**
         * Both flags default to true; callers change the builder's public fields before calling
         * build().
         */
        public DisplayOptionsBuilder() {
            this.transparencyEnabled = true;
            this.clearViewsEnabled = true;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
