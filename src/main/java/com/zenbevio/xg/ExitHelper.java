/*
 * Offers a static exit(Context) entry whose body performs no action.
 */
package com.zenbevio.xg;

import android.content.Context;

public class ExitHelper {

    public static void exit(Context context) {
    }

}
