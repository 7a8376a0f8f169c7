/*
 * Carries the context, result listener and interval that an update check reads.
 */
package app.update;

import android.content.Context;

import check.UpdateCheckListener;

public final class UpdateRequest {
	public Context context;
	public UpdateCheckListener holder;
	public long checkInterval;
}
