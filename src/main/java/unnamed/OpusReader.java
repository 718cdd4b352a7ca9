/*
 * Recognizes Opus header and comment packets in an Ogg stream and builds the audio track format
 * from them. readHeaders returns true while packets are headers and false at the first other
 * packet. The format is built once, from the first head packet, and tags are merged into it once.
 * matchesMagic only peeks, restoring the read position, so each check can be tried in turn on the
 * same packet.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public final class OpusReader
   extends OggPacketReader {
   public static final byte[] opusHeadMagic = new byte[]{79, 112, 117, 115, 72, 101, 97, 100};
   public static final byte[] opusTagsMagic = new byte[]{79, 112, 117, 115, 84, 97, 103, 115};
   public boolean seenTags;

   /**
    * Compares the packet's next bytes with magic without consuming them; a packet with fewer bytes
    * left than magic never matches.
    */
   public static boolean matchesMagic(PacketBuffer packet, byte[] magic) {
      if (packet.bytesLeft() < magic.length) {
         return false;
      } else {
         int packetPosition = packet.getPosition();
         byte[] actualMagic = new byte[magic.length];
         packet.readBytes(actualMagic, 0, magic.length);
         packet.setPosition(packetPosition);
         return Arrays.equals(actualMagic, magic);
      }
   }

   public static boolean isOpusHead(PacketBuffer packet) {
      return OpusReader.matchesMagic(packet, OpusReader.opusHeadMagic);
   }

   @Override
   public long getGranulePosition(PacketBuffer packet) {
      // The duration is taken from the packet's raw bytes and then converted to granule units by
      // the inherited convertTimeToGranule.
      return convertTimeToGranule(OpusUtils.getPacketDurationUs(packet.getData()));
   }

   @Override
   public boolean readHeaders(PacketBuffer packet, long position, OggPacketReader.SetupData setupData) throws ParserException {
      if (OpusReader.matchesMagic(packet, OpusReader.opusHeadMagic)) {
         byte[] headerData = Arrays.copyOf(packet.getData(), packet.limit());
         int channelCount = OpusUtils.getChannelCount(headerData);
         List<byte[]> initializationData = OpusUtils.buildInitializationData(headerData);
         // A repeated head packet after the format already exists is accepted but does not rebuild
         // the format.
         if (setupData.format != null) {
            return true;
         }
         // The sample rate is fixed at 48000 whatever the header contains.
         setupData.format = new TrackFormat.Builder().setMimeType("audio/opus").setChannelCount(channelCount).setSampleRate(48000).setInitializationData(initializationData).build();
         return true;
      }
      if (OpusReader.matchesMagic(packet, OpusReader.opusTagsMagic)) {
         Checks.checkStateNotNull(setupData.format);
         if (this.seenTags) {
            return true;
         }
         this.seenTags = true;
         // The magic is skipped here because matchesMagic left the position at the start of the
         // packet.
         packet.skipBytes(OpusReader.opusTagsMagic.length);
         TrackMetadata tags = VorbisUtils.parseComments(ImmutableList.copyOf(VorbisUtils.readCommentHeader(packet, false, false).comments));
         if (tags == null) {
            return true;
         }
         setupData.format = setupData.format.buildUpon().setMetadata(tags.mergeWith(setupData.format.metadata)).build();
         return true;
      }
      // A non-header packet that arrives before any head packet fails this state check.
      Checks.checkStateNotNull(setupData.format);
      return false;
   }

   @Override
   public void reset(boolean resetPosition) {
      super.reset(resetPosition);
      // seenTags is kept on a reset without a position reset, so the tags are not merged a second
      // time.
      if (resetPosition) {
         this.seenTags = false;
      }
   }
}
