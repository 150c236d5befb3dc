package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * The group chat's video-call screen: the same screen as VideoCallNew.
 */
public class VideoCall extends VideoCallNew {
}
