/*
 * Stream helpers for copying and draining input. copyWithLimit copies in fixed-size chunks and,
 * after each chunk, asks an optional ContinueCheck whether to go on, passing a total estimated
 * from available(). shouldAbort lets the checker stop the copy only while under 75% of that total.
 * closeQuietly and drain close streams while discarding any exceptions.
 */
package app.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {

    public interface ContinueCheck {
        /**
         * Called before the first read and after every chunk; returning false asks the copy to
         * stop.
         */
        boolean shouldContinue(int bytesCopied, int bytesTotal);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static boolean copyWithLimit(InputStream inputStream, OutputStream outputStream,
                                        ContinueCheck continueChecker,
                                        int bufferSize) throws IOException {
        // available() is only an estimate, so when it reports nothing a nominal 500 KB (512000
        // bytes) total is used; this also keeps the percentage division in shouldAbort from
        // dividing by zero.
        int dataLength = inputStream.available();
        if (dataLength <= 0) {
            dataLength = 500 * 1024;
        }

        byte[] buffer = new byte[bufferSize];
        int bytesCopied = 0;

        if (shouldAbort(continueChecker, bytesCopied, dataLength)) {
            return false;
        }

        int bytesRead;
        // Returns false without flushing when aborted, so partly written output is left to the
        // caller.
        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
            bytesCopied += bytesRead;

            if (shouldAbort(continueChecker, bytesCopied, dataLength)) {
                return false;
            }
        }

        outputStream.flush();
        return true;
    }

    /**
     * Reads the stream to its end and always closes it; a read error ends the draining early but
     * still closes the stream.
     */
    public static void drain(InputStream inputStream) {
        byte[] buffer = new byte[32768];
        try {
            while (inputStream.read(buffer, 0, buffer.length) != -1) {
            }
        } catch (IOException e) {
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

    /**
     * A refusal from the checker is ignored once 75% is reached; e.g. with the 512000 default,
     * 400000 bytes is 78% and the copy continues anyway.
     */
    private static boolean shouldAbort(ContinueCheck continueCheck, int bytesStreamed, int bytesTotal) {
        return continueCheck != null
                && !continueCheck.shouldContinue(bytesStreamed, bytesTotal)
                && (bytesStreamed * 100L) / bytesTotal < 75;
    }
}
