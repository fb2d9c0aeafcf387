/*
 * An Intent that targets the given component class within the given context.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

public abstract class ClassIntent extends Intent {

    public ClassIntent(Context context, Class<?> clazz) {
        super(context, clazz);
    }
}
