package unnamed;

/** The message item of an extended (app) message that a mass message may carry as an attachment. */
public interface IExtendedMessageItem extends com.tencent.wework.msg.api.IMsgItem {
}
