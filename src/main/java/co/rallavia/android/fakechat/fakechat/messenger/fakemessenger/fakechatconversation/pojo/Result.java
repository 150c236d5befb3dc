package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.pojo;

/**
 * Element type of the result lists that MainActivity and SelectCelebrity keep; they read no member.
 */
public class Result {
}
