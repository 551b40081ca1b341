package minomex;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.util.Assertions;

import java.nio.ByteBuffer;

/**
 * {@link AudioProcessor} that applies a mapping from input channels onto specified output channels.
 * This can be used to reorder, duplicate or discard channels.
 */
public final class ChannelMapAudioProcessor extends BaseAudioProcessor {

    @Nullable
    public int[] pendingChannelMap;
    @Nullable
    public int[] channelMap;

    @Override
    public AudioFormat onConfigure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        @Nullable int[] outputChannels = this.channelMap;
        if (outputChannels == null) {
            return AudioFormat.NOT_SET;
        }

        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }

        boolean active = inputAudioFormat.channelCount != outputChannels.length;
        for (int i = 0; i < outputChannels.length; i++) {
            int channelIndex = outputChannels[i];
            if (channelIndex >= inputAudioFormat.channelCount) {
                throw new UnhandledAudioFormatException(inputAudioFormat);
            }
            active |= channelIndex != i;
        }

        return active
                ? new AudioFormat(inputAudioFormat.sampleRate, outputChannels.length, C.ENCODING_PCM_16BIT)
                : AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int[] channelMap = pendingChannelMap;
        Assertions.checkNotNull(channelMap);

        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int frameCount = (limit - position) / inputAudioFormat.bytesPerFrame;
        int outputSize = frameCount * outputAudioFormat.bytesPerFrame;
        ByteBuffer buffer = replaceOutputBuffer(outputSize);

        while (position < limit) {
            for (final int channelIndex : channelMap) {
                buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
            }
            position += inputAudioFormat.bytesPerFrame;
        }
        inputBuffer.position(limit);
        buffer.flip();
    }

    @Override
    public void onReset() {
        pendingChannelMap = null;
        channelMap = null;
    }

    @Override
    public void onFlush() {
        pendingChannelMap = channelMap;
    }

    /**
     * Sets the channel mapping. It is checked on the next configuration and applied on the next
     * flush.
     *
     * @param outputChannels The input channel index for each output channel, or
     *     {@code null} to leave the input unchanged.
     */
    public void setChannelMap(@Nullable int[] outputChannels) {
        channelMap = outputChannels;
    }
}
