/*
 * Pairs the sent side with TYPE_SEND_EMOJI; SentEmojiMsg extends it for groups.
 */
package unnamed;

/**
 * A sticker or like the user sent (PicMsgs 3); the content is its android.resource URI.
 */
public class SendEmojiMsg extends ContentMsg {

	public SendEmojiMsg(String content) {
		super(content, Type_Send, TYPE_SEND_EMOJI);
	}
}
