package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * The group chat's voice-call screen: the same screen as VoiceCallNew, with the group's picture
 * and name.
 */
public class VoiceCall extends VoiceCallNew {
}
