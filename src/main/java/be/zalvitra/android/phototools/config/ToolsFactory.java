/*
 * Declares how to get the Tool list for a Context: one full listing, plus three deprecated
 * listings for configured, visible and hidden tools.
 */
package be.zalvitra.android.phototools.config;

import android.content.Context;

import be.zalvitra.android.phototools.domain.Tool;

import java.util.List;

public interface ToolsFactory {
	List<Tool> listAllTools(Context context);
	
	@Deprecated
	List<Tool> listConfiguredTools(Context context);
	
	@Deprecated
	List<Tool> listVisibleTools(Context context);
	
	@Deprecated
	List<Tool> listHiddenTools(Context context);
}
