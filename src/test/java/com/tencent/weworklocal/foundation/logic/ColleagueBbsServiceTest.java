/*
 * Checks the colleague board service on the engine store by creating posts through operatePost and
 * paging them with getPostList. create and page wrap the request messages for corp 7 and copy each
 * callback's values into arrays and a list. The results are read straight after each call with no
 * looper step, so the callbacks must have run by then.
 */
package com.tencent.weworklocal.foundation.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

public class ColleagueBbsServiceTest {
    private final ColleagueBbsService service = ColleagueBbsService.getService();

    @Before
    public void setUp() {
        EngineStore.get().clear();
    }

    /**
     * Returns {status, errorCode} from the create callback; the title and content go in as an
     * encoded PostContent inside CreatePostInfo.
     */
    private int[] create(String title, String content) {
        ColleagueBbsProtocol.PostContent c = new ColleagueBbsProtocol.PostContent();
        c.title = title;
        c.content = content;
        ColleagueBbsProtocol.CreatePostInfo info = new ColleagueBbsProtocol.CreatePostInfo();
        info.content = MessageNano.toByteArray(c);
        info.corpId = 7;
        final int[] result = new int[2];
        service.operatePost(ColleagueBbsService.OP_CREATE, MessageNano.toByteArray(info),
                (status, errorCode, post) -> {
                    result[0] = status;
                    result[1] = errorCode;
                });
        return result;
    }

    /**
     * Asks for one page in order type 1. end and nextOrderData are one-slot arrays filled from the
     * reply's isEnd and orderData, so the order data can be passed back for the next page.
     */
    private List<ColleagueBbsProtocol.PostCompleteInfo> page(int limit, int lastUpdateTime, byte[] orderData,
            boolean[] end, byte[][] nextOrderData) {
        ColleagueBbsProtocol.GetPostListReq req = new ColleagueBbsProtocol.GetPostListReq();
        req.corpId = 7;
        req.limit = limit;
        req.orderType = 1;
        req.lastUpdateTime = lastUpdateTime;
        req.orderData = orderData;
        List<ColleagueBbsProtocol.PostCompleteInfo> out = new ArrayList<>();
        service.getPostList(req, (errorCode, p1, p2, data) -> {
            try {
                ColleagueBbsProtocol.GetPostCompleteListRsp rsp = ColleagueBbsProtocol.GetPostCompleteListRsp.parseFrom(data);
                for (ColleagueBbsProtocol.PostCompleteInfo i : rsp.postCompleteList) {
                    out.add(i);
                }
                end[0] = rsp.isEnd;
                nextOrderData[0] = rsp.orderData;
            } catch (Exception e) {
                // A reply that does not parse fails the test rather than leaving an empty page.
                throw new AssertionError(e);
            }
        });
        return out;
    }

    @Test
    public void createdPostsArePagedNewestFirst() throws Exception {
        assertEquals(0, create("first", "a")[1]);
        assertEquals(0, create("second", "b")[1]);
        // An empty title with some content is still accepted.
        assertEquals(0, create("", "third")[1]);
        boolean[] end = new boolean[1];
        byte[][] next = new byte[1][];
        List<ColleagueBbsProtocol.PostCompleteInfo> first = page(2, 0, null, end, next);
        assertEquals(2, first.size());
        assertFalse(end[0]);
        assertTrue(first.get(0).id.postId > first.get(1).id.postId);
        // The second page passes the last post's update time and the returned order data. With
        // three posts and a limit of two, it holds the one left, the first created, and ends the
        // list.
        List<ColleagueBbsProtocol.PostCompleteInfo> second = page(2, first.get(1).updateTime, next[0], end, next);
        assertEquals(1, second.size());
        assertTrue(end[0]);
        assertEquals("first", ColleagueBbsProtocol.PostContent.parseFrom(second.get(0).content).title);
    }

    @Test
    public void emptyPostIsRejectedAndNothingStored() {
        // A blank title with empty content gives status 1 with ERROR_BAD_INPUT, and the post table
        // stays empty.
        int[] result = create(" ", "");
        assertEquals(1, result[0]);
        assertEquals(ColleagueBbsService.ERROR_BAD_INPUT, result[1]);
        assertTrue(EngineStore.get().list(ColleagueBbsService.TABLE_POST).isEmpty());
    }
}
