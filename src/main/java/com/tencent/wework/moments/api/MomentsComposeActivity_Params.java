package com.tencent.wework.moments.api;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.io.Serializable;

/** What the moments compose screen is opened with. */
public class MomentsComposeActivity_Params {
    /** Extra key of the compose screen's Param. */
    public static final String EXTRA_PARAM = "moments_compose_param";

    /** The compose screen's start state; an empty post by default. */
    public static class Param implements Serializable {
        public String content = "";
        /** The video and the link to post, as their messages' bytes (null: none). */
        private byte[] video;
        private byte[] link;
        private final FileList fileList = new FileList();

        public void setText(String text) {
            content = text == null ? "" : text;
        }

        public void setVideo(WwRichmessage.VideoMessage message) {
            video = message == null ? null : MessageNano.toByteArray(message);
        }

        public WwRichmessage.VideoMessage getVideo() {
            return parse(new WwRichmessage.VideoMessage(), video);
        }

        public void setLink(LinkMessageProto.LinkMessage message) {
            link = message == null ? null : MessageNano.toByteArray(message);
        }

        public LinkMessageProto.LinkMessage getLink() {
            return parse(new LinkMessageProto.LinkMessage(), link);
        }

        /** The files to post with it. */
        public FileList getFileList() {
            return fileList;
        }

        private static <T extends MessageNano> T parse(T message, byte[] bytes) {
            if (bytes == null) {
                return null;
            }
            try {
                return MessageNano.mergeFrom(message, bytes);
            } catch (InvalidProtocolBufferNanoException e) {
                return null;
            }
        }
    }

    /** The files of a post, kept as their messages' bytes. */
    public static class FileList implements Serializable {
        private byte[][] files = new byte[0][];

        public void setFileMessageList(WwRichmessage.FileMessage[] messages) {
            files = new byte[messages.length][];
            for (int i = 0; i < messages.length; i++) {
                files[i] = MessageNano.toByteArray(messages[i]);
            }
        }

        public WwRichmessage.FileMessage[] getFileMessageList() {
            WwRichmessage.FileMessage[] messages = new WwRichmessage.FileMessage[files.length];
            for (int i = 0; i < files.length; i++) {
                messages[i] = Param.parse(new WwRichmessage.FileMessage(), files[i]);
            }
            return messages;
        }
    }
}
