/*
 * Inherits the side and view type from SendTextMsg and adds getText, which returns the content.
 */
package unnamed;

/**
 * A group text the user sent (MsgType 1): the one-to-one kind under the group's name.
 */
public class SentTextMsg extends SendTextMsg {

	public SentTextMsg(String content) {
		super(content);
	}

	public String getText() {
		return getContent();
	}
}
