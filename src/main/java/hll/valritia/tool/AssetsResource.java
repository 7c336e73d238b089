/*
 * Serves each id as a path in the application's bundled assets, opened through the given Context;
 * callers close the returned stream.
 */
package hll.valritia.tool;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetsResource implements ResourceManage {

	public final Context context;

	public AssetsResource(Context context) {
		this.context = context;
	}

	@Override
	public InputStream open(String id) throws IOException {
		return context.getResources().getAssets().open(id);

	}
}
