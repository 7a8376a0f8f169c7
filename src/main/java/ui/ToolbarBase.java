package ui;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

/**
 * Declares nothing of its own; subclasses reach Toolbar through this type.
 */
public abstract class ToolbarBase extends Toolbar {
    public ToolbarBase(Context context) {
        super(context);
    }
}
