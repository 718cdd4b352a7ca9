/*
 * A SampleStream that also reports its track type and a SampleBuffer.
 */
package unnamed;

public interface RendererState extends SampleStream {

    int getTrackType();

    SampleBuffer getBuffer();
}
