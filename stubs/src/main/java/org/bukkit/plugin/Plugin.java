// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

/** A loaded plug-in. */
public interface Plugin {

	File getDataFolder();

	/** A file bundled with the plug-in, or null when there is none. */
	InputStream getResource(String filename);
}
