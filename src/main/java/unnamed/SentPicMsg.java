/*
 * Inherits the side and view type unchanged from SendPicMsg and only adds getPicUrl, which returns
 * the content.
 */
package unnamed;

/**
 * A group picture the user sent (MsgType 3): the one-to-one kind under the group's name.
 */
public class SentPicMsg extends SendPicMsg {

	public SentPicMsg(String content) {
		super(content);
	}

	public String getPicUrl() {
		return getContent();
	}
}
