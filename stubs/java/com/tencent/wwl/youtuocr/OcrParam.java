/*
 * Stand-in for the OCR SDK's request (com.tencent.wwl.youtuocr): the kind of card to read, the picture it is read
 * from and what was read.
 */
package com.tencent.wwl.youtuocr;

import java.io.Serializable;

public class OcrParam implements Serializable {
    public String ocrType = "";
    public String imagePath = "";
    public String result = "";
}
