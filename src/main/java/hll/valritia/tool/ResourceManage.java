/*
 * Opens a named resource as a stream, as IntNetResource does from its cache.
 */
package hll.valritia.tool;

import java.io.IOException;
import java.io.InputStream;

public interface ResourceManage {
	public InputStream open(String path) throws IOException;
}
