// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.PTFaceAttr (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi;

/** The face's detected attributes; its expressions by number. */
public class PTFaceAttr {
    public enum PTExpression {
        UNKNOW(-1), ALWAYS(0), FACE_DETECT(1), MOUTH_OPEN(2), EYEBROWS_RAISE(3), BLINK(4), HEAD_SHAKE(5), KISS(6);

        public final int value;

        PTExpression(int value) {
            this.value = value;
        }
    }
}
