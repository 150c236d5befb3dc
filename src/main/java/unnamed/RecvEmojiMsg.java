/*
 * Pairs the received side with TYPE_REC_EMOJI; getthisUid stays -1 because the class extends
 * ContentMsg directly.
 */
package unnamed;

/**
 * A sticker or like the contact sent (PicMsgs 3); the content is its android.resource URI.
 */
public class RecvEmojiMsg extends ContentMsg {

	public RecvEmojiMsg(String content) {
		super(content, Type_Recieve, TYPE_REC_EMOJI);
	}
}
