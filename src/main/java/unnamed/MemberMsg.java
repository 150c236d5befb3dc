/*
 * Fixes the side to received for every subclass and stores the member's index, name and avatar
 * next to the content; each concrete subclass supplies only its view type.
 */
package unnamed;

/**
 * A message a group member sent, with that member's position in the group's member list, name
 * and picture.
 */
public abstract class MemberMsg extends ContentMsg {
	private final int uid;
	private final String senderName, avatarUrl;

	protected MemberMsg(int uid, String content, int listItemType, String senderName, String avatarUrl) {
		super(content, Type_Recieve, listItemType);
		this.uid = uid;
		this.senderName = senderName;
		this.avatarUrl = avatarUrl;
	}

	public int getUid() {
		return uid;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	/** The sender's position in the group's member list. */
	@Override
	public int getthisUid() {
		return uid;
	}
}
