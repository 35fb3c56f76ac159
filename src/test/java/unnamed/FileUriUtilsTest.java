/*
 * Builds file URIs with FileUriUtils.buildUri and parses them back through FileUriInfo, checking
 * that id, name, size, type, md5 text and extension come back as given. Cases cover zero values,
 * names with several dots and a percent sign. The string helpers for joining a name with an
 * extension, trimming characters and taking a second segment are also checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUriUtilsTest {
    @Test
    public void aBuiltFileUriReadsBackIntoFileUriInfo() {
        // The md5 argument is the ASCII bytes of "abc", and FileUriInfo exposes it again as the
        // string "abc" in its md5 field.
        String uri = FileUriUtils.buildUri(3, "file-1", "report.pdf", 2048L, "abc".getBytes());
        FileUriInfo info = new FileUriInfo(uri);
        assertEquals("file-1", info.getFileId());
        assertEquals("report.pdf", info.getFileName());
        assertEquals(2048L, info.getFileSize());
        assertEquals(3, info.getFtnType());
        assertEquals("abc", info.md5);
        assertEquals(".pdf", info.getDotExtension());
    }

    @Test
    public void zeroSizeAndTypeAreLeftOutAndReadBackAsZero() {
        // Size 0, type 0 and a null md5 are passed. The name has no dot, so the extension field
        // reads back as the empty string.
        String uri = FileUriUtils.buildUri(0, "f", "noext", 0L, null);
        FileUriInfo info = new FileUriInfo(uri);
        assertEquals(0L, info.getFileSize());
        assertEquals(0, info.getFtnType());
        assertEquals("", info.extension);
    }

    @Test
    public void aNameWithSeveralDotsTakesItsLastPieceAsTheExtension() {
        String uri = FileUriUtils.buildUri(1, "f", "setup.v2.1.apk", 1L, null);
        assertEquals(".apk", new FileUriInfo(uri).getDotExtension());
    }

    @Test
    public void aNameWithAPercentSignReadsBackUnchanged() {
        // A literal percent sign in the name must survive building and parsing unchanged.
        String uri = FileUriUtils.buildUri(1, "f", "100%.pdf", 1L, null);
        assertEquals("100%.pdf", new FileUriInfo(uri).getFileName());
    }

    @Test
    public void namesAndExtensionsAreJoinedWithOneDot() {
        assertEquals("doc.pdf", FileUriUtils.joinNameAndExtension("doc.", ".pdf"));
        // trimChars strips the given characters from both ends only. "..a.b." keeps its inner dot
        // as "a.b", and a string made only of dots becomes empty.
        assertEquals("a.b", FileUriUtils.trimChars("..a.b.", "."));
        assertEquals("", FileUriUtils.trimChars("...", "."));
        assertEquals("b", FileUriUtils.getSecondSegment("a.b.c", "."));
        // With no separator present there is no second segment, and the result is the empty string
        // rather than null.
        assertEquals("", FileUriUtils.getSecondSegment("plain", "."));
    }
}
