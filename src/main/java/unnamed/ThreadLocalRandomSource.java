/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread draws from its own generator.
 * The returned instance belongs to the calling thread and should not be shared.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomProvider {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random;
    }
}
