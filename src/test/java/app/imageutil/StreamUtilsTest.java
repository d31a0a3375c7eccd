/*
 * Checks StreamUtils.copyWithLimit. A full copy flushes and returns true, a checker that refuses
 * early stops the copy unflushed and returns false, and an input of unknown length passes an
 * estimated total to the checker.
 */
package app.imageutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public class StreamUtilsTest {
    static final byte[] DATA = new byte[1000];

    static class Output extends ByteArrayOutputStream {
        /**
         * Records whether flush ran, which tells a completed copy from an aborted one.
         */
        boolean flushed;

        @Override
        public void flush() {
            flushed = true;
        }
    }

    /** Copies DATA in 100-byte steps with a checker that asks to stop from stopAt bytes on. */
    static Output copy(int stopAt, boolean expected) throws IOException {
        Output out = new Output();
        // The checker receives the bytes copied so far and the total. It returns false, asking the
        // copy to stop, once copied reaches stopAt.
        assertEquals(expected, StreamUtils.copyWithLimit(new ByteArrayInputStream(DATA), out, (copied, total) -> copied < stopAt, 100));
        return out;
    }

    @Test
    public void fullCopyFlushesAndLateStopsAreIgnored() throws IOException {
        Output out = copy(Integer.MAX_VALUE, true);
        assertArrayEquals(DATA, out.toByteArray());
        assertTrue(out.flushed);
        // A stop asked for at 800 of 1000 bytes still yields all 1000 bytes and true, unlike the
        // stop at 500.
        assertEquals(DATA.length, copy(800, true).size());
    }

    @Test
    public void stopBeforeThreeQuartersAbortsUnflushed() throws IOException {
        Output out = copy(500, false);
        assertEquals(500, out.size());
        assertFalse(out.flushed);
    }

    @Test
    public void unknownLengthIsEstimatedAt500Kb() throws IOException {
        int[] totals = new int[1];
        FilterInputStream unknown = new FilterInputStream(new ByteArrayInputStream(DATA)) {
            @Override
            public int available() {
                // When available() returns 0 the length looks unknown, and the checker is expected
                // to see 500 * 1024 as the total.
                return 0;
            }
        };
        StreamUtils.copyWithLimit(unknown, new ByteArrayOutputStream(), (copied, total) -> (totals[0] = total) > 0, 100);
        assertEquals(500 * 1024, totals[0]);
    }
}
