/*
 * Inherits the side and view type unchanged from SendEmojiMsg and only adds getPicUrl, which
 * returns the content.
 */
package unnamed;

/**
 * A group sticker or like the user sent (MsgType 6): the one-to-one kind under the group's name.
 */
public class SentEmojiMsg extends SendEmojiMsg {

	public SentEmojiMsg(String content) {
		super(content);
	}

	public String getPicUrl() {
		return getContent();
	}
}
