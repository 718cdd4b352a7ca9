/*
 * Recognises and feeds raw AC-3 audio. The sniffing method b skips leading ID3 tags and accepts
 * the input only after four consecutive frames that begin with the sync word. Method a then reads
 * the input in chunks of up to 2786 bytes into one reused buffer and hands each chunk to
 * payloadReader. Method c attaches payloadReader to the output and ends track setup. The started
 * flag makes the first chunk after construction or a seek announce a packet start at time 0.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class Ac3Extractor implements lO {
    public static final rO FACTORY = () -> createExtractors();

    public final k0 payloadReader = new k0();
    public final Ur0 scratch = new Ur0(2786);
    public boolean started;

    @Override
    public int a(mO input, Gz0 output) throws EOFException, InterruptedIOException, Bq.a, OG0.a, R10, U6.a, n51.a, sP.b {
        int bytesRead = input.read(scratch.e(), 0, 2786);
        if (bytesRead == -1) {
            return -1;
        }

        // Setting position 0 and limit bytesRead makes payloadReader see only the bytes just read,
        // not leftovers from a longer earlier chunk.
        scratch.U(0);
        scratch.T(bytesRead);
        if (!started) {
            payloadReader.packetStarted(0L, 4);
            started = true;
        }
        payloadReader.a(scratch);
        return 0;
    }

    @Override
    public void c(nO output) {
        payloadReader.b(output, new q41.d(0, 1));
        output.endTracks();
        output.e(new KM0.b(-9223372036854775807L));
    }

    @Override
    public boolean b(mO input) throws EOFException, InterruptedIOException, Bq.a, OG0.a, R10, U6.a, n51.a, sP.b {
        Ur0 scratch = new Ur0(10);
        int startPosition = 0;
        // Skip any leading ID3 tags ("ID3" header).
        while (true) {
            input.peekFully(scratch.e(), 0, 10);
            scratch.U(0);
            if (scratch.K() != 4801587) {
                break;
            }
            scratch.V(3);
            int length = scratch.G();
            // Each match skips the 10-byte header plus the length that follows it, so a length of
            // 100 moves the start 110 bytes on.
            startPosition += 10 + length;
            input.advancePeekPosition(length);
        }

        input.resetPeekPosition();
        input.advancePeekPosition(startPosition);

        // Look for several consecutive frames starting with the AC-3 sync word 0x0B77.
        int validFrames = 0;
        int searchedBytes = startPosition;
        while (true) {
            input.peekFully(scratch.e(), 0, 6);
            scratch.U(0);
            int syncWord = scratch.N();
            if (syncWord != 2935) {
                input.resetPeekPosition();
                // A mismatch slides the search one byte further and drops any run of matches,
                // giving up once 8192 bytes past the tags have been tried.
                if (++searchedBytes - startPosition >= 8192) {
                    return false;
                }
                input.advancePeekPosition(searchedBytes);
                validFrames = 0;
                continue;
            }

            // Four matches in a row, each found at the offset the previous frame's size predicts,
            // count as AC-3.
            if (++validFrames >= 4) {
                return true;
            }

            int frameSize = l0.g(scratch.e());
            if (frameSize == -1) {
                return false;
            }
            // Six bytes of this frame were already peeked, so this lands exactly on the next
            // frame's start.
            input.advancePeekPosition(frameSize - 6);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        // Clearing started makes the next chunk after the seek announce a new packet start.
        started = false;
        payloadReader.seek();
    }

    private static lO[] createExtractors() {
        return new lO[]{new Ac3Extractor()};
    }
}
