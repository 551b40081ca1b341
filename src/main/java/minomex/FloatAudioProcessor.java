/*
 * Converts packed integer PCM samples into 4-byte float samples as an ExoPlayer audio processor.
 * The format method accepts only encodings that Util.aofdddo allows and reports encoding 4 as the
 * output. queueInput then reads either 3-byte or 4-byte little-endian samples, depending on the
 * configured input encoding. It scales each sample through writeFloatSample into a freshly sized
 * output buffer.
 */
package minomex;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;

public final class FloatAudioProcessor extends BaseAudioProcessor {
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    // Scales a signed 32-bit integer sample into the float range and writes its bits; NaN is written as 0.
    public static void writeFloatSample(int pcmEncodedSample, ByteBuffer output) {
        // An input sample of 0 becomes 0.0f.
        float floatSample = (float) (pcmEncodedSample * 4.6566128752457969E-10d);
        int intBits = Float.floatToIntBits(floatSample);
        int nanBits = NAN_BITS;
        // A NaN result is written as the bits of 0.0f.
        if (intBits == nanBits) {
            intBits = Float.floatToIntBits(0.0f);
        }
        // putInt writes in the output buffer's byte order.
        output.putInt(intBits);
    }

    @Override
    public AudioFormat dlioefafw(AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputAudioFormat.efooe;
        if (!Util.aofdddo(encoding)) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        // Any accepted input other than 4 is reported with its first two fields kept and encoding
        // 4; an input already at 4 returns AudioFormat.isajdi.
        if (encoding != 4) {
            return new AudioFormat(inputAudioFormat.idoelf, inputAudioFormat.idjiwls, 4);
        }
        return AudioFormat.isajdi;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        ByteBuffer buffer;
        int i = this.idjiwls.efooe;
        // Only two encoding ids are handled; any other throws IllegalStateException before
        // touching the buffers.
        if (i != 536870912) {
            if (i != 805306368) {
                throw new IllegalStateException();
            }
            // Four input bytes yield four output bytes, so the output is the same size as the
            // input.
            buffer = replaceOutputBuffer(size);
            for (int i2 = position; i2 < limit; i2 += 4) {
                // Little-endian assembly: bytes 00 00 00 40 give 0x40000000.
                int pcm32BitIntSample = (inputBuffer.get(i2) & 0xff) | ((inputBuffer.get(i2 + 1) & 0xff) << 8) | ((inputBuffer.get(i2 + 2) & 0xff) << 16) | ((inputBuffer.get(i2 + 3) & 0xff) << 24);
                writeFloatSample(pcm32BitIntSample, buffer);
            }
        } else {
            // Three input bytes become four output bytes, e.g. 12 bytes (4 samples) need 16.
            buffer = replaceOutputBuffer(size / 3 * 4);
            for (int i3 = position; i3 < limit; i3 += 3) {
                // The three bytes fill bits 8 to 31 with the low byte left zero, so the sample's
                // sign lands in bit 31; bytes 01 00 80 give 0x80000100.
                int pcm24BitIntSample = ((inputBuffer.get(i3 + 2) & 0xff) << 24) | ((inputBuffer.get(i3) & 0xff) << 8) | ((inputBuffer.get(i3 + 1) & 0xff) << 16);
                writeFloatSample(pcm24BitIntSample, buffer);
            }
        }
        // Marks all input as consumed.
        inputBuffer.position(inputBuffer.limit());
        // Flip switches the output from writing to reading so the written samples can be drained.
        buffer.flip();
    }
}
