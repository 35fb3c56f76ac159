/*
 * Turns pages of a PdfReader into Form XObject streams for a PdfWriter and queues reader objects
 * to be written once each. createFormStream builds one page's stream from its content, its
 * resources and the box and matrix held in pageInfos. reserveObjectNumber gives a slot in
 * objectNumbers a writer-assigned number on first use and queues it in pendingObjects. writeAll
 * writes each PageState that needs copying, then flushPending drains the queue, with
 * writtenObjects preventing repeats. readerSession is taken from the reader at construction,
 * reopened at the start of writeAll and closed at its end.
 */
package unnamed;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfLiteral;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfRectangle;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * FormXObject Builder.
 */
public class FormXObjectBuilder {

    /**
     * Used as the Matrix entry when a page's PageState has none.
     */
    public static final PdfLiteral IDENTITY_MATRIX = new PdfLiteral("[1 0 0 1 0 0]");
    public static final PdfNumber FORM_TYPE_ONE = new PdfNumber(1);

    public HashMap<Integer, PageState> pageInfos = new HashMap<Integer, PageState>();
    public HashSet<Integer> writtenObjects = new HashSet<Integer>();
    public ArrayList<Integer> pendingObjects = new ArrayList<Integer>();

    public PdfReader reader;    // Reader
    public PdfWriter writer;
    public ReaderSession readerSession;
    /**
     * Holds reserved writer numbers by index, where 0 means none reserved yet; its size comes from
     * the reader at construction.
     */
    public int[] objectNumbers;

    public FormXObjectBuilder(PdfReader reader, PdfWriter writer) {
        this.reader = reader;
        this.writer = writer;
        this.readerSession = reader.u();
        objectNumbers = new int[reader.y()];
    }

    /**
     * Builds up a FormXObject stream for the Page.
     * @return a FormXObject stream
     */
    public PdfStream createFormStream(int pageNum, int compressionLevel)
            throws IOException {

        PdfDictionary pageDict = reader.n(pageNum);
        PdfObject contents = PdfReader.s(pageDict.get(PdfName.CONTENTS));
        PdfDictionary dict = new PdfDictionary();

        byte[] bytes = null;
        if (contents != null) {
            // A single content stream is reused with its entries copied into dict; any other
            // contents object is read into bytes, and missing contents give an empty byte array.
            if (contents.isStream()) {
                //content stream
                dict.putAll((PRStream) contents);
            } else {
                bytes = reader.l(pageNum, readerSession);
            }
        } else {
            bytes = new byte[0];
        }

        //resource dictionary
        dict.put(PdfName.RESOURCES, PdfReader.s(pageDict.get(PdfName.RESOURCES)));

        // Type, Subtype and FormType 1 label the stream as a form XObject per the PDF
        // specification.
        dict.put(PdfName.TYPE, PdfName.XOBJECT);

        dict.put(PdfName.SUBTYPE, PdfName.FORM);

        // pageInfos must already hold an entry for pageNum, or the BBox line dereferences null.
        PageState pageState = pageInfos.get(pageNum);
        //setup BBox
        dict.put(PdfName.BBOX, new PdfRectangle(pageState.getBoundingBox()));

        //setup matrix to transform the coordinate system
        PdfArray matrix = pageState.getMatrix();
        if (matrix == null) {
            dict.put(PdfName.MATRIX, IDENTITY_MATRIX);
        } else {
            dict.put(PdfName.MATRIX, matrix);
        }

        dict.put(PdfName.FORMTYPE, FORM_TYPE_ONE);

        PRStream stream;
        // With bytes unset, the new stream is built from the original content stream and dict;
        // otherwise a stream is made from the bytes at the given compression level and dict merged
        // in.
        if (bytes == null) {
            stream = new PRStream((PRStream)contents, dict);
        } else {
            stream = new PRStream(reader, bytes, compressionLevel);
            stream.putAll(dict);
        }

        return stream;
    }

    /**
     * Returns the writer's object number for the given reader object number,
     * reserving one on first use.
     * @return the object number
     */
    public int reserveObjectNumber(int pageNum, int pagePosition) {
        // The first call for a number stores the writer's value and queues it; later calls return
        // the stored value without queueing again.
        if (objectNumbers[pageNum] == 0) {
            objectNumbers[pageNum] = writer.j0();
            pendingObjects.add(pageNum);
        }
        return objectNumbers[pageNum];
    }

    /**
     * Writes the page data
     */
    public void writeAll() throws IOException {
        try {
            // The session is reopened here and closed in the finally block, so it is closed even
            // when writing throws; close errors are ignored.
            readerSession.reOpen();

            Iterator<PageState> itr = pageInfos.values().iterator();
            while (itr.hasNext()) {
                PageState pageState = itr.next();
                // Only PageStates needing a copy are written, and each is marked afterwards so a
                // later writeAll skips it.
                if (pageState.needsCopy()) {
                    writer.F(pageState.getFormXObject(writer.Z()),
                            pageState.getIndirectReference());
                    pageState.markCopied();
                }
            }

            //write all un-written objects
            flushPending();
        } finally {
            try {
                readerSession.close();
            } catch (Exception ex) {

            }
        }
    }

    public void flushPending() throws IOException {
        while (!pendingObjects.isEmpty()) {
            // The list is swapped before the pass, so numbers queued during a pass land in the new
            // list and are handled by the next iteration, until a pass queues nothing.
            ArrayList<Integer> t = pendingObjects;
            pendingObjects = new ArrayList<Integer>();

            for (int i = 0; i < t.size(); i++) {
                Integer obj = t.get(i);
                // writtenObjects ensures each number is passed to the writer once, even if it is
                // queued again.
                if (!writtenObjects.contains(obj)) {
                    writtenObjects.add(obj);
                    int objNumber = obj.intValue();
                    writer.E(reader.r(objNumber), objectNumbers[objNumber]);
                }
            }
        }
    }

    public PdfReader getReader() {
        return reader;
    }

    /**
     * Reads the Resources entry of the page dictionary the same way createFormStream does.
     */
    public PdfObject getResources(int pageNum) {
        //resource dictionary
        PdfDictionary pageDict = reader.n(pageNum);
        return PdfReader.s(pageDict.get(PdfName.RESOURCES));
    }

}
