package app.update;

import android.content.Context;

import com.meizu.flyme.agentstore.MainActivityHolder;

public final class UpdateRequest {
	public Context context;
	public MainActivityHolder holder;
	/**
	 * Milliseconds between checks. Zero or less means UpdateChecker uses its three-day default.
	 */
	public long checkInterval;
}
