/*
 * Chooses only TYPE_RECIEVED_TEXT as the view type; getText returns the content unchanged, and
 * MemberMsg supplies the side and member data.
 */
package unnamed;

/**
 * A group text a member sent (MsgType 2), with that member's position, name and picture.
 */
public class ReceivedTextMsg extends MemberMsg {

	public ReceivedTextMsg(int uid, String content, String senderName, String avatarUrl) {
		super(uid, content, TYPE_RECIEVED_TEXT, senderName, avatarUrl);
	}

	public String getText() {
		return getContent();
	}
}
