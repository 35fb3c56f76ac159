package unnamed;

import com.tencent.wework.msg.model.MessageItem;

import org.jdeferred.impl.DeferredObject;

/** The file a cloud disk pick comes to, as a message of it: resolved once the file is picked. */
public class ResultFuture extends DeferredObject<MessageItem, Throwable, Void> {
}
