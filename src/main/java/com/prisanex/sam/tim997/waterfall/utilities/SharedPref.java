/*
 * Persists one boolean, the dark-theme choice, in the private "setting" preferences file;
 * getIsDarkTheme returns false until setIsDarkTheme has stored a value.
 */
package com.prisanex.sam.tim997.waterfall.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public void setIsDarkTheme(boolean isDarkTheme) {
        sharedPreferences.edit().putBoolean("theme", isDarkTheme).apply();
    }

    public boolean getIsDarkTheme() {
        return sharedPreferences.getBoolean("theme", false);
    }
}
