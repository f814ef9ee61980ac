package com.landeno.privacyview;

import android.content.Context;

public class ResourceUtil {

    /**
     * The id resource of that name in the app, or 0 when there is none.
     */
    public static int getId(Context context, String name) {
        // The name is looked up at run time, unlike R.id.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
