/*
 * Fixed ids of the four sound types in order 1 to 4; the list from Arrays.asList cannot grow or
 * shrink.
 */
package audio;

import java.util.Arrays;
import java.util.List;

/**
 * The audio player's sound types (1 question, 2 answer, 3 question example, 4 answer example),
 * each with its own stored speed, pause and repeat settings.
 */
public abstract class AudioConfig {

    public static final List<Integer> AUDIO_PLACE_IDS = Arrays.asList(1, 2, 3, 4);
}
