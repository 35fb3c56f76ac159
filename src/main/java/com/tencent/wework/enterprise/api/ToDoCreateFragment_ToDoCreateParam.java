/*
 * Holds the values the to-do create screen opens with. Every field is final and set once by the
 * single constructor. The constructor's parameters come in the same order as the fields. The class
 * is Serializable, so each item in users must be serializable for the object to serialize.
 */
package com.tencent.wework.enterprise.api;

import java.io.Serializable;
import java.util.List;

/** A new to-do: its text, the message (remote id) and conversation it came from, the people, the conversation's name and kind. */
public class ToDoCreateFragment_ToDoCreateParam implements Serializable {
    public enum ConvType {
        Conv_Single, Conv_Room
    }

    public final String content;
    public final long messageRemoteId;
    /**
     * The list reference is stored as given, not copied, so the caller's later changes show
     * through it.
     */
    public final List<Object> users;
    public final long conversationId;
    public final long todoId;
    public final boolean fromList;
    public final String conversationName;
    public final ConvType convType;
    public final boolean editMode;

    /**
     * Each argument is stored unchecked, so null content, users, conversationName or convType are
     * kept as null.
     */
    public ToDoCreateFragment_ToDoCreateParam(String content, long messageRemoteId, List<Object> users, long conversationId,
            long todoId, boolean fromList, String conversationName, ConvType convType, boolean editMode) {
        this.content = content;
        this.messageRemoteId = messageRemoteId;
        this.users = users;
        this.conversationId = conversationId;
        this.todoId = todoId;
        this.fromList = fromList;
        this.conversationName = conversationName;
        this.convType = convType;
        this.editMode = editMode;
    }
}
