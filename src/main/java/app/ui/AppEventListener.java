package app.ui;

import com.torvoria.io.autobackgroundchnager.Global;

public final class AppEventListener implements c.i.b.b.a.a0.c_2 {

    public static final AppEventListener INSTANCE = new AppEventListener();

    /**
     * The event is ignored, and only Global.instance is read into a local.
     */
    @Override
    public final void a(c.i.b.b.a.a0.b_2 it) {
        Global global = Global.instance;
    }

}
