/* Stand-in for Leadbolt AppTracker's module listener. */
package com.apptracker.android.listener;

public interface AppModuleListener {
	void onModuleCached(String placement);

	void onMediaFinished(boolean watchedEntire);

	void onModuleClicked(String placement);

	void onModuleClosed(String placement);

	void onModuleFailed(String placement, String reason, boolean isCache);

	void onModuleLoaded(String placement);
}
