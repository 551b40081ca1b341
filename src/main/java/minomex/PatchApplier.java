/*
 * Rebuilds a new byte array from an old one and a patch. The patch is laid out as a 32-byte header
 * followed by three gzip streams: control triples, diff bytes and extra bytes. applyPatchToFile
 * reads both inputs fully into memory, calls applyPatch and writes the result to the target file.
 * applyPatch walks the control triples until the new size from the header is filled.
 */
package minomex;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class PatchApplier {

    public static int applyPatchToFile(InputStream oldFile,
                                       InputStream patchFile, File newFile) throws IOException {
        // Result codes: 3 for a null old input, 4 for a null target, 2 for a null patch and 1 for
        // success. A malformed patch is reported by a thrown IOException instead of a code.
        if (oldFile == null)
            return 3;

        if (newFile == null)
            return 4;

        if (patchFile == null)
            return 2;

        byte[] old = StreamUtils.readAll(oldFile);
        byte[] patch = StreamUtils.readAll(patchFile);

        byte[] newByte = applyPatch(old, old.length, patch, patch.length, 0);

        // Any existing content of the target file is replaced, and the stream is closed in the
        // finally block even if the write fails.
        FileOutputStream fos = new FileOutputStream(newFile);
        try {
            fos.write(newByte);
        } finally {
            fos.close();
        }
        return 1;

    }

    public static byte[] applyPatch(byte[] old, int oldSize, byte[] patch,
                                    int patchSize, int position) throws IOException {

        int oldpos = 0, newpos = 0;
        int[] ctrl = new int[3];
        int nbytes;

        InputStream pis = new ByteArrayInputStream(patch, 0, patchSize);
        DataInputStream patchin = new DataInputStream(pis);
        // The header skips 8 bytes and then reads three big-endian longs: the control length, the
        // diff length and the new size. The new size is cast to int.
        patchin.skip(8);

        long cpLen = patchin.readLong();
        long dpLen = patchin.readLong();
        int newsize = (int) patchin.readLong();
        patchin.close();


        // Each section gets its own stream over the same array. The control stream starts at 32,
        // the diff stream at 32 + cpLen, and the extra stream at 32 + cpLen + dpLen.
        InputStream pfbz2is = new ByteArrayInputStream(patch, 0, patchSize);
        pfbz2is.skip(patchHeaderLen);
        GZIPInputStream cpfbz2is = new GZIPInputStream(pfbz2is);

        DataInputStream cpdis = new DataInputStream(cpfbz2is);


        InputStream dpfbz2is = new ByteArrayInputStream(patch, 0, patchSize);
        dpfbz2is.skip(cpLen + patchHeaderLen);
        GZIPInputStream cpfbzis = new GZIPInputStream(dpfbz2is);

        InputStream epfbz2is = new ByteArrayInputStream(patch, 0, patchSize);
        epfbz2is.skip(cpLen + dpLen + patchHeaderLen);
        GZIPInputStream epfbzis = new GZIPInputStream(epfbz2is);

        byte[] patchNew = new byte[newsize];

        newpos = 0;

        while (newpos < newsize) {

            // In each triple, ctrl[0] is the number of diff bytes to add onto old bytes, ctrl[1]
            // is the number of extra bytes copied as they are, and ctrl[2] is the amount oldpos
            // moves afterwards, which may be negative.
            for (int i = 0; i <= 2; i++) {
                ctrl[i] = cpdis.readInt();
            }

            if (ctrl[0] + newpos > newsize) { // would the copied block run past the new size?
                throw new IOException("Corrupt by wrong patch file.");
            }

            if (!StreamUtils.readFully(cpfbzis, patchNew, newpos, ctrl[0])) {
                throw new IOException("Corrupt by wrong patch file.");
            }

            for (int i = 0; i < ctrl[0]; i++) {

                // Positions outside the old array keep the diff byte alone. The addition wraps in
                // byte range, so a diff byte of 0x05 on an old byte of 0xFE gives 0x03.
                if ((oldpos + i >= 0) && (oldpos + i < oldSize)) {
                    patchNew[newpos + i] += old[oldpos + i];
                }
            }

            newpos += ctrl[0];
            oldpos += ctrl[0];

            // The same bound check as for the diff block, so the extra bytes can never be written
            // past the end of patchNew.
            if (ctrl[1] + newpos > newsize) {
                throw new IOException("Corrupt by wrong patch file.");
            }

            nbytes = ctrl[1];

            if (!StreamUtils.readFully(epfbzis, patchNew, newpos, nbytes)) {
                throw new IOException("Corrupt by wrong patch file.");
            }

            newpos += nbytes;
            // Extra bytes consume nothing from the old data, so oldpos moves only by the third
            // control value here.
            oldpos += ctrl[2];
        }

        cpdis.close();
        cpfbzis.close();
        epfbzis.close();

        return patchNew;

    }

    /**
     * 32 bytes: the 8 skipped bytes plus the three 8-byte length fields.
     */
    private static final int patchHeaderLen = 32;

}
