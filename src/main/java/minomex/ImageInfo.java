/*
 * A FlatBuffers table accessor that reads an image description in place from a little-endian
 * ByteBuffer. getRootAsImageInfo finds the root table from the offset stored at the buffer's
 * current position. Each accessor then looks up its field's vtable slot and returns a default
 * value (null, 0 or 0L) when the field is absent. Layer and frame vectors hold 4-byte offsets to
 * nested tables.
 */
package minomex;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ImageInfo extends Table {
  /**
   * Sets the caller's buffer to little-endian as a side effect. For example, position 0 holding 12
   * places the table at byte 12.
   */
  public static ImageInfo getRootAsImageInfo(ByteBuffer _bb) { ImageInfo obj = new ImageInfo(); _bb.order(ByteOrder.LITTLE_ENDIAN); obj.bb_pos = _bb.getInt(_bb.position()) + _bb.position(); obj.bb = _bb; return obj; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public short format() { int o = __offset(8); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short flags() { int o = __offset(6); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public String path() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public int width() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int layersLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Allocates a new LayerInfo on every call. The element address is the vector start plus 4·j;
   * callers must keep j below layersLength(). Returns null when the layers field is absent.
   */
  public LayerInfo layer(int j) { LayerInfo obj = new LayerInfo(); int o = __offset(14); if (o != 0) { obj.assign(__indirect(__vector(o) + j * 4), bb); return obj; } return null; }
  public long timestamp() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int framesLength() { int o = __offset(18); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Frames are read the same way as layers; j must stay below framesLength().
   */
  public FrameInfo frame(int j) { FrameInfo obj = new FrameInfo(); int o = __offset(18); if (o != 0) { obj.assign(__indirect(__vector(o) + j * 4), bb); return obj; } return null; }

}
