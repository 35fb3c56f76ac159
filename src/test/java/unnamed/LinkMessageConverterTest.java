/*
 * Builds link messages that carry a document extension of a chosen type and checks how
 * LinkMessageConverter classifies them. Each kind check gets a link of its matching type constant.
 * One check gets a sheet, to show that the plain-document check rejects it. A second test puts a
 * merged-document extension over a sheet, and also uses a bare link with no extensions.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import org.junit.Test;

public class LinkMessageConverterTest {
    /**
     * Returns a fresh link whose only extension is a document message with the given docType, so
     * each assertion sees exactly one type.
     */
    private static LinkMessageProto.LinkMessage docLink(int docType) {
        WwRichmessage.TcntDocumentMessage doc = new WwRichmessage.TcntDocumentMessage();
        doc.docType = docType;
        LinkMessageProto.LinkMessage link = new LinkMessageProto.LinkMessage();
        link.setExtension(LinkMessageProto.nEWTCNTDOCUMENTMESSAGE, doc);
        return link;
    }

    @Test
    public void documentKindFollowsItsType() {
        assertTrue(LinkMessageConverter.isDocument(docLink(LinkMessageConverter.DOC_TYPE_DOC)));
        assertTrue(LinkMessageConverter.isSheetDocument(docLink(LinkMessageConverter.DOC_TYPE_SHEET)));
        assertTrue(LinkMessageConverter.isFormDocument(docLink(LinkMessageConverter.DOC_TYPE_FORM)));
        assertTrue(LinkMessageConverter.isTcntDocLink(docLink(LinkMessageConverter.DOC_TYPE_DRIVE)));
        // A sheet is not a plain document, so the kinds are told apart by docType and not merely
        // by the extension being present.
        assertFalse(LinkMessageConverter.isDocument(docLink(LinkMessageConverter.DOC_TYPE_SHEET)));
    }

    @Test
    public void aMergedDocumentIsTheMainOneAndAPlainLinkIsNoDocument() {
        WwRichmessage.TcntDocumentMessage main = new WwRichmessage.TcntDocumentMessage();
        LinkMessageProto.LinkMessage merged = docLink(LinkMessageConverter.DOC_TYPE_SHEET);
        // The merged extension is set on top of the sheet document, and getDocumentMessage hands
        // back that merged instance itself, as assertSame requires.
        merged.setExtension(LinkMessageProto.mERGEDOCUMENTMESSAGE, main);
        assertTrue(LinkMessageConverter.isMainDocument(merged));
        assertSame(main, LinkMessageConverter.getDocumentMessage(merged));

        LinkMessageProto.LinkMessage plain = new LinkMessageProto.LinkMessage();
        // A link with no extensions set counts as no document, and getWeAppMessage returns null
        // for it.
        assertFalse(LinkMessageConverter.isDocumentLink(plain));
        assertNull(LinkMessageConverter.getWeAppMessage(plain));
    }
}
