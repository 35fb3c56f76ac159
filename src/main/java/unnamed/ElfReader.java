/*
 * Pulls the needed-library names out of an ELF file through one RandomAccessFile, which is opened
 * at construction and freed by close. getNeededLibraries reads the header, then walks the program
 * headers to collect the loadable segments and the dynamic segment. It scans the dynamic entries
 * for name offsets and for the string table's address. That address is virtual, so the loadable
 * segments turn it into a file offset before each name is read.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Reads an ELF shared library's needed libraries (its DT_NEEDED entries), 32 or 64 bit, either byte order. */
public class ElfReader implements Closeable {
    private static final int PT_LOAD = 1;
    private static final int PT_DYNAMIC = 2;
    private static final long DT_NULL = 0;
    private static final long DT_NEEDED = 1;
    private static final long DT_STRTAB = 5;

    private final RandomAccessFile file;

    public ElfReader(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
    }

    /**
     * Seeks, then reads exactly length bytes. readFully throws EOFException past the end. The
     * bytes are wrapped in the given byte order.
     */
    private ByteBuffer read(long offset, int length, ByteOrder order) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(order);
    }

    /** The file names of the libraries it needs, in the order the file lists them. */
    public List<String> getNeededLibraries() throws IOException {
        ByteBuffer ident = read(0, 16, ByteOrder.LITTLE_ENDIAN);
        // This is the ELF magic read as a little-endian int. It is checked before the file's own
        // byte order is known.
        if (ident.getInt(0) != 0x464c457f) {
            throw new IOException("not an ELF file");
        }
        boolean is64 = ident.get(4) == 2;
        ByteOrder order = ident.get(5) == 2 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        ByteBuffer header = read(0, is64 ? 64 : 52, order);
        // e_phoff is 8 bytes at 32 in ELF64, or 4 unsigned bytes at 28 in ELF32. e_phentsize and
        // e_phnum follow as unsigned shorts.
        long phoff = is64 ? header.getLong(32) : header.getInt(28) & 0xffffffffL;
        int phentsize = header.getShort(is64 ? 54 : 42) & 0xffff;
        int phnum = header.getShort(is64 ? 56 : 44) & 0xffff;

        List<long[]> loads = new ArrayList<>();
        long dynOffset = -1;
        long dynSize = 0;
        for (int i = 0; i < phnum; i++) {
            ByteBuffer ph = read(phoff + (long) i * phentsize, phentsize, order);
            int type = ph.getInt(0);
            long offset = is64 ? ph.getLong(8) : ph.getInt(4) & 0xffffffffL;
            long vaddr = is64 ? ph.getLong(16) : ph.getInt(8) & 0xffffffffL;
            long filesz = is64 ? ph.getLong(32) : ph.getInt(16) & 0xffffffffL;
            if (type == PT_LOAD) {
                // Kept as {vaddr, file offset, file size}, the order the string-table lookup below
                // indexes.
                loads.add(new long[]{vaddr, offset, filesz});
            } else if (type == PT_DYNAMIC) {
                dynOffset = offset;
                dynSize = filesz;
            }
        }
        List<String> needed = new ArrayList<>();
        if (dynOffset < 0) {
            return needed;
        }
        int entry = is64 ? 16 : 8;
        ByteBuffer dyn = read(dynOffset, (int) dynSize, order);
        List<Long> names = new ArrayList<>();
        long strtab = -1;
        // Stops at DT_NULL or at the segment's end. A DT_NEEDED value is an offset into the string
        // table, so it is kept until that table is found.
        for (int pos = 0; pos + entry <= dynSize; pos += entry) {
            long tag = is64 ? dyn.getLong(pos) : dyn.getInt(pos);
            long val = is64 ? dyn.getLong(pos + 8) : dyn.getInt(pos + 4) & 0xffffffffL;
            if (tag == DT_NULL) {
                break;
            } else if (tag == DT_NEEDED) {
                names.add(val);
            } else if (tag == DT_STRTAB) {
                strtab = val;
            }
        }
        long strOffset = -1;
        for (long[] load : loads) {
            // Translates the table's address through the load segment holding it. Address 0x2000
            // in a segment at 0x1000 with file offset 0x800 gives file offset 0x1800.
            if (strtab >= load[0] && strtab < load[0] + load[2]) {
                strOffset = strtab - load[0] + load[1];
            }
        }
        if (strOffset < 0) {
            throw new IOException("no string table");
        }
        for (long name : names) {
            file.seek(strOffset + name);
            StringBuilder sb = new StringBuilder();
            // Reads one byte at a time, each taken as one char, until the NUL terminator (0) or
            // end of file (-1).
            for (int c = file.read(); c > 0; c = file.read()) {
                sb.append((char) c);
            }
            needed.add(sb.toString());
        }
        return needed;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
