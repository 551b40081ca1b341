/*
 * Wraps a mesh made of position entries, texcoord entries and triangle faces, and packs them into
 * NIO buffers ready to hand to a renderer. Position and index buffers take three values per entry
 * and texcoord buffers take two. Each buffer is built on first request and then kept. Setting a
 * usage re-selects positions or texcoords from the base arrays through CollectionOps.select and
 * clears the matching cached buffer, so the next request rebuilds it. Faces are never re-selected,
 * so the index buffer, once built, stays valid.
 */
package minomex

import java.nio.FloatBuffer
import java.nio.ShortBuffer

class Mesh(
    private val basePositions: Array<ListEntry>,
    private val baseTexcoords: Array<ListEntry>,
    private val faces: Array<Face>
) {
    /**
     * A null usage means none has been set yet; the getters then fall back to MeshUsage.DEFAULT.
     */
    private var texcoordUsage: MeshUsage? = null
    /**
     * Lazily built caches: null means the buffer must be rebuilt on the next get.
     */
    private var texcoordBuffer: FloatBuffer? = null
    private var positionBuffer: FloatBuffer? = null
    private var indexBuffer: ShortBuffer? = null
    private var vertexUsage: MeshUsage? = null
    /**
     * These start as the unfiltered base arrays and are only narrowed once a usage setter runs,
     * even though the getter would report DEFAULT before then.
     */
    private var positions: Array<ListEntry> = basePositions
    private var texcoords: Array<ListEntry> = baseTexcoords

    constructor(source: MeshDefinition) : this(
        source.getPositions(),
        source.getTexcoords(),
        source.getFaces()
    )

    fun setVertexUsage(usage: MeshUsage) {
        this.vertexUsage = usage
        // The position buffer is cleared so it is rebuilt from the new selection rather than
        // served stale.
        positions = CollectionOps.select(basePositions, getVertexUsage()).toTypedArray()
        positionBuffer = null
    }

    fun getTexcoordUsage(): MeshUsage {
        if (texcoordUsage == null) {
            texcoordUsage = MeshUsage.DEFAULT
        }
        return texcoordUsage!!
    }

    /**
     * Four bytes per float, so 5 texcoords give 10 floats and 40 bytes.
     */
    fun texcoordByteSize(): Int = getTexcoordBuffer().capacity() * 4

    fun getVertexUsage(): MeshUsage {
        if (vertexUsage == null) {
            vertexUsage = MeshUsage.DEFAULT
        }
        return vertexUsage!!
    }

    fun buildPositionBuffer(): FloatBuffer {
        // Interleaved x, y, z triples; entry i starts at float i*3, so 4 positions give 12 floats.
        val values = FloatArray(positions.size * 3)
        for (i in positions.indices) {
            val listEntry = positions[i]
            val offset = i * 3
            values[offset] = listEntry.getX()
            values[offset + 1] = listEntry.getY()
            // third component is fixed at 1
            values[offset + 2] = 1.0f
        }
        return BufferUtils.BufferFactory.toFloatBuffer(values)
    }

    fun getTexcoordBuffer(): FloatBuffer {
        if (texcoordBuffer == null) {
            texcoordBuffer = buildTexcoordBuffer()
        }
        return texcoordBuffer!!
    }

    /**
     * Four bytes per float, so 4 positions give 12 floats and 48 bytes.
     */
    fun positionByteSize(): Int = getPositionBuffer().capacity() * 4

    fun buildTexcoordBuffer(): FloatBuffer {
        val values = FloatArray(texcoords.size * 2)
        for (i in texcoords.indices) {
            val listEntry = texcoords[i]
            val offset = i * 2
            values[offset] = listEntry.getX()
            values[offset + 1] = listEntry.getY()
        }
        return BufferUtils.BufferFactory.toFloatBuffer(values)
    }

    fun buildIndexBuffer(): ShortBuffer {
        // Each face adds its three vertex indices in order, so face i occupies shorts i*3 to
        // i*3+2.
        val values = ShortArray(faces.size * 3)
        for (i in faces.indices) {
            val face = faces[i]
            val offset = i * 3
            values[offset] = face.first()
            values[offset + 1] = face.second()
            values[offset + 2] = face.third()
        }
        return BufferUtils.BufferFactory.toShortBuffer(values)
    }

    fun getFaces(): Array<Face> = faces

    fun setTexcoordUsage(usage: MeshUsage) {
        this.texcoordUsage = usage
        texcoords = CollectionOps.select(baseTexcoords, getTexcoordUsage()).toTypedArray()
        texcoordBuffer = null
    }

    fun getIndexBuffer(): ShortBuffer {
        if (indexBuffer == null) {
            indexBuffer = buildIndexBuffer()
        }
        return indexBuffer!!
    }

    fun getPositionBuffer(): FloatBuffer {
        if (positionBuffer == null) {
            positionBuffer = buildPositionBuffer()
        }
        return positionBuffer!!
    }

    /**
     * Two bytes per short, so 2 faces give 6 indices and 12 bytes.
     */
    fun indexByteSize(): Int = getIndexBuffer().capacity() * 2

    /**
     * Lists the current, possibly filtered, positions, then the texcoords, then the faces, one per
     * line, with no separators between the groups.
     */
    override fun toString(): String {
        var vertexString = ""
        var texcoordString = ""
        var indexString = ""
        for (listEntry in positions) {
            vertexString += listEntry.toString() + "\n"
        }
        for (listEntry2 in texcoords) {
            texcoordString += listEntry2.toString() + "\n"
        }
        for (face in faces) {
            indexString += face.toString() + "\n"
        }
        return vertexString + texcoordString + indexString
    }
}
