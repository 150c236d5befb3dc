/*
 * Chooses only TYPE_RECIEVED_PIC as the view type; getPicUrl returns the content unchanged, and
 * MemberMsg supplies the side and member data.
 */
package unnamed;

/**
 * A group picture a member sent (MsgType 4), with that member's position, name and picture.
 */
public class ReceivedPicMsg extends MemberMsg {

	public ReceivedPicMsg(int uid, String content, String senderName, String avatarUrl) {
		super(uid, content, TYPE_RECIEVED_PIC, senderName, avatarUrl);
	}

	public String getPicUrl() {
		return getContent();
	}
}
