package unnamed;

/**
 * A group picture a member sent (MsgType 4), with that member's position, name and picture.
 */
public class ReceivedPicMsg extends RecvPicMsg {
	private final int uid;
	private final String senderName, avatarUrl;

	public ReceivedPicMsg(int uid, String content, String senderName, String avatarUrl) {
		super(content);
		this.uid = uid;
		this.senderName = senderName;
		this.avatarUrl = avatarUrl;
	}

	public String getPicUrl() {
		return getContent();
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
