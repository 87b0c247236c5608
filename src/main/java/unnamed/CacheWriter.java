/*
 * Declares a writer that supplies an okio Sink for a body and an abort operation.
 */
package unnamed;

import okio.Sink;

public interface CacheWriter {
	Sink body();

	void abort();
}
