package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public WelcomePrefs(Context context) {
        this.context = context;
        // Edits through editor take effect only after apply or commit.
        this.preferences = context.getSharedPreferences("photoeditor-welcome", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

}
