/*
 * Chooses only TYPE_REC_EMOJI as the view type; getPicUrl returns the stored content unchanged,
 * and MemberMsg supplies the side and member data.
 */
package unnamed;

/**
 * A group sticker or like a member sent (MsgType 7), with that member's position, name and picture.
 */
public class ReceivedEmojiMsg extends MemberMsg {

	public ReceivedEmojiMsg(int uid, String content, String senderName, String avatarUrl) {
		super(uid, content, TYPE_REC_EMOJI, senderName, avatarUrl);
	}

	public String getPicUrl() {
		return getContent();
	}
}
