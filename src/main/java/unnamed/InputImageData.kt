package unnamed

import com.tencent.wework.msg.model.MessageEditInputDataDefine

/**
 * One picture of the pic-txt input: the data kept as JSON between its markers in the text, and the
 * span that shows it in the input field.
 */
class InputImageData {
    var baseData = MessageEditInputDataDefine.MessageEditInputImageBaseData()
    var imageSpan: BitmapSpan2? = null
}
