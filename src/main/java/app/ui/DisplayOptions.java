package app.ui;

public class DisplayOptions {
    public boolean visible;
    public boolean animated;

    /**
     * Both builder flags start true, so a default build gives true for both fields.
     */
    public DisplayOptions(DisplayOptionsBuilder builder) {
        this.visible = builder.visible;
        this.animated = builder.animated;
    }

    public static class DisplayOptionsBuilder {
        public boolean visible;
        public boolean animated;

        public DisplayOptionsBuilder() {
            this.visible = true;
            this.animated = true;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
