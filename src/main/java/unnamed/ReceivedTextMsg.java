package unnamed;

/**
 * A group text a member sent (MsgType 2), with that member's position, name and picture.
 */
public class ReceivedTextMsg extends RecvTextMsg {
	private final int uid;
	private final String senderName, avatarUrl;

	public ReceivedTextMsg(int uid, String content, String senderName, String avatarUrl) {
		super(content);
		this.uid = uid;
		this.senderName = senderName;
		this.avatarUrl = avatarUrl;
	}

	public String getText() {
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
